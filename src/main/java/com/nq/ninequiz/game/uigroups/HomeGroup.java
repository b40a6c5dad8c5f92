/*
 * Builds and draws the home screen as a scrolling list of category panes. rebuildContent picks one
 * of three layouts. A first visit after a fresh install gets a single favorites pane in a
 * specialized app, or favorites plus popular in the main app. All other cases get the regular
 * layout with invite, favorites, achievements, recent and popular panes. A rebuild requested with
 * requestRebuild runs at the start of the next draw, after user preferences are reloaded;
 * drawBackground also paints the shared background for the other screens.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;
import com.nq.ninequiz.game.uiprimitives.SlideInviteFriends;
import com.nq.ninequiz.orm.Badge;
import com.nq.ninequiz.orm.Title;

import java.util.List;

public class HomeGroup {
	public enum HomeType{NEW_USER_SPECIALIZED, NEW_USER_MAIN, REGULAR_USER};
	
	HomeType homeType;
	Rectangle bounds;
	/**
	 * True from construction until endFirstVisit; together with firstInstall, it selects a
	 * new-user layout.
	 */
	private boolean firstVisit;
	Pane popularPane, recentPane, favoritesPane, invitePane;
	Pane achievementsPane;
 	TextureRegion background;
 	private boolean refreshed;
 	/**
 	 * Grows with draw time while opponents are loading and selects how many dots the loading text
 	 * shows.
 	 */
 	float loadingTime;
 	String loadingText;
 	/**
 	 * Set by requestRebuild and cleared by draw once the rebuild has run.
 	 */
 	boolean refreshPending;
 	
	GameController game;
	Scroller scroller;
	
	public HomeGroup(GameController game){
		this.game = game;
		scroller = new Scroller(game);
		firstVisit = true;
	}
	public void init(){
		background = game.assets.backgroundRegion;
		// Reads topFragment's y, so the top fragment must already be positioned when this runs.
		bounds = new Rectangle(0, 0, game.screenWidth, game.topFragment.position.y);
		loadingTime = 0f;
	}
	public void requestRebuild(){
		refreshPending = true;
	}
	public void rebuildContent(){
		// Clearing first means each call starts from an empty scroller.
		scroller.clearPanes();
		scroller.setBounds(0, 0, game.screenWidth, game.topFragment.position.y);
		
		if(game.initializer.firstInstall && firstVisit && !game.specializer.mainApp) homeType = HomeType.NEW_USER_SPECIALIZED;
		else if(game.initializer.firstInstall && firstVisit && game.specializer.mainApp) homeType = HomeType.NEW_USER_MAIN;
		else homeType = HomeType.REGULAR_USER;
		
		switch(homeType){
		case NEW_USER_SPECIALIZED:
			buildNewUserPanels();
			break;
		case NEW_USER_MAIN:
			buildCategoryPanels();
			break;
		case REGULAR_USER:
			buildRegularPanels();
			break;
		}
		refreshed = false;
	}
	public void endFirstVisit(){
		firstVisit = false;
	}
	public void buildNewUserPanels(){
		// Adds the app's own category to favorites, saves it and locks it only when it is missing,
		// so repeated calls never add it twice.
		if(!game.userPrefs.getFavorites().contains(game.specializer.getCategory())){
			game.userPrefs.getFavorites().add(game.specializer.getCategory());
			game.userPrefs.persistFavorite(game.specializer.getCategory());
			game.specializer.getCategory().setLocked(true);
			
		}
		favoritesPane = new Pane(game);
		scroller.addCategoryPane(favoritesPane, "Favorites", game.userPrefs.getFavorites(), game.specializer.getDefaultColor());
		scroller.addPane(favoritesPane);
		// The first favorite opens expanded; its arrow is hidden but still given a wobble.
		if(favoritesPane.slides.size() > 0){
			favoritesPane.slides.get(0).expand();
			favoritesPane.slides.get(0).arrowButton.setVisible(false);
			favoritesPane.slides.get(0).arrowButton.setWobble(true, 0.026f, 0.044f);
		}
	}
	public void buildCategoryPanels(){
		favoritesPane = new Pane(game);
		scroller.addCategoryPane(favoritesPane, "Favorites", game.userPrefs.getFavorites(), game.specializer.getColor(0));
		scroller.addPane(favoritesPane);
		
		popularPane = new Pane(game);
		scroller.addCategoryPane(popularPane, "Other Popular Categories", game.initializer.pickFeaturedCategories(), game.specializer.getColor(2));
		// A pane with no slides is not added to the scroller.
		if(popularPane.slides.size() > 0) scroller.addPane(popularPane);
	}
	public void buildRegularPanels(){
		int earnedBadges = game.initializer.selfUser.earnedBadges.size();
		List<Badge> unearnedBadges = game.initializer.badgeBank.getDisplayBadges(earnedBadges);
		// Asks for as many titles as there are unearned badges to display.
		List<Title> titles = game.initializer.selfUser.getTopTitles(unearnedBadges.size());

		if(game.userPrefs.rollEveryThird()){
			invitePane = new Pane(game);
			scroller.addEmptyPane(invitePane, "Invite Your Friends!", game.specializer.getColor(3));
			invitePane.setSubtitle("Get a powerup for every request!");
			scroller.addPane(invitePane);
			invitePane.setButton(game.assets.inviteFriendsIconRegion);

			SlideInviteFriends inviteSlide = new SlideInviteFriends(game);
			inviteSlide.bindInvite(invitePane.bounds.x, invitePane.bounds.y, invitePane.bounds.width, invitePane);
			invitePane.addSlide(inviteSlide);
		}

		favoritesPane = new Pane(game);
		scroller.addCategoryPane(favoritesPane, "Favorites", game.userPrefs.getFavorites(), game.specializer.getColor(0));
		scroller.addPane(favoritesPane);
		favoritesPane.setButton(game.assets.starFullRegion);

		// Achievements are shown when there is any badge to display or any badge earned.
		if(unearnedBadges.size() > 0 || earnedBadges > 0){
			achievementsPane = new Pane(game);
			scroller.addBadgeTitlePane(achievementsPane, "Achievements", unearnedBadges, titles, game.specializer.getDefaultColor(), 0);
			scroller.addPane(achievementsPane);
			achievementsPane.setButton(game.assets.achievementsIconRegion);
		}
		
		recentPane = new Pane(game);
		scroller.addCategoryPane(recentPane, "Recently Played", game.userPrefs.getRecentlyPlayed(), game.specializer.getColor(1));
		// Recently Played is added only when it has slides, but its button is set either way.
		if(recentPane.slides.size() > 0) scroller.addPane(recentPane);
		recentPane.setButton(game.assets.recentIconRegion);
		
		popularPane = new Pane(game);
		scroller.addCategoryPane(popularPane, "Popular Categories", game.initializer.pickFeaturedCategories(), game.specializer.getColor(2));
		if(popularPane.slides.size() > 0) scroller.addPane(popularPane);
		popularPane.setButton(game.assets.popularIconRegion);
	}
	public void draw(SpriteBatch batch, float dt){
		// The rebuild runs before batch.begin, so panes change between frames rather than during
		// drawing.
		if(refreshPending) {
			game.userPrefs.load();
			rebuildContent();
			refreshPending = false;
		}
		batch.begin();
		drawBackground(batch, dt);
		game.assets.font.setColor(1f, 1f, 1f, 1f);
		scroller.draw(batch, dt);
		
		if(!game.initializer.opponentsLoaded){
			// loadingTime advances 2.3 per second, and its remainder mod 4 picks 0 to 3 dots; e.g.
			// after 1 s the value is 2.3, which gives two dots.
			loadingTime += dt * 2.3f;
			if(loadingTime % 4f < 1f) loadingText = "Loading Categories";
			else if(loadingTime % 4f < 2f) loadingText = "Loading Categories.";
			else if(loadingTime % 4f < 3f) loadingText = "Loading Categories..";
			else if(loadingTime % 4f < 4f) loadingText = "Loading Categories...";
			
			game.assets.font.setColor(1f, 1f, 1f, 1f);
			game.assets.font.setScale(game.assets.scaleSmall);
			game.assets.font.drawWrapped(batch, loadingText, game.screenWidth * 0.36f, game.screenHeight * 0.76f, game.screenWidth * 0.8f, BitmapFont.HAlignment.LEFT);
		}
		batch.end();
	}
	public void drawBackground(SpriteBatch batch, float dt){
		// Blending is off for the opaque full-screen fill. The half-gray tint darkens the image
		// and is reset to white so later draws are not darkened.
		batch.disableBlending();
		batch.setColor(0.5f, 0.5f, 0.5f, 1f);
		batch.draw(game.assets.backgroundRegion, 0, 0, game.screenWidth, game.screenHeight);
		batch.setColor(1f, 1f, 1f, 1f);
		batch.enableBlending();
	}
	public void update(float dt){
		scroller.update(dt);
	}
}
