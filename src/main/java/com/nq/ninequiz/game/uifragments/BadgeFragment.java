/*
 * Shows badge popups one at a time over the current screen, each for a given user and marked
 * locked or unlocked. show appends the badge, user and locked flag to three parallel lists and
 * opens the head when the queue was empty. draw is called each frame: it runs the icon bounce,
 * lays the panel out relative to a slide offset and renders it, and once a closing panel has slid
 * past the screen width it removes the head from all three lists and opens the next. handleInput
 * reacts to the close, share, see-more and profile buttons. During the results state both draw and
 * handleInput wait until the results group's elapsed time reaches 2.1.
 */
package com.nq.ninequiz.game.uifragments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.orm.Badge;
import com.nq.ninequiz.orm.UserNq;

import java.util.ArrayList;
import java.util.List;

public class BadgeFragment {

	/**
	 * Copied from the head of lockedQueue only in openCurrent. It selects dimmed drawing and the
	 * "Badge Locked" label, and decides whether the action buttons are shown and respond.
	 */
	boolean locked;
	
	Badge currentBadge;
	UserNq currentUser;
	/**
	 * Experience figures for an assigned badge, with currentExp capped at requiredExp; filled in
	 * openCurrent and refreshed each frame in draw.
	 */
	int currentExp, requiredExp;
	Color accentColor;
	
	public boolean active;
	float elapsed, duration, alpha, damping;
	/**
	 * iconSize is half the side of the square icon bounds during the bounce; baseIconSize is its
	 * resting value and also sets the ray length.
	 */
	float iconSize, iconOffsetY,baseIconSize,baseIconY;
	boolean animating, closing;
	String message;
	
	Rectangle panelBounds;
	Rectangle iconBounds;
	Rectangle expBounds;
	Rectangle lockedBounds;
	Rectangle descBounds;
	
	Button shareButton;
	Button profileButton;
	Button closeButton;
	Button seeMoreButton;
	
	/**
	 * Leftward shift of the whole panel in pixels; it grows only while closing, and passing
	 * screenWidth ends the popup.
	 */
	float slideOffset;
	GameController controller;
	/**
	 * badges, users and lockedQueue are parallel queues kept in step: index 0 is the popup on
	 * screen, show appends to all three and draw removes from all three together, so their sizes
	 * stay equal.
	 */
	List<Badge> badges;
	List<UserNq> users;
	List<Boolean> lockedQueue;
	
	
	
	Sprite rays;
	Color expColor;
	
	boolean showCheckmark;
	
	public BadgeFragment(GameController controller){
		this.controller = controller;
		
		badges = new ArrayList<Badge>();
		users = new ArrayList<UserNq>();
		lockedQueue = new ArrayList<Boolean>();
		rays = new Sprite(controller.assets.rayRegion);
		
		expColor = new Color(Color.valueOf("00ff78"));
		
		showCheckmark = false;
	}
	
