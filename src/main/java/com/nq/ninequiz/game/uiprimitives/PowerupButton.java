/*
 * Drives a powerup button that slides in from the left edge, shows the remaining count and reports
 * taps. While the button is not activated, draw counts idle time during the CHALLENGE and
 * FIND_OPPONENT states. It activates the button once that time passes delay and the powerup
 * manager has nothing pending. Activation starts pulse, which springs the button from hiddenX to
 * restX; retract later makes retractStep slide it back and clear activated. draw both advances
 * these animations and renders, so it has to run every frame. handleTouch only responds while the
 * button is activated.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.PowerupType;

public class PowerupButton  {
	/**
	 * Both positions are fractions of the screen width left of the origin: at rest the half-width
	 * button shows its right part up to 0.32 screen widths, and at hiddenX it is fully out of
	 * view.
	 */
	float restX, hiddenX; 
	Color exp2Color, exp3Color, exp4Color;
	
	public boolean activated;
	boolean retracting;
	boolean pulsing;
	
	//Timers
	float elapsed, idleTime;
	
	//State
	float delay;
	float pulseStrength, pulseAmount;
	
	Sound tapSound;
	
	String label;
	
	Rectangle bounds;
	Rectangle iconBounds;
	
	TextureRegion icon;
	
	Color baseColor, pressedColor;
	
	float y;
	
	GameController controller;
	Vector2 touchPoint;
	
	boolean touchStartedInside;
	boolean touchHeld;
	
	public PowerupType type;
	
	public PowerupButton (GameController controller) {
		this.controller = controller;
	}

	public void init (TextureRegion icon, float y, PowerupType type) {
		
		this.type = type;
		this.icon = icon;	
		
		exp2Color = Color.valueOf("ffde00");
		exp3Color = Color.valueOf("5aff21");
		exp4Color = Color.valueOf("ff5021");
		
		restX = controller.screenWidth * -.18f;
		hiddenX = controller.screenWidth * -.7f;
		
		
		this.y = y;	
		
		this.bounds = new Rectangle();
		// Starts at the hidden position, with half the screen width and a tenth of the screen
		// height.
		bounds.set(hiddenX, this.y, controller.screenWidth * .5f, controller.screenHeight * .1f);
		
		this.iconBounds = new Rectangle(0,0,0,0);
		
		touchPoint = new Vector2(0,0);
		touchStartedInside = false;
		touchHeld = false;
		
		tapSound = controller.assets.bubblePressSoundB;
		
		baseColor = new Color(Color.valueOf("f04980"));
		pressedColor = new Color(.5f,0,.08f,1);
		
		activated = false;
		pulsing = false;
		
		idleTime = 0;
		
		delay = 0;
		
		label = "";
		
		// Only the three EXP types get a label; any other type keeps an empty one.
		if (type == PowerupType.EXP_X2) {
			label = "EXP X2";
		} else if (type == PowerupType.EXP_X3) {
			label = "EXP X3";
		} else if (type == PowerupType.EXP_X4) {
			label = "EXP X4";
		}
	}
	
	public void activate () {
		// Repeated calls while active are ignored, so a running animation is not restarted.
		if (!activated) {
			activated = true;
			pulsing = true;
			elapsed = 0;
			
			pulseAmount = 1;
			pulseStrength = 0;	
		}
	}
	
	public void retract () {
		// Retraction only starts from an activated button.
		if (activated) {
			retracting = true;
		}
	}		
	
	public void pulse (float delta) {
		elapsed += delta;
		pulseStrength += 2*delta;
		
		if (pulseStrength > .58f ) {
			pulseStrength = .58f;
		}
		
		// pulseAmount = -0.17 * ln(1.6 * elapsed) falls from large positive values to zero at
		// elapsed 0.625 s, and the cosine term swings the button around restX with that decaying
		// amplitude; at 0.1 s the amount is about 0.31 and cos(1.5) is about 0.07, giving restX -
		// 0.011 * screenWidth.
		pulseAmount = (float)Math.log(elapsed * 1.6f) * -.17f;
		
		float nextX = restX - (float)Math.cos(elapsed * 15) * controller.screenWidth * .5f * pulseAmount;
		
		// Once the amplitude turns negative, the button snaps to restX and the pulse ends.
		if (pulseAmount < 0) {
			nextX = restX;
			pulsing = false;
		}
		
		
		bounds.x = nextX;
	}
	
	public void retractStep (float delta) {
		pulseStrength -= 3*delta;
		if (pulseStrength < 0) pulseStrength = 0;
		
		float nextX = bounds.x;
		
		if (nextX > hiddenX) {
			// Moves left at four screen widths per second, so covering the 0.52 screen widths from
			// restX to hiddenX takes about 0.13 s.
			nextX -= 4*delta * controller.screenWidth;
		}
		
		// Overshoot is clamped to hiddenX, and only then is the button marked inactive, which
		// hands it back to the idle countdown in draw.
		if (nextX < hiddenX) {
			nextX = hiddenX;
			retracting = false;
			activated = false;
		}
		
		bounds.x = nextX;
	}
	
	/**
	 * Restarts the idle countdown without moving the button; the next activation repositions it
	 * through pulse.
	 */
	public void reset () {
		idleTime = 0;
		activated = false;
		pulsing = false;
		retracting = false;
	}
	
	public void draw (SpriteBatch batch, float delta) {
		if (!activated) {
			if ((
					controller.gameState.state == GameController.GameStateType.CHALLENGE ||
					controller.gameState.state == GameController.GameStateType.FIND_OPPONENT
				)
				) {
				idleTime += delta;
			//s If displayed / activate
				if (idleTime > delay) {
					if (!controller.powerupManager.powerupPending) {
						activate();
					}
				}
			}
		} else {
			boolean depleted = false;
			// A count of zero or less greys the button and its icon, but the button is still drawn
			// and still tappable.
			if (controller.powerupManager.getCount(type) <= 0) {
				depleted = true;
			}
			//s Animate
			if (pulsing) {
				pulse(delta);
			}	
			
			if (retracting) {
				retractStep(delta);
			}
			
			//d Background
			batch.setColor(baseColor);
			if (touchStartedInside) {
				batch.setColor(pressedColor);
			}
			
			if (depleted) {
				batch.setColor(.5f, .5f, .5f, 1f);
			}
			batch.draw(
				icon,
				bounds.x, bounds.y,
				bounds.width, bounds.height
			);		
			
			//d Draw icon x count
			iconBounds.set(
				bounds.x + bounds.width * .78f, bounds.y + bounds.height * .15f,
				bounds.width * .12f, bounds.height * .8f
			);
			// The icon height is its width times the region's height-to-width ratio, so the region
			// is not stretched.
			float aspectRatio = (float)(controller.assets.expBonusIconRegion.getRegionHeight()) / controller.assets.expBonusIconRegion.getRegionWidth();
			batch.setColor(1,1,1,1);
			if (type == PowerupType.EXP_X2) {
				batch.setColor(exp2Color);
			} else if (type == PowerupType.EXP_X3) {
				batch.setColor(exp3Color);
			} else if (type == PowerupType.EXP_X4) {
				batch.setColor(exp4Color);
			}
			
			if (depleted) {
				batch.setColor(0,0,0,.3f);
			}
				
			if (
				type == PowerupType.EXP_X2 ||
				type == PowerupType.EXP_X3 ||
				type == PowerupType.EXP_X4
			) {
				batch.draw(
					controller.assets.expBonusIconRegion,
					iconBounds.x, iconBounds.y,
					iconBounds.width, iconBounds.width * aspectRatio
				);
			}
			
			
			//d Draw text
			controller.assets.font.setMarkupEnabled(true);
			controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			if (depleted) {
				batch.setColor(.1f,.1f,.1f,1);
			}
			controller.assets.font.setScale(controller.assets.scaleSmall);
			
			// The markup tag colors only the count green; markup is switched off again after these
			// draws, so other text drawn with the shared font is not parsed for tags.
			controller.assets.font.draw(
				batch,
				"[#00ff36]" + controller.powerupManager.getCount(type) + "[]" + " left",
				bounds.x + bounds.width * .4f, bounds.y + bounds.height * .54f
			);
			
			controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			if (depleted) {
				batch.setColor(.1f,.1f,.1f,1);
			}
			controller.assets.font.setScale(controller.assets.scaleLarge);
			
			controller.assets.font.draw(
				batch,
				label,
				bounds.x + bounds.width * .4f, bounds.y + bounds.height * .8f
			);
			
			controller.assets.font.setMarkupEnabled(false);
		}			
	}

	
	public boolean handleTouch () {
		boolean tapped = false;
		if (activated) {
			//Touch detect
			if(Gdx.input.justTouched())		{
				touchPoint.x = Gdx.input.getX();
				touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
				// Touch y is flipped from libGDX's top-down reporting into the bottom-up space
				// that bounds uses.
				if (this.bounds.contains(touchPoint.x, touchPoint.y)) {
					touchStartedInside = true;
				}
				touchHeld = true;
			} else if (Gdx.input.isTouched()) {
				touchPoint.x = Gdx.input.getX();
				touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();	
				touchHeld = true;
			} else if (touchHeld) {
				// A tap counts only when the press began inside and the last held point is inside;
				// the button then plays the tap sound if sound is on and returns true for that
				// frame.
				if (touchStartedInside && this.bounds.contains(touchPoint.x, touchPoint.y)) {
					touchStartedInside = true;
					touchPoint.x = -99;
					touchPoint.y = -99;
					if (tapSound != null && controller.userPrefs.isSoundOn()) tapSound.play();
					tapped = true;
				} else {
					touchStartedInside = false;
					touchHeld = false;
				}
			} 
		}
		return tapped;
	}
	
	public void setDelay (float delay) {
		this.delay = delay;
	}
}
