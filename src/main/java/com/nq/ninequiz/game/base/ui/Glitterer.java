/*
 * Draws a cloud of 58 twinkling, spinning sparkles that drift outward from a point passed in on
 * every draw call. Each Star runs its own clock through a cycle of about 2π. When the clock passes
 * that, the star restarts at the current point with a new random size, spin phase and drift
 * direction. The controller supplies the screen size, the random source and the sparkle texture
 * region.
 */
package com.nq.ninequiz.game.base.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.nq.ninequiz.game.GameController;

import java.util.ArrayList;
import java.util.List;

public class Glitterer {
	
	List<Star> stars;

	GameController controller;
	
	float radius;
	
	public Glitterer(GameController controller, float x, float y) {
		this.controller = controller;
		
		// Sets the spread: with a screen 1000 wide the radius is 300, and it scales both sparkle
		// size and drift.
		this.radius = controller.screenWidth * 0.3f;
		
		stars = new ArrayList<Star>();
		for (int i = 0; i < 58; i++) {
			stars.add(new Star(i, x, y));
		}
	}
	
	public void draw(SpriteBatch batch, float deltaTime, float x, float y) {
		for (Star star : stars) {
			star.draw(batch, deltaTime, x, y);
		}
	}

	class Star {
		float x;
		float y;
		float width;
		float height;
		float time;
		float phase;
		float rotation;
		Vector2 direction;
		float speedX;
		float speedY;
		float driftX;
		float driftY;
		float index;
		Sprite sprite;
		float baseX;
		float baseY;
		float scale;
		
		TextureRegion region;
		
		public Star(float i, float x, float y) {
			this.index = i;
			this.baseX = x;
			this.baseY = y;
			this.region = controller.assets.glitterRegion;
			this.sprite = new Sprite(region);
			
			time = 0f;
			direction = new Vector2();
			direction.set(0f, 0f);
			reset(true, x, y);
		}
		
		public void reset(boolean firstTime, float x, float y) {
			this.baseX = x;
			this.baseY = y;
			if (time > 6.285) {
				time -= 6.285;
			}
			phase = controller.random.nextFloat() * 6.285f;
			driftX = 0f;
			driftY = 0f;
			speedX = (controller.random.nextFloat() * 1f - 0.5f) * controller.screenWidth * 0.04f;
			speedY = (controller.random.nextFloat() * 1f - 0.5f) * controller.screenHeight * 0.03f;
			scale = 0.4f + controller.random.nextFloat() * 1.2f;
			
			direction.set(0.3f, 0.3f);
			// The vector starts about 0.42 long. After scaling, x is stretched 3.5 times more than
			// y, so the sparkles drift in a wide, flat ellipse.
			direction.setAngle(360f * controller.random.nextFloat());
			direction.x = direction.x * (radius / controller.screenWidth) * 3.5f;
			direction.y *= radius / controller.screenWidth;
			
			// A new star jumps to a random point of its cycle so the 58 stars do not pulse in
			// step.
			if (firstTime) {
				update(6.285f * controller.random.nextFloat());
			} else {
				update(0f);
			}
		}
		
		public void update(float deltaTime) {
			time += deltaTime;
			if (time > 6.285f) {
				reset(false, baseX, baseY);
			}
			
			// 1 - cos(5t) runs from 0 to 2 five times per cycle, so each sparkle blinks five
			// times; with radius 300 and scale 1 the peak width is 19.2.
			width = radius * 0.032f * scale * -1f * ((float) Math.cos(time * 5f) - 1f);
			height = width * ((float) region.getRegionHeight() / (float) region.getRegionWidth());
			phase += deltaTime;
			driftX += controller.screenWidth * deltaTime * 0.15f * direction.x;
			driftY += controller.screenWidth * deltaTime * 0.15f * direction.y;
			this.x = baseX + driftX;
			this.y = baseY + driftY;
			this.rotation = (float) Math.cos(phase * 7) * 165f;
			sprite.setSize(width, height);
			sprite.setPosition(x, y);
			sprite.setOrigin(sprite.getWidth() * 0.5f, sprite.getHeight() * 0.5f);
			sprite.setCenter(x + sprite.getWidth() * 0.5f, y + sprite.getHeight() * 0.5f);
			sprite.setRotation(rotation);
		}
		
		public void draw(SpriteBatch batch, float deltaTime, float x, float y) {
			this.baseX = x;
			this.baseY = y;
			update(deltaTime);
			// Nothing is drawn in the first 1.2 of each cycle, so a restarted star shows only once
			// it has drifted off the base point.
			if (time > 1.2f) {
				float alpha = 0.6f;
				sprite.draw(batch, alpha);
			}
		}
	}
}
