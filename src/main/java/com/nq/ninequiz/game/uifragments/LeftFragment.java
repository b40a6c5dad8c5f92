/*
 * Slides a half-width category panel in from the left edge and back out, drawing it with a shadow
 * over the rest of the screen. open() and close() only set flags, and each render frame then runs
 * slideIn or slideOut. Those methods move paneBounds, pan the main camera by half the pane's
 * movement, and push the new bounds into the Scroller through syncScroller. update closes the
 * panel on a tap to the right of it. initialize must run before open, render or refresh, because
 * it creates the bounds, panes and background region they use.
 */
package com.nq.ninequiz.game.uifragments;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Scroller;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.game.uiprimitives.PaneSide;

import java.util.ArrayList;
import java.util.List;

public class LeftFragment {
	
	public boolean open;
	/**
	 * openBounds is the resting on-screen position and closedBounds is the same size just off the
	 * left edge; paneBounds is the live position that the slide moves and the scroller shares.
	 */
	Rectangle openBounds, closedBounds, paneBounds;
	boolean opening, closing;
	float slideTime;
	float slideOffset;
	float shadowSpeed, shadowAlpha;
	/**
	 * Fixed rows for the side pane, separate from the loaded category list.
	 */
	List<String> categories;
	TextureRegion backgroundRegion;
	PaneSide sidePane, contentPane;
	GameController controller;
	String titleText;
	Scroller scroller;
 
	public LeftFragment(GameController controller){
		this.controller = controller;
		
		scroller = new Scroller(controller);
		categories = new ArrayList<String>();
		categories.add("Random");
		categories.add("Hot");
		categories.add("Search");
	}
	
	public void initialize(){
		open = false;
		opening = false;
		closing = false;
		openBounds = new Rectangle();
		paneBounds = new Rectangle();
		closedBounds = new Rectangle();
		
		// The panel spans from the bottom of the screen up to the top fragment. With a screenWidth
		// of 1000 it is 490 wide, and closedBounds starts at x = -490.
		float height = controller.topFragment.position.y;
		openBounds.set(0, 0, controller.screenWidth*0.49f, height);
		closedBounds.set(0 - openBounds.width, 0, openBounds.width, height);
		paneBounds.set(closedBounds);
		
		scroller.clearPanes();
		scroller.setBounds(paneBounds.x,  paneBounds.y, paneBounds.width, paneBounds.height);
		
		Color color = new Color(1.0f, 1.0f, 1.0f, 0.15f);
		sidePane = new PaneSide(controller);
		// The side pane gets the fixed rows with a faint white tint; the content pane below gets
		// the loaded categories fully transparent.
		scroller.addSideScoperPane(true, sidePane, " ", categories, color);
		scroller.addPane(sidePane);
		
		Color colorClear = new Color(1.0f, 1.0f, 1.0f, 0.0f);
		contentPane = new PaneSide(controller);
		scroller.addCategoryPane(contentPane, " ", controller.initializer.categoryList, colorClear);
		scroller.addPane(contentPane);
		
		titleText = "";
		
		backgroundRegion = controller.assets.gameAtlas.findRegion("ui/sideBarBg");
		shadowSpeed = 0;
		shadowAlpha = 0;
	}
	
	public void toggle(){
		if (open) close(); else open();
	}
	
	public void open(){
		// Ignored while open is still true, which includes the whole slide-out, so reopening
		// during a close does not restart the slide.
		if (!open){
			open = true;
			opening = true;
			slideTime = 0;
			slideOffset = 1;
			// Each open starts from the off-screen position with the slide clock at zero, so
			// slideIn's bounce always begins from the same state.
			paneBounds.set(closedBounds);
			
			shadowAlpha = 0;
			for (Slide slide : contentPane.slides) slide.onIdle();
		}
	}
	
	public void close(){
		// Only flags the close; open stays true until slideOut has moved the pane fully off
		// screen. If this is called during slide-in, render finishes the slide-in first and then
		// slides out.
		if (open)closing = true;
	}
	
	/**
	 * Builds the category rows again from initializer.categoryList, which loads after the menu;
	 * the Random/Hot/Search rows and the open state stay.
	 */
	public void refresh(){
		scroller.clearPanes();
		scroller.setBounds(paneBounds.x, paneBounds.y, paneBounds.width, paneBounds.height);
		scroller.addPane(sidePane);
		contentPane = new PaneSide(controller);
		scroller.addCategoryPane(contentPane, " ", controller.initializer.categoryList, new Color(1.0f, 1.0f, 1.0f, 0.0f));
		scroller.addPane(contentPane);
		// Lays the rebuilt panes out at the pane's current position, which may be off screen or
		// mid-slide.
		syncScroller();
	}
	
