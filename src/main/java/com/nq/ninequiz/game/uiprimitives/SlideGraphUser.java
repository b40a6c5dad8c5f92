/*
 * Shows one friend in a list as a row with the friend's name, icon and a star that toggles whether
 * that friend is selected. bindUser stores the user, shortens the name, sets the star from the
 * user's selected flag and sizes the row; layoutAt repositions it, and render draws the shadow,
 * name, icon and star. The icon is fetched during bindUser for the first rows and during the first
 * render for the rest. Taps are detected by wasTapped across frames and handled by activate, which
 * flips the selection only on the friends screen with selection enabled.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.orm.FacebookIcon;
import com.nq.ninequiz.orm.GraphUserNq;

import java.util.ArrayList;
import java.util.Iterator;

public class SlideGraphUser extends Slide {
	public GraphUserNq graphUser;
	public Rectangle iconBounds;
	/**
	 * Null until fetched; render fills it in if bindUser skipped it, so drawing never waits on
	 * bindUser for lower rows.
	 */
	public FacebookIcon icon;
	/**
	 * Its background always shows the current selected flag: full star when selected, empty
	 * otherwise.
	 */
	public Button favoriteButton;

	public SlideGraphUser(GameController controller) {
		super(controller);
	}

	/**
	 * Must run before layoutAt, which reuses the paddings, iconBounds and favoriteButton created
	 * here.
	 */
	public void bindUser(GraphUserNq user, float left, float top, float width,
			Pane pane, int numOffsetFromTop) {
		this.graphUser = user;
		this.title = user.getName();

		// Names longer than 15 characters keep their first 14 and get a hyphen, so the result is
		// exactly 15; an 18-letter name becomes 14 letters plus "-".
		if (this.title.length() > 15) {
			this.title = this.title.substring(0, 14) + "-";
		}

		this.setPane(pane);

		// only the first rows load their icon up front, the rest load on first render
		if (numOffsetFromTop < 15) {
			this.icon = controller.initializer.getOrCreateFacebookIcon(user.email);
		}

		this.expanded = false;
		this.bouncing = false;
		this.retracting = false;
		this.elapsed = 0.0F;
		this.amplitude = 0.0F;
		// Width 500 gives height 80, paddingX 20, paddingY 6.4 and bounds 460 by 67.2; the icon is
		// a square 0.9 of that height.
		float height = width * 0.16F;
		float y = top - height;
		this.headerBounds.set(left, y, width, height);
		this.paddingX = width * 0.04F;
		this.paddingY = height * 0.08F;
		this.pressed = false;
		this.buttons = new ArrayList<Button>();
		this.bounds.set(this.paddingX + left, y + this.paddingY, width
				- this.paddingX * 2.0F, height - this.paddingY * 2.0F);
		this.touchBounds.set(this.bounds);
		this.iconBounds = new Rectangle(this.bounds.x + this.bounds.width * 0.02F,
				this.bounds.y + this.bounds.height * 0.05F,
				this.bounds.height * 0.9F, this.bounds.height * 0.9F);
		this.backgroundBounds = new Rectangle(0.0F, 0.0F, 0.0F, 0.0F);
		this.tapSound = controller.assets.bubblePressSound;
		this.favoriteButton = new Button(controller, this.bounds.x + this.bounds.width
				* 0.87F, this.bounds.y + this.bounds.height * 0.1F,
				this.bounds.height * 0.8F, this.bounds.height * 0.8F, false);
		this.favoriteButton.setBackground(user.selected ? controller.assets.starFullRegion
				: controller.assets.starEmptyRegion);
		this.favoriteButton.setColor(new Color(0.0F, 0.0F, 0.0F, 1.0F));
		this.favoriteButton.setSettling(true);
		this.favoriteButton.setText(" ");
		this.favoriteButton.setClickSound(controller.assets.bubblePressSound);
	}

	@Override
	public void layoutAt(float left, float top, float width) {
		// Same 0.16 height factor as bindUser, so a normal relayout keeps the row height; compact
		// rows shrink to 0.02 of the width.
		float height = width * 0.16F;
		if (this.compact) {
			height = width * 0.02F;
		}

		float y = top - height;
		this.headerBounds.set(left, y, width, height);
		this.bounds.set(this.paddingX + left, y + this.paddingY, width
				- this.paddingX * 2.0F, height - this.paddingY * 2.0F);
		this.touchBounds.set(this.bounds);
		// The shadow is about 8.75% wider and 57% taller than bounds and centred on it.
		float backgroundWidth = this.bounds.width * 1.0875F;
		float backgroundHeight = this.bounds.height * 1.571F;
		this.backgroundBounds
				.set(this.bounds.x - (backgroundWidth - this.bounds.width) * 0.5F,
						this.bounds.y - (backgroundHeight - this.bounds.height) * 0.5F,
						backgroundWidth, backgroundHeight);

		this.iconBounds.set(this.bounds.x + this.bounds.width * 0.02F,
				this.bounds.y + this.bounds.height * 0.05F,
				this.bounds.height * 0.9F, this.bounds.height * 0.9F);
		this.favoriteButton.setPosition(this.bounds.x + this.bounds.width * 0.88F, this.bounds.y
				+ this.bounds.height * 0.1F);
		this.totalBounds.set(this.headerBounds.x, this.menuBounds.y,
				this.headerBounds.width, this.headerBounds.height + this.menuBounds.height);
	}

	@Override
	public void render(SpriteBatch batch, float delta) {
		batch.setColor(this.normalColor);
		if (this.pressed) {
			batch.setColor(this.pressedColor);
		}

		batch.draw(controller.assets.slideShadowRegion,
				this.backgroundBounds.x, this.backgroundBounds.y,
				this.backgroundBounds.width, this.backgroundBounds.height);
		controller.assets.font.setColor(0.0F, 0.0F, 0.0F, 1.0F);
		controller.assets.font.setScale(controller.assets.scaleMedium);
		controller.assets.font.drawWrapped(batch, this.title, this.bounds.x
				+ this.bounds.width * 0.2F, this.bounds.y + this.bounds.height
				* 0.6F, this.bounds.width * 0.8F, BitmapFont.HAlignment.LEFT);
		// Lazy fetch for rows at offset 15 or more, done once since the field then stays set.
		if (this.icon == null) {
			this.icon = controller.initializer.getOrCreateFacebookIcon(this.graphUser.email);
		}

		// The star is drawn after the icon, so it sits on top if the two overlap.
		this.icon.draw(batch, delta, this.iconBounds);
		this.favoriteButton.draw(batch, delta);
	}

	@Override
	public void activate() {
		// Toggling selection only happens while the friends screen is active and the pane has
		// selection on. Elsewhere a tap still plays the sound but changes nothing.
		if (controller.gameState.state == GameController.GameStateType.FRIENDS && pane.selectionEnabled) {
			if (this.graphUser.selected) {
				this.clearFavorite();
			} else {
				this.setFavorite();
			}
		}

	}

	/**
	 * Keeps the user's flag and the star image in step; changing one without the other would show
	 * a wrong star.
	 */
	public void setFavorite() {
		this.graphUser.selected = true;
		this.favoriteButton.setBackground(controller.assets.starFullRegion);
	}

	public void clearFavorite() {
		this.graphUser.selected = false;
		this.favoriteButton.setBackground(controller.assets.starEmptyRegion);
	}

	@Override
	public void handleInput() {
		if (this.wasTapped()) {
			this.activate();
		}

	}

	@Override
	public void expand() {
	}

	@Override
	public void collapse() {
	}

	@Override
	public void deselect() {
		this.collapse();
		this.pressed = false;
		Iterator<Button> iterator = this.buttons.iterator();

		while (iterator.hasNext()) {
			Button button = iterator.next();
			button.pressed = false;
		}

	}

	@Override
	public void bounceMenu(float delta, boolean flag) {
	}

	@Override
	public void retractMenu(float delta, boolean flag) {
	}

	@Override
	public boolean isButtonPressed() {
		return false;
	}

	@Override
	public boolean wasTapped() {
		boolean tapped = true;
		if (Gdx.input.justTouched()) {
			this.touchPoint.x = Gdx.input.getX();
			// Converts from top-down input coordinates to the bottom-up drawing coordinates used
			// by touchBounds.
			this.touchPoint.y = Gdx.graphics.getHeight()
					- Gdx.input.getY();
			if (this.touchBounds.contains(this.touchPoint.x, this.touchPoint.y)) {
				this.pressed = true;
			}

			this.touching = true;
		} else if (Gdx.input.isTouched()) {
			this.touchPoint.x = Gdx.input.getX();
			this.touchPoint.y = Gdx.graphics.getHeight()
					- Gdx.input.getY();
			this.touching = true;
		} else if (this.touching) {
			if (this.pressed
					&& this.touchBounds
							.contains(this.touchPoint.x, this.touchPoint.y)) {
				this.pressed = true;
				this.touchPoint.x = -99.0F;
				this.touchPoint.y = -99.0F;
				if (this.tapSound != null && controller.userPrefs.isSoundOn()) {
					this.tapSound.play();
				}

				return tapped;
			}

			this.pressed = false;
			this.touching = false;
		}

		return false;
	}
}