	/**
	 * Must run before draw or handleInput, since the bounds and buttons are created here; the
	 * positions given here are replaced every frame in draw.
	 */
	public void initialize(){	
		active = false;elapsed = 0;damping = 1;alpha = 1;duration = 180;message = "";iconSize = 0;iconOffsetY = 0;animating = true;
		
		panelBounds = new Rectangle(controller.screenWidth*0.05f,controller.screenHeight*0.1f,
				controller.screenWidth*0.9f,controller.screenHeight*0.8f);
		iconBounds = new Rectangle(controller.screenWidth*0.05f,controller.screenHeight*0.4f,
				controller.screenWidth*0.9f,controller.screenWidth*0.9f);
		
		expBounds = new Rectangle(controller.screenWidth*0.05f,controller.screenHeight*0.1f,
				controller.screenWidth*0.9f,controller.screenHeight*0.2f);
		lockedBounds = new Rectangle(controller.screenWidth*0.05f,controller.screenHeight*0.1f,
				controller.screenWidth*0.9f,controller.screenHeight*0.2f);
		
		descBounds = new Rectangle(controller.screenWidth*0.05f,controller.screenHeight*0.1f,
				controller.screenWidth*0.9f,controller.screenHeight*0.2f);		
		
		shareButton = new Button(controller,controller.screenWidth*0.1f, controller.screenHeight*0.29f,controller.screenWidth*0.8f,controller.screenHeight*0.1f, false);		
		shareButton.setBackground(controller.assets.buttonRegion);
		shareButton.setColor(new Color(1,1,1,1));
		shareButton.setPressedColor(new Color(0.5f,0.5f,0.5f,1));
		shareButton.setSettling(true);	
		shareButton.setText("Share");
		shareButton.setClickSound(controller.assets.bubblePressSound);		
		
		Color orange = new Color(Color.valueOf("ef9c25"));
		profileButton = new Button(controller,controller.screenWidth*0.1f, controller.screenHeight*0.29f,controller.screenWidth*0.8f,controller.screenHeight*0.1f, false);		
		profileButton.setBackground(controller.assets.buttonRegion);
		profileButton.setColor(orange);
		profileButton.setPressedColor(new Color(0.5f,0.5f,0.5f,1));
		profileButton.setSettling(true);	
		profileButton.setText("Set as Profile Badge");
		profileButton.setClickSound(controller.assets.bubblePressSound);
		
		closeButton = new Button(controller,controller.screenWidth*0.1f, controller.screenHeight*0.29f,controller.screenWidth*0.8f,controller.screenHeight*0.1f, true);		
		closeButton.setBackground(controller.assets.popupCloseRegion);
		closeButton.setColor(new Color(1,1,1,1));
		closeButton.setPressedColor(new Color(0.4f,0.4f,0.4f,1));
		closeButton.setSettling(true);
		closeButton.setClickSound(controller.assets.bubblePressSound);
		
		seeMoreButton = new Button(controller,controller.screenWidth*0.05f, controller.screenHeight*0.0f,controller.screenWidth*0.45f,controller.screenHeight*0.15f, false);		
		seeMoreButton.setBackground(controller.assets.buttonRegion);
		seeMoreButton.setImage(controller.assets.gameAtlas.findRegion("menuIcons/achievements"));
		seeMoreButton.setProgress(0.19f);
		seeMoreButton.setTextIndent(controller.screenWidth*0.01f);
		seeMoreButton.setColor(new Color(1,1,1,1));
		seeMoreButton.setPressedColor(new Color(0.5f,0.5f,0.5f,1));
		seeMoreButton.setSettling(true);
		seeMoreButton.setText("See More");
		seeMoreButton.setClickSound(controller.assets.bubblePressSound);
		seeMoreButton.setAlignment(BitmapFont.HAlignment.LEFT);
		
		// badge icon size depends on the panel's aspect ratio
		baseIconSize = panelBounds.width * 0.33f;
		// The checks are not exclusive, so the last one that passes wins: on a 480x800 screen the
		// panel is 432x640, 432 exceeds 384 and 416 but not 441.6, giving 0.29 * 432 = 125.28. The
		// value comes from this initial panel and is not recomputed when draw resizes it.
		if (panelBounds.width > panelBounds.height*0.6f){
			baseIconSize = panelBounds.width * 0.31f;
		}
		if (panelBounds.width > panelBounds.height*0.65f){
			baseIconSize = panelBounds.width * 0.29f;
		}
		if (panelBounds.width > panelBounds.height*0.69f){
			baseIconSize = panelBounds.width * 0.24f;
		}
		baseIconY = 0;
		
		slideOffset = 0;
		
		accentColor = Color.valueOf("ff0084");
		closing = false;		
	}
	
