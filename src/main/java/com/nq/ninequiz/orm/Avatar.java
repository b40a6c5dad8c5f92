/*
 * Lays out and draws one player's avatar picture, username, tag, badge and level readout in
 * several screen layouts (nameplate, row, compact row, card, detailed), and reads touches on it.
 * bindUser must run before the text layouts, which read user, and before drawDetailed, which also
 * draws the particle effect that bindUser creates. The row, compact-row and card layouts first
 * compute avatarRect; updateSway then derives the wobbling drawRect from it, and the AvatarImage
 * is drawn into drawRect. drawBackdrop and drawNameplate set drawRect directly, with no sway.
 * updateDrag and isTapped test touches against the rectangles left by the most recent draw, so
 * they only respond after a draw call has placed them.
 */
package com.nq.ninequiz.orm;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.nq.ninequiz.game.GameController;

public class Avatar {
	
	/**
	 * Supplies screen size, the random source and the shared font, sounds and regions used by
	 * every draw.
	 */
	GameController controller;
	
	/**
	 * Where the image is actually drawn; in the swaying layouts it is avatarRect resized by
	 * updateSway.
	 */
	public Rectangle drawRect;
	/**
	 * Un-swayed layout box of the picture; updateDrag tests touches against it.
	 */
	public Rectangle avatarRect;
	/**
	 * Badge hit area for isTapped. Only drawNameplate sets it, and only when the user has a badge,
	 * so otherwise it keeps its zero size.
	 */
	public Rectangle tapRect;
	public Rectangle nameRect;
	public Rectangle rowRect;
	
	/**
	 * Holds the firstLord flag of the last row, compact-row or card draw; drawStatusText uses it
	 * to choose a side of the screen.
	 */
	public boolean mirrored;
	
	public UserNq user;
	
	/**
	 * One percent of screen width, fixed at construction.
	 */
	float margin;
	
	/**
	 * Height-to-width ratio of the picture; it stays 1 here, so pictures are square.
	 */
	float aspect;
	
	/**
	 * Drag tracking for updateDrag: the last touch in bottom-left-origin coordinates, whether a
	 * touch is held, whether it began on the avatar, and whether a release restores the sway
	 * targets.
	 */
	Vector2 touchPoint;
	boolean touchDown;
	boolean dragging;
	boolean snapBack;
	
	/**
	 * swayPhase is the angle fed to cos and sin in updateSway; swayAmountX and swayAmountY are the
	 * fractions of width and height added or removed; the targets are the amounts a release in
	 * updateDrag restores when snapBack is set.
	 */
	float swayPhase;
	float swayAmountX;
	float swayAmountY;
	float swayTargetX;
	float swayTargetY;
	
	/**
	 * Seconds summed by every badge-drawing method and shared among them. fade = 3 × hoverTime, so
	 * a badge is fully opaque after about 0.33 s. No method here resets it.
	 */
	float hoverTime;
	
	/**
	 * Created in bindUser and drawn under the level number in drawDetailed.
	 */
	ParticleEffect particles;
	
	Color levelColor;
	
	private AvatarImage image;
	
	public Avatar(GameController controller) {
		this.controller = controller;
		this.drawRect = new Rectangle(0, 0, 0, 0);
		this.avatarRect = new Rectangle(0, 0, 0, 0);
		this.tapRect = new Rectangle(0, 0, 0, 0);
		this.nameRect = new Rectangle(0, 0, 0, 0);
		this.rowRect = new Rectangle(0, 0, 0, 0);
		this.mirrored = false;
		this.margin = controller.screenWidth * 0.01f;
		this.aspect = 1;
		this.touchPoint = new Vector2 (0, 0);
		this.touchDown = false;
		this.dragging = false;
		this.snapBack = true;
		this.hoverTime = 0;

	}
	
