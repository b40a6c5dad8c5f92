/*
 * Draws a top bar that drops in from above the screen with a damped bounce and slides back up when
 * hidden, showing a title and the buttons chosen by TopState. init builds the rectangles and
 * buttons and must run before show, render or handleInput. show, setState and hide only set flags;
 * render advances the enter or exit animation each frame, then positions the current state's
 * buttons from currentArea and draws them. handleInput routes taps to back navigation or the side
 * fragments.
 */
package com.nq.ninequiz.game.uifragments;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.BubbleGuide;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;

public class TopFragment {
	
	GameController controller;
	String title;
	
	/**
	 * Selects the button set: BACK_NEXT has only back, HOME has home and category, and CATEGORY
	 * has category and back.
	 */
	public enum TopState {
		BACK_NEXT, HOME, CATEGORY
	}
	
	TopState state;
	
	/**
	 * active stays true from show until animateOut finishes; entering and exiting say which
	 * animation render runs.
	 */
	boolean active;
	boolean entering;
	boolean exiting;
	
	/**
	 * Resting bar area at 0.9·screenHeight with height 0.16·screenHeight, so its top
	 * 0.06·screenHeight lies past the screen; hiddenArea starts at the top edge, fully off-screen,
	 * and currentArea is the animated one.
	 */
	public Rectangle position;
	Rectangle currentArea;
	Rectangle hiddenArea;
	
	float elapsed;
	float bounce;
	
	Button backButton;
	Button homeButton;
	Button categoryButton;

	/**
	 * Only stores the controller; init creates everything else.
	 */
	public TopFragment(GameController controller) {
		this.controller = controller;
	}
	
	public void init() {
		active = false;
		entering = false;
		exiting = false;
		state = TopState.BACK_NEXT;
		
		position = new Rectangle();
		currentArea = new Rectangle();
		hiddenArea = new Rectangle();
		
		position.set(0, controller.screenHeight * 0.90f, controller.screenWidth, controller.screenHeight * 0.16f);
		hiddenArea.set(0, controller.screenHeight, controller.screenWidth, controller.screenHeight * 0.16f);
		currentArea.set(hiddenArea);
		
		title = "";
		
		float w = controller.screenWidth * 0.11f;
		
		// The buttons start at the top edge; render sets their y from currentArea every frame, and
		// x stays as set here.
		backButton = new Button(controller, controller.screenWidth * 0.01f, controller.screenHeight * 1.0f, w * 1.6f, currentArea.height * 0.20f, true);
		backButton.setImage(controller.assets.backArrowLeftRegion);
		backButton.setColor(new Color(1, 1, 1, 1));
		backButton.setPressedColor(new Color(1, 1, 1, 1));
		backButton.setSettling(true);
		backButton.setText("Back");
		backButton.setClickSound(controller.assets.bubblePressSound);
		
		homeButton = new Button(controller, controller.screenWidth * 0.016f, controller.screenHeight * 1.0f, w, currentArea.height * 0.25f, true);
		homeButton.setBackground(controller.assets.gameAtlas.findRegion("menuIcons/topics"));
		
		homeButton.setColor(new Color(1, 1, 1, 1));
		homeButton.setPressedColor(new Color(0.51f, 0.51f, 0.51f, 1));
		homeButton.setText("");
		homeButton.setClickSound(controller.assets.bubblePressSound);
		homeButton.setWobble(true, 0.06f, 0.1f);
		
		categoryButton = new Button(controller, controller.screenWidth * 0.99f - w, controller.screenHeight * 1.0f, w, currentArea.height * 0.25f, false);
		categoryButton.setBackground(controller.assets.menuIconRegion);
		categoryButton.setColor(new Color(1, 1, 1, 1));
		categoryButton.setPressedColor(new Color(0.51f, 0.51f, 0.51f, 1));
		categoryButton.setText("");
		categoryButton.setClickSound(controller.assets.bubblePressSound);
		categoryButton.setWobble(true, 0.06f, 0.1f);
		categoryButton.setBubble(BubbleGuide.BubbleType.MENU, -1);
	}
	
