/*
 * A slide-in popup for writing either a new wall discussion topic or the user's "About me" text,
 * drawn and polled every frame by its owner. reset() must run before show(), since it creates the
 * buttons, input fields and category list that show() and render() use; show() then arms the
 * popup, render() lays out and draws it, and update() reads taps and text. Closing is a two-step
 * hand-off: close() only sets a flag, and render() slides the panel off to the left and clears all
 * visibility flags once it has left the screen. Valid submissions go to the controller's network
 * intent manager before the popup closes.
 */
package com.nq.ninequiz.game.uifragments;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.uiprimitives.InputField;
import com.nq.ninequiz.orm.Category;

import java.util.ArrayList;
import java.util.List;

public class PostFragment {

	GameController controller;
	/**
	 * Set by show() and cleared only when the slide-out finishes in render(), so it stays true
	 * while the panel is animating away.
	 */
	public boolean open;
	/**
	 * showing gates render() and update(); closing makes render() advance slideOffset each frame.
	 */
	boolean showing, animating, closing;
	/**
	 * timer counts seconds since the popup was shown; once it passes duration the popup closes
	 * itself.
	 */
	float timer, duration, alpha, scale;
	String tag;
	Rectangle panelBounds, headerBounds, footerBounds,  titleBounds, subtitleBounds;
	Button submitButton, closeButton;
	InputField titleField;
	InputField messageField;
	/**
	 * Built on the first show(WALL_THREAD) after reset() and reused afterwards; each button's text
	 * holds its category id.
	 */
	private List<Button> categoryButtons;
	/**
	 * -1 means no category is selected; it is passed as is to addPost.
	 */
	private int selectedCategory;
	/**
	 * Chooses between posting a new topic (title required) and replying to
	 * controller.gameState.thread; show() sets it to true for wall threads.
	 */
	boolean newTopic;
	/**
	 * How far the panel has been pushed left; it grows only while closing and is reset to 0 by
	 * show() and at the end of the slide.
	 */
	float slideOffset;
	PostType type;
	
	public enum PostType {
		WALL_THREAD, ABOUT_ME;
	}

	public PostFragment(GameController controller) {
		this.controller = controller;
		showing = false;

	}
	
