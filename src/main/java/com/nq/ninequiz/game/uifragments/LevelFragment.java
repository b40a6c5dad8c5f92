/*
 * Shows level-up popups one at a time from a queue. Each entry is a level, the user it belongs to
 * and a read-only flag, kept in three parallel lists whose head is the popup on screen. enqueue
 * appends, and for the first entry it calls startNext to reset the animation. Each frame, render
 * advances a decaying bounce of the badge and lays out the frame and buttons from frameBounds.
 * After dismiss, render slides the frame off to the left, then removes the head and starts the
 * next entry. handleInput consumes input while anything is queued and handles the close, share and
 * achievements buttons.
 */
package com.nq.ninequiz.game.uifragments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.orm.UserNq;

import java.util.ArrayList;
import java.util.List;

public class LevelFragment {
	
	public boolean visible;
	/**
	 * Seconds since the current popup started; drives the bounce, the ray spin and the camera
	 * shake.
	 */
	float elapsed;
	float ringScale, ringRadius, ringRotation, ringMaxRadius, ringOffsetY;
	boolean animating, expanding;
	String title;
	Rectangle frameBounds, ringBounds, headerBounds, badgeBounds, textBounds;
	Button shareButton, closeButton, achievementsButton;
	float slideX;
	
	/**
	 * Parallel lists where one index is one popup; entries are always added and removed from all
	 * three together.
	 */
	List<Integer> levelQueue;
	List<UserNq> userQueue;
	List<Boolean> readOnlyQueue;
	
	GameController controller;
	boolean readOnly;
	Sprite ringSprite, badgeSprite;
	float alpha;
	float ringAngle;
	int level;
	Color levelColor;
	UserNq user;
	
	public LevelFragment(GameController controller){
		this.controller = controller;
		
		levelQueue = new ArrayList<Integer>();
		userQueue = new ArrayList<UserNq>();
		readOnlyQueue = new ArrayList<Boolean>();
		
		// Built in the constructor, so the assets must already be loaded when this fragment is
		// created.
		ringSprite = new Sprite(controller.assets.rayRegion);
		badgeSprite = new Sprite(controller.assets.levelUpIconRegion);
		
	}
	
