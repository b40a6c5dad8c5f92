/*
 * Provides a single-line text entry box drawn with a sprite batch and bitmap font, and fed by the
 * field's own MyInputProcessor. The owner calls update each frame. update runs touch handling
 * first and then, while the field is focused, drains backspace and typed text from the processor
 * into text. draw advances the cursor blink and renders the text, a masked copy of it, or the
 * dimmed hint. A tap that both starts and ends inside bounds focuses the field, and a release
 * outside unfocuses it. The layout setters keep textArea in step with bounds through
 * updateTextArea.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.nq.ninequiz.game.GameController;

public class InputField {
	/**
	 * Seconds between cursor toggles; blinkTimer accumulates frame time against it.
	 */
	float blinkInterval;
	float blinkTimer;
	float fontScale;
	float padX;
	float padY;
	String hint;
	String text;
	String displayText;
	String maskedText;
	String maskedDisplayText;
	String renderedText;
	boolean password;
	boolean focused;
	boolean cursorVisible;
	boolean touchHeld;
	/**
	 * Guards the one-time padding computation in setBounds, so later resizes keep the first
	 * padding and any value set through setPadY or setTextInset.
	 */
	boolean sizeInitialized;
	boolean touchStartedInside;
	//State
	GameController controller;	
	Rectangle bounds;
	Rectangle baseBounds;
	Rectangle textArea;
	Vector2 touchPoint;
	TextureRegion background;
	MyInputProcessor inputProcessor;
	
	//Config
	int maxLength;
	
	public InputField(GameController controller) {
		this.controller = controller;
		bounds = new Rectangle(0,0,0,0);
		baseBounds = new Rectangle(0,0,0,0);
		textArea = new Rectangle(0,0,0,0);
		touchPoint = new Vector2(0,0);
		text = "";
		displayText = "";
		maskedText = "";
		maskedDisplayText = "";
		renderedText = "";
		hint = "text here";
		blinkInterval = .45f;
		maxLength = 99999;
		password = false;
		// Text is drawn at 80% of the medium asset scale; draw applies this scale to the passed
		// font each frame.
		fontScale = controller.assets.scaleMedium * .8f;
		inputProcessor = new MyInputProcessor();
	}	
	
	public void setY (float y) {
		bounds.y = y;
		baseBounds.y = y;
		updateTextArea();
	}
	
	public void setBounds(float x, float y, float width, float height) {
		bounds.set(x,y,width,height);
		baseBounds.set(x,y,width,height);
		// Padding derives from the first width only: a width of 500 gives padX 15 and padY 22.5.
		if (!sizeInitialized) {
			sizeInitialized = true;
			padX = width * .03f;
			padY = padX * 1.5f;
		}
		updateTextArea();
	}
		
	/**
	 * textArea is inset by padX on both sides and shortened by padY at the top, because draw
	 * anchors text at textArea's top edge; with bounds (0,0,500,60) and those pads it becomes
	 * (15,0,470,37.5).
	 */
	private void updateTextArea () {
		textArea.set(
				bounds.x + padX,
				bounds.y,
				bounds.width - padX*2,
				bounds.height - padY
			);		
	}
	
	public void setBackground (TextureRegion region) {
		background = region;
	}

	public void draw(SpriteBatch batch, BitmapFont f, float delta) {
		//s Blink		
		blinkTimer += delta;
		// Subtracting rather than zeroing keeps the overshoot: a timer of 0.5 with an interval of
		// 0.45 leaves 0.05 and toggles the cursor.
		if (blinkTimer > blinkInterval) {
			blinkTimer -= blinkInterval;
			if (cursorVisible) {
				cursorVisible = false;
			} else {
				cursorVisible = true;
			}
		}
		
		//d Background
		batch.draw(
				background, 
				bounds.x, bounds.y, 
				bounds.width, bounds.height);
		
		//d Text		
		f.setScale(fontScale);
		if (!password) {
			if (cursorVisible) {
				displayText = text + "|";
			} else {
				displayText = text;
			}
			
			// The cursor is shown only while focused; an unfocused empty field shows the hint at
			// 40% alpha instead.
			if (focused) {
				f.setColor(1,1,1,1);
				renderedText = displayText;
			} else if (text.length() > 0) {
				f.setColor(1,1,1,1);
				renderedText = text;
			} else {
				f.setColor(1,1,1,.4f);
				renderedText = hint;
			}		
		} else {
			// The regex dot replaces each character except line terminators with an asterisk, so
			// the mask matches the text length.
			maskedText = text.replaceAll(".", "*");
			if (cursorVisible) {
				maskedDisplayText = maskedText + "|";
			} else {
				maskedDisplayText = maskedText;
			}
			
			if (focused) {
				f.setColor(1,1,1,1);
				renderedText = maskedDisplayText;
			} else if (text.length() > 0) {
				f.setColor(1,1,1,1);
				renderedText = maskedText;
			} else {
				f.setColor(1,1,1,.4f);
				renderedText = hint;
			}
		}

		f.drawWrapped(
				batch, 
				renderedText, 
				textArea.x, textArea.y + textArea.height, textArea.width, 
				BitmapFont.HAlignment.LEFT);
	}
	
	/**
	 * Returns handleTouch's result, which is true only on the frame a tap inside the field
	 * completes; keys are processed after touch handling, so a tap that focuses the field also
	 * drains the processor in that same frame.
	 */
	public boolean update (float delta, boolean exitCheck) {
		boolean exit = handleTouch(delta, exitCheck);
		if (focused) processKeys(delta);
		return exit;
	}
	
	public void processKeys (float delta) {
		// A backspace poll takes the whole frame: no text is read then, and a backspace on empty
		// text does nothing.
		if (inputProcessor.pollBackspace()) {
			int length = text.length();
			if (length > 0) text = text.substring(0, length-1);
		} else {
			// One poll may carry several characters (a word from the keyboard); text past
			// maxLength is cut off.
			if (text.length() < this.maxLength) {
				// With maxLength 10, text of 8 characters plus a poll of 4 gives 12, which is cut
				// back to 10; at the limit the poll still runs and its result is dropped.
				text += inputProcessor.pollText();
				if (text.length() > maxLength) text = text.substring(0, maxLength);
			} else {
				inputProcessor.pollText();
			}
		}
	}
	
	public void focus () {
		focused = true;
		Gdx.input.setOnscreenKeyboardVisible(true);
		// Replaces whatever input processor was active, so other processors receive nothing until
		// unfocus sets it to null.
		Gdx.input.setInputProcessor(inputProcessor);
	}
	
	public void unfocus (boolean exitCheck) {
		focused = false;
		// With exitCheck true, only the focus flag drops; the keyboard and the processor stay in
		// place.
		if (!exitCheck) {
			Gdx.input.setOnscreenKeyboardVisible(false);
			Gdx.input.setInputProcessor(null);
		}
	}

	public boolean handleTouch (float delta, boolean exitCheck) {
		boolean exit = false;
		//Touch detect
		if(Gdx.input.justTouched())		{
			touchPoint.x = Gdx.input.getX();
			// libGDX reports touch y from the top edge; subtracting it from the screen height
			// matches the bottom-up coordinates that bounds uses.
			touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
			if (this.bounds.contains(touchPoint.x, touchPoint.y)) {
				touchStartedInside = true;
			}
			touchHeld = true;
		} else if (Gdx.input.isTouched()) {
			touchPoint.x = Gdx.input.getX();
			touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();	
			touchHeld = true;
		} else if (touchHeld) {
			// A tap counts only if it both began and ended inside; the stored point is then moved
			// to -99 so this position is not reused.
			if (touchStartedInside && this.bounds.contains(touchPoint.x, touchPoint.y)) {
				exit = true;
				touchPoint.x = -99;
				touchPoint.y = -99;
				this.focus();
				touchHeld = false;
				touchStartedInside = false;
				return exit;
			}
			// Releasing outside unfocuses the field; a touch that started outside but ended inside
			// falls through without changing focus.
			if (!this.bounds.contains(touchPoint.x, touchPoint.y)) {
				exit = false;
				touchPoint.x = -99;
				touchPoint.y = -99;
				this.unfocus(exitCheck);
			}	
			
			touchStartedInside = false;
			touchHeld = false;
		} 
		return exit;		
	}
	
	public void setHint (String hint) {
		this.hint = hint;
	}	
	
	public String getText () {
		return text;
	}
	
	public void setText (String text) {
		this.text = text;
	}
	
	public void setMaxLength (int maxLength) {
		this.maxLength = maxLength;
	}
	
	public void setPassword (boolean password) {
		this.password = password;
	}
	
	public void setPadY (float y) {
		this.padY = y;
		updateTextArea();
	}	
	
	// horizontal inset of the text from the field's edges
	public void setTextInset (float x) {
		this.padX = x;
		updateTextArea();
	}
	
	public void setHeight (float height) {
		bounds.height = height;
		baseBounds.height = height;
		updateTextArea();
	}
	
	public boolean isFocused () {
		return focused;
	}
	
	public float getHeight () {
		return bounds.height;
	}
	
	public float getY () {
		return bounds.y;
	}
	
	public float getX () {
		return bounds.x;
	}
	
	
}
