/*
 * A menu panel that slides in from the right edge, with the user's avatar nameplate and a stack of
 * navigation buttons that start screen transitions. init() needs the top fragment placed first,
 * because the panel's height comes from its y position. openMenu() and closeMenu() only set flags;
 * render() runs animateOpen() or animateClose(), which move the panel, pan the main camera by half
 * the panel's movement, and keep the buttons' x in line with the panel. handleInput() turns taps
 * into transitions and closes this menu and the left fragment.
 */
package com.nq.ninequiz.game.uifragments;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.BubbleGuide;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;

import java.util.ArrayList;
import java.util.List;

public class RightFragment {

	GameController controller;
	public boolean open;

	/**
	 * openBounds is the panel flush with the right screen edge; hiddenBounds is the same size just
	 * past it; currentBounds is the live position used for drawing and hit tests.
	 */
	Rectangle currentBounds, openBounds, hiddenBounds;
	boolean opening, closing;
	String title;
	float openTime;
	/**
	 * Amplitude of the opening overshoot; it falls as openTime grows, and the opening ends once it
	 * drops below zero.
	 */
	float bounce;
	float shadowAlpha;
	Button avatarButton;
	
	List<Button> menuButtons;
	List<String> menuLabels;
	
	TextureRegion background;

	
	public RightFragment(GameController controller) {
		this.controller = controller;
	}

	
	public void init() {
		open = false;
		opening = false;
		closing = false;
		
		openBounds = new Rectangle();
		currentBounds = new Rectangle();
		hiddenBounds = new Rectangle();

		// Height of the panel, up to the top fragment's y position.
		float topHeight = controller.topFragment.position.y;
		
		openBounds.set(
			0, 
			0, 
			controller.screenWidth * 0.68f,
			topHeight);
		
		openBounds.setX(controller.screenWidth - openBounds.width);
		hiddenBounds.set(controller.screenWidth, 0,	openBounds.width, topHeight);
		// Starts hidden, so the buttons built next begin off screen.
		currentBounds.set(hiddenBounds);
		
		avatarButton = new Button(controller, 0, 0, 1, 1, false);
		avatarButton.setBubble(BubbleGuide.BubbleType.MENU_AVATAR, -1);
		
		title = "";
		
		background = new TextureRegion(controller.assets.gameAtlas.findRegion("ui/sideBarBg"));
		// Mirrored horizontally so that the sidebar art faces the right-hand side.
		background.flip(true, false);
		
		buildMenu();
		
		shadowAlpha = 0;
	}
	
	/**
	 * Creates one button per label, stacked downward from 72% of the panel height, each 6.8% of
	 * the screen height tall.
	 */
	public void buildMenu() {
		menuLabels = new ArrayList<String>();
		menuLabels.add("Home");
		menuLabels.add("Achievements");
		menuLabels.add("Friends");
		menuLabels.add("Wall");
		menuLabels.add("Challenges");
		menuLabels.add("Store");
		menuLabels.add("Settings");
		
		menuButtons = new ArrayList<Button>();
		
		float offset = 0;
		for (String label : menuLabels) {
			float height = controller.screenHeight * 0.068f;
			
			// x is taken from the hidden position; syncButtonPositions() moves it with the panel,
			// while y stays fixed.
			Button button = new Button(controller, currentBounds.x, currentBounds.y + currentBounds.height * 0.72f - offset - height, currentBounds.width, height, false);
			if (label.equalsIgnoreCase("Friends")) button.setImageColor(new Color(0f, 0.8f, 0f, 1.0f));
			button.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f)); // White
			button.setPressedColor(new Color(0.35f, 0.35f, 0.35f, 1.0f)); // Grey
			button.setSettling(true);
			button.setText(label);
			button.setClickSound(controller.assets.bubblePressSound);
			button.setAlignment(BitmapFont.HAlignment.LEFT);
			
			
			
			// Try to load an image based on the button's label 
			String imageLabel = label.toLowerCase();
			TextureAtlas.AtlasRegion image = controller.assets.gameAtlas.findRegion("menuIcons/"+imageLabel);
			// The "Challenges" label uses the singular region name instead of "challenges".
			if (label.equalsIgnoreCase("challenges")) image = controller.assets.gameAtlas.findRegion("menuIcons/challenge");
			// If no icon region is found, the button has no image.
			if (image != null) button.setImage(image);
			
