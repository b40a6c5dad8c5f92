/*
 * Holds a quiz picture's name and URL and draws it with an entry animation driven by progress.
 * Until the inherited queued flag is set, a grey question mark and a loading logo stand in for the
 * texture.
 */
package com.nq.ninequiz.orm;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.nq.ninequiz.assets.Cacheable;
import com.nq.ninequiz.game.GameController;

public class QuizImage extends Cacheable {
	GameController controller;
	Sprite sprite;

	public QuizImage(GameController controller){
		super(controller);
		this.controller = controller;

		sprite = new Sprite();
	}
	public void setImageInfo(String resourceName, String resourceUrl){
		this.resourceName = resourceName;
		this.resourceUrl = resourceUrl;
	}

	//API
	public float getWidth(){
		// Without a texture both sizes fall back to fractions of the screen width, 0.7 and 0.5.
		return texture == null ? controller.screenWidth * 0.7f : texture.getWidth();
	}
	public float getHeight(){
		return texture == null ? controller.screenWidth * 0.5f : texture.getHeight();
	}

	public void draw(SpriteBatch batch, float parentAlpha, float xOri, float yOri, float widthOri, float heightOri,
					 float progress){
		finish();

		
		// progress runs from 0 to 1: at 1 the sprite is opaque, unrotated and full size; at 0 it
		// is transparent, turned 11 degrees and half size. At 0.5 a 200-wide box gives width 150,
		// shifted right by 37.5.
		sprite.setColor(1f, 1f, 1f, progress);
		sprite.setRotation((1f - progress) * 11f);
		sprite.setBounds(
				xOri, yOri,
				widthOri - (1f - progress) * widthOri / 2f,
				heightOri - (1f - progress) * heightOri / 2f
		);

		sprite.setPosition(
				sprite.getWidth() * 0.5f * (1f - progress) + xOri,
				sprite.getHeight() * 0.5f * (1f - progress) + yOri
		);
		// Origin at the centre so the rotation turns about the middle of the image.
		sprite.setOrigin(
				sprite.getWidth() * 0.5f,
				sprite.getHeight() * 0.5f
		);
		
		

		if(queued){
			sprite.setRegion(texture);
			sprite.draw(batch);
		}
		else{
			sprite.setColor(0.7f, 0.7f, 0.7f, 0.7f * progress);
			sprite.setRegion(controller.assets.questionMarkRegion);
			sprite.draw(batch);

			if(controller.assets.loadingLogoRegion != null){
				// The batch colour is copied and restored so the dark tint does not leak into
				// later draws.
				Color oldBatchColor = batch.getColor().cpy();
				batch.setColor(0.1f, 0.1f, 0.1f, 0.7f * progress);
				batch.draw(controller.assets.loadingLogoRegion,
						xOri + 0.45f * widthOri, yOri + 0.45f * heightOri,
						widthOri * 0.1f, heightOri * 0.2f
				);
				batch.setColor(oldBatchColor);
			}
		}
	}


	public String resourceName;
	public String resourceUrl;
	

}
