/*
 * Shows one scrolling pane of featured categories over the shared home background. init clears and
 * rebuilds the pane and must run before draw or update.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;

public class HotGroup {
	Pane categoriesPane;
	
 	TextureRegion background;
 	Rectangle bounds;
 	
	GameController game;
	Scroller scroller;
	
	public HotGroup(GameController game){
		this.game = game;
		scroller = new Scroller(game);
	}
	public void init(){
		scroller.clearPanes();
		scroller.setBounds(0, 0, game.screenWidth, game.topFragment.position.y);
		bounds = new Rectangle(0, 0, game.screenWidth, game.topFragment.position.y);
		
		background = game.assets.backgroundRegion;
		buildCategories();
	}
	public void buildCategories(){
		categoriesPane = new Pane(game);
		scroller.addCategoryPane(categoriesPane, "Popular Categories", game.initializer.featuredCategories, game.specializer.getDefaultColor());
		// If the featured list is empty, no pane is added and the scroller stays empty.
		if(categoriesPane.slides.size() > 0) scroller.addPane(categoriesPane);
	}
	public void draw(SpriteBatch batch, float dt){
		batch.begin();
		game.homeGroup.drawBackground(batch, dt);
		game.assets.font.setColor(1f, 1f, 1f, 1f);
		scroller.draw(batch, dt);
		batch.end();
	}
	public void update(float dt){
		scroller.update(dt);
		
	}
}