	/**
	 * Starting sway is small (0.4 % of width, 1.5 % of height), with a random phase in [0, 6.283),
	 * so avatars bound together do not sway in step.
	 */
	public void bindUser(UserNq user) {
		this.user = user;
		swayAmountX = 0.004f;
		swayAmountY = 0.015f;
		swayTargetX = 0.17f;
		swayTargetY = 0.17f;
		swayPhase = controller.random.nextFloat() * 6.283f;
		
		this.particles = new ParticleEffect(controller.assets.behindNumberEffect);
		this.levelColor = new Color(Color.valueOf("49de49"));
		// Advances the new effect by one second so it is already running when first drawn.
		particles.update(1);
	}
	
	public void setImage(AvatarImage image) {
		this.image = image;
	}
	
	/**
	 * Draws the framed image in a box myWidth wide and aspect × myWidth tall, with no sway;
	 * drawDetailed uses it.
	 */
	public void drawBackdrop(SpriteBatch batch, float frameDuration, float x, float y, float myWidth) {
		this.drawRect.set(x, y, myWidth, aspect * myWidth);
		if (image != null)
			image.drawFramed(batch, frameDuration, drawRect);
	}
	
	/**
	 * Sets avatarRect and drawRect to the same box, so this layout never sways.
	 */
	public void drawNameplate(SpriteBatch batch, float frameDuration, float x, float y, float myWidth) {
		this.avatarRect.set(x, y, myWidth, aspect * myWidth);
		this.drawRect.set(x, y, myWidth, aspect * myWidth);

		if (image != null)
			image.drawFramed(batch, frameDuration, drawRect);
		
		// NAME
		nameRect.set(this.drawRect.x - this.drawRect.width, this.drawRect.y- this.drawRect.height * 0.02f,
				this.drawRect.width * 3, this.drawRect.height * 0.16f);
		batch.setColor(1f, 1f, 1f, 1f);			

		// The name box is three picture widths wide and centred on the picture, since it starts
		// one width to its left. Its top lies 2 % of the picture height below the picture's bottom
		// edge, because drawWrapped takes y as the top of the text.
		controller.assets.font.setScale(controller.assets.scaleMedium);
		controller.assets.font.setColor(1f, 1, 1, 1);
		controller.assets.font.drawWrapped(batch, user.username,
				nameRect.x,
				nameRect.y,
				nameRect.width,
				BitmapFont.HAlignment.CENTER);
		
		// BADGE
		if (user.badge != null) {
			// Example: 0.1 s of accumulated hoverTime gives alpha 0.3.
			hoverTime += frameDuration;
			float fade = hoverTime * 3;
			if (fade > 1) fade = 1;
			batch.setColor(1f, 1f, 1f, fade);
			// tapRect matches the badge's drawn box: 0.66 picture widths square, starting 0.84
			// widths right of the picture.
			tapRect.set(x + myWidth * 0.84f, y + myWidth * 0.01f,
					myWidth * 0.66f, myWidth * 0.66f);
			user.badge.drawSpriteFaded(batch, frameDuration, x + myWidth * 0.84f, y + myWidth * 0.01f,
					myWidth * 0.66f, myWidth * 0.66f, fade);
		}		
	}
	
