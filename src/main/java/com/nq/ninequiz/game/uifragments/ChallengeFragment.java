/*
 * Shows a popup for an incoming challenge that names the challenger and the category, with an
 * accept button and a close button. show stores the challenge, closes any open side menu and
 * resets the slide, timer and acceptance state. draw and handleInput do nothing unless showing is
 * set and the game is not in the quiz state. Acceptance is forwarded to the challenge manager, and
 * the popup switches to the match countdown only after markAccepted sets accepted. Closing slides
 * the panel off to the left, after which draw clears showing; the popup also closes by itself once
 * elapsed passes duration.
 */
package com.nq.ninequiz.game.uifragments;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.orm.Category;
import com.nq.ninequiz.orm.UserNq;

public class ChallengeFragment {

	public boolean active;
	float elapsed, duration, alpha, damping;
	boolean animating, closing;
	String message;
	
	Rectangle panelBounds;
	Rectangle iconBounds;
	Rectangle countBounds;
	Rectangle textBounds;
	Rectangle trophyBounds;
	
	public UserNq challenger;
	public Category category;
	public String note;
	float countdown;
	
	Button acceptButton;
	Button closeButton;
	
	/**
	 * accepted switches the popup from the accept button to the countdown and is set only by
	 * markAccepted.
	 */
	boolean accepted, pending;
	
	float slideOffset;
	GameController controller;
	
	public ChallengeFragment(GameController controller){
		this.controller = controller;
		showing = false;
	}
	
	/**
	 * Must run before show or draw, since it builds the bounds and buttons and sets duration to
	 * 180, the limit at which draw closes the popup by itself.
	 */
	public void initialize(){	
		controller.assets.font.setScale(controller.assets.scaleSmall);
		active = false;elapsed = 0;damping = 1;alpha = 1;duration = 180;message = "";animating = true;
		
		panelBounds = new Rectangle(controller.screenWidth*0.05f,controller.screenHeight*0.1f,
				controller.screenWidth*0.9f,controller.screenHeight*0.8f);
		iconBounds = new Rectangle(controller.screenWidth*0.05f,controller.screenHeight*0.4f,
				controller.screenWidth*0.9f,controller.screenWidth*0.9f);
		
		countBounds = new Rectangle(controller.screenWidth*0.05f,controller.screenHeight*0.1f,
				controller.screenWidth*0.9f,controller.screenHeight*0.2f);
		textBounds = new Rectangle(controller.screenWidth*0.05f,controller.screenHeight*0.1f,
				controller.screenWidth*0.9f,controller.screenHeight*0.2f);
		
		trophyBounds = new Rectangle(controller.screenWidth*0.05f,controller.screenHeight*0.1f,
				controller.screenWidth*0.9f,controller.screenHeight*0.2f);
		
		acceptButton = new Button(controller,controller.screenWidth*0.1f, controller.screenHeight*0.49f,controller.screenWidth*0.8f,controller.screenHeight*0.1f, false);		
		acceptButton.setBackground(controller.assets.buttonGreenRegion);
		acceptButton.setColor(new Color(0,0.65f,0,1));
		acceptButton.setPressedColor(new Color(0,0.35f,0,1));
		acceptButton.setSettling(true);	
		acceptButton.setText("Accept");
		acceptButton.setClickSound(controller.assets.bubblePressSound);		
		
		
		closeButton = new Button(controller,controller.screenWidth*0.1f, controller.screenHeight*0.29f,controller.screenWidth*0.8f,controller.screenHeight*0.1f, true);		
		closeButton.setBackground(controller.assets.popupCloseRegion);
		closeButton.setColor(new Color(1,1,1,1));
		closeButton.setPressedColor(new Color(0.4f,0.4f,0.4f,1));
		closeButton.setSettling(true);
		closeButton.setClickSound(controller.assets.bubblePressSound);
		
		slideOffset = 0;
		
		closing = false;
		accepted = false;
	}
	
	public void updateAnimation(){
		if(animating){
			// the intro animation ends once the damping turns negative
			damping = (float) (Math.log(elapsed*1.2f))*-0.15f;
			
			// damping turns negative once elapsed*1.2 exceeds 1, after elapsed passes about 0.83,
			// which ends the intro.
			if(damping<0){
				animating = false;
			}
		}
	}
	
	public void close(){
		closing = true;
		// Also clears the libGDX input processor, so no processor receives input events after
		// closing.
		Gdx.input.setInputProcessor(null);
	}
	
	/**
	 * Master switch for draw and handleInput; set by show and cleared by draw once the panel has
	 * slid off screen.
	 */
	public boolean showing;
	
	public void show(UserNq challenger, Category category, String note){
		if (controller.leftFragment.open){
			controller.leftFragment.close();
		}
		if (controller.rightFragment.open){
			controller.rightFragment.closeMenu();
		}
		controller.powerupManager.resetButtons(0f);	
		// A new call overwrites the stored challenge and resets elapsed, the slide and accepted,
		// so it replaces a popup already showing.
		this.category = category;
		this.challenger = challenger;
		this.note = note;
		
		animating = true;
		slideOffset = 0;		
		closing = false;
		active = true;
		
		showing = true;
		
		pending = false;
		
		elapsed = 0;
		countdown = 0;
		
		accepted = false;
		
		controller.uiCamera.shake(elapsed);
	}
	
