/*
 * Draws an avatar image cached through the Cacheable base class, and falls back to the shared
 * mystery avatar region while the inherited queued flag is false.
 */
package com.nq.ninequiz.orm;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.assets.Cacheable;
import com.nq.ninequiz.game.GameController;

public class FacebookIcon extends Cacheable {
	String imageName;
	GameController controller;
	
	public FacebookIcon(GameController controller) {
		super(controller);
		this.controller = controller;
	}
		
	public void setImageName(String imageName) {
		Gdx.app.log("NQ", "AvatarImage setImageName: " + imageName);
		this.imageName = imageName;
	}
	
	/**
	 * finish() runs before queued is checked on every draw; image and placeholder are both
	 * stretched to the position rectangle.
	 */
	public void draw(SpriteBatch batch, float parentAlpha, Rectangle position) {
		
		finish();	
		if (queued) {
			batch.draw(texture, position.x, position.y, position.width, position.height);
		}
		else {
			batch.draw(controller.assets.mysteryAvatarRegion, position.x, position.y, position.width, position.height);
		}
	}
	
}
