package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;
import com.nq.ninequiz.game.uifragments.TopFragment;
import com.nq.ninequiz.orm.Category;

/**
 * Screen group listing the subcategories of one category, which is set through setCategory before
 * buildPane runs.
 */
public class CategoryOverviewGroup {
	
	public enum HomeType{
		NEW_USER,REGULAR_USER
	};
	
	public Category category;
	Rectangle bounds;

	GameController controller;
	Scroller scroller;
	//
	TextureRegion backgroundRegion;
	Pane pane;
	
	public CategoryOverviewGroup(GameController c){
		controller = c;
		scroller = new Scroller(controller);
	}
	
	/**
	 * Fills the pane with placeholder categories, so something is drawn before buildPane has a
	 * category to use.
	 */
	public void init(){
		// clears
		scroller.clearPanes();
		scroller.setBounds(0, 0, controller.screenWidth, controller.topFragment.position.y);
		// set our boundary
		bounds = new Rectangle(0, 0, controller.screenWidth, controller.topFragment.position.y );
		// bg
		backgroundRegion = controller.assets.backgroundRegion;
		// create the pane
		pane = new Pane(controller);
		scroller.addCategoryPane(pane, " ",controller.initializer.placeholderCategories,controller.specializer.getDefaultColor());

		// add back the pane
		scroller.addPane(pane);
	}
	
	/**
	 * Needs category to be set first through setCategory, since getSubCategories is called with
	 * it.
	 */
	public void buildPane(){
		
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
		scroller.addCategoryPane(pane, title, controller.initializer.getSubCategories(category),
				c);
		
		// add back the pane
		scroller.addPane(pane);
		
		// enable search mode
		pane.enableSearch();
		
	}
	
	public void hide(){
		// stop search
		if(pane!=null && pane.filtering) pane.stopSearch();
	}
	
	/**
	 * Also switches the top fragment into its category state and shows the category's name; a null
	 * cat fails on category.name.
	 */
	public void setCategory(Category cat){
		// save category
		category = cat;
		// set text for top frag
		controller.topFragment.setState(TopFragment.TopState.CATEGORY);
		controller.topFragment.setText(category.name);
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
