/*
 * Shows one user as a row with an avatar, a trimmed username, and a button that adds or removes
 * the user as a friend. setup reads the local friends list once to set isFriend, trims long names
 * and builds the bounds and the friend button. layoutAt places them and fills the shadow bounds,
 * which are zero-sized until it runs. handleInput gives the friend button priority: a tap on it
 * updates the local list, sends the change and a friends request over the network, flips isFriend
 * and the button image, and resets the pane's scroll. Any other tap on the row calls activate,
 * which acts according to the current game state.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.GameController.GameStateType;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.orm.UserNq;

import java.util.ArrayList;

public class SlideUser extends Slide {
	public UserNq user;
	public Rectangle avatarBounds;
	public Rectangle friendBounds;
	/**
	 * Matches whether user is in selfUser's friends list; handleInput keeps this flag and the
	 * button image in step.
	 */
	boolean isFriend;
	public Button friendButton;
	
	public SlideUser(GameController controller){
		super(controller);
	}
	
	/**
	 * isFriend comes from the local user's friends list as it stands now; the friend button flips
	 * it on every toggle.
	 */
	public void setup(UserNq user, float x, float y, float width, Pane pane){
		this.user = user;
		this.title = user.username;
		this.setPane(pane);
		if(controller.initializer.selfUser.friends.contains(user)){
			isFriend = true;
		}else{
			isFriend = false;
		}
		// Names longer than 18 characters keep only their first 17: a 20-character name shows 17,
		// while an 18-character name is left whole.
		if(this.title.length()>18){
			this.title = this.title.substring(0, 17)+"";
		}
		this.expanded = false;
		bouncing = false;
		retracting = false;
		elapsed = 0;
		amplitude = 0;
		this.headerBounds.set(x, y-width*0.16f, width, width*0.16f);
		this.paddingX = 0.04f*width;
		this.paddingY = 0.08f*headerBounds.height;
		this.pressed = false;
		this.buttons = new ArrayList<Button>();
		this.bounds.set(x+paddingX, y-width*0.16f+paddingY, width-2*paddingX, width*0.16f-2*paddingY);
		this.touchBounds.set(bounds);
		// Square avatar area, 90% of the row height, near the left edge.
		this.avatarBounds = new Rectangle(bounds.x+bounds.width*0.02f, bounds.y+bounds.height*0.05f, bounds.height*0.9f, bounds.height*0.9f);
		backgroundBounds = new Rectangle(0,0,0,0);
		friendBounds = new Rectangle(0,0, controller.screenWidth*0.07f, controller.screenHeight);
		
		// The friend button covers the right part of the row from 84% across; it is 12% of the
		// width and the full row height.
		this.friendButton = new Button(controller, bounds.x+bounds.width*0.84f, bounds.y+bounds.height*0.05f, bounds.width*0.12f, bounds.height, true);
		// The image shows the action a tap will take: add for a non-friend, remove for a friend.
		if(!isFriend){
			this.friendButton.setBackground(controller.assets.userFriendAddRegion);
		}else{
			this.friendButton.setBackground(controller.assets.userFriendRemoveRegion);
		}
		
		this.friendButton.setColor(new Color(1,1,1,1));
		this.friendButton.setPressedColor(new Color(1,1,1,1));
		this.friendButton.setSettling(true);
		this.friendButton.setText(" ");
		this.friendButton.setClickSound(controller.assets.bubblePressSoundB); 
		
		tapSound = controller.assets.bubblePressSoundB;
	}
	
	@Override
	public void layoutAt(float x, float y, float width){
		float height = width*0.16f;
		if(compact){height = width*0.02f;}
		this.headerBounds.set(x, y-height, width, height);
		this.bounds.set(x+paddingX, y-height+paddingY, width-2*paddingX, height-2*paddingY);
		this.touchBounds.set(bounds);
		float textureWidth = bounds.width*1.0875f;
		float textureHeight = bounds.height*1.571f;
		backgroundBounds.set(bounds.x-(textureWidth-bounds.width)*0.5f, (bounds.y-(textureHeight-bounds.height)*0.5f), textureWidth, textureHeight);
		avatarBounds.set(bounds.x+bounds.width*0.02f, bounds.y+bounds.height*0.05f, bounds.height*0.9f, bounds.height*0.9f);
		// Here the button sits 10% up the row rather than the 5% used in setup, so its position
		// shifts at the first layout.
		friendButton.setPosition(bounds.x+bounds.width*0.84f, bounds.y+bounds.height*0.1f);
		totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height+menuBounds.height);
		
		// The image is picked again from isFriend, so a toggle made before this layout is kept.
		if(!isFriend){
			this.friendButton.setBackground(controller.assets.userFriendAddRegion);
		}else{
			this.friendButton.setBackground(controller.assets.userFriendRemoveRegion);
		}
	}

	@Override
	public void render(SpriteBatch spriteBatch, float dt){
		spriteBatch.setColor(normalColor);
		if(pressed){
			spriteBatch.setColor(pressedColor);
		}
		spriteBatch.draw(controller.assets.slideShadowRegion, backgroundBounds.x, backgroundBounds.y, backgroundBounds.width, backgroundBounds.height);
		controller.assets.font.setColor(0,0,0,1);
		// Usernames are drawn at 95% of the medium scale.
		controller.assets.font.setScale(controller.assets.scaleMedium*0.95f);
		controller.assets.font.drawWrapped(spriteBatch, title, bounds.x+bounds.width*0.2f, bounds.y+bounds.height*0.6f, bounds.width*0.8f, BitmapFont.HAlignment.LEFT);
		// The avatar object draws itself into the avatar square and is given only the x, y and
		// width.
		user.avatar.drawBackdrop(spriteBatch, dt, avatarBounds.x, avatarBounds.y, avatarBounds.width);
		friendButton.draw(spriteBatch, dt);
	}
	
	@Override
	public void activate(){
		// In FRIENDS, the user is stored and their stats are requested before moving to USER. In
		// CHALLENGE_FRIENDS, the screen moves to CHALLENGE and an async challenge is sent in the
		// game state's current category. In CHALLENGE_FRIENDS_NO_CATEGORY, the user is stored and
		// the screen moves to the category picker. Other states do nothing.
		if(controller.gameState.state==GameStateType.FRIENDS){
			controller.transitionManager.setTransitionUser(user);
			controller.netIntentManager.getStats(user, false);
			controller.transitionManager.transitionTo(GameStateType.USER, false);
		}else if(controller.gameState.state==GameStateType.CHALLENGE_FRIENDS){
			controller.transitionManager.transitionTo(GameStateType.CHALLENGE, false);
			controller.challengeManager.sendAsyncChallenge(controller.gameState.category, user);
		}else if(controller.gameState.state==GameStateType.CHALLENGE_FRIENDS_NO_CATEGORY){
            controller.transitionManager.setTransitionUser(user);
            controller.transitionManager.transitionTo(GameStateType.CATEGORIES_ALL_CHALLENGE, false);
        }
	}
	
	@Override
	public void handleInput(){
		// The friend button is checked first, through its enlarged tap area, so a tap on it never
		// also activates the row.
		if(friendButton.isTappedEnlarged()){
			if(!isFriend){
				// The contains check keeps the local list free of duplicates if the user is
				// already in it.
				if(!controller.initializer.selfUser.friends.contains(user)){
					controller.initializer.selfUser.friends.add(user);
				}
				controller.netIntentManager.addFriend(user, false);
				// A fresh friends list is requested right after the add request.
				controller.netIntentManager.getFriends(controller.initializer.selfUser, false);
				user.setFriend(true);
				isFriend = true;
				this.friendButton.setBackground(controller.assets.userFriendRemoveRegion);
				controller.alertManager.show(user.username+" added as a friend.");
				// The friends group is asked to refresh only when the friends screen is the
				// current one.
				if(controller.gameState.state==GameStateType.FRIENDS){
					controller.friendsGroup.requestRefresh();
				}
			}else{
				// Removal follows the same steps as adding, with the remove request and the add
				// image.
				if(controller.initializer.selfUser.friends.contains(user)){
					controller.initializer.selfUser.friends.remove(user);
				}
				controller.netIntentManager.removeFriend(user, false);
				controller.netIntentManager.getFriends(controller.initializer.selfUser, false);
				this.friendButton.setBackground(controller.assets.userFriendAddRegion);
				user.setFriend(false);
				isFriend = false;
				controller.alertManager.show(user.username+" removed from friend list.");
				if(controller.gameState.state==GameStateType.FRIENDS){
					controller.friendsGroup.requestRefresh();
				}
			}
			// The scroll is reset after either change.
			pane.scroller.resetScroll();
		}else{
			// The row's own tap is checked only while the friend button is not pressed.
			if(!friendButton.pressed){
				if(wasTapped()){
					activate();
				}
			}
		}
	}
	
	@Override
	public void deselect() {
		collapse();
		this.pressed  = false;
		for(Button button : buttons){
			button.pressed = false;
		}
	}
	
	@Override
	public void expand(){
	}
	
	@Override
	public void collapse(){
	}
	
	@Override
	public void bounceMenu(float percent, boolean fadeIn){
	}
	
	@Override
	public void retractMenu(float percent, boolean fadeOut){
	}

	@Override
	public boolean isButtonPressed() {
		// The friend button is handled directly in handleInput, so this always reports false.
		return false;
	}

	/**
	 * Same touch tracking as the other slide rows: a touch that starts inside sets pressed, and a
	 * release inside returns true once, after which the -99 point lets the next frame clear the
	 * state.
	 */
	@Override
	public boolean wasTapped() {
		if (Gdx.input.justTouched()) {
			touchPoint.x = Gdx.input.getX();
			touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
			if (touchBounds .contains(touchPoint.x, touchPoint.y)) {
				this.pressed = true;
			}
			this.touching = true;
		} else if (Gdx.input.isTouched()) {
			touchPoint.x = Gdx.input.getX();
			touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
			this.touching = true;
		} else if (touching) {
			if (this.pressed && touchBounds.contains(touchPoint.x, touchPoint.y)) {
				this.pressed = true;
				touchPoint.x = -99;
				touchPoint.y = -99;
				if(tapSound!=null){
					if(controller.userPrefs.isSoundOn()){
						tapSound.play();
					}
				}
				return true;
			} else {
				this.pressed = false;
				this.touching = false;
			}
		}
		return false;
	}
}
