/*
 * Shows a single scrolling pane of the initializer's categories under a topic-picking title, drawn
 * over the home screen's background. layout() must run before draw, because it clears and rebuilds
 * the scroller pane and sets its bounds up to the top fragment's y.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;

/**
 * intro group for the wall - select topic to display on the wall 
 *
 */
public class WallTopicsGroup{
	
	Rectangle bounds;
	Pane topicsPane;
	TextureRegion background;
	GameController game;
	Scroller scroller;
	
	
	public WallTopicsGroup(GameController game){
		this.game = game;
		this.scroller = new Scroller(game);
	}
	
	public void layout(){
		
		this.scroller.clearPanes();
		this.scroller.setBounds(0, 0, game.screenWidth, game.topFragment.position.y);
		this.bounds = new Rectangle(0, 0, game.screenWidth, game.topFragment.position.y);
	
		this.background = game.assets.popupRegion;
				
		topicsPane = new Pane(game);
		// The category list is read when layout runs, so later changes to it appear only after
		// another layout call.
		this.scroller.addCategoryPane(topicsPane, "Pick a topic to talk about", this.game.initializer.categoryList, this.game.specializer.getDefaultColor());
		this.scroller.addPane(topicsPane);
		
	}
	
	public void draw(SpriteBatch batch, float delta){
		
		batch.begin();
		
		batch.setColor(1, 1, 1, 1);
		game.homeGroup.drawBackground(batch, delta);
		
		game.assets.font.setColor(1, 1, 1, 1);
		
		this.scroller.draw(batch, delta);
	
		batch.end();		
	}

	public void update(float delta){
		this.scroller.update(delta);	
	}
	
	public static enum HomeType{
		NEW_USER,
		REGULAR_USER;
	}
}