	/**
	 * Changing the state also shows the bar; if the bar is already active and not sliding out it
	 * only switches which buttons are drawn.
	 */
	public void setState(TopState newState) {
		state = newState;
		show();
	}
	
	/**
	 * Only restarts the drop-in when the bar is inactive or sliding out; repeated calls while
	 * visible have no effect.
	 */
	public void show() {
		if (!active || exiting) {
			active = true;
			entering = true;
			exiting = false;
			
			elapsed = 0;
			bounce = 1;
			
			// Restarts from the hidden position, so a show during a slide-out first jumps the bar
			// back above the screen.
			currentArea.set(hiddenArea);
			currentArea.y = controller.screenHeight;
			
			backButton.setSettling(true);
			
		}
	}
	
	public void hide() {
		// Only flags the exit; a hide during the drop-in takes effect after animateIn ends,
		// because render checks entering first.
		if (active) {
			exiting = true;
		}
	}
	
	public void render(SpriteBatch batch, float delta) {
		if(active) {
			if (entering) {
				animateIn(delta);
			} else if (exiting) {
				animateOut(delta);
			}
			
			// Drawn after the animation step so the background, title and buttons all use this
			// frame's currentArea.
			switch (state) {
			case BACK_NEXT:
				renderBackNext(batch, delta);
				break;
			case HOME:
				renderHome(batch, delta);
				break;
			case CATEGORY:
				renderCategory(batch, delta);
				break;
			}
		}
	}
	
	public void renderBackNext(SpriteBatch batch, float delta) {			
		batch.begin();	
		
		batch.setColor(1, 1, 1, 1);
		batch.draw(controller.assets.topFragBgRegion, currentArea.x, currentArea.y, currentArea.width, currentArea.height);

		//Draw quiz title name
		controller.assets.font.setScale(controller.assets.scaleLarge);
		controller.assets.font.setColor(1, 1, 1, 1);
		controller.assets.font.drawWrapped(batch, title, 0.10f * controller.screenWidth, currentArea.y + currentArea.height * 0.4f, controller.screenWidth * 0.80f, BitmapFont.HAlignment.CENTER);
		
		backButton.bounds.y = currentArea.y + currentArea.height * 0.17f;
		backButton.draw(batch, delta);
		backButton.drawScaledLabelAt(batch, controller.assets.font, 0.80f, controller.assets.scaleMedium, controller.screenWidth * 0.14f);
		
		batch.end();
	}
	
	public void renderHome(SpriteBatch batch, float delta) {
		batch.begin();	
		
		batch.setColor(1, 1, 1, 1);
		batch.draw(controller.assets.topFragBgRegion, currentArea.x, currentArea.y, currentArea.width, currentArea.height);

		controller.assets.font.setScale(controller.assets.scaleLarge);
		controller.assets.font.setColor(1, 1, 1, 1);
		controller.assets.font.drawWrapped(batch, title, 0.10f * controller.screenWidth, currentArea.y + currentArea.height * 0.4f, controller.screenWidth * 0.80f, BitmapFont.HAlignment.CENTER);

		homeButton.bounds.y = currentArea.y + currentArea.height * 0.13f;
		homeButton.draw(batch, delta);
		homeButton.drawScaledLabel(batch, controller.assets.font, 0.80f, controller.screenWidth * 0.0006f);
		
		categoryButton.bounds.y = currentArea.y + currentArea.height * 0.20f;
		categoryButton.draw(batch, delta);
		categoryButton.drawScaledLabel(batch, controller.assets.font, 0.80f, controller.screenWidth * 0.0006f);
		batch.end();
	}
	
