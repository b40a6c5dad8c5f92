/*
 * Draws the versus screen shown before an async challenge match. It shows the crumple background,
 * a wobbling logo, both avatars, the opponent's name between two splitters, a particle burst, a
 * Cancel button and a sliding Start Now button. load() builds the sprites, buttons and particle
 * tint once; reset() clears the timers and flags before each showing; render() derives every
 * animation from the accumulated time; update() handles taps. The flag challengeStarted is set
 * only through onChallengeSent, either from a Start tap or from setOpponent. Once set, render()
 * stops the start button's settling wobble, slides it away, fades the waiting text and hides
 * Cancel.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.network.ChallengeManager;

import java.util.Random;

public class ChallengeOpponentGroup {
	float time, wobble, slideX, slideY;
	GameController game;

	Button cancelButton;
	Button startButton;
	float fadeTime, speed;
	float horizontalOffset, verticalOffset;
	float delay;
	boolean ready;
	float textOffset, splitterOffset;
	TextureRegion splitter;
	TextureRegion flippedSplitter;
	TextureRegion backgroundRegion;
	boolean challengeStarted;
	float startElapsed;
	float fade;
	float logFactor;
	boolean active;
	boolean introDone;
	Color tintColor;
	ParticleEffect particles;
	Sprite crumpleSprite;

	Random random;

	public ChallengeOpponentGroup(final GameController game) {
		this.game = game;

        random = new Random();

		time = 0.0f;
		wobble = 0.0f;
	}

	public void load() {
		backgroundRegion = game.assets.gameAtlas.findRegion("backgrounds/crumple");
		crumpleSprite = new Sprite(game.assets.loadingLogoTexture);
		// The logo is 11% of the screen width wide and keeps the texture's aspect ratio. For
		// example, a screen 1000 wide and a 200x100 texture give 110 x 55.
		crumpleSprite.setSize(game.screenWidth * 0.11f, game.screenWidth * 0.11f * ((float) game.assets.loadingLogoTexture.getHeight() / (float) game.assets.loadingLogoTexture.getWidth()));
		// This position is only the starting one; render() moves the logo each frame around 58% of
		// the screen height.
		crumpleSprite.setPosition(game.screenWidth * 0.5f - crumpleSprite.getWidth() * 0.5f, game.screenHeight * 0.4f - crumpleSprite.getHeight() * 0.5f);
		crumpleSprite.setOrigin(crumpleSprite.getWidth() * 0.5f, crumpleSprite.getHeight() * 0.5f);

		cancelButton = new Button(game, game.screenWidth * 0.35f, game.screenHeight * 0.15f,
				game.screenWidth * 0.3f, game.screenHeight * 0.06f, false);
		cancelButton.setBackground(game.assets.buttonRegion);
		cancelButton.setColor(new Color(0.6f, 0.3f, 0.3f, 1.0f));
		cancelButton.setPressedColor(new Color(0.5f, 0.2f, 0.2f, 1.0f));
		cancelButton.setSettling(true);
		cancelButton.setText("Cancel");
		cancelButton.setClickSound(game.assets.bubblePressSound);

		startButton = new Button(game, game.screenWidth * 0.65f, game.screenHeight * 0.48f,
				game.screenWidth * 0.4f, game.screenHeight * 0.1f, false);
		startButton.setBackground(game.assets.buttonRegion);
		startButton.setColor(new Color(0.0f, 0.7f, 0.0f, 1.0f));
		startButton.setPressedColor(new Color(0.3f, 0.5f, 0.3f, 1.0f));
		startButton.setSettling(true);
		startButton.setText("Start Now");
		startButton.setClickSound(game.assets.bubblePressSound);
		startButton.setAlignment(BitmapFont.HAlignment.LEFT);

		splitter = new TextureRegion(game.assets.gameAtlas.findRegion("ui/versusSplitter"));
		flippedSplitter = new TextureRegion(game.assets.gameAtlas.findRegion("ui/versusSplitter"));
		flippedSplitter.flip(true, false);
		textOffset = 0.0f;
		splitterOffset = 0.0f;
		challengeStarted = false;

		tintColor = new Color(Color.valueOf("00f3ff"));

		particles = new ParticleEffect(game.assets.behindWordEffect);
		float[] colors = new float[3];
		// Only the first emitter is tinted, with each channel of tintColor scaled to 7%, so a
		// channel of 1.0 becomes 0.07.
		final float longevity = 0.07f;
		colors[0] = tintColor.r * longevity;
		colors[1] = tintColor.g * longevity;
		colors[2] = tintColor.b * longevity;
		particles.getEmitters().get(0).getTint().setColors(colors);
	}

	public void reset() {
		game.powerupManager.deselectButtons();
		// reset() saves whichever user gameState holds at that moment as the opponent, so
		// gameState.user must already be set.
		game.userPrefs.saveOpponent(game.gameState.user);
		active = false;

		time = 0.0f;
		startElapsed = 0.0f;
		fade = 1.0f;
		speed = 0.6f;
		fadeTime = 0.0f;
		horizontalOffset = 0.0f;
		verticalOffset = 0.0f;
		delay = 0.15f;
		ready = false;
        challengeStarted = false;
        introDone = false;
		slideX = 0;
		slideY = 0;
	}

	public void render(SpriteBatch batch, float deltaTime) {
		time += deltaTime;
		// After 0.8 s the effect restarts whenever it finishes, so the burst loops for as long as
		// the screen shows.
		if (time > 0.8f && particles.isComplete()) {
			particles.start();
		}

        // A received challenge skips the 1.5 s intro, so its start button appears and settles at
        // once.
        float slideTime = 1.5f;
		if (game.challengeManager.asyncChallenge.state == ChallengeManager.ChallengeState.ASYNC_RECEIVED) {
            slideTime = 0.0f;
        }

		float t;
		if (time > slideTime) {
            introDone = true;
			if (!challengeStarted) {
				t = time - slideTime;
				// logFactor = -0.17·ln(1.6t) is positive only while t < 0.625 s, which makes the
				// button's swing shrink to nothing. For example, at t = 0.1, logFactor ≈ 0.31 and
				// slideX = cos(1.5)·0.5W·0.31 ≈ 0.011W. Once logFactor turns negative, slideX is
				// held at 0.
				logFactor = -0.17f * (float) Math.log(1.6f * t);
				float bodge = (float) Math.cos(t * 15.0f) * game.screenWidth * 0.5f * logFactor;
				slideX = game.screenWidth * 0.0f + bodge;
				if (logFactor < 0.0f) {
					slideX = game.screenWidth * 0.0f;
				}
			}
			else {
				// After the start, the button leaves to the left at 3 screen widths per second and
				// downward at 1 screen width per second.
				slideX -= game.screenWidth * deltaTime * 3;
				slideY -= game.screenWidth * deltaTime * 1;
			}
		}

		if (challengeStarted) {
			startElapsed += deltaTime;
			// fade drops from 1 to 0 in a third of a second and is clamped there.
			fade -= deltaTime * 3;
			if (fade < 0.0f) {
				fade = 0.0f;
			}
			if (startElapsed * 2 < Math.PI / 4.0f) {
				splitterOffset = (float) Math.cos(startElapsed * 4.0f) * game.screenHeight * -0.4f;
			}
			else {
				splitterOffset = 0.0f;
			}
		}
		wobble = (float) Math.sin(time * 0.2f);

        batch.begin();
        batch.setColor(1, 1, 1, 1);
        batch.draw(backgroundRegion, 0, 0, game.screenWidth, game.screenHeight);
        // The logo circles its centre with radius 0.02W·wobble. Because wobble = sin(0.2·time),
        // the circle slowly grows and shrinks.
        crumpleSprite.setPosition(game.screenWidth * 0.5f - crumpleSprite.getWidth() * 0.5f + game.screenWidth * 0.02f * (float) Math.cos(time * -4.0f) * wobble,
				game.screenHeight * 0.58f - crumpleSprite.getHeight() * 0.5f + game.screenWidth * 0.02f * (float) Math.sin(time * -4.0f) * wobble);
		crumpleSprite.draw(batch);

		game.assets.font.setColor(1, 1, 1, 1);
		game.assets.font.setScale(game.assets.scaleLarge);
		float ovsd = 4.0f;
		// For time < π/8 (about 0.39 s), textOffset = cos(4·time)·0.4H, falling from 0.4H to 0.
		// The own avatar, the name and the splitters use it to slide in from off-centre, with the
		// two splitters moving in opposite directions.
		if (time * 2 < Math.PI / ovsd) {
			textOffset = (float) Math.cos(time * ovsd) * game.screenHeight * 0.4f;
		}
		else {
			textOffset = 0.0f;
		}

        game.initializer.selfUser.avatar.drawDetailed(batch, deltaTime, textOffset, true, game.screenWidth * 0.6f, game.screenHeight * 0.7f);
        // Any exception while drawing the current user's avatar only skips that avatar, and the
        // rest of the frame still draws.
        try {
            batch.setColor(1, 1, 1, 1);
            game.initializer.currentUser.avatar.drawDetailed(batch, deltaTime, 0, false, game.screenWidth * 0.1f, game.screenHeight * 0.18f);
        }
        catch (Exception e) {}

        // Alpha follows fade, so the waiting message disappears once the challenge starts. The
        // second, grey line resets its alpha to 1 and does not fade.
        batch.setColor(1, 1, 1, 1 * fade);
        game.assets.font.setColor(1, 0.4f, 0.0f, 1 * fade);
		game.assets.font.setScale(game.assets.scaleMedium);

		if (game.challengeManager.asyncChallenge.state == ChallengeManager.ChallengeState.ASYNC_SENT) {
			game.assets.font.drawWrapped(batch, "waiting for player to accept", game.screenWidth * 0.1f, game.screenHeight * 0.47f, game.screenWidth * 0.8f, BitmapFont.HAlignment.CENTER);
			game.assets.font.setColor(1, 0.4f, 0.0f, 1 * fade);
			game.assets.font.setScale(game.assets.scaleSmall * 0.86f);
			game.assets.font.setColor(0.7f, 0.7f, 0.7f, 1);
			game.assets.font.drawWrapped(batch, "or you can start now, and check back later for the result", game.screenWidth * 0.03f, game.screenHeight * 0.435f, game.screenWidth * 0.94f, BitmapFont.HAlignment.CENTER);
		}

		// Cancel is drawn only before the start, but update() still checks its tap afterwards.
		if (!challengeStarted) {
			cancelButton.draw(batch, deltaTime);
			game.assets.font.setColor(0.8f, 0.8f, 0.8f, 1);
			cancelButton.drawScaledLabel(batch, game.assets.font, 0.74f, game.assets.scaleMedium);
		}

		// vs
		particles.setPosition(game.screenWidth * 0.5f, game.screenHeight * 0.64f);
		particles.draw(batch, deltaTime);

		game.assets.font.setColor(tintColor);
		game.assets.font.setScale(game.assets.scaleMedium);
        game.assets.font.drawMultiLine(batch, game.gameState.user.username, game.screenWidth * 0.0f + textOffset,
				game.screenHeight * 0.68f, game.screenWidth * 1.0f, BitmapFont.HAlignment.CENTER);
        batch.setColor(1, 1, 1, 1);
		batch.draw(splitter, game.screenWidth * 0.0f - textOffset, game.screenHeight * 0.58f, game.screenWidth * 0.5f, game.screenWidth * 0.005f);
		batch.draw(flippedSplitter, game.screenWidth * 0.5f + textOffset, game.screenHeight * 0.58f, game.screenWidth * 0.5f, game.screenWidth * 0.005f);
		game.assets.font.setScale(game.assets.scaleHuge * 1.5f);
        game.assets.font.setColor(1, 0.5f, 0.0f, 1);

		// The countdown from the challenge manager shows only while its match timer is active.
		if (game.challengeManager.matchTimerActive) {
			game.assets.font.drawWrapped(batch, "" + game.challengeManager.matchCountdown, game.screenWidth * 0.0f,
					game.screenHeight * 0.52f, game.screenWidth * 1.0f, BitmapFont.HAlignment.CENTER);
		}

		// Start Now is drawn at the slide offset only once the intro is done, which is also
		// required for its tap to count in update().
		if (introDone) {
            startButton.drawAt(batch, deltaTime, slideX, slideY);
            game.assets.font.setColor(1, 1, 1, 1);
            startButton.drawScaledLabelAt(batch, game.assets.font, 0.65f, game.assets.scaleLarge, game.screenWidth * 0.04f);
        }

		batch.end();
	}

	/**
	 * The arguments are not read. Only the first call after reset() sets challengeStarted and
	 * plays the sound, and later calls change nothing.
	 */
	public void onChallengeSent(String desc, int category, boolean asyncMode) {
		if (!challengeStarted) {
			challengeStarted = true;
			game.assets.playSound(game.assets.matchFoundSoundB);
		}
	}

	/**
	 * The opponent of a real-time challenge has joined: they become the opponent shown, and the
	 * screen starts as after Start.
	 */
	public void setOpponent(String name, int userId, boolean isReal) {
		// The user is looked up or created by id alone, and this replaces the opponent shown by
		// the name and the right-hand avatar.
		game.gameState.setUser(game.initializer.getOrCreateUser(userId));
		onChallengeSent(game.challengeManager.asyncChallenge.categoryName, game.challengeManager.asyncChallenge.categoryId, false);
	}

	public void update(float deltaTime) {
		// Cancel is checked first, so a Cancel tap in the same frame wins over Start.
		if (cancelButton.isTapped()) {
			game.onBackPressed();
		}
		else if (startButton.isTapped() && introDone && !challengeStarted && !game.challengeManager.hasTooManyPending(game.gameState.user.userId)) {
            onChallengeSent(game.challengeManager.asyncChallenge.categoryName, game.challengeManager.asyncChallenge.categoryId, true);

            // For a challenge we sent, the first match starts and it is queued as pending. For a
            // challenge we received, the match countdown starts instead.
            if (game.challengeManager.asyncChallenge.state == ChallengeManager.ChallengeState.ASYNC_SENT) {
                game.challengeManager.startAsyncMatch(game.gameState.user);
                game.challengeManager.markAsyncPending(game.gameState.challenge);
            }
            else if (game.challengeManager.asyncChallenge.state == ChallengeManager.ChallengeState.ASYNC_RECEIVED) {
                game.challengeManager.startAsyncChallengeMatch();
            }
		}
	}
}