	/**
	 * draw advances elapsed before calling this, so the logarithm gets a positive argument.
	 */
	public void updateAnimation(){
		if(animating){
			// damped bounce of the badge icon, ends once the damping turns negative
			damping = (float) (Math.log(elapsed*1.2f))*-0.17f;
			
			
			// Damping shrinks as elapsed grows and turns negative once elapsed*1.2 exceeds 1. At
			// elapsed 0.01 damping is about 0.75 and iconSize about 0.26 * baseIconSize; at 0.1
			// damping is about 0.36, cos(1.5) about 0.071, so iconSize is about 0.97 *
			// baseIconSize, giving a grow-in with a fading wobble.
			iconSize = baseIconSize - (float)(Math.cos(elapsed*15)) * baseIconSize * damping;
			iconOffsetY = baseIconY - (float) (Math.cos(elapsed*15)) * baseIconSize * damping;
			// With baseIconY at 0 this becomes 0.8 * cos(15*elapsed) * baseIconSize * damping, so
			// the icon moves in step with its size swing.
			iconOffsetY *= -0.8f;
			
			// Large early damping can push the size below zero; the clamp keeps the icon bounds
			// from getting a negative side.
			if (iconSize < 0) iconSize = 0;
			
			// Once damping is negative the bounce is over: values snap to rest and updates stop
			// until openCurrent sets animating again.
			if(damping<0){
				iconSize = baseIconSize;
				iconOffsetY = baseIconY;
				animating = false;
			}
		}
	}
	
	/**
	 * Only starts the slide-out; draw moves the panel and dequeues the badge once it has left the
	 * screen.
	 */
	public void close(){
		closing = true;
	}
	
