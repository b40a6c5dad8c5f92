/*
 * Describes one powerup or badge kind and draws its icon. setType picks the icon, label and tint
 * colours from the type and caches the icon's height-to-width ratio, so it must run before draw or
 * getLabel. draw fits the icon into a box, drawContent paints it with its tint, and drawCount adds
 * a number bubble on top.
 */
package com.nq.ninequiz.orm;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.PowerupType;

public class Powerup{
	TextureRegion icon;
	PowerupType type;
	String label;

	Color yellowColor;
	Color greenColor;
	Color redColor;

	boolean isBadge;

	float aspectRatio;

	GameController controller;
	public Powerup(GameController controller){
		this.controller = controller;
	}

	/**
	 * index is an ordinal of PowerupType; a value outside the enum's range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setTypeFromIndex(int index){
		setType(PowerupType.values()[index]);
	}

	public void setType(PowerupType type){
		this.type = type;

		yellowColor = Color.valueOf("ffde00");
		greenColor = Color.valueOf("5aff21");
		redColor = Color.valueOf("ff5021");

		// Reset here because only the two badge cases set it back to true.
		isBadge = false;
		switch (this.type){
			case BADGE_SUPERMAN:
				icon = controller.assets.bonusSupermanRegion;
				label = "SUPERHERO BADGE";
				isBadge = true;
				break;
			case BADGE_5_DAYS:
				icon = controller.assets.bonusIceCreamRegion;
				label = "5 DAYS BADGE";
				isBadge = true;
				break;
			case EXP_X2:
				icon = controller.assets.expBonusIconRegion;
				label = "EXP POWERUP X2";
				break;
			case EXP_X3:
				icon = controller.assets.expBonusIconRegion;
				label = "EXP POWERUP X3";
				break;
			case EXP_X4:
				icon = controller.assets.expBonusIconRegion;
				label = "EXP POWERUP X4";
				break;
			default:
				icon = controller.assets.expBonusIconRegion;
				label = "";
				break;
		}
		// Height over width, so an icon 100 wide and 50 high gives 0.5.
		aspectRatio = (float)icon.getRegionHeight() / icon.getRegionWidth();
	}

	public void draw(SpriteBatch batch, float parentAlpha, float xOri, float yOri, float widthOri, float heightOri,
					 int count, boolean reverseIfNecessary){
		// fit the icon into the box, keeping its aspect ratio and centering it
		float width, height, x, y;
		// A taller-than-box icon is limited by height, otherwise by width. With a 0.5 icon in a
		// 200x200 box, 0.5 is not above 1, so width is 200, height 100 and y moves up by 50.
		if(aspectRatio > heightOri / widthOri){
			height = heightOri;
			width = height / aspectRatio;
			x = xOri + (widthOri - width) * 0.5f;
			y = yOri;
		}
		else{
			width = widthOri;
			height = width * aspectRatio;
			x = xOri;
			y = yOri + (heightOri - height) * 0.5f;
		}
		drawContent(batch, parentAlpha, x, y, width, height, count, reverseIfNecessary);
	}

	private void drawContent(SpriteBatch batch, float parentAlpha, float xOri, float yOri, float widthOri, float heightOri,
							 int count, boolean reverseIfNecessary){
		// Each EXP level gets its own tint; others draw untinted. White is restored afterwards so
		// later draws on the shared batch are not tinted.
		batch.setColor(1f, 1f, 1f, 1f);
		if(type == PowerupType.EXP_X2)
			batch.setColor(yellowColor);
		else if(type == PowerupType.EXP_X3)
			batch.setColor(greenColor);
		else if(type == PowerupType.EXP_X4)
			batch.setColor(redColor);
		batch.draw(icon, xOri, yOri, widthOri, heightOri);
		batch.setColor(1f, 1f, 1f, 1f);

		// The bubble shows only for a positive count on a non-badge, and reverseIfNecessary set to
		// true suppresses it.
		if(count > 0 && !isBadge && !reverseIfNecessary)
			drawCount(batch, parentAlpha, xOri, yOri, widthOri, heightOri, count);

	}

	private void drawCount(SpriteBatch batch, float parentAlpha, float xOri, float yOri, float widthOri, float heightOri,
						   int count){

		batch.setColor(1f, 1f, 1f, 1f);
		// The bubble sits at 60% of the width and 40% of the height from the icon origin and
		// overhangs its right edge.
		batch.draw(controller.assets.numberBubbleRegion,
				xOri + 0.6f * widthOri, yOri + 0.4f * heightOri,
				widthOri * 1.0f, heightOri * 0.8f
		);

		// Below half a percent of the screen height the digits would be unreadable, so only the
		// bubble is drawn.
		if(heightOri < controller.screenHeight * 0.005f)
			return;

		controller.assets.font.setScale(heightOri * 0.003f);
		controller.assets.font.setColor(1f, 1f, 1f, 1f);
		controller.assets.font.draw(batch, "" + count,
				xOri + widthOri * 0.98f,
				yOri + heightOri * 0.95f
		);
	}

	public String getLabel(){
		return label;
	}
	public PowerupType getType(){
		return type;
	}


}
