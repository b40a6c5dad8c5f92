/*
 * Runs the friends screen, which has three tabs: a friends list with username search, Facebook
 * friends, and phone contacts, all shown in one Scroller. init creates the fixed buttons, the
 * input field and the search icon once. selectTab then rebuilds the scroller for the current tab,
 * with pane 0 always the tab strip and pane 1 the tab's first list. draw applies a requested
 * refresh before drawing and a pending tab switch after the batch ends, so rebuilds happen between
 * frames. update polls taps for the current tab, then scrolls unless that tab's main button is
 * held.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.game.uiprimitives.InputField;
import com.nq.ninequiz.game.uiprimitives.SlideGraphUser;
import com.nq.ninequiz.game.uiprimitives.SlidePhoneContact;
import com.nq.ninequiz.game.uiprimitives.SlideScoper;
import com.nq.ninequiz.network.ConnectionManager;

import java.util.ArrayList;
import java.util.List;

public class FriendsGroup {
	public enum HomeType{NEW_USER, REGULAR_USER};
	
	Rectangle bounds;
	Pane contentPane;
	Pane searchPane;
	// tab
	Pane tabPane;
 	Button facebookButton, inviteFacebookButton,invitePhoneButton;
 	Button uncheckAllButton;
 	TextureRegion background;
 	List<String> tabNames;
 	List<TextureRegion> tabIcons;
 	int tab; //0 = friends, 1 = facebook, 2 = phone
 	/**
 	 * Tab requested through setPendingTab; draw compares it with tab after the frame and calls
 	 * selectTab when they differ.
 	 */
 	int pendingTab;
 	boolean searchShown; //search results pane is shown
 	boolean searching; //waiting for user search results
 	InputField usernameField;
 	Button searchButton;
 	Sprite searchIcon;
 	/**
 	 * elapsed accumulates draw time in seconds; pulse is a slow sine of elapsed that scales the
 	 * search icon's circling motion.
 	 */
 	float elapsed, pulse;
 	/**
 	 * Set by showSearch and requestRefresh and consumed at the start of the next draw, which
 	 * rebuilds the current tab.
 	 */
 	boolean refreshRequested;
 	/**
 	 * Records whether toggleAllChecked last checked or unchecked the Facebook list; selectTab on
 	 * tab 1 checks everything whenever this is false.
 	 */
 	boolean allChecked;
 	
	GameController game;
	Scroller scroller;

	public FriendsGroup(GameController game){
		this.game = game;
		scroller = new Scroller(game);
	}
	/**
	 * Must run before selectTab, draw or update, since those methods dereference the buttons,
	 * field and icon created here. It also resets the tab, pendingTab and the search and refresh
	 * flags. Sizes are fractions of the screen size, so the layout scales with the display.
	 */
	public void init(){
		elapsed = 0;
		pulse = 0f;
		searchIcon = new Sprite(game.assets.searchIconRegion);
		// Width is 8% of screen width and height keeps the region's aspect ratio; e.g. a 64x32
		// region on a 720-wide screen gives 57.6 by 28.8.
		searchIcon.setSize(game.screenWidth * 0.08f, game.screenWidth * 0.08f * ((float)game.assets.searchIconRegion.getRegionHeight() / (float)game.assets.searchIconRegion.getRegionWidth()));
		searchIcon.setPosition(game.screenWidth * 0.8f - searchIcon.getWidth() * 0.5f, game.screenHeight * 0.72f - searchIcon.getHeight() * 0.5f);
		searchIcon.setOrigin(searchIcon.getWidth() * 0.5f, searchIcon.getHeight() * 0.5f);
		
		// This y is only a starting value; on the friends tab, draw moves the button and the field
		// every frame to sit near the top of the first list.
		searchButton = new Button(game, game.screenWidth * 0.8f, game.screenHeight * 0.72f, game.screenWidth * 0.11f, game.screenHeight * 0.07f, true);
		searchButton.setBackground(game.assets.searchButtonRegion);
		searchButton.setColor(new Color(1f, 1f, 1f, 1f));
		searchButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1f));
		searchButton.setSettling(true);
		searchButton.setClickSound(game.assets.bubblePressSound);
		
		usernameField = new InputField(game);
		usernameField.setBounds(game.screenWidth * 0.07f, game.screenHeight * 0.72f, game.screenWidth * 0.7f, game.screenHeight * 0.07f);
		usernameField.setHint("username");
		usernameField.setMaxLength(45);
		usernameField.setBackground(game.assets.textInputBgRegion);
		usernameField.setTextInset(game.screenWidth * 0.04f);
		
		background = game.assets.backgroundRegion;
		tabNames = new ArrayList<String>();
		tabIcons = new ArrayList<TextureRegion>();
		// List order must match tab indices 0, 1 and 2 as used throughout this class.
		tabNames.add("Friends"); tabNames.add("Facebook"); tabNames.add("Phone");
		tabIcons.add(game.assets.friendsFriendsRegion); tabIcons.add(game.assets.friendsFacebookRegion); tabIcons.add(game.assets.friendsContactsRegion);
		tab = 0; pendingTab = 0;
		facebookButton = new Button(game, game.screenWidth * 0.1f, game.screenHeight * 0.6f, game.screenWidth * 0.8f, game.screenHeight * 0.12f, false);
		facebookButton.setBackground(game.assets.buttonRegion);
		facebookButton.setIcon(game.assets.facebookIconRegion);
		facebookButton.setProgress(0.2f);
		facebookButton.setColor(new Color(1f, 1f, 1f, 1f));
		facebookButton.setPressedColor(new Color(0.35f, 0.35f, 0.35f, 1f));
		facebookButton.setSettling(true);
		facebookButton.setText("Facebook Sign-in");
		facebookButton.setClickSound(game.assets.bubblePressSound);
		facebookButton.setAlignment(BitmapFont.HAlignment.CENTER);
		
		// Shares its position with invitePhoneButton; draw shows only the button that belongs to
		// the current tab.
		inviteFacebookButton = new Button(game, game.screenWidth * 0.1f, game.screenHeight * 0.7f, game.screenWidth * 0.8f, game.screenHeight * 0.12f, false);
		inviteFacebookButton.setBackground(game.assets.buttonRegion);
		inviteFacebookButton.setProgress(0.2f);
		inviteFacebookButton.setColor(new Color(1f, 1f, 1f, 1f));
		inviteFacebookButton.setPressedColor(new Color(0.35f, 0.35f, 0.35f, 1f));
		inviteFacebookButton.setSettling(true);
		inviteFacebookButton.setText("Send Invitations!");
		inviteFacebookButton.setClickSound(game.assets.bubblePressSound);
		inviteFacebookButton.setAlignment(BitmapFont.HAlignment.CENTER);
		
		// Its y is overwritten in draw from scroller.scrollY, so it moves with the Facebook list.
		uncheckAllButton = new Button(game, game.screenWidth * 0.65f, game.screenHeight * 0.65f, game.screenWidth * 0.35f, game.screenHeight * 0.08f, false);
		uncheckAllButton.setBackground(game.assets.buttonRegion);
		uncheckAllButton.setProgress(0.2f);
		uncheckAllButton.setColor(new Color(1f, 1f, 1f, 1f));
		uncheckAllButton.setPressedColor(new Color(0.35f, 0.35f, 0.35f, 1f));
		uncheckAllButton.setSettling(true);
		uncheckAllButton.setText("Uncheck All");
		uncheckAllButton.setClickSound(game.assets.bubblePressSound);
		uncheckAllButton.setAlignment(BitmapFont.HAlignment.CENTER);
		
		invitePhoneButton = new Button(game, game.screenWidth * 0.1f, game.screenHeight * 0.7f, game.screenWidth * 0.8f, game.screenHeight * 0.12f, false);
		invitePhoneButton.setBackground(game.assets.buttonRegion);
		invitePhoneButton.setProgress(0.2f);
		invitePhoneButton.setColor(new Color(1f, 1f, 1f, 1f));
		invitePhoneButton.setPressedColor(new Color(0.35f, 0.35f, 0.35f, 1f));
		invitePhoneButton.setSettling(true);
		invitePhoneButton.setText("Send Invitations!");
		invitePhoneButton.setClickSound(game.assets.bubblePressSound);
		invitePhoneButton.setAlignment(BitmapFont.HAlignment.CENTER);

		searching = false;
		searchShown = false;
		refreshRequested = false;
		allChecked = false;
	}
	/**
	 * Marks results as shown and ends the waiting state. The rebuild that adds the results pane is
	 * deferred to the next draw through requestRefresh.
	 */
	public void showSearch(){
		searchShown = true;
		searching = false;
		requestRefresh();
	}
	public void stopSearch(){
		searching = false;
	}
	/**
	 * Does not rebuild, so the results pane stays until the next selectTab or refresh; the null
	 * check allows a call before init.
	 */
	public void hideSearch(){
		searchShown = false;
		if(usernameField != null) usernameField.setText("");
	}
	/**
	 * Rebuilds the scroller from scratch for the given tab: it clears all panes, re-adds the tab
	 * strip, then adds that tab's list. The input processor is cleared first, which detaches input
	 * from the panes that are about to be discarded.
	 */
	public void selectTab(int tab){
		Gdx.input.setInputProcessor(null);
		this.tab = tab;
		
		game.specializer.reset();
		
		scroller.clearPanes();
		// The scroll area reaches from the bottom of the screen up to the top fragment's y
		// position.
		scroller.setBounds(0, 0, game.screenWidth, game.topFragment.position.y);
		bounds = new Rectangle(0, 0, game.screenWidth, game.topFragment.position.y);
		
		tabPane = new Pane(game);
		scroller.addScoperPane(true, tabPane, " ", tabNames, game.specializer.getDefaultColor(), tab);
		tabPane.setTitle("");
		tabPane.setSpacing(game.screenHeight * 0.0f);
		tabPane.setHasBackground(false);
		((SlideScoper) tabPane.slides.get(0)).styleTabButtons(tabIcons);
		scroller.addPane(tabPane);
		
		contentPane = new Pane(game);
		searchPane = new Pane(game);
		// Both panes get zero bounds at creation, so draw can read bounds.y and height before the
		// scroller lays them out, or when a pane was never added.
		searchPane.bounds = new Rectangle(0, 0, 0, 0);
		contentPane.bounds = new Rectangle(0, 0, 0, 0);
		
		contentPane.setMinHeight(game.screenHeight * 0.4f);
		
		// When results are shown, they are added first and become pane 1 with the top spacing;
		// otherwise the friends list takes that place. The 0.17 spacing leaves room for the
		// username field and search button drawn over the list.
		if(tab == 0){
			if(searchShown){
				scroller.addUserPane(searchPane, "", game.initializer.searchedOpponents, game.specializer.getDefaultColor(), false, false);
				scroller.addPane(searchPane);
				if(tab == 0)searchPane.setSpacingTop(game.screenHeight * 0.17f);
			}
			
			scroller.addUserPane(contentPane, "", game.initializer.selfUser.friends, game.specializer.getDefaultColor(), false, false);
			scroller.addPane(contentPane);
			if(!searchShown) contentPane.setSpacingTop(game.screenHeight * 0.17f);
		}else if(tab == 1){	
			scroller.addGraphUserPane(contentPane, "", game.initializer.facebookUsers, game.specializer.getDefaultColor(), 0, 0f);
			inviteFacebookButton.setSettling(true);
			contentPane.setSpacingTop(game.screenHeight * 0.13f);
			scroller.addPane(contentPane);
			// Rows are selectable only with a Facebook session; the selection column sits at 53%
			// of the screen width.
			if(game.connectionManager.getAuthType() == ConnectionManager.AuthType.FACEBOOK){
				contentPane.enableSelection();
				contentPane.setSelectionX(game.screenWidth * 0.53f);
			}
			facebookButton.setSettling(true);
			// Entering this tab checks every listed friend unless the last toggle already left
			// them checked; toggleAllChecked works on pane 1, which is contentPane here.
			if(!allChecked) toggleAllChecked();
			 
		}else if(tab == 2){
			scroller.addPhoneContactPane(contentPane, "", game.initializer.phoneContacts, game.specializer.getDefaultColor(), 0, (long)0);
			invitePhoneButton.setSettling(true);
			contentPane.setSpacingTop(game.screenHeight * 0.13f);
			scroller.addPane(contentPane);
			// Phone contacts are always selectable, unlike Facebook rows.
			contentPane.enableSelection();
		}
	}
	/**
	 * The switch is deferred, and draw applies it after the current frame has been drawn.
	 */
	public void setPendingTab(int tab){
		pendingTab = tab;
	}
	public void reloadTab(){
		selectTab(tab);
	}
	public void requestRefresh(){
		refreshRequested = true;
	}
	/**
	 * Drops the input processor and ends any active filter on the content list; the panes
	 * themselves are kept.
	 */
	public void hideContent(){
		Gdx.input.setInputProcessor(null);
		if(contentPane != null && contentPane.filtering) contentPane.stopSearch();
	}
	public void onPause(){
		
	}
	/**
	 * Each frame runs in this order: apply a requested refresh, draw the background and scroller,
	 * overlay the current tab's controls, end the batch, then apply a pending tab change.
	 */
	public void draw(SpriteBatch batch, float dt){
		elapsed += dt;
		
		if(refreshRequested){
			refreshRequested = false;
			reloadTab();
		}
		
		batch.begin();
		batch.setColor(1f, 1f, 1f, 1f);
		game.homeGroup.drawBackground(batch, dt);
		game.assets.font.setColor(1f, 1f, 1f, 1f);
		scroller.draw(batch, dt);
		
		//draw buttons or fields over/under scroller content
		if(tab == 1){
			// Without a Facebook session only the sign-in button is drawn; with a session, the
			// invite button and the check toggle are drawn.
			if(game.connectionManager.getAuthType() != ConnectionManager.AuthType.FACEBOOK){
				batch.setColor(1f, 1f, 1f, 1f);
				game.assets.font.setColor(1f, 1f, 1f, 1f);
				facebookButton.draw(batch, dt);
				facebookButton.drawScaledLabel(batch, game.assets.font, 0.62f, game.assets.scaleMedium);
			}else{
				game.assets.font.setColor(1f, 1f, 1f, 1f);
				inviteFacebookButton.draw(batch, dt);
				inviteFacebookButton.drawScaledLabel(batch, game.assets.font, 0.62f, game.assets.scaleMedium);
				// scrollY is negated and offset so the toggle follows the list; e.g. with scrollY
				// 0 on an 800-high screen, y becomes 0.629 * 800 = 503.2.
				uncheckAllButton.setY(scroller.scrollY * -1f + game.screenHeight * 0.629f);
				game.assets.font.setColor(1f, 1f, 1f, 1f);
				uncheckAllButton.draw(batch, dt);
				uncheckAllButton.drawScaledLabel(batch, game.assets.font, 0.64f, game.assets.scaleSmall);
			}
		}else if(tab == 2){
			batch.setColor(1f, 1f, 1f, 1f);
			game.assets.font.setColor(1f, 1f, 1f, 1f);
			invitePhoneButton.draw(batch, dt);
			invitePhoneButton.drawScaledLabel(batch, game.assets.font, 0.62f, game.assets.scaleMedium);
		}else if(tab == 0){
			// The field and search button sit 12% of screen height below the top edge of the first
			// list, which is the results when shown and the friends otherwise, so they scroll with
			// it.
			if(searchShown && usernameField != null && searchPane != null){
				usernameField.setY(searchPane.bounds.y + searchPane.bounds.height - game.screenHeight * 0.12f);
				searchButton.setY(searchPane.bounds.y + searchPane.bounds.height - game.screenHeight * 0.12f);
			}else if(!searchShown && usernameField != null && contentPane != null){
				usernameField.setY(contentPane.bounds.y + contentPane.bounds.height - game.screenHeight * 0.12f);
				searchButton.setY(contentPane.bounds.y + contentPane.bounds.height - game.screenHeight * 0.12f);
			}
			batch.setColor(1f, 1f, 1f, 1f);
			game.assets.font.setColor(1f, 1f, 1f, 1f);
			searchButton.draw(batch, dt);
			// The field is drawn only once both panes exist, which is after the first selectTab.
			if(searchPane != null && contentPane != null){
				usernameField.draw(batch, game.assets.font, dt);
			}
			
			// While waiting for results, the icon circles a point near the search button. The
			// radius is 2% of width times pulse, and pulse = sin(elapsed * 0.2) makes the radius
			// grow, shrink and reverse over a cycle of about 31 s. A 25% black layer dims the
			// whole screen.
			if(searching){
				pulse = (float)Math.sin(elapsed * 0.2f);
				searchIcon.setPosition(game.screenWidth * 0.82f - searchIcon.getWidth() * 0.5f + game.screenWidth * 0.02f * (float)Math.cos(elapsed * 4f) * pulse, game.screenHeight * 0.74f - searchIcon.getHeight() * 0.5f + game.screenWidth * 0.02f * (float)Math.sin(elapsed * 4f) * pulse);
				searchIcon.draw(batch);
				batch.setColor(0f, 0f, 0f, 0.25f);
				batch.draw(game.assets.emptyRegion, 0, 0, game.screenWidth, game.screenHeight);
			}
			
		}	
		batch.end();
		
		// This runs after batch.end, so selectTab rebuilds the panes outside the batch.
		if(pendingTab != tab){
			tab = pendingTab;
			selectTab(tab);
		}
	}
	// checks at most 45 facebook friends at once
	public void toggleAllChecked(){
		// Flips allChecked. Unchecking clears every row in pane 1. Checking marks rows from the
		// top and stops after the 45th, so any later rows keep their previous state. Both branches
		// cast every slide of pane 1 to SlideGraphUser. The label is set to the action the next
		// tap will perform.
		int count = 0;
		if(allChecked){
			allChecked = false;
			for(Slide slide: scroller.getPanes().get(1).slides){
				SlideGraphUser user = (SlideGraphUser)slide;
				user.graphUser.selected = false;
				user.clearFavorite();
			}
			uncheckAllButton.setText("Check all");
		}else{
			allChecked = true;
			for(Slide slide: scroller.getPanes().get(1).slides){
				SlideGraphUser user = (SlideGraphUser)slide;
				user.graphUser.selected = true;
				user.setFavorite();
				count++;
				if(count >= 45) break;
			}
			uncheckAllButton.setText("Uncheck all");
		}
	}
	/**
	 * Handles at most one button per call, checked in this order: search, Facebook sign-in,
	 * Facebook invite, check toggle, phone invite. Each branch also requires the matching tab, and
	 * on tab 1 the matching auth state. An early return after an alert skips the scroller update
	 * for that frame.
	 */
	public void update(float dt){
		if(tab == 0) usernameField.update(dt, false);
		
		if(searchButton.isTapped() && tab == 0){
			Gdx.input.setOnscreenKeyboardVisible(false);
			
			game.actionResolver.sendEvent("button press", "friends screen", "search users");
			
			// Queries shorter than 3 characters are rejected before any request; e.g. "ab" shows
			// the alert, while "abc" is sent in lower case. searching then stays true until
			// showSearch or stopSearch.
			if(usernameField.getText().length() < 3){
				game.alertManager.show("Search names must be a minimum of 3 characters.");
				return;
			}
			searching = true;
			game.netIntentManager.searchUsers(usernameField.getText().toLowerCase(), false);
			
		}else if(facebookButton.isTapped() && tab == 1 && game.connectionManager.getAuthType() != ConnectionManager.AuthType.FACEBOOK){
			game.actionResolver.sendEvent("button press", "friends screen", "sign up facebook");
			
			// Starts Facebook sign-up, turns off reconnects on the connection manager and restarts
			// the login wait group.
			game.actionResolver.signUpFacebook();
			game.connectionManager.disableReconnect();
			game.loginWaitGroup.restart();
		}else if(inviteFacebookButton.isTapped() && tab == 1 && game.connectionManager.getAuthType() == ConnectionManager.AuthType.FACEBOOK){
			game.actionResolver.sendEvent("button press", "friends screen", "invite fb friends");
			
			// An empty id string means nothing is selected. After the invite request, every row in
			// pane 1 is unselected.
			String selected = game.initializer.getSelectedFacebookIds();
			if(selected.length() < 1){
				game.alertManager.show("You must select at least one facebook friend to invite!");
				return;
			}
			game.actionResolver.requestFriendInvite(selected);
			for(Slide slide: scroller.getPanes().get(1).slides){
				SlideGraphUser user = (SlideGraphUser)slide;
				user.graphUser.selected = false;
				user.clearFavorite();
			}
		}else if(uncheckAllButton.isTapped() && tab == 1 && game.connectionManager.getAuthType() == ConnectionManager.AuthType.FACEBOOK){
			game.actionResolver.sendEvent("button press", "friends screen", "check/uncheck all");
			
			toggleAllChecked();
		}else if(invitePhoneButton.isTapped() && tab == 2){
			game.actionResolver.sendEvent("button press", "friends screen", "invite fb friends");
			// Follows the same flow for phone numbers: stop if none is selected, send the SMS
			// invite, then reset every contact row.
			String selected = game.initializer.getSelectedPhoneNumbers();
			if(selected.length() < 1){
				game.alertManager.show("You must select at least one contact to invite!");
				return;
			}
			game.actionResolver.sendSmsInvite(selected);
			// Pane 1 on the phone tab holds SlidePhoneContact slides, so the cast matches
			// addPhoneContactPane.
			for(Slide slide: scroller.getPanes().get(1).slides){
				SlidePhoneContact contact = (SlidePhoneContact)slide;
				contact.contact.invited = false;
				contact.removeFriend();
			}
		}
		
		// The list scrolls only while the current tab's main button is not held; tab has a single
		// value, so at most one of these three calls runs.
		if(tab == 2 && !invitePhoneButton.pressed) scroller.update(dt);
		if(!inviteFacebookButton.pressed && tab == 1) scroller.update(dt);
		if(!searchButton.pressed && tab == 0) scroller.update(dt);
		
	}
}