	/**
	 * With firstLord the picture sits at the row's left edge and the text is left-aligned;
	 * otherwise the picture hugs the right edge and the text is right-aligned. The picture fills
	 * the row height and is height / aspect wide. The name block sits above the row at 1.16 ×
	 * height and is 0.19 × height tall, with the username drawn from 0.8 of its height and the tag
	 * from its bottom.
	 */
	public void drawRow(boolean firstLord, SpriteBatch batch, float x, float y, float myWidth, float height, BitmapFont text2Font, float frameDuration) {
		
		this.mirrored = firstLord;
		
		if (!firstLord) {
			this.avatarRect.height = height;
			this.avatarRect.width = this.avatarRect.height / aspect;
			// Example: x 0, myWidth 500, height 100 and aspect 1 give a 100 × 100 picture at x
			// 400.
			this.avatarRect.x = x + myWidth - this.avatarRect.width;
			this.avatarRect.y = y;
			
			nameRect.set(x - margin, y + height * 1.16f,
					myWidth - margin, height * 0.19f);

			this.rowRect.set(x, y, myWidth, height);
			
			// updateSway must run after avatarRect is set, because it rebuilds drawRect from it,
			// and the image draw below uses that drawRect.
			updateSway(frameDuration);
			batch.setColor(1f, 1f, 1f, 1f);			

			text2Font.setScale(controller.assets.scaleMedium);
			
			controller.assets.font.setColor(1f, 1, 1, 1);
			controller.assets.font.drawWrapped(batch, user.username,
					nameRect.x,
					nameRect.y + nameRect.height * 0.8f,
					nameRect.width,
					BitmapFont.HAlignment.RIGHT);

			controller.assets.font.setColor(0.8f, 0.8f, 0.8f, 1);
			controller.assets.font.setScale(controller.assets.scaleMedium * 0.8f);
			controller.assets.font.drawWrapped(batch, user.tag,
					nameRect.x,
					nameRect.y + nameRect.height * 0.0f,
					nameRect.width,
					BitmapFont.HAlignment.RIGHT);

			// Leaves the shared font at scaleLarge for later callers; its colour stays the grey
			// used for the tag.
			controller.assets.font.setScale(controller.assets.scaleLarge);			

		} else {
			
			this.avatarRect.height = height;
			this.avatarRect.width = this.avatarRect.height / aspect;
			this.avatarRect.x = x;
			this.avatarRect.y = y;
			
			nameRect.set(x + margin, y + height * 1.16f,
					myWidth - avatarRect.width,
					height * 0.19f);
			this.rowRect.set(x, y, myWidth, height);
			updateSway(frameDuration);
			batch.setColor(1f, 1f, 1f, 1f);			

			text2Font.setScale(controller.assets.scaleMedium);
			
			controller.assets.font.setColor(1f, 1, 1, 1);
			controller.assets.font.drawWrapped(batch, user.username,
					nameRect.x,
					nameRect.y + nameRect.height * 0.8f,
					nameRect.width,
					BitmapFont.HAlignment.LEFT);
			
			controller.assets.font.setColor(0.8f, 0.8f, 0.8f, 1);
			controller.assets.font.setScale(controller.assets.scaleMedium * 0.8f);
			controller.assets.font.drawWrapped(batch, user.tag,
					nameRect.x,
					nameRect.y + nameRect.height * 0.0f,
					nameRect.width,
					BitmapFont.HAlignment.LEFT);
			controller.assets.font.setScale(controller.assets.scaleLarge);			
		}
		if (image != null)
			image.drawFramed(batch, frameDuration, drawRect);
		
		if (user.badge != null) {
			hoverTime += frameDuration;
			float fade = hoverTime * 3;
			if (fade > 1) fade = 1;
			batch.setColor(1f, 1f, 1f, fade);			
			
			// The badge is a square 13 % of screen width, offset from x by 12 % (left layout) or
			// 55 % of screen width, and dropped 4 % of screen height below y.
			if (firstLord) {
				user.badge.drawSpriteFaded(batch, frameDuration, x + controller.screenWidth * 0.12f, y + controller.screenHeight * -0.04f, controller.screenWidth * 0.13f,
						controller.screenWidth * 0.13f, fade);			
			} else {
				user.badge.drawSpriteFaded(batch, frameDuration, x + controller.screenWidth * 0.55f, y + controller.screenHeight * -0.04f, controller.screenWidth * 0.13f,
						controller.screenWidth * 0.13f, fade);			
			}
		}
	}
	
