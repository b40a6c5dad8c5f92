/*
 * Draws one avatar picture into a given box with a frame around it. The shared mystery-avatar
 * placeholder is shown until the cached texture is ready, and the real texture then fades in over
 * a quarter second.
 */
package com.nq.ninequiz.orm;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.assets.Cacheable;
import com.nq.ninequiz.game.GameController;

public class AvatarImage extends Cacheable {

	String textureName;
	
	GameController controller;
	
	/**
	 * Frame overhang per side as a fraction of the picture: a 100-unit picture gets a frame 114.26
	 * wide, starting 7.13 to its left.
	 */
	float inset;
	
	public AvatarImage(GameController controller) {
		super(controller);
		this.controller = controller;
		this.inset = 0.0713f;
		this.flashTime = 0;
		this.flashAlpha = 0;
	}
	
	float flashTime;
	float flashAlpha;

	public void drawFramed(SpriteBatch batch, float frameDuration, Rectangle drawRect) {
		// finish() runs before queued is checked, as in Badge.refreshRegion, so a texture that
		// becomes ready is picked up on the next draw.
		finish();
		float curAlpha = batch.getColor().a;
		if (queued) {


			flashTime += frameDuration;
			// flashTime only grows, so the fade runs once per instance: after 0.1 s the alpha is
			// 0.4, and from 0.25 s the texture is drawn alone.
			flashAlpha = flashTime * 4;
			if (flashAlpha > 1) flashAlpha = 1;
			
			if (flashAlpha >= 1) {

				batch.draw(texture,
					drawRect.x,
					drawRect.y,
					drawRect.width, drawRect.height);
				
			} else {

				batch.draw(controller.assets.mysteryAvatarRegion,
					drawRect.x,
					drawRect.y,
					drawRect.width, drawRect.height);
				
				// Scaled by the batch's current alpha so a faded caller stays faded; that alpha is
				// restored right after.
				float flashAlpha2 = flashAlpha * curAlpha;
				batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, flashAlpha2);
				batch.draw(texture,
					drawRect.x,
					drawRect.y,
					drawRect.width, drawRect.height);
				batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, curAlpha);
				
			}
			
			batch.draw(controller.assets.avatarEffectRegion,
					drawRect.x - drawRect.width * inset,
					drawRect.y - drawRect.height * inset,
					drawRect.width + drawRect.width * inset * 2, drawRect.height + drawRect.height * inset * 2);

		} else {

			batch.draw(controller.assets.mysteryAvatarRegion,
					drawRect.x,
					drawRect.y,
					drawRect.width, drawRect.height);

			batch.draw(controller.assets.avatarEffectRegion,
					drawRect.x - drawRect.width * inset,
					drawRect.y - drawRect.height * inset,
					drawRect.width + drawRect.width * inset * 2, drawRect.height + drawRect.height * inset * 2);

		}
	}
	
	public void setTextureName(String textureName) {
		this.textureName = textureName;
	}

}
