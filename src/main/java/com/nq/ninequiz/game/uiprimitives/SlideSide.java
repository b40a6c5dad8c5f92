/*
 * Draws one category entry in a side menu as a single full-width button showing the category's
 * name and icon, and opens that category's overview when it is tapped. initialize must run first,
 * because it creates the buttons list and the button that layoutAt, render, handleInput and onIdle
 * all use. layoutAt later resizes the same rectangles in place. handleInput polls wasTapped once
 * per frame, and wasTapped tracks a press across frames through the pressed, touching and
 * touchPoint fields shared with the Slide base.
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
import com.nq.ninequiz.orm.Category;

import java.util.ArrayList;

public class SlideSide extends Slide
{
	public Button button;
	
	/**
	 * Every rectangle starts zero-sized so that later set calls can update it in place, and the
	 * shared atlas supplies the slide background.
	 */
	public SlideSide(GameController helper)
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
	
	@Override
	public void initialize(Category category, float x, float y, float width, Pane pane)
	{
		this.category = category;
		this.title = category.name;
		setPane(pane);
		
		elapsed = 0;
		amplitude = 0;
		
		// The y argument is the top edge: the height is 16% of the width and y is moved down by
		// it, so a slide 480 wide is 76.8 tall with its bottom at y - 76.8.
		float height = width * 0.16f;
		y = y-height;
		
		headerBounds.set(x, y, width, height);
		
		// Both paddings are zero, so bounds and touchBounds match headerBounds exactly.
		paddingX = width * 0f;
		paddingY = height * 0f;
		
		pressed = false;
		
		buttons = new ArrayList<Button>();
		
		bounds.set(paddingX + x, y + paddingY, width - paddingX * 2, height - paddingY * 2);
		touchBounds.set(bounds);
		
		tapSound = controller.assets.bubblePressSound;
		
		String lowCaseTitle = title.toLowerCase();

		// The button is inset by 1% on each side and takes 98% of each dimension, leaving a thin
		// margin inside bounds.
		button = new Button(controller, bounds.x + bounds.width * 0.01f, bounds.y + bounds.height * 0.01f, bounds.width * 0.98f, bounds.height * 0.98f, false);
		button.setColor(new Color(1f, 1f, 1f, 1f));
		button.setPressedColor(new Color(1f, 1f, 1f, 1f));
		button.setSettling(true);
		button.setText(title);
		button.setClickSound(controller.assets.bubblePressSound);
		button.setAlignment(BitmapFont.HAlignment.LEFT);
		TextureRegion icon = controller.initializer.getCategoryIcon(category);
		if (icon != null)
		{
			button.setImage(icon);
		}
		
		// totalBounds starts at menuBounds.y, which this class only sets to zero, and spans the
		// header height plus the menu height.
		totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
		
		buttons.add(button);
	}
	
	@Override
	public void layoutAt(float x, float y, float screenWidth)
	{
		// Relayout uses 24% of the width for the height instead of the 16% used in initialize, so
		// a 480 wide screen gives a row 115.2 tall; the paddings keep the values set by
		// initialize.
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
	public void onIdle()
	{
		button.setSettling(true);
	}
	
	@Override
	public void render(SpriteBatch batch, float delta)
	{
		button.draw(batch, delta);
		
		// Font colour and scale are shared state on the asset font, so they are set before every
		// title draw rather than once.
		controller.assets.font.setColor(1, 1, 1, 1);
		controller.assets.font.setScale(controller.assets.scaleLarge);
		button.drawMultiLineText(batch, controller.assets.font, title, 0.7f);
	}
	
	@Override
	public void handleInput()
	{
		// Any open side panel is closed first, then an analytics event is sent, and only after
		// that does the state change.
		if (wasTapped())
		{
			if (controller.leftFragment.open)
			{
				controller.leftFragment.close();
			}
			if (controller.rightFragment.open)
			{
				controller.rightFragment.closeMenu();
			}
			
			controller.actionResolver.sendEvent("button press", "left menu", "category: " + category.name);
			
			controller.transitionManager.setTransitionCategory(category);
			// setTransitionCategory comes first so the category is already set when the overview state is
			// entered.
			controller.transitionManager.transitionTo(GameController.GameStateType.CATEGORY_OVERVIEW, false);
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
		// A tap is reported on the first frame with no touch that follows a press which began
		// inside touchBounds and whose last sampled point is still inside; justTouched starts the
		// press and isTouched only updates the point.
		boolean tapped = false;
		
		if (Gdx.input.justTouched())
		{
			touchPoint.x = Gdx.input.getX();
			// Input Y grows downward, so it is flipped against the screen height to match the
			// bottom-up coordinates of the bounds.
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
				
				// Moving the point to -99,-99 sends the next untouched frame into the else branch
				// while touchBounds excludes that point, and that branch clears pressed and
				// touching, so one release yields only one tap.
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
