/*
 * Stacks SlideSide rows in a pane with no padding or spacing and a fixed pale green tint. layout
 * rebuilds bounds from baseBounds each time. It then grows bounds downward by the title height and
 * by each slide's totalBounds height, placing each slide at the current bottom. draw paints the
 * tinted background, the centered title and each slide. update forwards input handling to every
 * slide, and hide forwards deselection to every slide.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;
import com.nq.ninequiz.game.base.ui.Slide;

import java.util.ArrayList;

public class PaneSide extends Pane {

	public PaneSide(GameController controller) {
		super(controller);
	}
	
	@Override
	public void init (Scroller scroller) {
		this.scroller = scroller;
		this.title = title;
		this.padding = controller.screenWidth * .0f;
		this.spacingTop = controller.screenHeight * .00f;
		this.spacingBottom = controller.screenHeight * .00f;
		this.slides = new ArrayList<Slide>();
		this.bounds = new Rectangle(0,0,0,0);
		this.baseBounds = new Rectangle(0,0,0,0);
		this.background = new Color(.8f,.9f,.84f,1);
		this.titleHeight = 0f;
	}
	
	@Override
	public void setTitle (String title) {
		this.title = title;
		// An empty title takes no vertical space; otherwise its height is measured at the large
		// scale and wrapped to whatever width bounds holds at this call.
		if (title.length() < 1) {
			titleHeight = 0;
		} else {
			controller.assets.font.setScale(controller.assets.scaleLarge);	
			titleHeight = controller.assets.font.getWrappedBounds(this.title, (bounds.width)).height;
		}
	}
	
	@Override
	public void setBackground (Color color) {
		this.background = color;
	}
	
	@Override
	public void setBounds (float x, float y, float width, float height) {
		bounds.set(x,y,width,height);
		baseBounds.set(x,y,width,height);
	}
	
	public void addSlide (SlideSide slide) {
		slides.add(slide);
		// Growing the height while lowering y by the same amount keeps the top edge fixed; layout
		// later rebuilds bounds from baseBounds, which discards this growth.
		bounds.height += slide.headerBounds.getHeight();
		bounds.y -= slide.headerBounds.getHeight();
	}
	
	@Override
	public void draw (SpriteBatch batch, float delta) {
		batch.setColor(background);
		batch.draw(
			controller.assets.paneRegion, 
			bounds.x, bounds.y, 
			bounds.width, bounds.height
		);
		controller.assets.font.setColor(0, 0, 0, 1);
		controller.assets.font.setScale(controller.assets.scaleLarge);
		this.controller.assets.font.drawWrapped(batch, title, bounds.x, bounds.y + bounds.height - controller.screenHeight * .02f, bounds.width,BitmapFont.HAlignment.CENTER);
		

		for (Slide slide : this.slides) {
			slide.render(batch, delta);
		}
	}
	
	@Override
	public void update () {
		for (Slide slide : this.slides) {
			slide.handleInput();
		}
	}
	
	@Override
	public void hide () {
		for (Slide slide : this.slides) {
			slide.deselect();
		}
	}
	
	@Override
	public void layout (float camX, float topY) {
		baseBounds.y = topY;
		baseBounds.x = camX;
		// Example: with a baseBounds height of 0, a titleHeight of 40 and two slides of total
		// height 100 each, bounds ends with y at topY - 240 and height 240, and the top stays at
		// topY.
		bounds.set(baseBounds);
		
		//d Spacing top
		bounds.height += (spacingTop * 1);
		bounds.y -= (spacingTop * 1);	
	
		//d Title
		bounds.height += (titleHeight);
		bounds.y -= (titleHeight);
		
		//S Layout slides
		for (Slide slide : this.slides) {
			//s Layout
			slide.layoutAt(bounds.x, bounds.y, bounds.width);
			bounds.height += slide.totalBounds.getHeight();
			bounds.y -= slide.totalBounds.getHeight();
		}
		
		//d Spacing bottom
		bounds.height += (spacingBottom * 1);
		bounds.y -= (spacingBottom * 1);			
	}
		
}
