/*
 * Draws a fixed side-menu entry chosen by its title, a centred translucent button with an icon,
 * and on a tap switches to the matching game state. The titles Random, Hot and Search pick both
 * the icon in initialize and the action in handleInput. Any other title gets a stickman icon, and
 * tapping it only closes open side panels. initialize must be called before layoutAt, render or
 * handleInput, since it creates the button and the buttons list they use. Taps come from the
 * button's own isTapped, not from the wasTapped polling kept in this class.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Slide;

import java.util.ArrayList;

public class SlideSideScoper extends Slide
{
	public Button button;
	
	public SlideSideScoper(GameController helper)
	{
		super(helper);
		
		bounds = new Rectangle(0, 0, 0, 0);
		touchBounds = new Rectangle(0, 0, 0, 0);
		
		headerBounds = new Rectangle(0, 0, 0, 0);
		
		totalBounds = new Rectangle(0, 0, 0, 0);
		
		menuBounds = new Rectangle(0, 0, 0, 0);
		expandedBounds = new Rectangle(0, 0, 0, 0);
		
		normalColor = new Color(1, 1, 1, 1);
		pressedColor = new Color(0.9f, 0.9f, 0.9f, 1);
		
		backgroundRegion = helper.assets.gameAtlas.findRegion("ui/slideBg");
		touchPoint = new Vector2(0, 0);
		touching = false;
		compact = false;
	}
	
	/**
	 * No Category is stored here; the title alone drives later behaviour, and every comparison on
	 * it is a case-sensitive exact match.
	 */
	public void initialize(String title, float x, float y, float width, Pane pane)
	{
		this.title = title;
		setPane(pane);
		
		elapsed = 0;
		amplitude = 0;
		
		float height = width * 0.16f;
		y = y-height;
		
		headerBounds.set(x, y, width, height);
		
		paddingX = width * 0f;
		paddingY = height * 0f;
		
		pressed = false;
		
		buttons = new ArrayList<Button>();
		
		bounds.set(paddingX + x, y + paddingY, width - paddingX * 2, height - paddingY * 2);
		touchBounds.set(bounds);
		
		tapSound = controller.assets.bubblePressSound;
		
		String lowCaseTitle = title.toLowerCase();
		
		button = new Button(controller, bounds.x + bounds.width * 0.01f, bounds.y + bounds.height * 0.01f, bounds.width * 0.98f, bounds.height * 0.98f, false);
		// Alpha 0.1 when idle and 0.2 when pressed gives a faint overlay on the shared button
		// background.
		button.setColor(new Color(1f, 1f, 1f, 0.1f));
		button.setPressedColor(new Color(1f, 1f, 1f, 0.2f));
		button.setSettling(true);
		button.setText(title);
		button.setClickSound(controller.assets.bubblePressSound);
		button.setBackground(controller.assets.buttonRegion);
		button.setAlignment(BitmapFont.HAlignment.CENTER);
		TextureRegion icon;
		if (this.title.equals("Random"))
		{
			icon = controller.assets.questionMarkRegion;
		}
		else if (this.title.equals("Hot"))
		{
			icon = controller.assets.hotIconRegion;
		}
		else if (this.title.equals("Search"))
		{
			icon = controller.assets.searchIconRegion;
		}
		else
		{
			icon = controller.assets.gameAtlas.findRegion("ui/stickman");
		}
		
		// findRegion returns null when the atlas has no such entry, and in that case the button is
		// left without an image.
		if (icon != null)
		{
			button.setImage(icon);
		}
		
		totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
		
		buttons.add(button);
	}
	
	@Override
	public void layoutAt(float x, float y, float screenWidth)
	{
		// The sizing matches the category slide: the height is 24% of the width, y is the top
		// edge, and the padding stays at the zero set in initialize.
		float height = screenWidth * 0.24f;
		y = y-height;
		
		headerBounds.set(x, y, screenWidth, height);
		bounds.set(paddingX + x, y + paddingY, screenWidth - paddingX * 2, height - paddingY * 2);
		touchBounds.set(bounds);
		
		button.setBounds(bounds.x + bounds.width * 0.01f, bounds.y + bounds.height * 0.01f, bounds.width * 0.98f, bounds.height * 0.98f);
		
		totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
	}
	
	@Override
	public void collapse()
	{
	}

	@Override
	public void expand()
	{
	}
	
	@Override
	public void render(SpriteBatch batch, float delta)
	{
		button.draw(batch, delta);
		
		controller.assets.font.setColor(1, 1, 1, 1);
		controller.assets.font.setScale(controller.assets.scaleLarge);
		// Resetting the batch tint to opaque white keeps any colour left by button.draw from
		// tinting the title.
		batch.setColor(1, 1, 1, 1);
		// Trailing spaces are appended to the title, so the string passed to the multi-line draw
		// is longer than the label itself.
		button.drawMultiLineText(batch, controller.assets.font, title + "         ", 0.7f);
	}
	
	@Override
	public void handleInput()
	{
		if (button.isTapped())
		{
			if (controller.leftFragment.open)
			{
				controller.leftFragment.close();
			}
			if (controller.rightFragment.open)
			{
				controller.rightFragment.closeMenu();
			}
			
			if (title.equals("Random"))
			{
				controller.actionResolver.sendEvent("button press", "left menu", "random");
				
				// Random picks a category and stores it before the transition, so the opponent
				// search starts with that category already set.
				controller.transitionManager.setTransitionCategory(controller.initializer.pickRandomCategory());
				controller.transitionManager.transitionTo(GameController.GameStateType.FIND_OPPONENT, false);
			}
			else if (title.equals("Hot"))
			{
				controller.actionResolver.sendEvent("button press", "left menu", "hot");
				
				// Hot and Search set no category; they only log the press and move to their own
				// state.
				controller.transitionManager.transitionTo(GameController.GameStateType.HOT, false);
			}
			else if (title.equals("Search"))
			{
				controller.actionResolver.sendEvent("button press", "left menu", "search");
				
				controller.transitionManager.transitionTo(GameController.GameStateType.CATEGORIES_ALL, false);
			}
		}
	}
	
	@Override
	public void deselect()
	{
		collapse();
		
		pressed = false;
		
		for (Button button : buttons)
		{
			button.pressed = false;
		}
	}
	
	@Override
	public boolean isButtonPressed()
	{
		boolean r = arrowButton.pressed;
		
		if (toggleButton.pressed)
		{
			r = true;
		}
		
		return r;
	}
	
	@Override
	public boolean wasTapped()
	{
		// This uses the same frame-by-frame press tracking as the category slide: a press inside
		// touchBounds, followed by a release still inside, returns true once. handleInput here
		// does not call it.
		boolean tapped = false;
		
		if (Gdx.input.justTouched())
		{
			touchPoint.x = Gdx.input.getX();
			touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
			
			if (touchBounds.contains(touchPoint.x, touchPoint.y))
			{
				pressed = true;
			}
			
			touching = true;
		}
		else if (Gdx.input.isTouched())
		{
			touchPoint.x = Gdx.input.getX();
			touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
			
			touching = true;
		}
		else if(touching)
		{
			if (pressed && touchBounds.contains(touchPoint.x, touchPoint.y))
			{
				pressed = true;
				
				// The -99 point makes the following untouched frame clear pressed and touching
				// instead of reporting the same tap again.
				touchPoint.x = -99;
				touchPoint.y = -99;
				
				if (tapSound != null && controller.userPrefs.isSoundOn())
				{
					tapSound.play();
				}
				
				return true;
			}
			else
			{
				pressed = false;
				touching = false;
			}
		}
		
		return tapped;
	}
}