	public void draw(SpriteBatch batch, float delta){
		// The same gate is used in handleInput, so while the popup is held back it neither draws
		// nor takes input.
		if (controller.gameState.state != GameController.GameStateType.RESULTS || !(controller.resultsGroup.getElapsed()<2.1f)){
			if (badges.size() > 0){
				
				controller.uiCamera.shake(elapsed);
				
				// The head is re-read every frame, but the locked flag is refreshed only in
				// openCurrent.
				currentBadge = badges.get(0);
				currentUser = users.get(0);
				
				elapsed += delta;
				
				updateAnimation();
				
				
				// Once a closing panel is fully off screen, the head leaves all three queues
				// together and the next badge, if any, is opened; nothing is drawn in this frame.
				if (slideOffset > controller.screenWidth){
					badges.remove(0);
					users.remove(0);
					lockedQueue.remove(0);
					active = false;
					if (badges.size() > 0){
						openCurrent();
					}
				} else{
					if (closing){
						// The panel moves three screen widths per unit of delta, and past 0.4 of
						// the width the step is applied twice: on a 480-wide screen at delta 1/60
						// that is 24 pixels per frame, then 48.
						slideOffset += controller.screenWidth * delta * 3;
						
						if (slideOffset > controller.screenWidth*0.4f) slideOffset += controller.screenWidth * delta * 3;
					}
					
					// All bounds are rebuilt from the panel every frame so everything slides with
					// slideOffset; iconBounds is a square of side 2*iconSize centred at half the
					// panel width and 59% of its height.
					panelBounds.set(controller.screenWidth*0.1f-slideOffset,controller.screenHeight*0.09f,
							controller.screenWidth*0.8f,controller.screenHeight*0.8f);
					iconBounds.set(panelBounds.x+panelBounds.width*0.5f-iconSize,panelBounds.y+panelBounds.height*0.59f-iconSize,
							iconSize*2,iconSize*2);
					expBounds.set(panelBounds.x+panelBounds.width*0.1f,panelBounds.y+panelBounds.height*0.0f,
							panelBounds.width*0.8f,panelBounds.height*0.24f);
					descBounds.set(panelBounds.x+panelBounds.width*0.04f,panelBounds.y+panelBounds.height*0.0f,
							panelBounds.width*0.92f,panelBounds.height*0.37f);
					lockedBounds.set(panelBounds.x+panelBounds.width*0.1f,panelBounds.y+panelBounds.height*0.85f,
							panelBounds.width*0.8f,panelBounds.height*0.1f);		
					this.shareButton.setBounds(panelBounds.x + panelBounds.width*0.69f, panelBounds.y + panelBounds.height*0.03f,
							panelBounds.width*0.27f, panelBounds.height*0.1f);			
					profileButton.setBounds(panelBounds.x + panelBounds.width*0.05f, panelBounds.y + panelBounds.height*0.13f,
							panelBounds.width*0.90f, panelBounds.height*0.08f);			
					seeMoreButton.setBounds(panelBounds.x + panelBounds.width*0.04f, panelBounds.y + panelBounds.height*0.03f,
							panelBounds.width*0.54f, panelBounds.height*0.1f);			
					closeButton.setBounds(panelBounds.x + panelBounds.width*0.94f, panelBounds.y + panelBounds.height*0.94f,
							panelBounds.width*0.13f, panelBounds.width*0.13f);

					batch.begin();
					
					// A dark overlay reaching 10% past each screen edge dims whatever lies behind
					// the popup.
					batch.setColor(0,0,0,0.7f);
					batch.draw(controller.assets.emptyRegion,-controller.screenWidth*0.1f,-controller.screenHeight*0.1f,
							controller.screenWidth*1.2f,controller.screenHeight*1.2f);
					
					batch.setColor(1,1,1,alpha);
					batch.draw(controller.assets.popupRegion,panelBounds.x,panelBounds.y,panelBounds.width,panelBounds.height);
					batch.setColor(1,1,1,alpha);
					// Rays are drawn before the icon so they appear behind it.
					if (!locked) drawRays(batch,delta);
					
					if (locked){
						currentBadge.drawInRectDimmed(batch, delta, iconBounds, iconOffsetY);						
					} else{
						currentBadge.drawInRect(batch, delta, iconBounds,iconOffsetY);
					}
					
					
					controller.assets.font.setScale(controller.assets.scaleLarge);
					if (locked){
						controller.assets.font.setColor(0.5f,0.5f,0.5f,alpha);					
					} else{
						controller.assets.font.setColor(accentColor);
					}
					controller.assets.font.drawWrapped(batch, ""+currentBadge.requirement,
							panelBounds.x + panelBounds.width*0.05f,
							panelBounds.y + panelBounds.height*0.38f,
							panelBounds.width*0.9f,BitmapFont.HAlignment.CENTER);
					
					if (locked){
						controller.assets.font.setColor(0.5f,0.5f,0.5f,alpha);	
					} else{
						controller.assets.font.setColor(1,1,1,alpha);					
					}
					controller.assets.font.setScale(controller.assets.scaleSmall*0.8f);						
					controller.assets.font.drawWrapped(batch, "*Badges you earn show up in your profile, and show off your achievements!",
							panelBounds.x + panelBounds.width*0.035f,
							panelBounds.y + panelBounds.height*0.96f,
							panelBounds.width*0.93f,BitmapFont.HAlignment.LEFT);
					
					if(locked){						
						controller.assets.font.setScale(controller.assets.scaleLarge);
						controller.assets.font.setColor(1.0f,0.1f,0.1f,alpha);
						controller.assets.font.drawWrapped(batch, "Badge Locked",
								lockedBounds.x + lockedBounds.width*0.1f,
								lockedBounds.y + lockedBounds.height*0.0f,
								lockedBounds.width*0.8f,BitmapFont.HAlignment.CENTER);
					}
					
					if (showCheckmark){
						batch.setColor(1,1,1,alpha);
						// Height follows the region's aspect ratio so the checkmark keeps its
						// proportions at 70% of the panel width.
						float ratio = (float)controller.assets.checkYesRegion.getRegionHeight()/(float)controller.assets.checkYesRegion.getRegionWidth();
						batch.draw(controller.assets.checkYesRegion,
								panelBounds.x + panelBounds.width*0.15f,
								panelBounds.y + panelBounds.height*0.71f,
								panelBounds.width*0.7f,
								panelBounds.width*0.7f*ratio);
					}
					
					controller.assets.font.setScale(controller.assets.scaleLarge);
					if (currentBadge.assigned){
						
						controller.assets.font.setScale(controller.assets.scaleLarge);
						controller.assets.font.setColor(0.8f,0.8f,0.8f,alpha);
						// This progress line uses currentExp and requiredExp as set by openCurrent
						// or the previous frame, since they are refreshed only after it is drawn.
						if (locked && currentUser == controller.initializer.selfUser){							
							
							controller.assets.font.setColor(expColor);
							controller.assets.font.drawWrapped(batch, currentExp + " / " + requiredExp+" exp",
									expBounds.x + expBounds.width*0.1f,
									expBounds.y + expBounds.height*0.73f,
									expBounds.width*0.8f,BitmapFont.HAlignment.CENTER);						
							
						}
						
						controller.assets.font.setColor(0.8f,0.8f,0.8f,alpha);
						controller.assets.font.setScale(controller.assets.scaleSmall);
						// The cap stops the shown value at the requirement, e.g. 1500 exp against
						// a progress count of 1000 shows 1000.
						currentExp = currentUser.getTopic(currentBadge.getCategoryId()).getExperience();
						requiredExp = currentBadge.getProgressCount();
						if (currentExp > requiredExp)
							currentExp = requiredExp;
					
						// The user is compared by reference; only the signed-in user's unlocked
						// badge reads as earned, while any other user or a locked badge shows the
						// required amount instead.
						if (currentUser == controller.initializer.selfUser && !locked){
							if (!locked && currentUser == controller.initializer.selfUser){							
								controller.assets.font.drawWrapped(batch, "You earned",
										descBounds.x + descBounds.width*0.0f,
										descBounds.y + descBounds.height*0.9f,
										descBounds.width*1f,BitmapFont.HAlignment.CENTER);
								controller.assets.font.setColor(expColor);
								controller.assets.font.drawWrapped(batch, currentExp+" exp",
									descBounds.x + descBounds.width*0.0f,
									descBounds.y + descBounds.height*0.8f,
									descBounds.width*1f,BitmapFont.HAlignment.CENTER);
								controller.assets.font.setColor(0.8f,0.8f,0.8f,alpha);
							}
						} else{
							controller.assets.font.drawWrapped(batch, "To earn this Badge you need",
									descBounds.x + descBounds.width*0.0f,
									descBounds.y + descBounds.height*0.9f,
									descBounds.width*1f,BitmapFont.HAlignment.CENTER);
							controller.assets.font.setColor(expColor);
							controller.assets.font.drawWrapped(batch, requiredExp+" exp",
								descBounds.x + descBounds.width*0.0f,
								descBounds.y + descBounds.height*0.8f,
								descBounds.width*1f,BitmapFont.HAlignment.CENTER);						
							controller.assets.font.setColor(0.8f,0.8f,0.8f,alpha);
						}
						controller.assets.font.drawWrapped(batch, "in the " + currentBadge.categoryName + " Topics",
								descBounds.x + descBounds.width*0.0f,
								descBounds.y + descBounds.height*0.7f,
								descBounds.width*1f,BitmapFont.HAlignment.CENTER);
						
					}else{
						controller.assets.font.setColor(1,1,1,alpha);
						
						controller.assets.font.setScale(controller.assets.scaleSmall);
						controller.assets.font.drawWrapped(batch, ""+currentBadge.categoryName,
								descBounds.x + descBounds.width*0.0f,
								descBounds.y + descBounds.height*0.8f,
								descBounds.width*1f,BitmapFont.HAlignment.CENTER);
					}
					
					
					// The share, profile and see-more buttons appear only for the signed-in user's
					// unlocked badge, matching the checks in handleInput; the close button is
					// always drawn.
					if (!locked && currentUser == controller.initializer.selfUser){
						controller.assets.font.setColor(1,1,1,alpha);
						controller.assets.font.setScale(controller.assets.scaleSmall);					
						shareButton.draw(batch, delta);
						shareButton.drawScaledLabel(batch, controller.assets.font, 0.59f, controller.assets.scaleSmall);
						profileButton.draw(batch, delta);		
						profileButton.drawScaledLabel(batch, controller.assets.font, 0.63f, controller.assets.scaleSmall);
						controller.assets.font.setColor(1,1,1,alpha);
						controller.assets.font.setScale(controller.assets.scaleSmall);
						seeMoreButton.draw(batch, delta);
						seeMoreButton.drawMultiLineText(batch, controller.assets.font, "See More", 0.59f);
					}
									
					closeButton.draw(batch, delta);
					batch.end();
					
				}
			}
		}
	}
	
