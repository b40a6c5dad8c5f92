/*
 * Shows one category as a row with its icon, its name, a forward arrow or lock marker, and a
 * toggle button. initialize builds the bounds and the three buttons and adds them to the inherited
 * buttons list before createMenuButtons runs. layoutAt moves the buttons with the row and picks
 * the arrow or the lock again from the category's current state. handleInput sends a tap on the
 * toggle, or a tap on the row while neither the arrow nor the toggle is pressed, to activate. When
 * the category is ready, activate moves to the screen that matches the current game state;
 * otherwise it expands or collapses the row.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.GameController.GameStateType;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.orm.Category;

import java.util.ArrayList;

public class SlideTopLevel extends Slide {
	
	public SlideTopLevel(GameController controller){
		super(controller);
	}
	
	@Override
	public void initialize(Category category, float x, float y, float width, Pane pane){
		this.category = category;
		this.title = category.name;
		this.setPane(pane);
		this.expanded = false;
		bouncing = false;
		retracting = false;
		elapsed = 0;
		amplitude = 0;
		// The header takes the 16% of width below y; width 500 gives a header 80 high and bounds
		// of 460 by 67.2.
		this.headerBounds.set(x, y-width*0.16f, width, width*0.16f);
		this.paddingX = 0.04f*width;
		this.paddingY = 0.08f*headerBounds.height;
		this.pressed = false;
		this.buttons = new ArrayList<Button>();
		this.bounds.set(x+paddingX, y-width*0.16f+paddingY, width-2*paddingX, width*0.16f-2*paddingY);
		this.touchBounds.set(bounds);
		tapSound = controller.assets.bubblePressSoundB;
		title.toLowerCase();
		// The icon is 98% of the row height, and its width follows the region's aspect ratio: a
		// 200 by 100 region in bounds 67.2 high gives about 65.9 by 131.7. With no icon region,
		// the button is built zero-sized and gets no background.
		TextureRegion iconTemp = category.icon;
		float iconHeight = 0;
		float iconWidth = 0;
		if(iconTemp!=null){
			iconHeight = bounds.height*0.98f;
		}
		if(iconTemp!=null){
			iconWidth = iconHeight*((float)iconTemp.getRegionWidth()/(float)iconTemp.getRegionHeight());
		}
		this.icon = new Button(controller, bounds.x+bounds.width*0.03f, bounds.y+bounds.height*0.01f, iconWidth,iconHeight, false);
		if(iconTemp!=null){
			this.icon.setBackground(iconTemp);
		}
		this.icon.setColor(new Color(1,1,1,1));
		this.icon.setPressedColor(new Color(1,1,1,1));
		this.icon.setSettling(true);
		this.icon.setText(" ");
		this.icon.setClickSound(controller.assets.bubblePressSoundB);

        // The arrow button keeps the right arrow's aspect ratio even when the lock region is shown
        // in its place.
        TextureRegion arrowRegion = controller.assets.slideArrowRightRegion;
		float arrowHeight = bounds.height*0.8f;
		float arrowWidth = arrowHeight*((float)arrowRegion.getRegionWidth()/(float)arrowRegion.getRegionHeight());
		// The arrow sits 67% across and 5% up the row, at 80% of the row height.
		this.arrowButton = new Button(controller, bounds.x+bounds.width*0.67f, bounds.y+bounds.height*0.05f, arrowWidth, arrowHeight,false);
		// Locked categories show the lock instead of the arrow; layoutAt repeats this check, so a
		// change in lock state appears at the next layout.
		if(category.isLocked()){
			this.arrowButton.setBackground(controller.assets.lockRegion);
		}else{
			this.arrowButton.setBackground(controller.assets.slideArrowRightRegion);
		}
		this.arrowButton.setColor(new Color(1,1,1,1));
		this.arrowButton.setSettling(true);
		this.arrowButton.setText(" ");
		this.arrowButton.setClickSound(controller.assets.bubblePressSoundB);
		
		TextureRegion toggleRegion = controller.assets.slideArrowDownRegion;
		float toggleHeight = bounds.height*0.6f;
		float toggleWidth = toggleHeight*((float)toggleRegion.getRegionWidth()/(float)toggleRegion.getRegionHeight());
		// The toggle is 60% of the row height and raised by 20%, which centres it vertically, at
		// 87% across.
		this.toggleButton = new Button(controller, bounds.x+bounds.width*0.87f, bounds.y+bounds.height*0.2f, toggleWidth, toggleHeight,false);
		this.toggleButton.setBackground(toggleRegion);
		this.toggleButton.setColor(new Color(1,1,1,1));
		this.toggleButton.setSettling(true);
		this.toggleButton.setText(" ");
		this.toggleButton.setClickSound(controller.assets.bubblePressSoundB);
		
		totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height+menuBounds.height);
		
		// deselect clears the pressed flag of each button in this list, these three included.
		this.buttons.add(icon);
		this.buttons.add(arrowButton);
		this.buttons.add(toggleButton);
		createMenuButtons();
	}
	
	@Override
	public void layoutAt(float x, float y, float width){
		float height = width*0.16f;
		// A compact row is 2% of the width high instead of 16%.
		if(compact){height = width*0.02f;}
		this.headerBounds.set(x, y-height, width, height);
		this.bounds.set(x+paddingX, y-height+paddingY, width-2*paddingX, height-2*paddingY);
		this.touchBounds.set(bounds);
		float textureWidth = bounds.width*1.0875f;
		float textureHeight = bounds.height*1.571f;
		backgroundBounds.set(bounds.x-(textureWidth-bounds.width)*0.5f, (bounds.y-(textureHeight-bounds.height)*0.5f), textureWidth, textureHeight);
		// Buttons move with the row but keep the sizes set in initialize, so a compact layout does
		// not shrink them.
		this.arrowButton.setPosition(bounds.x+bounds.width*0.67f, bounds.y+bounds.height*0.05f);
		this.icon.setPosition(bounds.x+bounds.width*0.03f, bounds.y+bounds.height*0.01f);
		this.toggleButton.setPosition(bounds.x+bounds.width*0.87f, bounds.y+bounds.height*0.2f);
		totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height+menuBounds.height);
		if(category.isLocked()){
			this.arrowButton.setBackground(controller.assets.lockRegion);
		}else{
			this.arrowButton.setBackground(controller.assets.slideArrowRightRegion);
		}
	}
	
	@Override
	public void render(SpriteBatch spriteBatch, float dt){
		spriteBatch.setColor(normalColor);
		if(pressed){
			spriteBatch.setColor(pressedColor);
		}
		spriteBatch.draw(controller.assets.slideShadowRegion, backgroundBounds.x, backgroundBounds.y, backgroundBounds.width, backgroundBounds.height);
		controller.assets.font.setColor(0,0,0,1);
		controller.assets.font.setScale(controller.assets.scaleMedium);
		controller.assets.font.drawWrapped(spriteBatch, title, bounds.x+bounds.width*0.2f, bounds.y+bounds.height*0.6f, bounds.width*0.8f, BitmapFont.HAlignment.LEFT);
		// The icon, the arrow or lock marker and the toggle button are drawn over the row.
		icon.draw(spriteBatch, dt);
		arrowButton.draw(spriteBatch, dt);
		toggleButton.draw(spriteBatch, dt);
	}

	@Override
	public void activate(){
		// Only a ready category opens a new screen. For TOPICS, WALL_TOPICS and CHALLENGE_TOPICS,
		// the category is stored in the transition manager before the transition starts; in any
		// other state, a ready category does nothing.
		if (category.isReady()) {
			if (controller.gameState.state == GameStateType.TOPICS){
				controller.transitionManager.setTransitionCategory(category);
				controller.transitionManager.transitionTo(GameStateType.CATEGORY_OVERVIEW, false);
			}else if(controller.gameState.state == GameStateType.WALL_TOPICS){
				controller.transitionManager.setTransitionCategory(category);
				controller.transitionManager.transitionTo(GameStateType.TOPIC_THREADS, false);
				// The wall screen also asks the network manager for the category's threads right
				// after the transition starts.
				controller.netIntentManager.getThreads(category, false);
			}else if(controller.gameState.state == GameStateType.CHALLENGE_TOPICS){
				controller.transitionManager.setTransitionCategory(category);
				controller.transitionManager.transitionTo(GameStateType.CHALLENGE_CATEGORIES,false);
			}
		} else {
			// A category that is not ready switches between expanded and collapsed instead.
			if (expanded) {
				collapse();
			} else {
				expand();
			}
		}
	}

	@Override
	public void handleInput() {
		// The toggle is checked first, so a tap on it activates even though it lies inside
		// touchBounds. The row's own tap check runs only while neither the arrow nor the toggle is
		// pressed, so one touch does not act twice.
		if (toggleButton.isTapped()) {
			activate();
		} else{
			if(!isButtonPressed()){
				if(wasTapped()){
					activate();
				}
			}
		}
	}
	
	@Override
	public void deselect() {
		collapse();
		this.pressed  = false;
		for(Button button : buttons){
			button.pressed = false;
		}
	}
	
	@Override
	public void expand(){
	}
	
	@Override
	public void collapse(){
	}
	
	@Override
	public void bounceMenu(float percent, boolean fadeIn){
	}
	
	@Override
	public void retractMenu(float percent, boolean fadeOut){
	}

	@Override
	public boolean isButtonPressed() {
		// The icon button is not counted, so a touch on the icon still works as a row tap.
		return arrowButton.pressed || toggleButton.pressed;
	}

	/**
	 * Same touch tracking as the other slide rows: a touch that starts inside sets pressed, a held
	 * touch updates the point, and a release inside returns true once.
	 */
	@Override
	public boolean wasTapped() {
		if (Gdx.input.justTouched()) {
			touchPoint.x = Gdx.input.getX();
			touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
			if (touchBounds .contains(touchPoint.x, touchPoint.y)) {
				this.pressed = true;
			}
			this.touching = true;
		} else if (Gdx.input.isTouched()) {
			touchPoint.x = Gdx.input.getX();
			touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
			this.touching = true;
		} else if (touching) {
			if (this.pressed && touchBounds.contains(touchPoint.x, touchPoint.y)) {
				this.pressed = true;
				// The -99 point makes the next frame's contains check fail, so the state is
				// cleared rather than reporting a second tap.
				touchPoint.x = -99;
				touchPoint.y = -99;
				if(tapSound!=null){
					if(controller.userPrefs.isSoundOn()){
						tapSound.play();
					}
				}
				return true;
			} else {
				this.pressed = false;
				this.touching = false;
			}
		}
		return false;
	}

}
