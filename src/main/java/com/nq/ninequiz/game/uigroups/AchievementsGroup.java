/*
 * Builds and draws a tabbed achievements screen in a Scroller that fills the area from the bottom
 * edge up to the top fragment. initTabs must run before buildTab, which reads the label and icon
 * lists it fills. Each buildTab call clears the scroller, adds a row of tab buttons, then adds one
 * content pane picked by tab index. Tab 2 adds a row of sub-tab buttons before its content.
 * setSelection only records requested indices, and render applies them after drawing by
 * rebuilding.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.BubbleGuide;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;
import com.nq.ninequiz.game.uiprimitives.SlideScoper;

import java.util.ArrayList;
import java.util.List;

public class AchievementsGroup {

	TextureRegion backgroundRegion;
	GameController controller;
	Scroller scroller;
	//
	Pane contentPane;
	Pane earnedPane;
	Pane tabPane;
	Pane subTabPane;
	//
	List<String> tabLabels;
	List<TextureRegion> tabIcons;
	int currentTab;
	int requestedTab;
	//
	List<String> badgeTabLabels;
	List<TextureRegion> badgeTabIcons;
	int currentSubTab;
	int requestedSubTab;
	//
	Rectangle area;
	
	public AchievementsGroup(GameController c){
		controller = c;
		scroller = new Scroller(controller);
	}
	
	public void initTabs(){		
		backgroundRegion = controller.assets.backgroundRegion;
		tabLabels = new ArrayList<String>();
		tabIcons = new ArrayList<TextureRegion>();
		// List position is the tab number buildTab switches on: 0 skill badges, 1 event badges, 2
		// earned with sub-tabs, 3 titles.
		tabLabels.add("Skill"); tabLabels.add("Event"); tabLabels.add("Earned");tabLabels.add("Titles");
		tabIcons.add(controller.assets.achSkillsRegion); tabIcons.add(controller.assets.achEventsRegion);
		tabIcons.add(controller.assets.achEarnedRegion); tabIcons.add(controller.assets.achTitlesRegion);		
		currentTab = 0;
		requestedTab = 0;
		//
		badgeTabLabels = new ArrayList<String>();
		badgeTabIcons = new ArrayList<TextureRegion>();
		// Order matches currentSubTab in buildTab: 0 shows earned badges and 1 earned titles.
		badgeTabLabels.add("Badges"); badgeTabLabels.add("Titles");
		badgeTabIcons.add(controller.assets.achEarnedRegion); badgeTabIcons.add(controller.assets.achEarnedRegion);
		currentSubTab = 0;
		requestedSubTab = 0;
	}
	
	/**
	 * Drops all earlier panes and rebuilds the screen for one tab. A tab outside 0 to 3 leaves
	 * only the tab buttons. On tab 2, a currentSubTab other than 0 or 1 leaves only the two button
	 * rows.
	 */
	public void buildTab(int tab) {
		// clears
		controller.specializer.reset();
		scroller.clearPanes();
		scroller.setBounds(0, 0, controller.screenWidth, controller.topFragment.position.y);
		// set our boundary
		area = new Rectangle(0, 0, controller.screenWidth, controller.topFragment.position.y );

		//
		// top tab pane (large pane with tab buttons and title)
		//
		tabPane = new Pane(controller);
		// The last argument marks the selected button. The casts below assume addScoperPane put a
		// SlideScoper as slide 0 of the pane.
		scroller.addScoperPane(true, tabPane, " ", tabLabels, controller.specializer.getDefaultColor(), tab);
		tabPane.setTitle("");
		tabPane.setSpacing(controller.screenHeight*(0.0f));
		tabPane.setHasBackground(false);// we'll draw background
		((SlideScoper) tabPane.slides.get(0)).styleTabButtons(tabIcons);
		((SlideScoper) tabPane.slides.get(0)).setMode(0);
		scroller.addPane(tabPane);

		// second pane for contents
		// create the pane components
		contentPane = new Pane(controller);
		earnedPane = new Pane(controller);
		earnedPane.setMinHeight(controller.screenHeight * 0.4f);
		contentPane.setMinHeight(controller.screenHeight * 0.4f);

		if (tab == 0) {

			scroller.addBadgePane(contentPane, "skill badges", controller.initializer.badgeBank.getNewBadges(controller.gameState.user), controller.specializer.getDefaultColor(),true);
			scroller.addPane(contentPane);

		} else if (tab == 1) {

			scroller.addBadgePane(contentPane, "event badges", controller.initializer.badgeBank.getAvailableBadges(controller.gameState.user), controller.specializer.getDefaultColor(),true);
			scroller.addPane(contentPane);

		} else if (tab == 2) {
			
			subTabPane = new Pane(controller);
			// Reads currentSubTab, so render copies requestedSubTab into it before rebuilding;
			// otherwise a sub-tab change would not show.
			scroller.addScoperPane(true, subTabPane, " ", badgeTabLabels, controller.specializer.getDefaultColor(), currentSubTab);
			subTabPane.setTitle("");
			subTabPane.setSpacing(controller.screenHeight*(0.01f));
			subTabPane.setHasBackground(false);// we'll draw background
			((SlideScoper) subTabPane.slides.get(0)).styleTabButtons(badgeTabIcons);
			((SlideScoper) subTabPane.slides.get(0)).setMode(1);
			scroller.addPane(subTabPane);
			if (currentSubTab == 0) {
				Gdx.app.log("NQ", "BADGES");
				
				scroller.addBadgePane(contentPane, controller.gameState.user.username+"'s badges",
						controller.initializer.selfUser.earnedBadges, controller.specializer.getDefaultColor(),true);
				scroller.addPane(contentPane);
				
			}else if (currentSubTab == 1) {
				Gdx.app.log("NQ", "TITLES");

				scroller.addTitlePane(contentPane, controller.gameState.user.username+"'s titles",
						controller.initializer.selfUser.earnedTitles, controller.specializer.getDefaultColor(),true, "");
				scroller.addPane(contentPane);
				
			} 
		} else if (tab == 3) {
			// earned title pane
			scroller.addTitlePane(earnedPane, "", controller.gameState.user.earnedTitles,controller.specializer.getDefaultColor(),true, "");
			scroller.addPane(earnedPane);
		}
	}
	
	/**
	 * A which of 0 targets the main tabs and 1 the sub-tabs; other values are ignored. Nothing
	 * rebuilds here.
	 */
	public void setSelection(int which, int value){
		if(which==0) requestedTab = value;
		if(which==1) requestedSubTab=value;
	}
	
	public void refresh(){
		buildTab(currentTab);
	}
	
	/**
	 * On the Earned tab, each frame clears the bubble guide paths for whichever sub-tab is
	 * showing.
	 */
	public void render(SpriteBatch batch, float deltaTime){
		
		// special
		if(currentTab==2 && currentSubTab==0){
			// remove current
			controller.bubbleGuide.removePaths(BubbleGuide.BubbleGoalType.BADGES, -1);
		}else if(currentTab==2 && currentSubTab==1){
			controller.bubbleGuide.removePaths(BubbleGuide.BubbleGoalType.TITLES, -1);
		}
		
		batch.begin();
		
		// full device background
		batch.setColor(1f, 1f, 1f, 1f);		
		controller.homeGroup.drawBackground(batch,deltaTime);
		// set no color
		controller.assets.font.setColor(1f, 1f, 1f, 1f);
		// the pane
		scroller.draw(batch, deltaTime);
		
		batch.end();
		// check if to switch tab
		if(requestedTab!=currentTab || requestedSubTab!=currentSubTab){
			currentTab=requestedTab;
			currentSubTab=requestedSubTab;
			buildTab(currentTab);
		}		
	}
	
	public void update(float delta){
		scroller.update(delta);
		
		// hidden tap in the lower-left corner of the titles tab reloads the fonts
		if(currentTab==3 && Gdx.input.justTouched() && Gdx.input.getX()<controller.screenWidth*0.2f
				&& (controller.screenHeight-Gdx.input.getY())<controller.screenHeight*0.15f){
			controller.assets.reloadFont();
			controller.alertManager.show("Re-initiating font...");
		}		
	}		
	
}
