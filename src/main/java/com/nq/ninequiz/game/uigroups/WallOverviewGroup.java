/*
 * Shows the wall screen with two tabs, Wall (threads) and Activity (posts), inside the inherited
 * scroller, plus a New Post button on the Wall tab. init sets up the tab titles, icons and button.
 * loadTab rebuilds all panes for one tab from the initializer's sorted threads or posts. render
 * first applies a pending tab change or a reload requested by hide(), then draws; update polls the
 * scroller and the New Post button.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.BaseGroup;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.uifragments.PostFragment;
import com.nq.ninequiz.game.uiprimitives.SlideScoper;

import java.util.ArrayList;
import java.util.List;

public class WallOverviewGroup extends BaseGroup {

	Rectangle bounds;
	Pane wallPane;
	Pane activityPane;
	Pane listPane;
	
	TextureRegion background;
	
	Button newPostButton;
	
	List<String> tabTitles;
	List<TextureRegion> tabIcons;
	
	int tab;
	int pendingTab;

	/**
	 * Set by hide(); the next render rebuilds the current tab, fetching the sorted lists again,
	 * and clears the flag.
	 */
	public boolean reloadRequested;
	
	public WallOverviewGroup(GameController game) {
		super(game);
	}

	@Override
	public void init() {
		this.background = controller.assets.popupRegion;
	
		this.tabTitles = new ArrayList<String>();
		this.tabIcons = new ArrayList<TextureRegion>();
		
		this.tabTitles.add("Wall");
		this.tabTitles.add("Activity");
		
		this.tabIcons.add(controller.assets.gameAtlas.findRegion("menuIcons/wall"));
		this.tabIcons.add(controller.assets.meIconRegion);
		
		this.tab = 0;
		this.pendingTab = 0;
		
		// This start position is overwritten on every Wall frame in render, which ties y to the
		// scroll offset.
		newPostButton = new Button(controller, controller.screenWidth * 0.25f, controller.screenHeight * 0.66f, controller.screenWidth * 0.50f, controller.screenHeight * 0.10f, false);
		newPostButton.setBackground(controller.assets.buttonRegion);
		newPostButton.setImage(controller.assets.pencilRegion);
		newPostButton.setProgress(0.16f);
		newPostButton.setColor(new Color(0.9f, 0.9f, 0.9f, 1f));
		newPostButton.setPressedColor(new Color(0.35f, 0.35f, 0.35f, 1f));
		newPostButton.setSettling(true);
		newPostButton.setText("New Post");
		newPostButton.setClickSound(controller.assets.bubblePressSound);
		newPostButton.setAlignment(BitmapFont.HAlignment.LEFT);
		
		this.reloadRequested = false;
	}

	private void loadTab(int tab){
		
		this.controller.specializer.reset();
		// Once any tab is loaded, the crumpled background replaces the popup region set in init.
		this.background = controller.assets.gameAtlas.findRegion("backgrounds/crumple");
		
		// Panes are cleared first so each load replaces the content instead of appending to it.
		this.scroller.clearPanes();
		this.scroller.setBounds(0, 0, controller.screenWidth, controller.topFragment.position.y);
		this.bounds = new Rectangle(0, 0, controller.screenWidth, controller.topFragment.position.y);
		
		this.listPane = new Pane(controller);
		// Titles and icons are index-aligned with tab 0 Wall and tab 1 Activity; the first slide
		// is then styled with the icons and set to mode 0.
		this.scroller.addScoperPane(true, listPane, " ", this.tabTitles, controller.specializer.getDefaultColor(), tab);
		this.listPane.setTitle("");
		this.listPane.setSpacing(controller.screenHeight * 0.0f);
		this.listPane.setHasBackground(false);
		
		((SlideScoper)listPane.slides.get(0)).styleTabButtons(this.tabIcons);
		((SlideScoper)listPane.slides.get(0)).setMode(0);
		scroller.addPane(listPane);
		
		wallPane = new Pane(controller);
		activityPane = new Pane(controller);
				
		newPostButton.setSettling(true);
		
		wallPane.setMinHeight(controller.screenHeight * 0.40f);
		activityPane.setMinHeight(controller.screenHeight * 0.40f);
		
		// Only the selected tab's pane is filled and added; the other pane stays empty until its
		// tab is loaded.
		if(tab == 0){
			
			this.scroller.addThreadPane(wallPane, "", this.controller.initializer.getSortedThreads(), this.controller.specializer.getDefaultColor(), 0f);
			this.scroller.addPane(wallPane);
			wallPane.setSpacingTop(controller.screenHeight * 0.14f);
			wallPane.setHasBackground(false);
			
		}else if(tab == 1){
			
			this.scroller.addPostPane(activityPane, "", this.controller.initializer.getSortedPosts(), this.controller.specializer.getDefaultColor(), 0);
			this.scroller.addPane(activityPane);
			activityPane.setSpacingTop(controller.screenHeight * 0.09f);
			activityPane.setHasBackground(false);
			
		}
	}
	
	/**
	 * Only records the tab; render performs the switch before drawing its next frame.
	 */
	public void setPendingTab(int tab){
		this.pendingTab = tab;
	}
	
	@Override
	public void hide() {
		this.reloadRequested = true;
	}

	@Override
	public void render(SpriteBatch batch, float delta) {
		
		// A tab change already reloads, so it also clears any reload request, and loadTab runs at
		// most once per frame.
		if(this.pendingTab != this.tab){
			this.tab = this.pendingTab;
			this.loadTab(this.tab);
			this.reloadRequested = false;
		}else{
			if(this.reloadRequested){
				this.loadTab(this.tab);
				this.reloadRequested = false;
			}
		}
		
		batch.begin();
		
		batch.setColor(1, 1, 1, 1);
		batch.draw(this.background, 0, 0, controller.screenWidth, controller.screenHeight);
		
		controller.assets.font.setColor(1, 1, 1, 1);
		
		this.scroller.draw(batch, delta);
		
		if(this.tab == 0){
			//keep the button attached to the scrolled content
			newPostButton.setY(((-1) * scroller.scrollY) + controller.screenHeight * 0.71f);			
			controller.assets.font.setColor(0, 0, 0, 1);
			newPostButton.draw(batch, delta);
			// With a screen height of 800 and a scrollY of 50, the button sits at 568 − 50 = 518.
			newPostButton.drawScaledLabelAt(batch, controller.assets.font, 0.64f, controller.assets.scaleSmall, controller.screenWidth * 0.15f);
		}
		
		batch.end();		
	}

	@Override
	public void update(float delta) {
		this.scroller.update(delta);
		
		if(this.tab == 0){
			// The tap is checked only on the Wall tab, where the button is drawn; it opens the
			// thread-post fragment and sends a button-press event.
			if(this.newPostButton.isTapped()){
				this.controller.postFragment.show(PostFragment.PostType.WALL_THREAD);
				this.controller.actionResolver.sendEvent("button press", "wall screen", "new topic");
			}
		}
	}
}
