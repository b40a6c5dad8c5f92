/*
 * A purchasable store entry. setType fills its product id, title and description and, for EXP
 * boosters, links the shared powerup from the controller's powerup manager; draw then paints
 * either that powerup's icon or the remove-ads image.
 */
package com.nq.ninequiz.orm;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.PowerupType;

public class StoreItem{
	public StoreItemType type;

	public Powerup powerup;
	public String productId;
	public String title, description;
	boolean hasPowerup;

	GameController controller;
	public StoreItem(GameController controller){
		this.controller = controller;
	}

	public void setType(StoreItemType type){
		this.type = type;

		// Cleared first so an enum value without a case is left with empty strings.
		productId = "";
		title = "";
		description = "";
		switch (type){
			case EXP_X2:
				powerup = controller.powerupManager.getPowerup(PowerupType.EXP_X2);
				hasPowerup =true;
				productId = "powerup_exp_x2_5";
				title = "(5) - EXP Booster X2";
				description = "Doubles your EXP earned";
				break;
			case EXP_X3:
				powerup =  controller.powerupManager.getPowerup(PowerupType.EXP_X3);
				hasPowerup = true;
				productId = "powerup_exp_x3_5";
				title = "(5) - EXP Booster X3";
				description = "Triples your EXP earned";
				break;
			case EXP_X4:
				powerup = controller.powerupManager.getPowerup(PowerupType.EXP_X4);
				hasPowerup = true;
				productId = "powerup_exp_x4_5";
				title = "(5) - EXP Booster X4";
				description = "Quadruples your EXP earned ";
				break;
			case AD_FREE:
				// No powerup is assigned here, so any earlier powerup reference stays but is not
				// drawn.
				hasPowerup = false;
				productId = "ad_free";
				title = "Remove Ads";
				description = "Fully enjoy the game without ads!";
				break;
		}
	}

	public void draw(SpriteBatch batch, float parentAlpha,
					 float x, float y, float widthOri, float heightOri){

		if(hasPowerup){
			// A count of 0 keeps the powerup from drawing its number bubble.
			powerup.draw(batch, parentAlpha,
					x, y, widthOri, heightOri, 0, false);
		}
		if(type == StoreItemType.AD_FREE){
			batch.draw(controller.assets.removeAdsRegion,
					x, y, widthOri, heightOri
			);
		}
	}

	public enum StoreItemType{
		EXP_X2,
		EXP_X3,
		EXP_X4,

		AD_FREE
	}
}
