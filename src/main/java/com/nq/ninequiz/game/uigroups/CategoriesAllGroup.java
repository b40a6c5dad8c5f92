/*
 * Shows the full category list in a Scroller below the top fragment. init fills it with
 * placeholder categories, and buildList replaces that with the real category list, a favourites
 * section and search. render and update pass each frame to the scroller, and hide ends any active
 * search.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.game.uiprimitives.SlideText;
import com.nq.ninequiz.orm.Category;

public class CategoriesAllGroup {

	Rectangle bounds;
	GameController controller;
	Scroller scroller;
	//
	Pane pane;
	//
	
	public CategoriesAllGroup(GameController c){
		controller = c;
		scroller = new Scroller(controller);
	}
	
	public void init(){
		// clears
		scroller.clearPanes();
		scroller.setBounds(0, 0, controller.screenWidth, controller.topFragment.position.y);
		// set our boundary
		bounds = new Rectangle(0, 0, controller.screenWidth, controller.topFragment.position.y );
		// create the pane
		pane = new Pane(controller);
		scroller.addCategoryPane(pane, " ",controller.initializer.placeholderCategories,controller.specializer.getDefaultColor());

		// add back the pane
		scroller.addPane(pane);
	}
	
	/**
	 * Rebuilds from scratch on each call, so favourite changes appear only after it runs again.
	 * The title reads Pick Quiz only in the challenge category state and is empty otherwise.
	 */
	public void buildList(){
		
		// clears
		scroller.clearPanes();
		scroller.setBounds(0, 0, controller.screenWidth, controller.topFragment.position.y);
		
		// colors
		new Color(Color.valueOf("EDE39F88"));
		new Color(Color.valueOf("8272A288"));
		Color c = new Color(Color.valueOf("689A8D88"));
		String title = "";
		if(controller.gameState.state == GameController.GameStateType.CHALLENGE_CATEGORIES) title = "Pick Quiz";
		
		// create the pane
		pane = new Pane(controller);
		scroller.addCategoryPane(pane, title, controller.initializer.categoryList, c);
		// add back the pane
		scroller.addPane(pane);
		
		// add container slides
		// add favorites
		if(controller.userPrefs.getFavorites().size()>0){
			
			SlideText s = new SlideText(controller);
			s.setup("All", pane.bounds.x, 
					pane.bounds.y, pane.bounds.width, pane);
			s.setIcon(controller.assets.aToZRegion);
			pane.insertSlide(0, s);
			//
			for(Category cat : controller.userPrefs.getFavorites()){
				Slide slide = new Slide(controller);
				slide.initialize(cat, pane.bounds.x, pane.bounds.y, pane.bounds.width, pane);
				pane.insertSlide(0, slide);
			}
			
			if(controller.userPrefs.getFavorites().size()>0){
				// and "favorites" divider
				s = new SlideText(controller);
				s.setup("Favorites", pane.bounds.x, 
						pane.bounds.y, pane.bounds.width, pane);
				s.setIcon(controller.assets.starFullRegion);
				pane.insertSlide(0, s);
			}
		}
		
		// enable search mode
		pane.enableSearch();
		
	}
	
	/**
	 * Does nothing when no pane has been built yet or no search is active.
	 */
	public void hide(){
		// stop search
		if(pane!=null && pane.filtering) pane.stopSearch();
	}
	
	public void render(SpriteBatch batch, float deltaTime){
		
		batch.begin();
		
		// full device background
		batch.setColor(1f, 1f, 1f, 1f);		
		controller.homeGroup.drawBackground(batch,deltaTime);
		// set no color
		controller.assets.font.setColor(1f, 1f, 1f, 1f);
		// the pane
		scroller.draw(batch, deltaTime);
		
		batch.end();
	}
	
	public void update(float delta){
		scroller.update(delta);
	}	
	
}
