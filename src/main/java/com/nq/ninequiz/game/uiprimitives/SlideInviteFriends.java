/*
 * Shows a single list row holding an "Invite Friends" button with an icon and a glitter effect.
 * bindInvite creates the button at screen-relative spots, and layoutAt then stretches it over the
 * row's bounds. Unlike the other rows, handleInput asks the button itself whether it was tapped.
 * activate then starts a platform friend invite when the user signed in through Facebook, and
 * otherwise opens the friends screen with a pending tab set.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Glitterer;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.network.ConnectionManager;

import java.util.ArrayList;
import java.util.Iterator;

public class SlideInviteFriends extends Slide {
	/**
	 * Created in bindInvite and resized by every layoutAt to fill the row's inner bounds.
	 */
	Button inviteButton;

	public SlideInviteFriends(GameController controller) {
		super(controller);
	}

	/**
	 * Must precede layoutAt, which reuses the paddings and inviteButton set up here.
	 */
	public void bindInvite(float left, float top, float width,
			Pane pane) {
		this.title = "";

		if (this.title.length() > 14) {
			this.title = "" + this.title.substring(0, 13);
		}

		this.setPane(pane);
		this.expanded = false;
		this.bouncing = false;
		this.retracting = false;
		this.elapsed = 0.0F;
		this.amplitude = 0.0F;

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
		this.backgroundBounds = new Rectangle(0.0F, 0.0F, 0.0F, 0.0F);
		this.tapSound = controller.assets.bubblePressSound;
		// Initial placement uses fractions of the screen (10% from the left, 15% up, 12% of the
		// screen high) until layoutAt moves it onto the row.
		this.inviteButton = new Button(controller, controller.screenWidth * 0.1F,
				controller.screenHeight * 0.15F, 0.8F * width,
				controller.screenHeight * 0.12F, false);
		this.inviteButton.setBackground(controller.assets.greenNewButtonRegion);
		this.inviteButton.setIcon(controller.assets.inviteFriendsIconRegion);
		this.inviteButton.setProgress(0.12F);
		this.inviteButton.setTextIndent(controller.screenWidth * 0.14F);
		this.inviteButton.setColor(new Color(1.0F, 1.0F, 1.0F, 1.0F));
		this.inviteButton.setPressedColor(new Color(0.35F, 0.35F, 0.35F, 1.0F));
		this.inviteButton.setSettling(true);
		this.inviteButton.setText("Invite Friends");
		this.inviteButton.setClickSound(controller.assets.bubblePressSound);
		this.inviteButton.setAlignment(BitmapFont.HAlignment.LEFT);
		// The glitter effect is anchored at the button's position at bind time, before layoutAt
		// moves the button.
		this.inviteButton.setGlitterer(new Glitterer(controller, this.inviteButton.bounds.x,
				this.inviteButton.bounds.y));
	}

	@Override
	public void layoutAt(float left, float top, float width) {
		// Width 500 gives height 110; with bind-time paddings of 20 and 6.4 the button becomes 460
		// by 97.2.
		float height = width * 0.22F;
		if (this.compact) {
			height = width * 0.02F;
		}

		float y = top - height;
		this.headerBounds.set(left, y, width, height);
		this.bounds.set(this.paddingX + left, y + this.paddingY, width
				- this.paddingX * 2.0F, height - this.paddingY * 2.0F);
		this.touchBounds.set(this.bounds);
		// The shadow rectangle is computed as in the other rows, though render here draws only the
		// button.
		float backgroundWidth = this.bounds.width * 1.0875F;
		float backgroundHeight = this.bounds.height * 1.571F;
		this.backgroundBounds
				.set(this.bounds.x - (backgroundWidth - this.bounds.width) * 0.5F,
						this.bounds.y - (backgroundHeight - this.bounds.height) * 0.5F,
						backgroundWidth, backgroundHeight);
		this.inviteButton.setBounds(this.bounds.x, this.bounds.y, this.bounds.width,
				this.bounds.height);
		this.totalBounds.set(this.headerBounds.x, this.menuBounds.y,
				this.headerBounds.width, this.headerBounds.height + this.menuBounds.height);
	}

	@Override
	public void render(SpriteBatch batch, float delta) {
		batch.setColor(this.normalColor);
		if (this.pressed) {
			batch.setColor(this.pressedColor);
		}

		// White text is set before the button renders, because drawScaledLabel uses the shared font's
		// current colour.
		controller.assets.font.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		this.inviteButton.draw(batch, delta);
		// The label is drawn at 0.62 times the medium scale factor on the shared font, after the
		// button's own draw.
		this.inviteButton.drawScaledLabel(batch, controller.assets.font, 0.62F,
				controller.assets.scaleMedium);
	}

	@Override
	public void activate() {
		Gdx.app.log("NQ", "Invite Friends Slide Clicked");
		// Facebook users get a platform invite request carrying the initializer's message; any
		// other sign-in type goes to the friends screen with tab 2 pending, and the transition is
		// started with false.
		if (controller.connectionManager.getAuthType() == ConnectionManager.AuthType.FACEBOOK) {
			String message = controller.initializer
					.getInviteMessage();
			controller.actionResolver.requestFriendInvite(message);
		} else {
			controller.friendsGroup.setPendingTab(2);
			controller.transitionManager
					.transitionTo(GameController.GameStateType.FRIENDS, false);
		}

	}

	@Override
	public void handleInput() {
		// Uses the button's own tap detection, so the slide's wasTapped and its pressed flag don't
		// drive activation here.
		if (this.inviteButton.isTapped()) {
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