	public void initialize(){
		visible = false;
		elapsed = 0;
		ringScale = 1;
		alpha = 1;
		ringAngle = 180;
		title = "";
		ringRadius = 0;
		ringRotation = 0;
		animating = true;
		
		frameBounds = new Rectangle(controller.screenWidth*0.05f, controller.screenHeight*0.10f, controller.screenWidth*0.90f, controller.screenHeight*0.80f);
		ringBounds = new Rectangle(controller.screenWidth*0.05f, controller.screenHeight*0.40f, controller.screenWidth*0.90f,controller.screenWidth  * 0.9f);
		headerBounds = new Rectangle(controller.screenWidth*0.05f, controller.screenHeight*0.10f, controller.screenWidth*0.90f, controller.screenHeight*0.20f);
		badgeBounds = new Rectangle(controller.screenWidth*0.05f, controller.screenHeight*0.10f, controller.screenWidth*0.90f, controller.screenHeight*0.20f);
		textBounds = new Rectangle(controller.screenWidth*0.05f, controller.screenHeight*0.10f, controller.screenWidth*0.90f, controller.screenHeight*0.20f);
		// The bounds given here are replaced every frame in render, relative to frameBounds.
		shareButton = new Button(controller, controller.screenWidth*0.10f, controller.screenHeight*0.29f, controller.screenWidth*0.80f, controller.screenHeight*0.10f, false);
		shareButton.setBackground(controller.assets.buttonRegion);
		
		shareButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
		shareButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1.0f));
		shareButton.setSettling(true);
		shareButton.setText("Share");
		shareButton.setClickSound(controller.assets.bubblePressSound);
		
		closeButton = new Button(controller, controller.screenWidth*0.10f, controller.screenHeight*0.29f, controller.screenWidth  *0.80f, controller.screenHeight*0.10f, true);
		closeButton.setBackground(controller.assets.popupCloseRegion);
		closeButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
		closeButton.setPressedColor(new Color(0.4f, 0.4f, 0.4f, 1.0f));
		closeButton.setSettling(true);
		closeButton.setClickSound(controller.assets.bubblePressSound);
		
		achievementsButton = new Button(controller, controller.screenWidth*0.05f, controller.screenHeight*0f, controller.screenWidth*0.45f, controller.screenHeight*0.15f, false);
		achievementsButton.setBackground(controller.assets.buttonRegion);
		achievementsButton.setImage(controller.assets.gameAtlas.findRegion("menuIcons/achievements"));
		achievementsButton.setProgress(0.19f);
		achievementsButton.setTextIndent(controller.screenWidth*0.01f);
		
		achievementsButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
		achievementsButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1.0f));
		achievementsButton.setSettling(true);
		achievementsButton.setText("See More");
		achievementsButton.setClickSound(controller.assets.bubblePressSound);
		achievementsButton.setAlignment(BitmapFont.HAlignment.LEFT);

		// Fixed from the initial frame width of 0.9 screen widths, which gives 0.297 screen
		// widths. render's narrower frame does not change it.
		ringMaxRadius = frameBounds.width * 0.33f;
		ringOffsetY = 0;
		slideX = 0;
		
		levelColor = new Color(Color.valueOf("00FE6b"));
		
		readOnly = false;
	}
	
	public void animateRing(){
		
		if (animating){
			// decaying bounce of the badge until the scale factor drops below zero
			ringScale = (float)Math.log(elapsed* 1.2f)*-0.17f;
		
			// ringScale is positive until elapsed reaches 1/1.2 ≈ 0.83 s. At elapsed 0.1 it is
			// log(0.12)·-0.17 ≈ 0.36 and cos(1.5) ≈ 0.07, so ringRadius ≈ 0.97 of ringMaxRadius,
			// swinging around the full radius with shrinking amplitude.
			ringRadius = ringMaxRadius - (float)Math.cos(elapsed*15.0f)*ringMaxRadius*ringScale;
		
			// Rotation swings with the same cosine around ringOffsetY, scaled and reversed by
			// -0.8.
			ringRotation = ringOffsetY - (float)Math.cos(elapsed*15.0f)*ringMaxRadius*ringScale;
			ringRotation *= -0.8f;
		
			// The large ringScale of the first frames can push the radius below zero.
			if (ringRadius < 0){
				ringRadius = 0;
			}
		
			// Once ringScale goes negative, the radius and rotation snap to their resting values;
			// animating stays false until startNext.
			if (ringScale < 0){
				ringRadius = ringMaxRadius;
				ringRotation = ringOffsetY;
				animating = false;
			}
		}
		
	}
	
	public void dismiss(){
		// Only starts the slide-off; render removes the entry once slideX passes the screen width.
		expanding = true;
	}
	
	public void render(SpriteBatch batch, float deltaTime){
		
		// While the results screen has run under 2.1 s, the popup is neither drawn nor advanced,
		// and the queue waits.
		if (controller.gameState.state == GameController.GameStateType.RESULTS && controller.resultsGroup.getElapsed() < 2.1f){
			//do nothing
		}
		else
		
		if (levelQueue.size() > 0){
			
			controller.uiCamera.shake(elapsed);
			level = levelQueue.get(0);
			
			// elapsed is advanced before animateRing, so with a positive deltaTime the logarithm
			// is never taken of zero.
			elapsed += deltaTime;
			
			animateRing();
			
			// Checked before slideX grows, so the head is removed on the frame after the frame has
			// fully left. The next entry then gets a fresh reset from startNext.
			if (slideX > controller.screenWidth){
				levelQueue.remove(0);
				userQueue.remove(0);
				readOnlyQueue.remove(0);
				visible = false;
				if (levelQueue.size() > 0)	startNext();
				return;
			}
			else
			if (expanding) {
				// The slide runs at 3 screen widths per second, and past 0.4 widths a second step
				// doubles it to 6. Leaving takes about 0.13 s + 0.1 s ≈ 0.23 s.
				slideX += controller.screenWidth * deltaTime * 3.0f;
				if (slideX > controller.screenWidth*0.4f){
					slideX += controller.screenWidth * deltaTime * 3.0f;
				}
			}
			
			// The frame covers 80% × 80% of the screen and moves left by slideX.
			frameBounds.set(controller.screenWidth*0.10f-slideX, controller.screenHeight*0.04f, controller.screenWidth*0.80f, controller.screenHeight*0.80f);
			
			// A square of side 2·ringRadius centred on the frame's point at 50% width and 60%
			// height, so the badge grows and wobbles about that point.
			ringBounds.set(frameBounds.x+frameBounds.width*0.50f-ringRadius, frameBounds.y +frameBounds.height*0.60f-ringRadius, ringRadius*2, ringRadius*2);
			
			headerBounds.set(frameBounds.x+frameBounds.width*0.1f, frameBounds.y + frameBounds.height *0.000f, frameBounds.width*0.8f, frameBounds.height*0.24f);
			textBounds.set(frameBounds.x+frameBounds.width*0.1f, frameBounds.y + frameBounds.height *0.000f, frameBounds.width*0.8f, frameBounds.height*0.37f);
			
			badgeBounds.set(frameBounds.x + frameBounds.width*0.01f, frameBounds.y + frameBounds.height*0.85f, frameBounds.width*0.98f, frameBounds.height*0.1f);
			
			shareButton.setBounds(frameBounds.x + frameBounds.width*0.67f, frameBounds.y + frameBounds.height*0.06f, frameBounds.width*0.29f, frameBounds.height*0.1f);
			achievementsButton.setBounds(frameBounds.x + frameBounds.width*0.04f, frameBounds.y + frameBounds.height*0.06f, frameBounds.width*0.56f, frameBounds.height*0.1f);
			closeButton.setBounds(frameBounds.x + frameBounds.width*0.94f, frameBounds.y + frameBounds.height*0.94f, frameBounds.width*0.13f, frameBounds.width * 0.13f);
			
			badgeSprite.setSize(ringBounds.width, ringBounds.height);
			badgeSprite.setPosition(ringBounds.x, ringBounds.y);
			badgeSprite.setOrigin(ringBounds.width*0.5f, ringBounds.height*0.5f);
			badgeSprite.setRotation(ringRotation);
			
			batch.begin();
			
			batch.setColor(0, 0, 0, 0.7f);
			// The dim layer is 1.2 times the screen size, starting at -10%, so it overhangs every
			// edge.
			batch.draw(controller.assets.emptyRegion, -0.1f*controller.screenWidth, -0.1f*controller.screenHeight, controller.screenWidth*1.2f, controller.screenHeight*1.2f);
			
			batch.setColor(1f, 1f, 1f, alpha);
			batch.draw(controller.assets.popupRegion, frameBounds.x, frameBounds.y, frameBounds.width, frameBounds.height);
			batch.setColor(1.0f, 1.0f, 1.0f, alpha);
			
			// The rotating rays are drawn only when the popup is not read-only.
			if (!readOnly){
				drawRing(batch, deltaTime);
			}
			badgeSprite.draw(batch);
			
			controller.assets.font.setScale(controller.assets.scaleLarge);
			controller.assets.font.setColor(1f, 1f, 1f, alpha);
			controller.assets.font.drawMultiLine(batch, "You are now", textBounds.x +textBounds.width*0.0f, textBounds.y + textBounds.height*0.80f, textBounds.width*1.0f, BitmapFont.HAlignment.CENTER);
			
			controller.assets.font.setScale(controller.assets.scaleSmall*0.8f);
			controller.assets.font.drawWrapped(batch, "*Leveling up improves your worldwide ranking!", frameBounds.x + frameBounds.width * 0.035f, frameBounds.y+frameBounds.height*0.96f, frameBounds.width*0.93f, BitmapFont.HAlignment.LEFT);
			
			controller.assets.font.setScale(controller.assets.scaleLarge);
			controller.assets.font.setColor(levelColor);
			controller.assets.font.drawMultiLine(batch, "Level "+level, textBounds.x +textBounds.width*0.0f, textBounds.y + textBounds.height*0.65f, textBounds.width*1.0f, BitmapFont.HAlignment.CENTER);
			
			controller.assets.font.setScale(controller.assets.scaleLarge);
			controller.assets.font.setColor(1f, 1f, 1f, alpha);
			float ratio = (float)controller.assets.bannerLevelUpRegion.getRegionHeight() / controller.assets.bannerLevelUpRegion.getRegionWidth();
			batch.draw(controller.assets.bannerLevelUpRegion, frameBounds.x + frameBounds.width*0.15f, frameBounds.y + frameBounds.height*0.73f, frameBounds.width*0.70f, frameBounds.width * 0.70f * ratio);
			
			controller.assets.font.setScale(controller.assets.scaleLarge);
			controller.assets.font.setScale(controller.assets.scaleMedium);
			// Share and achievements are drawn only when the popup is not read-only and user is
			// the same object as selfUser (a reference comparison). The close button is always
			// drawn.
			if (!readOnly && user == controller.initializer.selfUser){
				controller.assets.font.setColor(1f, 1f, 1f, alpha);
				controller.assets.font.setScale(controller.assets.scaleMedium);
				shareButton.draw(batch, deltaTime);
				shareButton.drawScaledLabel(batch, controller.assets.font, 0.59f, controller.assets.scaleMedium);
				
				controller.assets.font.setScale(controller.assets.scaleMedium);
			
				achievementsButton.draw(batch, deltaTime);
				achievementsButton.drawMultiLineText(batch, controller.assets.font, "See More", 0.59f);
			}
			closeButton.draw(batch, deltaTime);
			
			batch.end();
		}
	}
	
	public void handleInput(){
		
		if (controller.gameState.state == GameController.GameStateType.RESULTS && controller.resultsGroup.getElapsed() < 2.1f){
			//do nothing
		}
		else {
		
			// Input is marked consumed whenever a popup is queued, even when a tap misses every
			// button, so screens below do not react.
			if (levelQueue.size() > 0)
				controller.inputConsumed = true;
		
			if (levelQueue.size() > 0){
			
				// The close button uses isTappedEnlarged while the other two use isTapped.
				if (closeButton.isTappedEnlarged()){
					controller.actionResolver.sendEvent("button press", "level popup", "close");
					dismiss();
				}
			
				// Sharing does not dismiss, so the popup stays up afterwards.
				if (shareButton.isTapped() && !readOnly && user == controller.initializer.selfUser){
					controller.actionResolver.sendEvent("button press", "level popup", "share");
					controller.actionResolver.sendEvent("sharing", "level share clicked", "count");
					String message = "User "+controller.initializer.selfUser.username+" has reached level " + level ;
					controller.actionResolver.shareQuestion("I did it!", message, "http://quizapp.example/game-open/levelUp.png");
				}
			
				// Moves to the achievements screen for the own user and slides the popup away.
				if (achievementsButton.isTapped() && !readOnly && user == controller.initializer.selfUser){
					controller.actionResolver.sendEvent("button press", "level popup", "achievements");
					controller.transitionManager.setTransitionUser(controller.initializer.selfUser);
					controller.transitionManager.transitionTo(GameController.GameStateType.ACHIEVEMENTS, false);
					dismiss();			
				}
			}
		}
	
	}
	
	public void drawRing(SpriteBatch batch, float deltaTime){
		
		// A thin ray 1.35 × ringMaxRadius long, with its origin at its bottom centre on the
		// frame's point at 50% width and 60% height, the same point the badge is centred on.
		ringSprite.setSize(controller.screenWidth * 0.04f, ringMaxRadius*1.35f);
		ringSprite.setPosition(frameBounds.x+frameBounds.width*0.5f - ringSprite.getWidth()*0.5f, frameBounds.y + frameBounds.height*0.6f);
		ringSprite.setOrigin(ringSprite.getWidth()*0.5f, 0.0f);
		
		// 18 rays spaced 20° apart fill the full circle and turn together at 70° per second; each
		// is drawn at 0.26 alpha.
		for (int i = 0; i < 18; i++){
			float rotation = i * 20 + elapsed * 70;
			ringSprite.setRotation(rotation);
			ringSprite.draw(batch, 0.26f);
		}
	}
	
	public void enqueue(int level, boolean readOnly, boolean displayUnlockList, UserNq user){
		// With suppressPopups set, the level is dropped entirely rather than queued.
		if (!controller.devManager.suppressPopups){
			// The first entry starts at once and plays the sound if displayUnlockList is set.
			// Later entries wait silently, and no sound plays when startNext reaches them.
			if (levelQueue.size() <= 0){
				levelQueue.add(level);
				userQueue.add(user);
				readOnlyQueue.add(readOnly);
				this.level = levelQueue.get(0);
			
				startNext();
			
				if (displayUnlockList){
					controller.assets.playSound(controller.assets.levelUpSound);
				}
			}
			else{
				levelQueue.add(level);
				userQueue.add(user);
				readOnlyQueue.add(readOnly);
			}
		}
	}
	
	
	
	/**
	 * Opens the level at the head of the queue, with its user and read-only flag.
	 */
	public void startNext(){
		// Reads the head without removing it; render removes it after the slide-off.
		user = userQueue.get(0);
		readOnly = readOnlyQueue.get(0);
		elapsed = 0;
		animating = true;
		expanding = false;
		// Resets the per-popup animation state; alpha and ringOffsetY keep their values from
		// initialize.
		slideX = 0;
		visible = true;
		controller.uiCamera.shake(elapsed);
	}
}