	/**
	 * Several buttons can act in the same call; close, see-more and profile each end by starting
	 * the slide-out, share does not.
	 */
	public void handleInput(){
		if (controller.gameState.state != GameController.GameStateType.RESULTS || !(controller.resultsGroup.getElapsed()<2.1f)){
			if (badges.size() > 0){
				// While any badge is queued, input is marked consumed on the controller even when
				// no button is hit.
				controller.inputConsumed = true;
			}
			if (badges.size() > 0){			
				// Close is tested with the button's enlarged tap area.
				if (closeButton.isTappedEnlarged()){
					controller.actionResolver.sendEvent("button press", "badge popup", "close");					
					close();
				}				
				if (shareButton.isTapped() && !locked && currentUser == controller.initializer.selfUser){
					controller.actionResolver.sendEvent("button press", "badge popup", "share");
					controller.actionResolver.sendEvent("sharing", "badge share clicked", "count");
					Badge badge = badges.get(0);
					
					// The share text uses the head badge's requirement, and the image address is
					// built from the badge name.
					String name = "User " + controller.initializer.selfUser.username + " has completed: "+ badge.requirement;
					controller.actionResolver.shareQuestion("I did it!",
							name,
							"http://trivia-app.example/game-open/badge/" + badge.name+".png");
				}
					
				if (seeMoreButton.isTapped() && !locked && currentUser == controller.initializer.selfUser){
					controller.actionResolver.sendEvent("button press", "badge popup", "achievements");
					// Opens the achievements screen for the signed-in user, then closes this
					// popup.
					controller.transitionManager.setTransitionUser(controller.initializer.selfUser);
					controller.transitionManager.transitionTo(GameController.GameStateType.ACHIEVEMENTS,false);
					close();
				}
				
				if (profileButton.isTapped() && !locked && currentUser == controller.initializer.selfUser){
					
					// Sends the chosen badge through the network manager and also sets it on the
					// local user.
					controller.netIntentManager.setBadge(currentBadge.name, false);			
					controller.initializer.selfUser.badge = currentBadge;
					close();
				}
			}
		}
	}
	