			// Each next button goes directly below the previous one.
			offset += button.bounds.height;
			
			
			if (label.equalsIgnoreCase("achievements") ) {
				button.setBubble(BubbleGuide.BubbleType.ACHIEVEMENTS, -1);
				controller.bubbleGuide.setBubbleBounds(
					BubbleGuide.BubbleType.ACHIEVEMENTS, -1, 
					controller.screenWidth * -0.02f, 
					controller.screenHeight * -0.01f, 
					0, 0);
			}
			
			if (label.equalsIgnoreCase("challenges") ) {
				button.setBubble(BubbleGuide.BubbleType.CHALLENGES, -1);
				controller.bubbleGuide.setBubbleBounds(
					BubbleGuide.BubbleType.CHALLENGES, -1, 
					controller.screenWidth * -0.02f, 
					controller.screenHeight * -0.01f, 
					0, 0);
			}
			
			menuButtons.add(button);
		}
		
		
	}
	
	public void toggle() {
		if (open) closeMenu();
		else openMenu();
	}

	public void openMenu() {
		if (!open) {
			open = true;
			opening = true;
			openTime = 0;
			bounce = 1;
			shadowAlpha = 0;
			currentBounds.set(hiddenBounds);
			for (Button button : menuButtons) {
				button.setSettling(true);
			}
		}
	}
	
	/**
	 * Sets only the closing flag; open stays true until animateClose() finishes, so render() keeps
	 * drawing during the slide.
	 */
	public void closeMenu() {
		if (open) {
			closing = true;
		}
	}
	
	public void render(SpriteBatch batch, float delta) {
		if (!open) return;
		
		// Opening takes priority, so a close requested during the opening waits until the bounce
		// has finished.
		if (opening) {
			animateOpen(delta);
		}
		else if (closing) {
			animateClose(delta);
		}
		
		batch.begin();
		batch.setColor(1, 1, 1, 1);
		
		
		// Draw background for menu
		if (currentBounds.x < openBounds.x) {
		}
		// Drawn 30% wider than the panel so that no gap shows at the right edge while the bounce
		// moves the panel left of its rest position.
		batch.draw(background, currentBounds.x, currentBounds.y, currentBounds.width * 1.30f, currentBounds.height);
		
		// Shadow over the content beside the menu while it slides open/closed
		batch.setColor(0, 0, 0, shadowAlpha);
		// A band 0.8 screen widths wide ending at the panel's left edge; it follows the panel and
		// fades with shadowAlpha.
		batch.draw(controller.assets.paneShadowRegion, currentBounds.x - controller.screenWidth * 0.8f, 0, controller.screenWidth * 0.8f, currentBounds.height);
		batch.setColor(1, 1, 1, 1);
		
		// Draw avatar
		if (controller.initializer.selfUser != null && controller.initializer.selfUser.avatar != null) {
			controller.initializer.selfUser.avatar.drawNameplate(batch, delta, 
				currentBounds.x + currentBounds.width * 0.3f,
				currentBounds.y + currentBounds.height * 0.78f,
				currentBounds.width * 0.4f
			);
			
			// The avatar button copies the rectangle the nameplate has just drawn into, so its
			// guide bubble appears over the avatar.
			avatarButton.setBounds(
				controller.initializer.selfUser.avatar.drawRect.x,
				controller.initializer.selfUser.avatar.drawRect.y,
				controller.initializer.selfUser.avatar.drawRect.width,
				controller.initializer.selfUser.avatar.drawRect.height
			);
			avatarButton.drawBubble(batch, delta);
		}
		
		// Draw menu title
		controller.assets.font.setScale(controller.assets.scaleLarge);
		controller.assets.font.setColor(1, 1, 1, 1);
		controller.assets.font.drawWrapped(batch, title, 
			controller.screenWidth * 0.1f,
			currentBounds.y + currentBounds.height * 0.4f,
			controller.screenWidth * 0.80f, 
			BitmapFont.HAlignment.CENTER);
		
		
		
		// Draw buttons
		for (Button button : menuButtons) {
			button.draw(batch, delta);
			
			// Draw label
			controller.assets.font.setScale(controller.assets.scaleMedium);
			controller.assets.font.setColor(1, 1, 1, 1);
			
			button.drawMultiLineText(batch, controller.assets.font, button.text, 0.65f);
		}
		
		batch.end();
	}
	
	/**
	 * Does nothing while closed. A touch left of the panel closes it; a button tap or an avatar
	 * tap or drag starts a transition and closes both side menus.
	 */
	public void handleInput() {
		if (!open) return;
		
		if (Gdx.input.justTouched()) {
			// Compares a raw screen x with the panel x; touches right of the panel's left edge do
			// not close it.
			if (Gdx.input.getX() < currentBounds.x) {
				closeMenu();
			}
		}
		
		for (Button button : menuButtons) {
			if (button.isTapped()) {
				Gdx.app.log("NQ", "Left frag button pushed: " + button.text);
				
				// The button label itself names the transition target.
				controller.transitionManager.transitionTo(button.text, false);
				controller.actionResolver.sendEvent("button press", "menu right", "" + button.text);
				
				// setTransitionUser is called after transitionTo for Achievements; Home also asks
				// userPrefs to show the Google+ prompt.
				if (button.text.equalsIgnoreCase("Achievements")) controller.transitionManager.setTransitionUser(controller.initializer.selfUser);
				else if (button.text.equalsIgnoreCase("Home")) controller.userPrefs.showGooglePlusPrompt();
				closeMenu();
				controller.leftFragment.close();
			}
		}
		

		
		if (controller.initializer.selfUser != null && controller.initializer.selfUser.avatar != null) {
			if (controller.initializer.selfUser.avatar.isTapped() || controller.initializer.selfUser.avatar.updateDrag()) {
				controller.actionResolver.sendEvent("button press", "menu right", "avatar");
				controller.transitionManager.setTransitionUser(controller.initializer.selfUser);
				controller.transitionManager.transitionTo(GameController.GameStateType.USER, false);
				closeMenu();
				controller.leftFragment.close();
			}
		}
		
		
		controller.hideKeyboard();
	}
	
	/**
	 * Damped oscillation: x = openBounds.x + cos(15t) * width * bounce, with bounce = -0.17 *
	 * ln(1.6t). At t = 0.05, bounce ≈ 0.43 and cos(0.75) ≈ 0.73, so the panel sits about 0.31 of
	 * its width right of rest. The opening ends after t > 1/1.6 = 0.625 s. The shadow rises 2 per
	 * second up to 0.58.
	 */
	public void animateOpen(float delta) {
		openTime += delta;
		
		shadowAlpha += 2 * delta;
		if (shadowAlpha > 0.58f) shadowAlpha = 0.58f;
		
		bounce = -0.17f * (float) Math.log(1.6f * openTime);
		
		float oldX = currentBounds.x;
		currentBounds.x = openBounds.x + (float) Math.cos(openTime * 15) * openBounds.width * bounce;
		// Pans the main camera by half the panel's movement this frame, so the content behind it
		// shifts with a parallax effect.
		controller.mainCamera.translate((oldX - currentBounds.x) * 0.5f, 0);
		controller.mainCamera.update();
		
		// Snaps to the exact open position, because the formula overshoots and then goes negative.
		if (bounce < 0) {
			currentBounds.x = openBounds.x;
			opening = false;
		}
		
		syncButtonPositions();
	}
	
	/**
	 * Slides right at four panel widths per second (about 0.25 s) and fades the shadow at 3 per
	 * second, panning the camera back by half the movement.
	 */
	public void animateClose(float delta) {
		
		float oldX = currentBounds.x;
		
		shadowAlpha -= 3 * delta;
		if (shadowAlpha < 0) shadowAlpha = 0;
		if (currentBounds.x < hiddenBounds.x) {
			currentBounds.x += 4 * delta * openBounds.width;
		}
		
		controller.mainCamera.translate((oldX - currentBounds.x) * 0.5f, 0);
		controller.mainCamera.update();
		
		if (currentBounds.x > hiddenBounds.x) {
			currentBounds.x = hiddenBounds.x;
			closing = false;
			open = false;
			// The camera is reset only if the left fragment is closed, since that fragment also
			// shifts the camera.
			if (!controller.leftFragment.open) controller.mainCamera.setToOrtho(false, controller.screenWidth, controller.screenHeight);
		}
		
		syncButtonPositions();
	}
	
	/**
	 * Only x follows the panel; the y positions set in buildMenu() never change.
	 */
	public void syncButtonPositions() {
		for (Button button : menuButtons) {
			button.bounds.x = currentBounds.x;
			
		}
	}
	
}