	/**
	 * Same layout as drawRow, but the picture is 90 % of the row height, the username sits higher
	 * in nameRect (0.98) and no badge is drawn.
	 */
	public void drawCompactRow(boolean firstLord, SpriteBatch batch, float x, float y, float myWidth, float height, BitmapFont text2Font, float frameDuration) {
		
		this.mirrored = firstLord;
		
		if (!firstLord) {
			this.avatarRect.height = height * 0.9f;
			this.avatarRect.width = this.avatarRect.height / aspect;
			this.avatarRect.x = x + myWidth - this.avatarRect.width;
			this.avatarRect.y = y;
			
			// Unlike drawRow, the right-aligned name box starts at x rather than x − margin.
			nameRect.set(x, y + height * 1.16f,
					myWidth - margin, height * 0.19f);

			this.rowRect.set(x, y, myWidth, height);
			
			updateSway(frameDuration);
			batch.setColor(1f, 1f, 1f, 1f);			

			text2Font.setScale(controller.assets.scaleMedium * 0.9f);
			
			controller.assets.font.setColor(1f, 1, 1, 1);
			controller.assets.font.drawWrapped(batch, user.username,
					nameRect.x,
					nameRect.y + nameRect.height * 0.98f,
					nameRect.width,
					BitmapFont.HAlignment.RIGHT);
			
			controller.assets.font.setColor(0.8f, 0.8f, 0.8f, 1);
			controller.assets.font.setScale(controller.assets.scaleMedium * 0.8f);
			controller.assets.font.drawWrapped(batch, user.tag,
					nameRect.x,
					nameRect.y + nameRect.height * 0.0f,
					nameRect.width,
					BitmapFont.HAlignment.RIGHT);
			controller.assets.font.setScale(controller.assets.scaleLarge);			

		} else {
			
			this.avatarRect.height = height * 0.9f;
			this.avatarRect.width = this.avatarRect.height / aspect;
			this.avatarRect.x = x;
			this.avatarRect.y = y;
			
			nameRect.set(x + margin, y + height * 1.16f,
					myWidth - avatarRect.width,
					height * 0.19f);
			this.rowRect.set(x, y, myWidth, height);
			updateSway(frameDuration);
			batch.setColor(1f, 1f, 1f, 1f);			

			text2Font.setScale(controller.assets.scaleMedium * 0.9f);
			
			controller.assets.font.setColor(1f, 1, 1, 1);
			controller.assets.font.drawWrapped(batch, user.username,
					nameRect.x,
					nameRect.y + nameRect.height * 0.98f,
					nameRect.width,
					BitmapFont.HAlignment.LEFT);
			
			controller.assets.font.setColor(0.8f, 0.8f, 0.8f, 1);
			controller.assets.font.setScale(controller.assets.scaleMedium * 0.8f);
			controller.assets.font.drawWrapped(batch, user.tag,
					nameRect.x,
					nameRect.y + nameRect.height * 0.0f,
					nameRect.width,
					BitmapFont.HAlignment.LEFT);
			controller.assets.font.setScale(controller.assets.scaleLarge);			
		}
		if (image != null)
			image.drawFramed(batch, frameDuration, drawRect);		
	}
	