	public void render(SpriteBatch batch, float deltaTime){
		if (open){
			
			if (opening) slideIn(deltaTime);
			else if (closing) slideOut(deltaTime);
			
			batch.begin();
			
			if (paneBounds.x > 0) batch.setColor(1f, 1f, 1f, 1f);
			batch.setColor(1f, 1f, 1f, 1f);
			// The background is 1.3 widths wide and reaches 0.3 width left of the pane, so it
			// covers the strip that shows when the bounce pushes the pane right of x = 0.
			batch.draw(backgroundRegion, paneBounds.x-paneBounds.width*0.3f, paneBounds.y, paneBounds.width*1.3f, paneBounds.height);
		
			batch.setColor(0f, 0f, 0f, shadowAlpha);
			// The shadow strip starts at the pane's right edge, and its alpha is raised by slideIn
			// and lowered by slideOut.
			batch.draw(controller.assets.emptyRegion, paneBounds.x+paneBounds.width, 0, controller.screenWidth*0.8f, paneBounds.height);
			batch.setColor(1f, 1f, 1f, 1f);
		
			controller.assets.font.setScale(controller.assets.scaleLarge);
			controller.assets.font.setColor(1f, 1f, 1f, 1f);
			controller.assets.font.drawWrapped(batch, titleText, controller.screenWidth*0.10f, paneBounds.y+paneBounds.height*0.40f, controller.screenWidth*0.80f, BitmapFont.HAlignment.CENTER );
		
			// The font is left at medium scale for the scroller's rows.
			controller.assets.font.setScale(controller.assets.scaleMedium);
			controller.assets.font.setColor(1f, 1f, 1f, 1f);
		
			scroller.draw(batch, deltaTime);

			batch.end();
		}
	}
	
	public void update(float deltaTime){
		
		if (open){
			
			if (Gdx.input.justTouched()){
				// Any new tap whose x lies beyond the pane's right edge starts the close.
				if (Gdx.input.getX() > paneBounds.x + paneBounds.width){
					close();					
				}
			}
			
			scroller.update(deltaTime);
			controller.hideKeyboard();
		}
	}
	
	public void slideIn(float deltaTime){
		slideTime += deltaTime;
		
		// Alpha rises 2 per second and reaches the 0.58 cap after about 0.29 s.
		shadowAlpha += 2*deltaTime;
		if (shadowAlpha > 0.58f)shadowAlpha = 0.58f;
		
		// damped oscillation that settles on the open position
		slideOffset = (float)Math.log(slideTime*1.6f)*-0.17f;
		// slideOffset stays positive while slideTime is under 1/1.6 = 0.625 s and turns negative
		// after that, which ends the slide. At slideTime 0.1 it is log(0.16)·-0.17 ≈ 0.31, so the
		// cosine swing shrinks as time passes.
		float lastX = paneBounds.x;
		paneBounds.x = openBounds.x - (float)Math.cos(slideTime*15.0f)*openBounds.width*slideOffset;
		
		// Translating by minus half the pane's movement makes the main view follow the pane at
		// half its speed.
		controller.mainCamera.translate((lastX-paneBounds.x)*0.5f, 0);
		controller.mainCamera.update();
		
		if (slideOffset < 0.0f){
			paneBounds.x = openBounds.x;
			opening = false;			
		}
		
		syncScroller();
	}
	
	public void slideOut(float deltaTime){
		
		float lastX = paneBounds.x;
		
		shadowAlpha -= 3*deltaTime;
		if (shadowAlpha < 0)shadowAlpha = 0;
		
		// The pane moves 4 pane widths per second, so it gets from open to closed in about 0.25 s.
		if (paneBounds.x > closedBounds.x) paneBounds.x -= 4.0f * deltaTime * openBounds.width;
		
		controller.mainCamera.translate((lastX-paneBounds.x)*0.5f, 0);
		controller.mainCamera.update();
		
		// Snaps to the closed position and clears both flags. The main camera goes back to its
		// default orthographic view only when the right fragment is not open.
		if (paneBounds.x < closedBounds.x){
			paneBounds.x = closedBounds.x;
			closing = false;
			open = false;
			if (!controller.rightFragment.open) controller.mainCamera.setToOrtho(false, controller.screenWidth, controller.screenHeight);
		}
		
		syncScroller();
	}
	
	public void syncScroller(){
		// Assigns the same Rectangle object, so the scroller also sees later edits to paneBounds;
		// layoutPanes then repositions the rows.
		scroller.bounds = paneBounds;
		scroller.layoutPanes();
	}

}