	public void draw(SpriteBatch batch, float delta){
		if (showing){
			// Nothing is drawn or advanced during the quiz state, so the timer pauses there.
			if (controller.gameState.state != GameController.GameStateType.QUIZ){
				controller.uiCamera.shake(elapsed);			
				
				elapsed += delta;
				
				updateAnimation();
				
				// Once elapsed passes duration, close is called again on each later frame, which
				// only sets closing once more.
				if (elapsed > duration){
					close();
				}
				// When fully off screen, state is reset for the next show and the method returns
				// before batch.begin, so nothing is drawn this frame.
				if (slideOffset > controller.screenWidth){
					elapsed = 0;
					animating = true;
					closing = false;
					slideOffset = 0;
					active = false;
					showing = false;
					return;
				}
				if (closing){
					// Slides left by three screen widths per unit of delta, e.g. 24 pixels per
					// frame on a 480-wide screen at delta 1/60.
					slideOffset += controller.screenWidth * delta * 3;
				}
				
				panelBounds.set(controller.screenWidth*0.04f-slideOffset,controller.screenHeight*0.24f,
						controller.screenWidth*0.92f,controller.screenHeight*0.45f);
				countBounds.set(panelBounds.x+panelBounds.width*0.1f,panelBounds.y+panelBounds.height*0.0f,
						panelBounds.width*0.8f,panelBounds.height*0.54f);
				trophyBounds.set(panelBounds.x+panelBounds.width*0.38f,panelBounds.y+panelBounds.height*0.33f,
						panelBounds.width*0.24f,panelBounds.height*0.28f);
				textBounds.set(panelBounds.x+panelBounds.width*0.1f,panelBounds.y+panelBounds.height*0.85f,
						panelBounds.width*0.8f,panelBounds.height*0.1f);
				this.acceptButton.setBounds(panelBounds.x + panelBounds.width*0.32f, panelBounds.y + panelBounds.height*0.13f,
						panelBounds.width*0.36f, panelBounds.height*0.16f);				
				closeButton.setBounds(panelBounds.x + panelBounds.width*0.91f, panelBounds.y + panelBounds.height*0.91f,
						panelBounds.width*0.15f, panelBounds.width*0.15f);
					
				batch.begin();
				
				batch.setColor(0,0,0,0.5f);
				batch.draw(controller.assets.emptyRegion,-controller.screenWidth*0.1f,-controller.screenHeight*0.1f,
						controller.screenWidth*1.2f,controller.screenHeight*1.2f);
				
				batch.setColor(1,1,1,alpha);
				batch.draw(controller.assets.popupRegion,panelBounds.x,panelBounds.y,panelBounds.width,panelBounds.height);
				batch.setColor(1,1,1,alpha);
				
				batch.draw(controller.assets.achievementsIconRegion,trophyBounds.x,trophyBounds.y,trophyBounds.width,trophyBounds.height);
				
				controller.assets.font.setScale(controller.assets.scaleMedium * 3);
				controller.assets.font.setColor(1,0.5f,0,alpha);
				// After acceptance the large orange number is read each frame from the challenge
				// manager's match countdown.
				if (accepted)
					controller.assets.font.drawWrapped(batch, ""+controller.challengeManager.matchCountdown,
							countBounds.x + countBounds.width*0.1f,
							countBounds.y + countBounds.height*0.8f,
							countBounds.width*0.8f,BitmapFont.HAlignment.CENTER);
				
				controller.assets.font.setScale(controller.assets.scaleSmall);
				controller.assets.font.setColor(1,1,1,alpha);
				controller.assets.font.drawWrapped(batch, challenger.username + " challenged you to " + category.name + " trivia!",
						textBounds.x + textBounds.width*0.1f,
						textBounds.y + textBounds.height*0.6f,
						textBounds.width*0.8f,BitmapFont.HAlignment.CENTER);
				
				
				if (!accepted){
					acceptButton.draw(batch, delta);		
					acceptButton.drawScaledLabel(batch, controller.assets.font, 0.75f, controller.assets.scaleLarge);
				}
								
				closeButton.draw(batch, delta);
				
				batch.end();
				
				// The shared font is left at the small scale after the larger scales used above.
				controller.assets.font.setScale(controller.assets.scaleSmall);
			}
		}
	}
	
	public void handleInput(){
		if (showing){
			if (controller.gameState.state != GameController.GameStateType.QUIZ){
				// The keyboard is hidden on every input pass while the popup shows.
				controller.hideKeyboard();
				if (closeButton.isTapped()){	
					close();
				}
				
				// Only forwards the acceptance; accepted stays false until markAccepted is called,
				// so the button can be tapped again meanwhile.
				if (acceptButton.isTapped() && !accepted){
					controller.challengeManager.acceptChallenge2();
				}
			}
		}
	}
	
	
	
	/**
	 * The first call sets accepted and plays the waiting sound; later calls do nothing.
	 */
	public void markAccepted(){
		if (!accepted){
			accepted = true;
			controller.assets.playSound(controller.assets.waitingForPlayersSound);				
		}
	}
}