	public void renderCategory(SpriteBatch batch, float delta) {
		batch.begin();	
		
		batch.setColor(1, 1, 1, 1);
		batch.draw(controller.assets.topFragBgRegion, currentArea.x, currentArea.y, currentArea.width, currentArea.height);

		//Draw quiz title name
		controller.assets.font.setScale(controller.assets.scaleLarge);
		controller.assets.font.setColor(1, 1, 1, 1);
		controller.assets.font.drawWrapped(batch, title, 0.10f * controller.screenWidth, currentArea.y + currentArea.height * 0.4f, controller.screenWidth * 0.80f, BitmapFont.HAlignment.CENTER);
		
		categoryButton.bounds.y = currentArea.y + currentArea.height * 0.17f;
		categoryButton.draw(batch, delta);
		categoryButton.drawScaledLabel(batch, controller.assets.font, 0.80f, controller.screenWidth * 0.0006f);
		
		backButton.bounds.y = currentArea.y + currentArea.height * 0.17f;
		backButton.draw(batch, delta);
		backButton.drawScaledLabel(batch, controller.assets.font, 0.80f, controller.assets.scaleMedium);
		
		batch.end();
	}
	
	public void handleInput() {
		if (active) {
			// Nothing responds while the state is LOGIN_WAIT.
			if (controller.gameState.state != GameController.GameStateType.LOGIN_WAIT) {
				
				if (Gdx.input.justTouched()) {
					// Gdx reports touch y from the top edge, so it is flipped into the bottom-up
					// coordinates the bar is drawn in; touching the bar hides the keyboard.
					if (currentArea.contains(Gdx.input.getX(), controller.screenHeight - Gdx.input.getY())) {
						controller.hideKeyboard();
					}
				}
				
				switch (state) {
				case BACK_NEXT:
					if (backButton.isTappedEnlarged()) {
						controller.onBackPressed();
					}
					break;
				case HOME:
					// The else-if means at most one of the two actions fires per call.
					if (homeButton.isTappedEnlarged()) {
						controller.leftFragment.open();
					} else if (categoryButton.isTappedEnlarged()) {
						controller.rightFragment.toggle();
					}
					
					break;
				case CATEGORY:
					if (backButton.isTappedEnlarged()) {
						controller.onBackPressed();
					} else if (categoryButton.isTappedEnlarged()) {
						controller.rightFragment.toggle();
					} 
					
					break;
				}
			}			
		}
	}

	/**
	 * Same damped bounce as the title popup, with a faster decay: bounce reaches zero once elapsed
	 * passes 1/1.6 = 0.625 s, and the bar then snaps to position.y.
	 */
	public void animateIn(float delta) {
		elapsed += delta;
		bounce = (float)Math.log((elapsed) * 1.6f) * -0.17f;
		
		// The cosine at 15 rad/s swings the bar above and below position.y with amplitude
		// bounce·height; for example, at 0.2 s bounce = −0.17·ln(0.32) ≈ 0.19 and cos(3) ≈ −0.99,
		// so the bar sits about 0.19 heights below rest.
		currentArea.y = position.y + (float)Math.cos(elapsed * 15) * position.height * bounce;
		
		//Stop animating
		if (bounce < 0) {
			currentArea.y = position.y;
			entering = false;
		}
	}
	
	/**
	 * Rises three bar heights per second, so going from 0.9 to 1.0 of screenHeight at height 0.16
	 * takes about 0.1/0.48 ≈ 0.21 s. Once past hiddenArea.y the bar is clamped and deactivated,
	 * which stops both render and handleInput.
	 */
	public void animateOut(float delta) {
		if (currentArea.y < hiddenArea.y) {
			currentArea.y += delta * 3 * position.height;
		}
		
		if (currentArea.y > hiddenArea.y) {
			currentArea.y = hiddenArea.y;
			exiting = false;
			
			active = false;
		}
	}
	
	/**
	 * The title is drawn centred in the middle 80% of the screen width in every state.
	 */
	public void setText(String newTitle) {
		title = newTitle;
	}
	
}