	/**
	 * The card layout is the same on both sides; firstLord only sets mirrored. Example: myWidth
	 * 300, height 400 and aspect 1 give a 180 × 180 picture at (x + 60, y + 160), with a 540-wide
	 * name box starting at x − 120 just above the picture.
	 */
	public void drawCard(boolean firstLord, SpriteBatch batch, float x, float y, float myWidth, float height, BitmapFont text2Font, float frameDuration) {
		
		this.mirrored = firstLord;
		
		this.avatarRect.height = height * 0.45f;
		this.avatarRect.width = this.avatarRect.height / aspect;
		this.avatarRect.x = x + myWidth * 0.5f - this.avatarRect.width * 0.5f;
		this.avatarRect.y = y + height * 0.40f;

		nameRect.set(this.avatarRect.x - this.avatarRect.width, this.avatarRect.y + this.avatarRect.height * 1.02f,
				this.avatarRect.width * 3, this.avatarRect.height * 0.16f);
		
		this.rowRect.set(x, y, myWidth, height);

		updateSway(frameDuration);
		batch.setColor(1f, 1f, 1f, 1f);			

		text2Font.setScale(controller.assets.scaleLarge);
		
		controller.assets.font.setColor(1f, 1, 1, 1);
		controller.assets.font.drawWrapped(batch, user.username,
				nameRect.x,
				nameRect.y + nameRect.height * 1.1f,
				nameRect.width,
				BitmapFont.HAlignment.CENTER);

		text2Font.setScale(controller.assets.scaleLarge);			
		// Two stat icons at 15 % and 55 % of the card width, each followed by its label at 27 %
		// and 67 %.
		batch.draw(controller.assets.statExperienceRegion, x + myWidth * 0.15f,
				y + height * 0.21f,
				myWidth * 0.10f,
				myWidth * 0.08f);
		batch.draw(controller.assets.statWinsRegion, x + myWidth * 0.55f,
				y + height * 0.21f,
				myWidth * 0.10f,
				myWidth * 0.08f);
		controller.assets.font.drawWrapped(batch, "Lvl " + user.getLevel(),
				x + myWidth * 0.27f,
				y + height * 0.28f,
				3 * avatarRect.width,
				BitmapFont.HAlignment.LEFT);
		controller.assets.font.drawWrapped(batch, " Wins " + user.winCount,
				x + myWidth * 0.67f,
				y + height * 0.28f,
				3 * avatarRect.width,
				BitmapFont.HAlignment.LEFT);

		if (image != null)
			image.drawFramed(batch, frameDuration, drawRect);
		
		if (user.badge != null) {
			hoverTime += frameDuration;
			float fade = hoverTime * 3;
			if (fade > 1) fade = 1;
			batch.setColor(1f, 1f, 1f, fade);			
			
			// The badge's x comes from screen width alone, so it does not follow the card's x.
			user.badge.drawSpriteFaded(batch, frameDuration, controller.screenWidth * 0.64f,
					y + controller.screenHeight * 0.18f, controller.screenWidth * 0.19f,
					controller.screenWidth * 0.19f, fade);			
		}
	}
	
	/**
	 * Both cases draw at 65 % of screen height. When not mirrored, the note is left-aligned from
	 * 62 % of screen width; when mirrored, it is right-aligned within the left 38 %.
	 */
	public void drawStatusText(SpriteBatch batch, String statusNote, BitmapFont text2Font) {
		if (!mirrored) {
			text2Font.setColor(0f, 1f, 0f, 1f);
			text2Font.setScale(controller.assets.scaleSmall);			
			controller.assets.font.drawWrapped(batch, statusNote,
					controller.screenWidth * 0.62f,
					controller.screenHeight * 0.65f,
					controller.screenWidth * 0.43f,
					BitmapFont.HAlignment.LEFT);			
		} else {
			text2Font.setColor(0f, 1f, 0f, 1f);
			text2Font.setScale(controller.assets.scaleSmall);			
			controller.assets.font.drawWrapped(batch, statusNote,
					0,
					controller.screenHeight * 0.65f,
					controller.screenWidth * 0.38f,
					BitmapFont.HAlignment.RIGHT);				
		}
	}