	/**
	 * Draws 18 copies of the ray sprite, 20 degrees apart around its bottom-centre origin at half
	 * the panel width and 60% of its height. The fan turns 70 degrees per unit of elapsed, and
	 * each copy is drawn at alpha 0.26.
	 */
	public void drawRays(SpriteBatch batch, float delta){
		rays.setSize(controller.screenWidth*0.04f, baseIconSize * 1.16f);
		rays.setPosition(panelBounds.x + panelBounds.width*0.5f - rays.getWidth()*0.5f, panelBounds.y +panelBounds.height*0.6f);
		rays.setOrigin(rays.getWidth()*0.5f, 0);
		float intervals = 18;
		for(int i=0;i<intervals;i++){
			float rotation =i*(360/intervals)+elapsed*70;
			rays.setRotation(rotation);
			rays.draw(batch, 0.26f);
		}		
	}
	
	public void show(Badge badge, boolean isLocked, boolean checkmark,UserNq user){
		// showCheckmark is one flag for the whole queue, so a call that only queues a badge still
		// changes the checkmark of the badge on screen.
		showCheckmark = checkmark;
		// With popups suppressed the badge is dropped, not queued.
		if (!controller.devManager.suppressPopups){
			if (badges.size() <= 0){
				badges.add(badge); users.add(user); lockedQueue.add(isLocked);
				// Only a badge arriving at an empty queue opens at once and plays the level-up
				// sound; later ones wait until draw dequeues the head and opens them, without the
				// sound.
				openCurrent();
				
				if (checkmark) controller.assets.playSound(controller.assets.levelUpSound);
			} else {
				badges.add(badge); users.add(user); lockedQueue.add(isLocked);
			}
		}
	}
	
	/**
	 * Resets the animation and slide state for the badge at the head of the queue, with that
	 * badge's user and locked flag.
	 */
	public void openCurrent(){
		currentBadge = badges.get(0);
		currentUser = users.get(0);
		// The only place locked is updated, so it follows the queue head only when a badge is
		// opened.
		locked = lockedQueue.get(0);
		elapsed = 0;
		animating = true;
		closing = false;
		slideOffset = 0;
		active = true;
		
		controller.uiCamera.shake(elapsed);
		// Computing the figures here gives the locked progress line in draw real values on its
		// first frame.
		if (currentBadge.assigned){
			currentExp = currentUser.getTopic(currentBadge.getCategoryId()).getExperience();
			requiredExp = currentBadge.getProgressCount();
			if (currentExp > requiredExp)
				currentExp = requiredExp;
		}
	}
}
