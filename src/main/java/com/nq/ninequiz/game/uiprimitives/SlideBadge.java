/*
 * Renders one badge as a fixed-height row in a pane and opens the matching screen when tapped.
 * setup records the badge, its locked state, its padding and colors, and a Button used here to
 * draw a guide bubble. layoutAt repositions every rectangle for a given top edge and width. render
 * draws the shadow background, the requirement text, a progress bar, the badge icon (dimmed when
 * locked) and the bubble. handleInput turns a completed tap into activate, which picks between a
 * share request, an info prompt and the badge detail view. The menu methods are empty, so the row
 * never expands.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.BubbleGuide;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.game.uifragments.InfoFragment;
import com.nq.ninequiz.network.ConnectionManager;
import com.nq.ninequiz.orm.Badge;

import java.util.ArrayList;

public class SlideBadge extends Slide {
	public Badge badge;
	boolean locked;	
	ProgressBar progressBar;
	Button actionButton;
	public Rectangle iconBounds;
	
	public SlideBadge (GameController controller) {		
		super(controller);
	}
	
	public void setup (Badge badge, float x, float topY, float width, Pane pane) {
		this.badge = badge;
		this.title = badge.requirement;
		if (title == null) title = "";
		this.setPane(pane);
		//Handle badge lock state
		locked = true;
		// Locked is the default; only membership in the current user's earned badges unlocks the
		// row.
		if (controller.initializer.selfUser.earnedBadges.contains(badge)) {
			locked = false;
		}
		
		//Manip
		expanded = false;
		bouncing = false;
		retracting = false;
		elapsed = 0;
		amplitude = 0;
	
		//Size
		float badgeHeight = width * .16f;
		float badgeY = topY - badgeHeight;		
		headerBounds.set(x, badgeY, width, badgeHeight);
		
		paddingX = width * .04f;
		paddingY = badgeHeight * .08f; 
		
		//Touch state
		this.pressed = false;
		this.buttons = new ArrayList<Button>();

		//Bounds
		bounds.set(
			x + paddingX, badgeY + paddingY, 
			width - (paddingX * 2), badgeHeight - (paddingY * 2)
		);
		
		touchBounds.set(bounds);
				
		//Components
		iconBounds = new Rectangle(
				bounds.x + bounds.width * .02f, bounds.y + bounds.height * .05f,	
				bounds.height * .9f, bounds.height * .9f
		);
		// backgroundBounds stays empty until layoutAt sizes it, so the shadow only shows once
		// layoutAt has run.
		backgroundBounds = new Rectangle(0,0,0,0);
		
		//Visual state
		tapSound = controller.assets.bubblePressSoundD;
		normalColor = new Color(1,1,1,1);
		// Later checks override earlier ones: a complete badge is pale green even if it has a
		// category color.
		if (badge.assigned) 
			normalColor = controller.initializer.getCategoryColor(badge.getCategoryId());
		if (badge.getProgress() >= 1f) 
			normalColor = new Color(.8f,1,.8f,1);
		
		progressBar = new ProgressBar();
		
		//Button
		actionButton = new Button(
				controller,
				touchBounds.x, touchBounds.y,
				touchBounds.width, touchBounds.height,
				false
		);
		actionButton.setColor(new Color(1,1,1,1));
		actionButton.setBubble(BubbleGuide.BubbleType.SPECIFIC_BADGE, this.badge.getTier());
		controller.bubbleGuide.setBubbleBounds(BubbleGuide.BubbleType.SPECIFIC_BADGE, this.badge.getTier(),
				controller.screenWidth * .07f, controller.screenHeight * 0f,
				0, 0);

	}	
	
	@Override
	public void layoutAt (float x, float topY, float width) {
		//Size
		float badgeHeight = width * .16f;
		// A compact row shrinks the header to 2% of the width, while paddingX and paddingY keep
		// their values from setup.
		if (compact) badgeHeight = width * .02f;
		float badgeY = topY - badgeHeight;		
		headerBounds.set(x, badgeY, width, badgeHeight);
		
		//Bounds
		bounds.set(
			x + paddingX, badgeY + paddingY, 
			width - (paddingX * 2), badgeHeight - (paddingY * 2)
		);
		
		touchBounds.set(bounds);
		
		actionButton.setBounds(touchBounds.x, touchBounds.y, touchBounds.width, touchBounds.height);
		
		// The shadow is 8.75% wider and 57.1% taller than bounds and centered on it: for 552 by
		// 80.64 it is about 600.3 by 126.7, starting about 24.2 to the left and 23 below.
		float exWidth = bounds.width  * 1.0875f;
		float exHeight = bounds.height  * 1.571f;
		backgroundBounds.set(
				bounds.x - (exWidth - bounds.width) * .5f,	
				bounds.y - (exHeight - bounds.height) * .5f,	
				exWidth, exHeight
		);
		
		iconBounds.set(
				bounds.x + bounds.width * .02f, bounds.y + bounds.height * .05f,	
				bounds.height * .9f, bounds.height * .9f
		);
		
		// totalBounds spans the header and menuBounds together; PaneSide moves its running bottom
		// edge down by this height.
		totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
	}		
	
	@Override
	public void render (SpriteBatch batch, float delta) {
		//d Draw background
		batch.setColor(normalColor);
		// pressed, which wasTapped sets, swaps in the pressed tint.
		if (pressed) batch.setColor(pressedColor);
		
		batch.draw(
			controller.assets.slideShadowRegion,
			backgroundBounds.x, backgroundBounds.y,
			backgroundBounds.width, backgroundBounds.height	
		);			
		
		//d Draw title
		controller.assets.font.setColor(0, 0, 0, 1);
		controller.assets.font.setScale(controller.assets.scaleMedium * .9f);
		controller.assets.font.drawWrapped(batch, 
				this.title, 
				bounds.x + bounds.width * .2f, bounds.y + bounds.height * .7f, 
				bounds.width * .8f,
				BitmapFont.HAlignment.LEFT
		);	
				
		//d Draw progress bar
		progressBar.draw(batch, delta, this.bounds);
		
		if (locked) {
			this.badge.drawInRectDimmed(batch, delta, iconBounds, 0);
		} else {
			this.badge.drawInRect(batch, delta, iconBounds, 0);									
		}
		
		actionButton.drawBubble(batch, delta);
	}
	
	@Override
	public void handleInput () {
		// This runs on the release frame of a tap that stayed inside touchBounds.
		if (wasTapped()) {
			activate();
		}
	}
	
	@Override
	public void deselect () {
		// Clears pressed on the row and on each entry in buttons.
		this.collapse();
		pressed = false;
		for (Button button : buttons) {
			button.pressed = false;
		}	
	}
	
	@Override
	public void expand () {
		
	}
	
	@Override
	public void collapse () {

	}
	
	@Override
	public void bounceMenu (float delta, boolean variableHeight) {
		
	}
	
	@Override
	public void retractMenu (float delta, boolean variableHeight) {
		
	}
	
	@Override
	public boolean isButtonPressed() {
		boolean result = false;
		return result;
	}

	@Override
	public void activate () {

		// Guide paths for this badge tier are removed on every tap, whichever screen opens next.
		controller.bubbleGuide.removePaths(BubbleGuide.BubbleGoalType.SPECIFIC_BADGE, this.badge.getTier());
		// Only the two Facebook badges get special cases, and only while locked: facebookSharing
		// requests a share when signed in with Facebook and otherwise prompts to connect, and
		// fbVerified prompts to connect when not on Facebook. Everything else, including any
		// unlocked badge, opens the badge detail view.
		if (badge.description.equals("facebookSharing") && locked && controller.connectionManager.getAuthType() == ConnectionManager.AuthType.FACEBOOK) {
			controller.actionResolver.requestGameShare("");
		} else if (badge.description.equals("facebookSharing") && locked && controller.connectionManager.getAuthType() != ConnectionManager.AuthType.FACEBOOK) {
			controller.infoFragment.show("Connect facebook and share to earn this badge!", InfoFragment.InfoType.CONNECT_FACEBOOK);
		} else if (badge.description.equals("fbVerified") && locked && controller.connectionManager.getAuthType() != ConnectionManager.AuthType.FACEBOOK) {
			controller.infoFragment.show("Connect facebook to earn this badge!", InfoFragment.InfoType.CONNECT_FACEBOOK);
		} else {
			controller.badgeFragment.show(badge, locked, false, controller.initializer.selfUser);
		}

	}	
	
	@Override
	public boolean wasTapped () {
		// tapped is always true; it is returned only on a qualifying release, and every other path
		// returns false.
		boolean tapped = true;
		//Touch detect
		if(Gdx.input.justTouched())		{
			touchPoint.x = Gdx.input.getX();
			touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
			if (touchBounds.contains(touchPoint.x, touchPoint.y)) {
				pressed = true;
			}
			touching = true;
		} else if (Gdx.input.isTouched()) {
			touchPoint.x = Gdx.input.getX();
			touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
			touching = true;
		} else if (touching) {
			// The last held position decides a tap, because nothing is read once the finger lifts;
			// the press must also have started inside.
			if (pressed && touchBounds.contains(touchPoint.x, touchPoint.y)) {
				pressed = true;
				// The stored point is moved to -99 so a later release check does not reuse it.
				touchPoint.x = -99;
				touchPoint.y = -99;
				if (tapSound != null && controller.userPrefs.isSoundOn()) tapSound.play();
				return tapped;
			} else {
				pressed = false;
				touching = false;
			}
		} 
		return false;		
	}
	
	/**
	 * Draws a small progress bar over the lower middle of the row for badges that are partly
	 * earned.
	 */
	class ProgressBar {
		float shownProgress, badgeProgress;
		Rectangle bounds;
		Color fillColor, trackColor;
		
		public ProgressBar () {
			// These constructor bounds are replaced on every draw by bounds derived from the
			// parent rectangle.
			bounds = new Rectangle(
					controller.screenWidth * .06f, controller.screenHeight * .415f,
					controller.screenWidth * .59f, controller.screenHeight * .042f
			);
			fillColor = new Color (Color.valueOf("f99800ff"));
			trackColor = new Color(Color.valueOf("f7c87cff"));
		}
		
		public void draw (SpriteBatch batch, float delta, Rectangle parentBounds) {
			badgeProgress = badge.getProgress();
			 
			// Nothing is drawn when there is no progress or the badge is complete, so only partial
			// progress shows a bar.
			if (badgeProgress >= 1f) return;
			if (badgeProgress <= 0) return;
			
			// The bar sits 40% across and 10% up the row and takes 30% of its width and 15% of its
			// height: on a 552 by 80.64 row that is about 165.6 by 12.1.
			bounds.set(
				 parentBounds.x + parentBounds.width * .4f,
				 parentBounds.y + parentBounds.height * .1f,
				 parentBounds.width * .3f,
				 parentBounds.height * .15f				 
			);
			//d Draw track
			batch.setColor(1,1,1,1);
			
			batch.draw(controller.assets.expBarMiddleRegion, 
					bounds.x + bounds.width * .04f, bounds.y, 
					bounds.width * .92f, bounds.height
				);
			
			//d Draw progress fill
			batch.setColor(fillColor);
			batch.draw(controller.assets.expBarMiddleRegion, 
					bounds.x + bounds.width * .04f, bounds.y, 
					shownProgress * (bounds.width * .92f), bounds.height
				);		
			batch.setColor(fillColor);
			batch.draw(controller.assets.expBarEndLeftRegion, 
					bounds.x + bounds.width * .0f, bounds.y, 
					bounds.width * .05f, bounds.height
				);
			
			// The fill width scales with badgeProgress over the middle 92% span: progress 0.5 on a
			// 165.6-wide bar fills about 76.2.
			batch.draw(controller.assets.expBarMiddleRegion, 
					bounds.x + bounds.width * .04f, bounds.y, 
					badgeProgress * (bounds.width * .92f), bounds.height
				);	
			batch.setColor(1,1,1,1);

			// The right end cap takes the fill color only when shownProgress is exactly 1;
			// otherwise it is drawn untinted.
			if (shownProgress == 1f) {
				batch.setColor(fillColor);
			}
			//t End nub
			batch.draw(controller.assets.expBarEndRightRegion, 
					bounds.x + bounds.width * .95f, bounds.y, 
					bounds.width * .05f, bounds.height
				);			
			batch.setColor(1,1,1,1);
			//d Draw shine
			
			batch.draw(controller.assets.expBarGlareRegion, 
					bounds.x + bounds.width * .05f, bounds.y + bounds.height * .6f, 
					bounds.width * .9f, bounds.height * .3f
				);
			
		}
	}
}