	/**
	 * Rebuilds all widgets and forgets any category buttons, so they are recreated on the next
	 * wall-thread show().
	 */
	public void reset() {
		controller.assets.font.setScale(controller.assets.scaleMedium);
		
		categoryButtons = new ArrayList<Button>();
		
		open = false;
		timer = 0;
		scale = 1;
		alpha = 1;
		// In seconds, because render() adds the frame delta to timer: the popup closes itself
		// after three minutes open.
		duration = 180;
		tag = "";
		selectedCategory = -1;
		
		animating = true;
		newTopic = true;
		
		
		// These rectangles are placeholders; render() recomputes all of them from panelBounds
		// every frame.
		headerBounds = new Rectangle(
			controller.screenWidth * 0.05f,
			controller.screenHeight * 0.4f,
			controller.screenWidth * 0.9f,
			controller.screenWidth * 0.9f
		);
		
		panelBounds = new Rectangle(
			controller.screenWidth * 0.05f,
			controller.screenHeight * 0.1f,
			controller.screenWidth * 0.9f,
			controller.screenHeight * 0.8f
		);
		
		footerBounds = new Rectangle(
			controller.screenWidth * 0.05f,
			controller.screenHeight * 0.1f,
			controller.screenWidth * 0.9f,
			controller.screenHeight * 0.2f
		);
		
		titleBounds = new Rectangle(
			controller.screenWidth * 0.05f,
			controller.screenHeight * 0.1f,
			controller.screenWidth * 0.9f,
			controller.screenHeight * 0.2f
		);
		
		subtitleBounds = new Rectangle(
			controller.screenWidth * 0.05f,
			controller.screenHeight * 0.1f,
			controller.screenWidth * 0.9f,
			controller.screenHeight * 0.2f
		);

		// The position given here only lasts until the first render(), which places the button
		// relative to the panel.
		submitButton = new Button(controller, controller.screenWidth * 0.1f, controller.screenHeight * 0.49f, controller.screenWidth * 0.8f, controller.screenHeight * 0.1f, false);
		submitButton.setBackground(controller.assets.buttonGreenRegion);
		submitButton.setColor(new Color(0.0f, 0.65f, 0.0f, 1.0f)); // Green
		submitButton.setPressedColor(new Color(0.0f, 0.35f, 0.0f, 1.0f)); // Dark green
		submitButton.setSettling(true);
		submitButton.setText("Submit");
		submitButton.setClickSound(controller.assets.bubblePressSound);

		closeButton = new Button(controller, controller.screenWidth * 0.1f, controller.screenHeight * 0.29f, controller.screenWidth * 0.8f, controller.screenHeight * 0.1f, true);
		closeButton.setBackground(controller.assets.popupCloseRegion);
		closeButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f)); // White
		closeButton.setPressedColor(new Color(0.4f, 0.4f, 0.4f, 1.0f)); // Grey
		closeButton.setSettling(true);
		closeButton.setClickSound(controller.assets.bubblePressSound);
		
		slideOffset = 0;
		closing = false;
		
		createInputFields();
		
	}
	
	/**
	 * Creates fresh title and message fields; their bounds are replaced each frame by the render
	 * methods.
	 */
	public void createInputFields() {
		titleField = new InputField(controller);  
		titleField.setBackground(controller.assets.textInputBgRegion);
		titleField.setBounds(
			controller.screenWidth * 0.10f,
			controller.screenHeight * 0.71f,
			controller.screenWidth * 0.80f,
			controller.screenWidth * 0.1f);
		titleField.setHint("Title");
		// The same limit as the title check in submitPost().
		titleField.setMaxLength(18);
		titleField.setPadY(controller.screenWidth * 0.04f);
		
		messageField = new InputField(controller);
		messageField.setBackground(controller.assets.textInputBgRegion);
		messageField.setBounds(
			controller.screenWidth * 0.10f,
			controller.screenHeight * 0.51f, 
			controller.screenWidth * 0.80f, controller.screenWidth * 0.3f);
		messageField.setHint("Message...");
		messageField.setMaxLength(165);
	}

	/**
	 * scale = -0.15 * ln(1.2 * timer): very large near timer 0, then falling, so that at timer 0.5
	 * it is -0.15 * ln(0.6) ≈ 0.077. It turns negative once timer passes 1/1.2 ≈ 0.83 s, and that
	 * ends the animation.
	 */
	public void updateFade() {
		if (animating) {
			scale = -0.15f * (float) Math.log(1.2f * timer);
			if (scale < 0.0f) {
				animating = false;
			}
		}
	}

	/**
	 * Removes the input processor so the fields stop getting keystrokes, and drops the category
	 * choice; hiding itself happens later in render().
	 */
	public void close() {
		closing = true;
		Gdx.input.setInputProcessor(null);
		clearSelection();
	}
	
	/**
	 * Needs reset() to have run. Wall threads always start as a new topic with empty fields; About
	 * me starts from the user's current text.
	 */
	public void show(PostType type) {
		this.type = type;
		controller.assets.playSound(controller.assets.popupSound);
		
		if (type == PostType.WALL_THREAD) {
			newTopic = true;
			titleField.setText("");
			messageField.setText("");
			
			// Categories without an icon get no button; the 5x5 size is a placeholder replaced by
			// setBoundsKeepAspect in renderWallThread.
			if (categoryButtons.size() < 1) {
				// One selectable button per category with an icon (the button is sized by it)
				for ( Category category : controller.initializer.categoryList) {
					if (controller.initializer.getCategoryIcon(category) == null) continue;
					Button button = new Button(controller, 0, 0, 5, 5, true);
					button.setBackground(controller.initializer.getCategoryIcon(category));
					button.setSettling(true);
					button.setText(""+category.categoryId);
					categoryButtons.add(button);
				}
			}
		}
		else if (type == PostType.ABOUT_ME) {
			// This prefill is the text that update() edits and submitAboutMe() sends.
			messageField.setText(controller.initializer.selfUser.about);
		}
		
		animating = true;
		slideOffset = 0;
		closing = false;
		open = true;
		showing = true;
		controller.uiCamera.shake(timer);
	}

	/**
	 * Advances the timers, handles closing, recomputes every layout rectangle from the current
	 * slideOffset and then hands drawing to the renderer for the current type.
	 */
	public void render(SpriteBatch batch, float delta) {
		if (!showing) return;
		controller.uiCamera.shake(timer);
		timer += delta;
		updateFade();

		// close() only starts the slide-out, so the popup disappears over the following frames.
		if (timer > duration) {
			close();
		}
		// The panel has fully left the screen: all flags and the timer go back to their resting
		// values and nothing is drawn this frame.
		if (slideOffset > controller.screenWidth) {
			timer = 0;
			animating = true;
			closing = false;
			slideOffset = 0;
			open = false;
			showing = false;
			return;
		}
		
		if (closing) {
			// Moves three screen widths per second, so the slide-out takes about a third of a
			// second.
			slideOffset += controller.screenWidth * delta * 3;
		}
		panelBounds.set(
				(controller.screenWidth * 0.05f) - slideOffset,
				controller.screenHeight * 0.14f,
				controller.screenWidth * 0.9f,
				controller.screenHeight * 0.7f	);
		
		footerBounds.set(
				panelBounds.x + panelBounds.width * 0.1f, 
				panelBounds.y + panelBounds.height * 0.0f,
				panelBounds.width * 0.8f,
				panelBounds.height * 0.24f);
		
		subtitleBounds.set(
				panelBounds.x + panelBounds.width * 0.1f, 
				panelBounds.y + panelBounds.height * 0.0f,
				panelBounds.width * 0.8f,
				panelBounds.height * 0.37f);
		
		titleBounds.set(
				panelBounds.x + panelBounds.width * 0.1f, 
				panelBounds.y + panelBounds.height * 0.9f,
				panelBounds.width * 0.8f,
				panelBounds.height * 0.1f);
		
		submitButton.setBounds(
				panelBounds.x + panelBounds.width * 0.35f,
				panelBounds.y + panelBounds.height * 0.05f,
				panelBounds.width * 0.3f,
				panelBounds.height * 0.09f);
		

		// x at 95% of the panel width puts the close button on the panel's top-right corner, half
		// of it past the right edge.
		closeButton.setBounds(
				panelBounds.x + panelBounds.width * 0.95f,
				panelBounds.y + panelBounds.height * 0.95f,
				panelBounds.width * 0.1f,
				panelBounds.width * 0.1f);
		
		switch(type) {
			case WALL_THREAD: renderWallThread(batch, delta); break;
			case ABOUT_ME: renderAboutMe(batch, delta); break;
		}
		
		
	}
	
	public void renderWallThread(SpriteBatch batch, float delta) {
		
		// slideOffset is subtracted here as well, on top of panelBounds.x, which already includes
		// it.
		titleField.setBounds(
			panelBounds.x + panelBounds.width * 0.04f - slideOffset,
			panelBounds.y + panelBounds.height * 0.78f,
			panelBounds.width * 0.92f,
			panelBounds.height * 0.09f);
		
		messageField.setBounds(
			panelBounds.x + panelBounds.width * 0.04f - slideOffset,
			panelBounds.y + panelBounds.height * 0.47f, 
			panelBounds.width * 0.92f, 
			panelBounds.height * 0.26f );
		

		// Category buttons in two rows of seven, the second row shifted by half a slot
		float i = 0;
		for (Button button : categoryButtons) {
			// i > 6 selects the second row, moved up by 10% of the panel height and right by half
			// a slot (0.065 of 0.13). Index 8 gives column 8 % 7 = 1, so x = 0.05 + 0.065 + 0.13 =
			// 0.245 of the panel width. Buttons after the fourteenth wrap onto the second row's
			// slots.
			button.setBoundsKeepAspect(
				panelBounds.x + panelBounds.width * 0.05f 
					+ (i > 6 ? (panelBounds.width * 0.065f) : 0)
					+ panelBounds.width * 0.13f * (i%(i > 6 ? 7 : 7)), 
				panelBounds.y + panelBounds.height * 0.17f
					+ (i > 6 ? (panelBounds.height * 0.1f) : 0 ), 
				panelBounds.width * 0.12f, 
				panelBounds.height * 0.10f, 
				true);
			i++;
		}

		
		// Draw order sets layering: a dimmed oversized backdrop, the panel, the header, the
		// buttons, then the input fields on top.
		batch.begin();
		
		
		// Full screen background
		batch.setColor(0.2f, 0.2f, 0.2f, 0.5f);
		batch.draw(controller.assets.popupRegion,
				controller.screenWidth * -0.1f, 
				controller.screenHeight * -0.1f, 
				controller.screenWidth * 1.2f, 
				controller.screenHeight * 1.2f);
		
		
		// Paper background
		batch.setColor(1.0f, 1.0f, 1.0f, alpha);
		batch.draw(controller.assets.popupRegion, panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);
		
		// Header title
		batch.setColor(1.0f, 1.0f, 1.0f, alpha);
		controller.assets.font.setScale(controller.assets.scaleMedium);
		controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
		// For a reply, the header names controller.gameState.thread, which must be set.
		if (newTopic)
			controller.assets.font.drawWrapped(batch, "New Discussion Topic", 
				titleBounds.x + titleBounds.width * 0.1f, 
				titleBounds.y + titleBounds.height * 0.2f,
				titleBounds.width * 0.8f, BitmapFont.HAlignment.CENTER);
		else {
			controller.assets.font.drawWrapped(batch, "Chat in " + controller.gameState.thread.title, 
					titleBounds.x + titleBounds.width * 0.1f, 
					titleBounds.y + titleBounds.height * 0.8f,
					titleBounds.width * 0.8f, BitmapFont.HAlignment.CENTER);
		}
		submitButton.draw(batch, delta);
		submitButton.drawScaledLabel(batch, controller.assets.font, 0.75f, controller.assets.scaleLarge);
		closeButton.draw(batch, delta);
		
		for (Button button : categoryButtons) {
			button.draw(batch, delta);
		}
		
		controller.assets.font.setScale(controller.assets.scaleSmall);
		controller.assets.font.setColor(0.8f, 0.8f, 0.8f, alpha);
		controller.assets.font.drawWrapped(batch, "Tag",  
			panelBounds.x + panelBounds.width * 0.1f, 
			panelBounds.y + panelBounds.height * 0.41f,
			panelBounds.width * 0.8f, BitmapFont.HAlignment.CENTER);
		
		
		// Input: Topic Title
		titleField.draw(batch, controller.assets.font, delta);
		// Input: Message Body
		messageField.draw(batch, controller.assets.font, delta);
		
		batch.end();
		
		// Puts the shared font back at medium scale, because other code draws with the same
		// BitmapFont.
		controller.assets.font.setScale(controller.assets.scaleMedium);
	}
	
	public void renderAboutMe(SpriteBatch batch, float delta) {
		
		messageField.setBounds(
				panelBounds.x + panelBounds.width * 0.04f - slideOffset,
				panelBounds.y + panelBounds.height * 0.47f, 
				panelBounds.width * 0.92f, 
				panelBounds.height * 0.26f );
			

		batch.begin();
		
		
		// Full screen background
		batch.setColor(0.2f, 0.2f, 0.2f, 0.5f);
		batch.draw(controller.assets.popupRegion,
				controller.screenWidth * -0.1f, 
				controller.screenHeight * -0.1f, 
				controller.screenWidth * 1.2f, 
				controller.screenHeight * 1.2f);
		
		
		// Paper background
		batch.setColor(1.0f, 1.0f, 1.0f, alpha);
		batch.draw(controller.assets.popupRegion, panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);
		
		// Header title
		batch.setColor(1.0f, 1.0f, 1.0f, alpha);
		controller.assets.font.setScale(controller.assets.scaleLarge);
		controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
		controller.assets.font.drawWrapped(batch, "Edit your \"About \"Me", 
				titleBounds.x + titleBounds.width * 0.1f, 
				titleBounds.y + titleBounds.height * 0.2f, 
				titleBounds.width * 0.8f,
				BitmapFont.HAlignment.CENTER);
		
		submitButton.draw(batch, delta);
		submitButton.drawScaledLabel(batch, controller.assets.font, 0.75f, controller.assets.scaleLarge);
		closeButton.draw(batch, delta);
		
		
		// Input: Message Body
		messageField.draw(batch, controller.assets.font, delta);
		
		
		batch.end();
		
		controller.assets.font.setScale(controller.assets.scaleMedium);
	}
	

	
	/**
	 * Checks the message length (2 to 165) and, for new topics only, the title length (2 to 18); a
	 * failure shows an alert and keeps the popup open.
	 */
	public void submitPost() {
		if (messageField.getText().length() < 2 || messageField.getText().length() > 165) {
			controller.alertManager.show("Posts must be between 2 and 165 characters.");
			return;
		}
		if ((titleField.getText().length() < 2 || titleField.getText().length() > 18) && newTopic) {
			controller.alertManager.show("Topic titles must be between 2 and 18 characters.");
			return;
		}
		
		
		// A new topic passes no thread and the title; a reply passes the current thread and no
		// title.
		if (newTopic) controller.netIntentManager.addPost(selectedCategory, null, titleField.getText(), messageField.getText(), false);
		else controller.netIntentManager.addPost(selectedCategory, controller.gameState.thread, null, messageField.getText(), false);
		close();
	}
	
	/**
	 * Allows up to 400 characters, although the alert text says 165.
	 */
	public void submitAboutMe() {
		if (messageField.getText().length() < 2 || messageField.getText().length() > 400) {
			controller.alertManager.show("'About me' must be between 2 and 165 characters.");
			return;
		}
		
		// The popup starts closing before the text is sent.
		close();
		controller.netIntentManager.setAbout(messageField.getText(), false);
	}
	
	/**
	 * Marks the tapped button with a check icon and clears the icon on every other button, so at
	 * most one category shows as chosen.
	 */
	public void selectCategory(Button button) {
		button.setIcon(controller.assets.checkYesRegion);
		// The text is the category id written by show(), so it parses as an integer.
		selectedCategory = Integer.valueOf(button.text);
		for (Button btn : categoryButtons) if (!btn.equals(button)) btn.setIcon(null);
	}
	
	public void clearSelection() {
		selectedCategory = -1;
		for (Button btn : categoryButtons) btn.setIcon(null);
	}

	/**
	 * Polls the widgets for the current type each frame while showing; a tap on close and one on
	 * submit can both act in the same frame.
	 */
	public void update() {
		if (!showing) return;
		
		// Called on every frame the popup is showing.
		controller.hideKeyboard();
		
		boolean inputAllowed;
		switch(type) {
		case WALL_THREAD: 
			inputAllowed = true;
			// A false return from the title field blocks input to the message field for this
			// frame.
			if (!titleField.update(Gdx.graphics.getDeltaTime(), false)) inputAllowed = false;
			
			messageField.update(Gdx.graphics.getDeltaTime(), inputAllowed);
			
			if (closeButton.isTapped()) {
				close();
			}
			
			if (submitButton.isTapped()) {
				submitPost();
				Gdx.input.setOnscreenKeyboardVisible(false);
			}
			
			for (Button button : categoryButtons) {
				if (button.isTapped()) {
					selectCategory(button);
				}
			}
			break;
		case ABOUT_ME: 
			inputAllowed = true;
			// The title field is also updated in About me mode, where it is not drawn; its result
			// still gates the message field.
			if (!titleField.update(Gdx.graphics.getDeltaTime(), false)) inputAllowed = false;
			
			messageField.update(Gdx.graphics.getDeltaTime(), inputAllowed);
			
			if (closeButton.isTapped()) {
				close();
			}
			
			if (submitButton.isTapped()) {
				submitAboutMe();
				Gdx.input.setOnscreenKeyboardVisible(false);
			}
			break;
		}

	}

	public void dispose() {

	}

}