	/**
	 * drawnScore is added to the y of the name, tag, picture and badge, and to the x of the
	 * particles and the level readout.
	 */
	public void drawDetailed(SpriteBatch batch, float frameDuration, float drawnScore, boolean firstLord, float x, float y) {
		batch.setColor(1f, 1f, 1f, 1f);			
		controller.assets.font.setColor(1f, 1, 1, 1);
		controller.assets.font.setScale(controller.assets.scaleLarge);
		String uName = user.username;
		// Names longer than 25 characters are cut to their first 24; a 30-character name shows 24,
		// and a 25-character name is kept whole.
		if (uName.length() > 25) {
			uName = uName.substring(0, 24);
		}
		// gap is both the picture width and the extra offset of the right-side text.
		float gap = controller.screenWidth * 0.2f;
		if (firstLord) {
			controller.assets.font.drawWrapped(batch, "" + uName,
					x + controller.screenWidth * -0.58f,
					y + controller.screenHeight * 0.19f + drawnScore,
					controller.screenWidth * 0.66f,
					BitmapFont.HAlignment.RIGHT);

			controller.assets.font.setColor(0.8f, 0.8f, 0.8f, 1);
			controller.assets.font.setScale(controller.assets.scaleMedium * 0.8f);
			controller.assets.font.drawWrapped(batch, user.tag,
					x + controller.screenWidth * -0.58f,
					y + controller.screenHeight * 0.15f + drawnScore,
					controller.screenWidth * 0.66f,
					BitmapFont.HAlignment.RIGHT);
		} else {
			controller.assets.font.drawWrapped(batch, "" + uName,
					x + controller.screenWidth * 0.11f + gap,
					y + controller.screenHeight * 0.19f + drawnScore,
					controller.screenWidth * 0.66f,
					BitmapFont.HAlignment.LEFT);

			controller.assets.font.setColor(0.8f, 0.8f, 0.8f, 1);
			controller.assets.font.setScale(controller.assets.scaleMedium * 0.8f);
			controller.assets.font.drawWrapped(batch, user.tag,
					x + controller.screenWidth * 0.11f + gap,
					y + controller.screenHeight * 0.15f + drawnScore,
					controller.screenWidth * 0.66f,
					BitmapFont.HAlignment.LEFT);
		}

		// On the non-firstLord side, the particles and level readout are pulled left by 6 % of
		// screen width.
		float spacingx = 0f;
		if (!firstLord)
			spacingx = controller.screenWidth * -0.06f;
		// The particles are drawn before the level text so the text appears on top of them.
		particles.setPosition(x + controller.screenWidth * 0.256f + drawnScore + spacingx,
				y + controller.screenHeight * 0.044f);
		particles.draw(batch, frameDuration);
		controller.assets.font.setColor(1, 1, 1, 1);
		controller.assets.font.setScale(controller.assets.scaleMedium);
		controller.assets.font.drawWrapped(batch, "lvl ",
				x + controller.screenWidth * 0.18f + drawnScore + spacingx,
				y + controller.screenHeight * 0.07f,
				controller.screenWidth * 0.36f,
				BitmapFont.HAlignment.LEFT);
		
		controller.assets.font.setScale(controller.assets.scaleMedium);
		controller.assets.font.setColor(levelColor);
		controller.assets.font.drawWrapped(batch, "" + user.level,
				x + controller.screenWidth * 0.235f + drawnScore + spacingx,
				y + controller.screenHeight * 0.078f,
				controller.screenWidth * 0.36f,
				BitmapFont.HAlignment.LEFT);
		
		
		batch.setColor(1f, 1f, 1f, 1f);			
		// The picture is drawn after the texts and particles, gap wide, so it covers anything
		// overlapping it.
		drawBackdrop(batch, frameDuration, x + controller.screenWidth * 0.1f, y + controller.screenHeight * 0.09f + drawnScore, gap);		

		if (user.badge != null) {
			hoverTime += frameDuration;
			float fade = hoverTime * 3;
			if (fade > 1) fade = 1;
			batch.setColor(1f, 1f, 1f, fade);			
			
			if (firstLord) {
				user.badge.drawSpriteFaded(batch, frameDuration, x + controller.screenWidth * 0.02f, y + controller.screenHeight * 0.04f + drawnScore, controller.screenWidth * 0.15f,
						controller.screenWidth * 0.15f, fade);
			} else {
				user.badge.drawSpriteFaded(batch, frameDuration, x + controller.screenWidth * 0.24f, y + controller.screenHeight * 0.04f + drawnScore, controller.screenWidth * 0.15f,
						controller.screenWidth * 0.15f, fade);
			}
		}
	}
	
