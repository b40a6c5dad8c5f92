/*
 * Builds and draws one list row for a quiz challenge: the opponent's avatar, the category title,
 * how long ago it was sent or received, and, for a finished match, the XP gained and a W or L
 * instead of the arrow. bindChallenge must run first because it picks the opponent, computes the
 * paddings and creates the arrow sprite, bubble button and rectangles that layoutAt and render
 * then reuse. Each frame handleInput calls wasTapped, which follows a touch across frames and
 * reports one tap on release inside the row. activate then routes the challenge by its state: a
 * received challenge goes to the challenge manager, while sent or finished ones open an info
 * dialog.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.BubbleGuide;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.game.uifragments.InfoFragment;
import com.nq.ninequiz.network.Challenge;
import com.nq.ninequiz.network.ChallengeManager;
import com.nq.ninequiz.orm.UserNq;

import java.util.ArrayList;
import java.util.Iterator;

public class SlideChallenge extends Slide {
	public Challenge challenge;
	/**
	 * Set by bindChallenge only for received, sent and concluded states; any other state leaves it
	 * as it was.
	 */
	public UserNq opponent;

	/**
	 * Set on the left in bindChallenge and moved by layoutAt to the side matching who sent the
	 * challenge, with arrowBounds on the opposite side.
	 */
	public Rectangle avatarBounds;
	public Rectangle arrowBounds;

	/**
	 * Drawn only while the match is not concluded; once it is, its x and width instead place the W
	 * or L letter.
	 */
	Sprite arrowSprite;
	/**
	 * Covers the whole touch area and carries the SPECIFIC_CHALLENGE guide bubble keyed by this
	 * challenge's id, drawn last in render.
	 */
	Button bubbleButton;

	public SlideChallenge(GameController controller) {
		super(controller);
	}

	/**
	 * Resets all row state, so a recycled slide can be rebound to another challenge; layoutAt
	 * keeps the paddings computed here.
	 */
	public void bindChallenge(Challenge challenge, float left, float top, float width,
			Pane pane) {

		this.challenge = challenge;

		this.title = challenge.categoryName;
		if (challenge.state == ChallengeManager.ChallengeState.ASYNC_RECEIVED) {
			opponent = controller.initializer
					.getOrCreateUser(challenge.challengerUserId);
		} else if (challenge.state == ChallengeManager.ChallengeState.ASYNC_SENT) {
			opponent = controller.initializer
					.getOrCreateUser(challenge.challengeeUserId);
		} else if (challenge.state == ChallengeManager.ChallengeState.MATCH_CONCLUDED) {
			// In a concluded match the opponent is whichever side isn't the signed-in user, so
			// comparing the challengee id with the self id picks the other party.
			if (challenge.challengeeUserId != controller.initializer.selfUser.userId) {
				opponent = controller.initializer
						.getOrCreateUser(challenge.challengeeUserId);
			} else {
				opponent = controller.initializer
						.getOrCreateUser(challenge.challengerUserId);
			}
		} 

		this.setPane(pane);
		this.expanded = false;
		this.bouncing = false;
		this.retracting = false;
		this.elapsed = 0.0F;
		this.amplitude = 0.0F;

		// Worked example: width 500 gives height 80, paddingX 20 and paddingY 6.4, so bounds is
		// 460 by 67.2, inset 20 from the left and 6.4 above the row's bottom.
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
		this.avatarBounds = new Rectangle(this.bounds.x + this.bounds.width * 0.02F,
				this.bounds.y + this.bounds.height * 0.05F,
				this.bounds.height * 0.9F, this.bounds.height * 0.9F);
		this.backgroundBounds = new Rectangle(0.0F, 0.0F, 0.0F, 0.0F);
		this.arrowBounds = new Rectangle(0.0F, 0.0F, 0.0F, 0.0F);
		this.tapSound = controller.assets.bubblePressSound;

		TextureRegion arrowRegion = controller.assets.slideArrowRightRegion;
		float arrowHeight = this.bounds.height * 0.3F;
		// Keeps the region's aspect ratio: with bounds height 67.2 the arrow is 20.16 high, and a
		// 40 by 60 region would make it about 13.4 wide.
		float arrowWidth = arrowHeight
				* (arrowRegion.getRegionWidth() / (float) arrowRegion.getRegionHeight());
		this.arrowButton = new Button(controller, this.bounds.x + this.bounds.width
				* 0.87F, this.bounds.y + this.bounds.height * 0.2F, arrowWidth,
				arrowHeight, false);
		this.arrowButton.setBackground(arrowRegion);
		this.arrowButton.setColor(new Color(0.9F, 0.9F, 0.9F, 1.0F));
		this.arrowButton.setSettling(true);
		this.arrowButton.setText(" ");
		this.arrowButton.setClickSound(controller.assets.bubblePressSound);
		this.arrowSprite = new Sprite(controller.assets.slideArrowRightRegion);
		this.arrowSprite.setColor(0.0F, 0.0F, 0.0F, 1.0F);

		// Rows for a received challenge are blue-tinted, sent ones white, won green and lost red.
		// Other states leave normalColor unchanged.
		if (challenge.state == ChallengeManager.ChallengeState.ASYNC_RECEIVED) {
			this.normalColor = new Color(0.7F, 0.7F, 1.0F, 1.0F);
		} else if (challenge.state == ChallengeManager.ChallengeState.ASYNC_SENT) {
			this.normalColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);
		} else if (challenge.state == ChallengeManager.ChallengeState.MATCH_CONCLUDED) {
			if (challenge.won) {
				this.normalColor = new Color(0.7F, 1.0F, 0.7F, 1.0F); 
			} else {
				this.normalColor = new Color(1.0F, 0.7F, 0.7F, 1.0F); 
			}
		}

		this.bubbleButton = new Button(controller, this.touchBounds.x,
				this.touchBounds.y, this.touchBounds.width,
				this.touchBounds.height, false);
		this.bubbleButton.setColor(new Color(1.0F, 1.0F, 1.0F, 1.0F));
		this.bubbleButton.setBubble(BubbleGuide.BubbleType.SPECIFIC_CHALLENGE, challenge.challengeId);
		// Registers a zero-size rectangle at the origin for this challenge's bubble; multiplying
		// the screen size by zero always yields 0.
		controller.bubbleGuide.setBubbleBounds(BubbleGuide.BubbleType.SPECIFIC_CHALLENGE, challenge.challengeId, controller.screenWidth * 0.0F, controller.screenHeight * 0.0F, 0.0F, 0.0F);
	}

	@Override
	public void layoutAt(float left, float top, float width) {
		// Rows are relaid at 0.22 of the width, taller than the 0.16 used at bind time, but reuse
		// the bind-time paddings; width 500 gives height 110 and bounds 460 by 97.2.
		float height = width * 0.22F;

		if (this.compact) {
			height = width * 0.02F;
		}

		float y = top - height;
		this.headerBounds.set(left, y, width, height);
		this.bounds.set(this.paddingX + left, y + this.paddingY, width
				- this.paddingX * 2.0F, height - this.paddingY * 2.0F);
		this.touchBounds.set(this.bounds);

		this.bubbleButton.setBounds(this.touchBounds.x, this.touchBounds.y,
				this.touchBounds.width, this.touchBounds.height);

		// The shadow is scaled around the same centre as bounds: 460 by 97.2 becomes about 500.3
		// by 152.7, shifted left by about 20.1 and down by about 27.7.
		float backgroundWidth = this.bounds.width * 1.0875F;
		float backgroundHeight = this.bounds.height * 1.571F;
		this.backgroundBounds
				.set(this.bounds.x - (backgroundWidth - this.bounds.width) * 0.5F,
						this.bounds.y - (backgroundHeight - this.bounds.height) * 0.5F,
						backgroundWidth, backgroundHeight);

		// Avatar goes right and the arrow left, pointing up, when the user sent the challenge
		// (sent state, or concluded with the user as challenger). Received challenges, or ones
		// where the user is the challengee, put the avatar left and the arrow right, pointing
		// down.
		if (this.challenge.state != ChallengeManager.ChallengeState.ASYNC_RECEIVED && this.challenge.challengeeUserId != controller.initializer.selfUser.userId) {
			if (this.challenge.state == ChallengeManager.ChallengeState.ASYNC_SENT || this.challenge.challengerUserId == controller.initializer.selfUser.userId) {
				this.avatarBounds.set(this.bounds.x + this.bounds.width * 0.97F
						- this.bounds.height * 0.7F, this.bounds.y
						+ this.bounds.height * 0.15F,
						this.bounds.height * 0.7F, this.bounds.height * 0.7F);
				this.arrowBounds.set(this.bounds.x + this.bounds.width * 0.03F,
						this.bounds.y + this.bounds.height * 0.35F,
						this.bounds.height * 0.3F, this.bounds.height * 0.3F);
				this.arrowSprite.setRotation(90.0F);
			}
		} else {
			this.avatarBounds.set(this.bounds.x + this.bounds.width * 0.03F,
					this.bounds.y + this.bounds.height * 0.15F,
					this.bounds.height * 0.7F, this.bounds.height * 0.7F);
			this.arrowBounds.set(this.bounds.x + this.bounds.width * 0.97F
					- this.bounds.height * 0.3F, this.bounds.y
					+ this.bounds.height * 0.35F, this.bounds.height * 0.3F,
					this.bounds.height * 0.3F);
			this.arrowSprite.setRotation(-90.0F);
		}

		this.arrowSprite.setBounds(this.arrowBounds.x, this.arrowBounds.y, this.arrowBounds.width, this.arrowBounds.height);
		// Rotation is around the sprite's centre, so the quarter turn keeps it inside arrowBounds.
		this.arrowSprite.setOrigin(this.arrowSprite.getWidth() * 0.5F, this.arrowSprite.getHeight() * 0.5F);
		this.arrowButton.setPosition(this.bounds.x + this.bounds.width * 0.93F, this.bounds.y
				+ this.bounds.height * 0.3F);
		// Spans the header plus the menu area, starting from the menu's y.
		this.totalBounds.set(this.headerBounds.x, this.menuBounds.y,
				this.headerBounds.width, this.headerBounds.height + this.menuBounds.height);
	}

	@Override
	public void render(SpriteBatch batch, float delta) {
		// The row colour chosen in bindChallenge tints the shadow image; while pressed,
		// pressedColor replaces it.
		batch.setColor(this.normalColor);
		if (this.pressed) {
			batch.setColor(this.pressedColor);
		}

		batch.draw(controller.assets.slideShadowRegion,
				this.backgroundBounds.x, this.backgroundBounds.y,
				this.backgroundBounds.width, this.backgroundBounds.height);
		// Resets the batch tint so the avatar and bubble drawn later aren't coloured by the row
		// state.
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		controller.assets.font.setColor(0.0F, 0.0F, 0.0F, 1.0F);
		controller.assets.font.setScale(controller.assets.scaleLarge);

		controller.assets.font.drawWrapped(batch, "",
				this.bounds.x + this.bounds.width * 0.02F, this.bounds.y
						+ this.bounds.height * 0.6F, this.bounds.width
						* 0.8F, BitmapFont.HAlignment.LEFT);

		controller.assets.font.setScale(controller.assets.scaleMedium * 0.7F);

		controller.assets.font.drawWrapped(batch, this.title, this.bounds.x
				+ this.bounds.width * 0.21F, this.bounds.y
				+ this.bounds.height * 0.88F, this.bounds.width * 0.8F,
				BitmapFont.HAlignment.LEFT);
		controller.assets.font.setColor(0.23F, 0.23F, 0.23F, 1.0F);
		controller.assets.font.setScale(controller.assets.scaleSmall * 0.82F);
		String prefix;
		// Concluded matches show the bare time text; every state other than received or concluded
		// reads as sent.
		if (this.challenge.state == ChallengeManager.ChallengeState.ASYNC_RECEIVED) {
			prefix = "received ";
		} else if (this.challenge.state == ChallengeManager.ChallengeState.MATCH_CONCLUDED) {
			prefix = "";
		} else {
			prefix = "sent ";
		}

		controller.assets.font.drawWrapped(batch, prefix + this.challenge.timeAgoText,
				this.bounds.x + this.bounds.width * 0.21F, this.bounds.y
						+ this.bounds.height * 0.23F,
				this.bounds.width * 0.88F, BitmapFont.HAlignment.LEFT);
		controller.assets.font.setScale(controller.assets.scaleSmall * 0.95F);

		controller.assets.font.drawWrapped(batch, "vs "
				+ this.opponent.username, this.bounds.x + this.bounds.width
				* 0.21F, this.bounds.y + this.bounds.height * 0.55F,
				this.bounds.width * 0.88F, BitmapFont.HAlignment.LEFT);

		// A finished match shows XP and the result letter in the arrow's place, so the arrow is
		// drawn only in the else branch.
		if (this.challenge.state == ChallengeManager.ChallengeState.MATCH_CONCLUDED) {
			controller.assets.font.setColor(0.0F, 0.5F, 0.0F, 1.0F);
			controller.assets.font.setScale(controller.assets.scaleMedium);

			// show score
			controller.assets.font.drawWrapped(batch, "+" + this.challenge.score + "xp", this.bounds.x + this.bounds.width * 0.59F, this.bounds.y + this.bounds.height * 0.3F, this.bounds.width * 0.28F, BitmapFont.HAlignment.LEFT);
			
			// show who won/lost
			String result;
			if (this.challenge.won) {
				controller.assets.font.setColor(0.0F, 0.5F, 0.0F, 1.0F);
				controller.assets.font.setScale(controller.assets.scaleMedium);
				result = "W";
			} else {
				controller.assets.font.setColor(0.5F, 0.0F, 0.0F, 1.0F);
				controller.assets.font.setScale(controller.assets.scaleMedium);
				result = "L";
			}

			controller.assets.font.drawWrapped(batch, result, this.arrowSprite
					.getX(), this.bounds.y + this.bounds.height * 0.7F,
					this.arrowSprite.getWidth() * 1.0F, BitmapFont.HAlignment.CENTER);

		} else {
			this.arrowSprite.draw(batch);
		}

		controller.assets.font.setColor(0.0F, 0.0F, 0.0F, 1.0F);

		controller.assets.font.setColor(1.0F, 0.4F, 0.4F, 1.0F);
		controller.assets.font.setScale(controller.assets.scaleLarge);
		controller.assets.font.drawWrapped(batch, "", this.bounds.x
				+ this.bounds.width * 0.77F, this.bounds.y
				+ this.bounds.height * 0.52F, this.bounds.width * 0.28F,
				BitmapFont.HAlignment.LEFT);
		// An exception while drawing the avatar is printed rather than thrown, so the bubble below
		// is still drawn this frame.
		try {
		    this.opponent.avatar.drawBackdrop(batch, delta, this.avatarBounds.x, this.avatarBounds.y, this.avatarBounds.width);
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
		
		this.bubbleButton.drawBubble(batch, delta);
	}

	@Override
	public void activate() {
		// Clears guide paths aimed at this challenge first, so the guide stops pointing at a row
		// the user has already opened.
		controller.bubbleGuide.removePaths(
				BubbleGuide.BubbleGoalType.SPECIFIC_CHALLENGE, challenge.challengeId);
		if (this.challenge.state == ChallengeManager.ChallengeState.ASYNC_RECEIVED) {
			// The id is stored in user prefs before the manager handles the received challenge.
			controller.userPrefs.addChallengeId(this.challenge.challengeId);
			controller.challengeManager.onAsyncChallengeReceived(this.challenge);
		} else if (this.challenge.state == ChallengeManager.ChallengeState.ASYNC_SENT) {
			// Challenge and opponent go into gameState before the dialog opens, so the reminder
			// action can read them.
			controller.gameState.setChallenge(this.challenge);
			controller.gameState
					.setUser(this.opponent);
			controller.infoFragment
					.show("Your opponent has not played this match, would you like to remind them?",
							InfoFragment.InfoType.CHALLENGE_REMINDER);
		}
		// A separate if, but a challenge has one state, so at most one branch runs per tap.
		if (this.challenge.state == ChallengeManager.ChallengeState.MATCH_CONCLUDED) {
			controller.gameState.setChallenge(this.challenge);
			controller.gameState
					.setUser(this.opponent);

			controller.infoFragment
            .show(" ",
                  InfoFragment.InfoType.CHALLENGE_RESULTS);
		}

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
			// Input y counts down from the top while drawing counts up from the bottom; on a
			// 800-high screen a touch at getY 300 becomes y 500.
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
				// Moves the point off screen so the next untouched frame, with touching still set,
				// fails the containment check and clears pressed and touching instead of reporting
				// the same release again.
				this.touchPoint.x = -99.0F;
				this.touchPoint.y = -99.0F;
				if (this.tapSound != null && controller.userPrefs.isSoundOn()) {
					this.tapSound.play();
				}

				return tapped;
			}

			// Released outside the row, or the press began outside it: the gesture is dropped
			// without a tap.
			this.pressed = false;
			this.touching = false;
		}

		return false;
	} 
		 
}
