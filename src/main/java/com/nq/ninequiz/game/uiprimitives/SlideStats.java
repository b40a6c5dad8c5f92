/*
 * Shows the current user's six statistics (experience, badges, titles, wins, losses and ties) as
 * rows of an icon and a white label inside a side-menu slide. setup must run before layoutAt and
 * render: it reads the user from the game state, builds the statRows array and creates
 * backgroundBounds. layoutAt then positions the rows from the top of the slide downward. render
 * reads the user's counters on every frame, so the labels follow changes without a new setup. The
 * expand, collapse, bounce and retract overrides are empty.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.orm.UserNq;

import java.util.ArrayList;

public class SlideStats extends Slide
{
	/**
	 * This is the number of stat rows; render's switch has one case for each index from 0 to 5,
	 * matching the value 6 set in setup.
	 */
	int statCount;
	public Rectangle[] statRows;
	
	public UserNq user;
	
	public SlideStats(GameController helper)
	{
		super(helper);
	}
	
	/**
	 * The constructor creates no rectangles, so setup calls set on headerBounds, bounds and
	 * touchBounds without creating them; they have to exist already.
	 */
	public void setup(float x, float y, float screenWidth, Pane pane)
	{
		user = controller.gameState.user;
		
		title = "";
		
		setPane(pane);
		expanded = false;
		bouncing = false;
		retracting = false;
		
		elapsed = 0;
		amplitude = 0;
		
		float height = screenWidth * 0.16f;
		y = y-height;
		
		headerBounds.set(x, y, screenWidth, height);
		
		// Padding is 4% of the width and 8% of this 16%-of-width height; with a width of 480 that
		// gives 19.2 and 6.144, and layoutAt keeps these values.
		paddingX = screenWidth * 0.04f;
		paddingY = height * 0.08f;
		
		pressed = false;
		
		buttons = new ArrayList<Button>();
		
		bounds.set(paddingX + x, y + paddingY, screenWidth - paddingX * 2, height - paddingY * 2);
		touchBounds.set(bounds);
		
		statCount = 6;
		statRows = new Rectangle[statCount];
		
		for (int i = 0; i < statCount; i++)
		{
			// All rows start on one square near the left edge, and layoutAt spreads them out.
			statRows[i] = new Rectangle(bounds.x + bounds.width * 0.02f, bounds.y + bounds.height * 0.05f, bounds.height * 0.9f, bounds.height * 0.9f);
		}
		
		backgroundBounds = new Rectangle(0, 0, 0, 0);
		
		
		tapSound = controller.assets.bubblePressSound;
	}
	
	@Override
	public void layoutAt(float x, float y, float screenWidth)
	{
		// The height leaves room for one row more than the stats: with a screen height of 800 each
		// row is 48 tall and the slide is 336. Compact mode shrinks it to 2% of the width.
		float rowHeight = controller.screenHeight * 0.06f;
		float height = rowHeight * (statCount+1);
		if (compact)
		{
			height = screenWidth * 0.02f;
		}
		y = y-height;
		
		headerBounds.set(x, y, screenWidth, height);
		bounds.set(paddingX + x, y + paddingY, screenWidth - paddingX * 2, height - paddingY * 2);
		touchBounds.set(bounds);
		
		for (int i = 0; i < statCount; i++)
		{
			// Row i sits rowHeight times i below 97% of the bounds height, with a square icon 90%
			// of a row tall, so the rows stack downward from the top.
			statRows[i].set(bounds.x + bounds.width * 0.02f, bounds.y + bounds.height * 0.97f  - rowHeight * i, rowHeight * 0.9f, rowHeight * 0.9f);
		}
		
		backgroundBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
		
		totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
	}
	
	@Override
	public void render(SpriteBatch batch, float delta)
	{
		// The pressed state tints the icons drawn below it through the batch colour.
		batch.setColor(normalColor);
		if (pressed)
		{
			batch.setColor(pressedColor);
		}

		controller.assets.font.setColor(0, 0, 0, 1);
		controller.assets.font.setScale(controller.assets.scaleLarge);
		// The title is always empty here, so this call draws nothing but leaves the font at
		// scaleLarge until the loop resets it.
		controller.assets.font.drawWrapped(batch, title, bounds.x + bounds.width * 0.2f, bounds.y + bounds.height * 0.6f, bounds.width * 0.8f, BitmapFont.HAlignment.LEFT);
		
		for (int i = 0; i < statCount; i++)
		{
			// These defaults keep the texture non-null and the labels empty for any index the
			// switch does not cover.
			TextureRegion texture = controller.assets.statExperienceRegion;
			String amount = "";
			String name = "";
			
			switch (i)
			{
				case 0:
				{
					texture = controller.assets.statExperienceRegion;
					amount = user.experience + "";
					name = "Experience: ";
					break;
				}
				case 1:
				{
					texture = controller.assets.statBadgesRegion;
					amount = user.earnedBadges.size() + "";
					name = "Badges: ";
					break;
				}
				case 2:
				{
					texture = controller.assets.statTitlesRegion;
					amount = user.earnedTitles.size() + "";
					name = "Titles: ";
					break;
				}
				case 3:
				{
					texture = controller.assets.statWinsRegion;
					amount = user.winCount + "";
					name = "Wins: ";
					break;
				}
				case 4:
				{
					texture = controller.assets.statLossesRegion;
					amount = user.lossCount + "";
					name = "Losses: ";
					break;
				}
				case 5:
				{
					texture = controller.assets.statTiesRegion;
					amount = user.tieCount + "";
					name = "Ties: ";
					break;
				}
			}
			
			batch.draw(texture, statRows[i].x, statRows[i].y, statRows[i].width, statRows[i].height);
			
			controller.assets.font.setColor(1, 1, 1, 1);
			controller.assets.font.setScale(controller.assets.scaleMedium);
			// The label starts half an icon width to the right of the icon and gets 80% of the
			// slide width to wrap in.
			controller.assets.font.drawWrapped(batch, name + amount, statRows[i].x + statRows[i].width * 1.5f, statRows[i].y + statRows[i].height * 0.7f, bounds.width * 0.8f, BitmapFont.HAlignment.LEFT);
		}
	}

	@Override
	public void activate()
	{
		if (controller.gameState.state == GameController.GameStateType.FRIENDS)
		{
		}
	}
	
	@Override
	public void handleInput()
	{
		// A completed tap hands off to activate.
		if (wasTapped())
		{
			activate();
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
		// No child button reports a press, so callers see this slide as unpressed.
		return false;
	}

	@Override
	public void expand()
	{

	}

	@Override
	public void collapse()
	{

	}
	
	@Override
	public void bounceMenu(float padding, boolean sound)
	{

	}

	@Override
	public void retractMenu(float padding, boolean sound)
	{

	}
	
	@Override
	public boolean wasTapped()
	{
		// This uses the same press-then-release polling as the other slides, including the -99
		// reset that ends a tap after it has been reported.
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