	/**
	 * True only on the frame a touch starts inside tapRect. Y is flipped because libGDX input
	 * counts from the top while drawing counts from the bottom.
	 */
	public boolean isTapped() {
		if (Gdx.input.justTouched()) {
			float tx = Gdx.input.getX();
			float ty = Gdx.graphics.getHeight() - Gdx.input.getY();
			if (tapRect.contains(tx, ty)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Call once per frame. Returns true on the frame after a touch that began inside avatarRect
	 * ends with its last position still inside; it then plays a sound and, with snapBack, sets the
	 * sway amounts to their targets. A touch that began elsewhere, or ended outside, clears the
	 * flags and returns false.
	 */
	public boolean updateDrag() {
		if (Gdx.input.justTouched()) {
			touchPoint.x = Gdx.input.getX();
			touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
			// dragging is set only when the touch starts on the avatar, but touchDown is set for
			// any touch.
			if (avatarRect.contains(touchPoint.x, touchPoint.y)) {
				dragging = true;
			}
			touchDown = true;
		} else {
			if (Gdx.input.isTouched()) {
				touchPoint.x = Gdx.input.getX();
				touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
				touchDown = true;
			} else {
				if (touchDown) {
					if (dragging) {
						if (avatarRect.contains(touchPoint.x, touchPoint.y)) {
							dragging = true;
							// With the point moved to (−99, −99), the next frame fails the
							// containment test while dragging and touchDown are still true (unless
							// avatarRect covers that point). The flags are then cleared instead of
							// the release being reported again.
							touchPoint.x = -99;
							touchPoint.y = -99;
							if (snapBack) {
								swayAmountX = swayTargetX;
								swayAmountY = swayTargetY;
							}
							controller.assets.playSound(controller.assets.bubblePressSoundC);
							return true;
						} else {
							dragging = false;
							touchDown = false;
						}
					}
					else {
						dragging = false;
						touchDown = false;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * With the phase at 0, the next updateSway calls pass through the growth stage again.
	 */
	public void resetSway() {
		swayAmountX = 0.0f;
		swayAmountY = 0.0f;
		swayPhase = 0;
	}
	
	/**
	 * swayPhase advances 8.7 per second and is not wrapped. Below 1 (about 0.115 s after a reset)
	 * both amounts grow at 2.25 per second. From 1 to 3 (about 0.23 s more) they shrink at 0.7 per
	 * second, and after that at 0.2 per second, never below 0.
	 */
	public void updateSway(float frameDuration) {
		swayPhase += frameDuration * 8.7f;
		if (swayPhase < 1) {
			swayAmountX += frameDuration * 2.25f;
			swayAmountY += frameDuration * 2.25f;
		} else 
			if (swayPhase < 3) {
			if (swayAmountX > 0) {
				swayAmountX -= frameDuration * 0.7f;
				if (swayAmountX < 0) {
					swayAmountX = 0f;
				}
			}
			if (swayAmountY > 0) {
				swayAmountY -= frameDuration * 0.7f;
				if (swayAmountY < 0) {
					swayAmountY = 0f;
				}
			}
		} else {
			if (swayAmountX > 0) {
				swayAmountX -= frameDuration * 0.2f;
				if (swayAmountX < 0) {
					swayAmountX = 0f;
				}
			}
			if (swayAmountY > 0) {
				swayAmountY -= frameDuration * 0.2f;
				if (swayAmountY < 0) {
					swayAmountY = 0f;
				}
			}
		}

		// Width follows cos and height follows sin of the phase, a quarter turn apart. Example:
		// width 100, swayAmountX 0.17 and phase 0 give width 117, with x moved 8.5 left to stay
		// centred; y stays on the bottom edge.
		drawRect.width = avatarRect.width
				+ (float) (Math.cos(-swayPhase) * avatarRect.width * swayAmountX);
		drawRect.height = avatarRect.height
				+ (float) (Math.sin(-swayPhase) * avatarRect.height * swayAmountY);
		drawRect.x = avatarRect.x + (avatarRect.width - drawRect.width) * 0.5f;
		drawRect.y = avatarRect.y;
	}

}
