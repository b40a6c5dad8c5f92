/*
 * Builds and draws the profile screen for whichever user game.gameState.user holds: an avatar card
 * that drops in, a tagline, action buttons, and a three-tab area showing floating badges, the
 * about text or a stats pane. layout() must run once first, because it creates every button, the
 * particle effect and the badge system that openTab, draw and update use. openTab rebuilds the
 * scroller panes for a tab and restarts the effects. draw renders a frame and applies any pending
 * tab switch at its end, while update polls taps. Which buttons are shown and handled depends on
 * whether the viewed user is the player's own and on the login type.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.BubbleGuide;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;
import com.nq.ninequiz.game.uifragments.InfoFragment;
import com.nq.ninequiz.game.uifragments.PostFragment;
import com.nq.ninequiz.game.uiprimitives.SlideScoper;
import com.nq.ninequiz.network.ConnectionManager;
import com.nq.ninequiz.orm.Badge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Displays information about a user: Badges, Stats, About, Profile Pic, Connect with friend button
 *
 */
public class UserGroup {
	
	/**
	 * Crumpled-paper region loaded in layout; it is drawn semi-transparent behind the avatar card
	 * and reused as the stats pane background.
	 */
	public TextureRegion background;
	GameController game;

	float uiScale;
	
	Pane subPane;
	Pane listPane;
	Scroller scroller;
	
	//profile pic!
	Button profilePicButton;
	Button aboutMeButton;
	Button taglineButton;
	Rectangle taglineBounds;
	
	Rectangle panelBounds;
	
	Button friendButton;	
	Button challengeButton;
	Button thirdButton;
	Button fourthButton;
	
	TextureRegion panelRegion;
	
	List<String> tabTitles;
	List<TextureRegion> tabIcons;
	
	int tab;		//which tab is selected, 0-2
	int pendingTab; //tab to switch to at the end of the next draw

	boolean pending;	

	/**
	 * Default color taken from the specializer on every openTab; it tints the pane drawn under the
	 * Badges and About tabs.
	 */
	Color tint;
	
	//particles
	ParticleEffect particles;
	BadgeSystem badges;

	/**
	 * Vertical offset of the avatar card during its drop-in; reset() sets it to 0, and it is
	 * zeroed again once the drop finishes.
	 */
	float bobOffset;
	float scrollOffset;
	float sway;

	/**
	 * Seconds since the last reset(); drives the drop-in timing and the sway value.
	 */
	float time = 0;

	/**
	 * Local generator used for badge phases and speeds; badge positions use game.random instead.
	 */
	Random random;
	
	//flag to restart the badge effects on the next draw
	boolean reloadRequested;
	
	/**
	 * Only creates the scroller and the random source; every widget is created later by layout().
	 */
	public UserGroup(GameController game){
		this.game = game;
		this.random = new Random();
		this.scroller = new Scroller(game);
		this.sway = 0;
		this.reloadRequested = false;
	}
	
	public void layout(){
		
		this.background = game.assets.gameAtlas.findRegion("backgrounds/crumple");
		
		// The four action buttons sit in a row at 80% of the height, each 0.21 of the width wide
		// with a slot step of 1.10 times that, so on a 480-pixel-wide screen wd is 100.8 and the x
		// positions are 24, 134.88, 245.76 and 356.64.
		float y1 = game.screenHeight * 0.80f;
		float wd = game.screenWidth * 0.21f;
		
		this.friendButton = new Button(game, (game.screenWidth * 0.05f) + (0 * wd * 1.10f), y1, wd, game.screenHeight * 0.05f, true);
		this.friendButton.setBackground(game.assets.userFriendAddRegion);
		this.friendButton.setColor(new Color(1f, 1f, 1f, 1f));
		this.friendButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1f));
		this.friendButton.setSettling(true);
		this.friendButton.setClickSound(game.assets.bubblePressSound);

		this.challengeButton = new Button(game, (game.screenWidth * 0.05f) + (1 * wd * 1.10f), y1, wd, game.screenHeight * 0.05f, true);
		this.challengeButton.setBackground(game.assets.userChallengeRegion);
		this.challengeButton.setColor(new Color(1f, 1f, 1f, 1f));
		this.challengeButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1f));
		this.challengeButton.setSettling(true);
		this.challengeButton.setClickSound(game.assets.bubblePressSound);
		
		// fourthButton takes slot 2 and thirdButton takes slot 3, so the slot order differs from
		// the field names.
		this.fourthButton = new Button(game, (game.screenWidth * 0.05f) + (2 * wd * 1.10f), y1, wd, game.screenHeight * 0.05f, true);
		this.fourthButton.setBackground(game.assets.userBlockRegion);
		this.fourthButton.setColor(new Color(1f, 1f, 1f, 1f));
		this.fourthButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1f));
		this.fourthButton.setSettling(true);
		this.fourthButton.setClickSound(game.assets.bubblePressSound);
		
		this.thirdButton = new Button(game, (game.screenWidth * 0.05f) + (3 * wd * 1.10f), y1, wd, game.screenHeight * 0.95f, true);
		this.thirdButton.setBackground(game.assets.userChatRegion);
		this.thirdButton.setColor(new Color(1f, 1f, 1f, 1f));
		this.thirdButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1f));
		this.thirdButton.setSettling(true);
		this.thirdButton.setClickSound(game.assets.bubblePressSound);
		
		
		this.profilePicButton = new Button(game, game.screenWidth * 0.86f, game.screenHeight * 0.82f, game.screenWidth * 0.10f, game.screenHeight * 0.10f, true);
		this.profilePicButton.setBackground(game.assets.photoEditRegion);
		this.profilePicButton.setColor(new Color(1f, 1f, 1f, 1f));
		this.profilePicButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1f));
		this.profilePicButton.setSettling(true);
		this.profilePicButton.setClickSound(game.assets.bubblePressSound);
		
		this.aboutMeButton = new Button(game, game.screenWidth * 0.86f, game.screenHeight * 0.01f, game.screenWidth * 0.10f, game.screenWidth * 0.1f, false);
		this.aboutMeButton.setBackground(game.assets.buttonRegion);
		this.aboutMeButton.setColor(new Color(1f, 1f, 1f, 1f));
		this.aboutMeButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1f));
		this.aboutMeButton.setImage(game.assets.meIconRegion);
		this.aboutMeButton.setSettling(true);
		this.aboutMeButton.setImageColor(new Color(Color.valueOf("cfff28")));
		this.aboutMeButton.setProgress(0.10f);
		this.aboutMeButton.setClickSound(game.assets.bubblePressSound);
	
		this.scrollOffset = 0f;
		
		this.taglineButton = new Button(game, game.screenWidth * 0.05f, game.screenHeight * 0.49f, game.screenWidth * 0.90f, game.screenHeight * 0.06f, false);
		this.taglineButton.setClickSound(game.assets.bubblePressSound);
		this.taglineButton.setText("tagline label here");
		
		// An x of 0.10 of the width with a width of 0.80 leaves equal 10% margins, centring the
		// box horizontally.
		taglineBounds = new Rectangle(game.screenWidth * (0.20f * 0.5f), game.screenHeight * 0.46f, game.screenWidth * 0.80f, game.screenWidth * 0.18f);
		
		this.panelRegion = game.assets.popupRegion;
		
		// Titles and icons are index-aligned with the tab numbers openTab checks: 0 Badges, 1
		// About, 2 Stats.
		this.tabIcons = new ArrayList<TextureRegion>();
		this.tabTitles = new ArrayList<String>();
		this.tabTitles.add("Badges");
		this.tabTitles.add("About");
		this.tabTitles.add("Stats");
		
		tabIcons.add(game.assets.profBadgesRegion);
		tabIcons.add(game.assets.profAboutRegion);
		tabIcons.add(game.assets.profStatsRegion);
		
		this.tab = 0;
		this.pendingTab = 0;
		
		// The effect is copied from a loaded template, then drawn 1.5 times larger at a quarter of
		// its speed; startEffects places and restarts it.
		this.particles = new ParticleEffect(game.assets.behindNumberEffect);
		game.assets.scaleParticleEffect(this.particles, 1.5f);
		game.assets.scaleEffectSpeed(this.particles, 0.25f);
			
		// BadgeSystem is an inner class that reads game and random from this group, so it exists
		// only alongside this instance.
		this.badges = new BadgeSystem();
		
	}
	
	/**
	 * rebuilds the panes for the given tab and restarts the badge effects
	 * @param tabIndex tab to show
	 */
	public void openTab(int tabIndex){
	
		this.game.specializer.reset();
		
		this.uiScale = 1.2f;
		this.pending = false;
		this.tint = game.specializer.getDefaultColor();
		
		// Reference comparison, so the pulsing tagline only appears when gameState.user is the very
		// same object as selfUser.
		if(this.game.gameState.user == this.game.initializer.selfUser){
			this.taglineButton.setPulsing(true);
		}else{
			this.taglineButton.setPulsing(false);
		}
		this.taglineButton.setText(this.game.gameState.user.tag);
				
		// Clearing first makes each call replace the previous panes instead of stacking new ones
		// on top of them.
		this.scroller.clearPanes();
		
		this.scroller.setBounds(0, 0, game.screenWidth, game.screenHeight * 0.45f);
		this.panelBounds = new Rectangle(0, 0, game.screenWidth, game.topFragment.position.y);
		
		this.listPane = new Pane(game);
		// The scoper pane shows the tab titles with tabIndex selected, and its first slide is cast
		// to SlideScoper so the tab buttons get the icons in the same order.
		this.scroller.addScoperPane(true, listPane, " ", this.tabTitles, game.specializer.getDefaultColor(), tabIndex);
		this.listPane.setTitle("");
		this.listPane.setSpacing(game.screenHeight * 0.0f);
		this.listPane.setHasBackground(false);
		
		((SlideScoper)listPane.slides.get(0)).styleTabButtons(this.tabIcons);
		scroller.addPane(listPane);
		
		subPane = new Pane(game);
		subPane.setMinHeight(game.screenHeight * 0.3f);
	
		// Badges and About add no content pane because draw renders them directly; only Stats adds
		// a second pane. Scrolling is disabled in all three cases.
		if(tabIndex == 0){
			
			//Badges tab
			this.scroller.setEnabled(false);
			
		}else if(tabIndex == 1){
			
			//About tab
			this.scroller.setEnabled(false);
			
		}else if(tabIndex == 2){
			
			//Stats tab
			this.scroller.addStatsPane(subPane, "", new Color(1, 1, 1, 1));
			this.scroller.addPane(subPane);
			subPane.backgroundRegion = this.background;
			this.scroller.setEnabled(false);
		
		}
		
		// The friend icon follows user.friend as it stands when the tab opens: the remove icon for
		// a friend, the add icon otherwise.
		if(this.game.gameState.user.friend){
			this.friendButton.setBackground(game.assets.userFriendRemoveRegion);
		}else{
			this.friendButton.setBackground(game.assets.userFriendAddRegion);
		}
		
		// Restarting here rebuilds the badge sprites, so every tab open gives the badges new
		// random positions and a new shuffle.
		this.startEffects();
		
	}
	
	/**
	 * flags the badge effects to restart on the next draw
	 */
	public void requestReload(){
		this.reloadRequested = true;
	}
	
	/**
	 * Centres the emitter at half the width and 10% of the height, rebuilds the badge sprites from
	 * the user's earned badges and restarts the effect; it needs layout() to have created
	 * particles and badges.
	 */
	public void startEffects(){
		this.particles.setPosition(game.screenWidth * 0.5f, game.screenHeight * 0.1f);
		this.badges.setBadges(this.game.gameState.user.earnedBadges);
		this.particles.start();
	}
	
	/**
	 * Only records the tab; draw applies it after its batch ends, so a switch never happens
	 * partway through rendering.
	 */
	public void setPendingTab(int tabIndex){
		this.pendingTab = tabIndex;
	}
	
	/**
	 * Because time returns to 0, the card drops in again and the landing sound plays once more,
	 * after openTab rebuilds the current tab.
	 */
	public void reset(){
		this.time = 0;
		this.bobOffset = 0;
		this.openTab(this.tab);
	}
	
	public void draw(SpriteBatch batch, float delta){
	
		// Guide paths of the USER goal type are cleared at the start of every frame.
		game.bubbleGuide.removePaths(BubbleGuide.BubbleGoalType.USER, -1);
		
		time += delta;
		this.sway = (float)Math.sin(time * 0.2f);
		
		if(this.reloadRequested){
			this.startEffects();
			this.reloadRequested = false;
		}
		
		// Everything below is drawn in one batch pass, back to front: home background, scroller,
		// crumple overlay, tab content, avatar card, tagline, buttons.
		batch.begin();
		
		batch.setColor(1, 1, 1, 1);
		game.homeGroup.drawBackground(batch, delta);
	
		batch.setColor(1, 1, 1, 1);
		
		this.scroller.draw(batch, delta);
		
		// Alpha 0.8 lets the scroller drawn just before show through the crumpled overlay.
		batch.setColor(1, 1, 1, 0.8f);
		
		batch.draw(this.background, 0, game.topFragment.position.y * 0.49f, game.screenWidth, game.screenHeight * 0.60f);
		
		if(this.tab == 0){
			
			
			batch.setColor(this.tint);
			batch.draw(game.assets.paneRegion, 0, 0, game.screenWidth, game.screenHeight * 0.37f);
			
			
			// Particles come first so the badges are drawn on top of them.
			this.particles.draw(batch, delta);
			this.badges.draw(batch, delta);
			
		}else if(this.tab == 1){
			
			batch.setColor(this.tint);
			batch.draw(game.assets.paneRegion, 0, 0, game.screenWidth, game.screenHeight * 0.37f);
			
			game.assets.font.setScale(game.assets.scaleSmall);
			// The about text wraps within 92% of the width, starting 4% in from the left, with its
			// top at 31% of the height.
			game.assets.font.drawWrapped(batch, this.game.gameState.user.about, game.screenWidth * 0.04f, game.screenHeight * 0.31f, game.screenWidth * 0.92f, BitmapFont.HAlignment.LEFT);
			
			// The edit button for the about text is drawn only on the player's own profile, using
			// the same reference check as openTab.
			if(this.game.gameState.user == this.game.initializer.selfUser){
				this.aboutMeButton.draw(batch, delta);
			}
			
		}else if(this.tab == 2){
			
		}
		
		game.assets.font.setColor(1, 1, 1, 1);
		game.assets.font.setScale(game.assets.scaleSmall);
		
		//the portrait drops in during the first moments, then settles in place
		if((this.time * 2) < (Math.PI * 0.25f)){
			// The drop lasts while time < π/8, about 0.39 s, and cos(4·time) falls from 1 to 0
			// over that span. The card therefore starts 0.40 of the height above its resting place
			// (320 px on an 800-px screen) and eases down to it.
			this.bobOffset = (float)Math.cos(this.time * 4.0f) * game.screenHeight * 0.40f;
		}else{
			// bobOffset is non-zero only on the first frame past the drop, so resetSway() and the drop
			// sound fire once per reset.
			if(this.bobOffset != 0f){
				this.game.gameState.user.avatar.resetSway();
				this.game.assets.playSound(game.assets.bubblePressSoundD);
			}
			this.bobOffset = 0f;
		}
		
		// The card's resting y is 39% of the top fragment's y, and the bob offset is added to it.
		this.game.gameState.user.avatar.drawCard(true, batch, game.screenWidth * 0.01f, (game.topFragment.position.y * 0.39f) + this.bobOffset, game.screenWidth * 0.98f, game.screenHeight * 0.48f, game.assets.font, delta);
		
		game.assets.font.setColor(1, 1, 1, 1);
		game.assets.font.setScale(game.assets.scaleMedium);
		this.taglineButton.draw(batch, delta);
		this.taglineButton.drawScaledLabel(batch, game.assets.font, 0.75f, game.assets.scaleMedium);
		
		game.assets.font.setColor(1, 1, 1, 1);
		game.assets.font.setColor(1, 1, 1, 1);
		
		// Friend and challenge buttons appear only for other users. On the own profile the picture
		// button appears instead, and only for non-Facebook logins, the same check update()
		// applies to its tap.
		if(!this.game.gameState.user.equals(this.game.initializer.selfUser)){
			friendButton.draw(batch, delta);
			challengeButton.draw(batch, delta);
		}else{
			if(this.game.connectionManager.getAuthType() != ConnectionManager.AuthType.FACEBOOK){
				this.profilePicButton.draw(batch, delta);
			}
		}
		
		batch.end();
		
		// Switching after batch.end() lets openTab rebuild the panes outside the drawing pass, so
		// the new tab is first drawn on the next frame.
		if(this.pendingTab != this.tab){
			this.tab = this.pendingTab;
			this.openTab(this.tab);
		}
	}

	/**
	 * The scroller is given the frame time first, then button taps are polled; which buttons are
	 * polled depends on whether the viewed user is the player's own.
	 */
	public void update(float delta){
		
		if(Gdx.input.justTouched()){
		}
		
		this.scroller.update(delta);
	
		if(this.game.gameState.user == this.game.initializer.selfUser){
			// On the own profile, a tap on the tagline opens the achievements screen and sets two
			// selections there.
			if(this.taglineButton.isTapped()){
				this.game.transitionManager.transitionTo(GameController.GameStateType.ACHIEVEMENTS, false);
				this.game.achievementsGroup.setSelection(0, 2);
				this.game.achievementsGroup.setSelection(1, 1);
			}
		}
		
		if(this.tab == 0){
			// Badge taps are tested only while the Badges tab is showing, which is the only tab
			// where draw renders them.
			this.badges.checkTouches();
		}
		
		// The friend state flips locally right away; user.friend itself is not changed here, so the
		// next openTab restores the button from whatever it holds then.
		if(!this.game.gameState.user.equals(this.game.initializer.selfUser)){
			if(this.friendButton.isTapped()){
				if(!this.game.gameState.user.friend){
					// After the add or remove request the player's friend list is requested again,
					// and the icon and alert change in the same frame.
					this.game.netIntentManager.addFriend(this.game.gameState.user, false);
					this.game.netIntentManager.getFriends(this.game.initializer.selfUser, false);
					this.friendButton.setBackground(game.assets.userFriendRemoveRegion);
					this.game.alertManager.show(this.game.gameState.user.username + " added as a friend.");
				}else{
					this.game.netIntentManager.removeFriend(this.game.gameState.user, false);
					this.game.netIntentManager.getFriends(this.game.initializer.selfUser, false);
					this.friendButton.setBackground(game.assets.userFriendAddRegion);
					this.game.alertManager.show(this.game.gameState.user.username + " removed from friend list.");
				}
			}
			if(this.challengeButton.isTapped()){
				this.game.transitionManager.transitionTo(GameController.GameStateType.CATEGORIES_ALL_CHALLENGE, false);
			}
			if(this.thirdButton.isTapped()){
				
			}
			if(this.fourthButton.isTapped()){
				
			}
		}else if(this.profilePicButton.isTapped() && this.game.connectionManager.getAuthType() != ConnectionManager.AuthType.FACEBOOK){
			// Reached only on the own profile: a tap on the picture button under a non-Facebook
			// login asks the player to connect Facebook.
			this.game.infoFragment.show("Connect facebook to change your profile picture!", InfoFragment.InfoType.CONNECT_FACEBOOK);
		}else if(this.aboutMeButton.isTapped() && this.tab == 1){
			// The About editor opens only when the picture branch did not fire and the About tab
			// is showing.
			this.game.postFragment.show(PostFragment.PostType.ABOUT_ME);
		}
	}
	
	/**
	 * Keeps one animated sprite per earned badge. setBadges rebuilds the list, draw animates and
	 * re-sorts it each frame, and checkTouches hit-tests it in reverse draw order so the badge on
	 * top wins.
	 */
	class BadgeSystem{
		
		List<DrawBadge> drawBadges;		
		float badgeSize;
		
		/**
		 * Cleared at the start of each draw and set by the first hit in checkTouches, so at most
		 * one badge opens per frame even where badges overlap.
		 */
		boolean badgeTapped;
		
		public BadgeSystem(){
			
		}
		
		public void setBadges(List<Badge> badges){
			
			// Fewer badges get bigger sprites: 0–1 badges get 0.31 of the width, 2–3 get 0.24, 4–7
			// get 0.21 and 8 or more get 0.12. With 5 badges on a 480-px screen each base size is
			// 100.8 px.
			if(badges.size() < 2){
				this.badgeSize = game.screenWidth * 0.31f;
			}else if(badges.size() < 4){
				this.badgeSize = game.screenWidth * 0.24f;
			}else if(badges.size() < 8){
				this.badgeSize = game.screenWidth * 0.21f;
			}else{
				this.badgeSize = game.screenWidth * 0.120f;
			}
			
			this.drawBadges = new ArrayList<DrawBadge>();
			
			// d is each badge's index in the input list, which picks its column in DrawBadge; the
			// shuffle afterwards only mixes the draw order.
			int d = 0;
			for(Badge b : badges){
				this.drawBadges.add(new DrawBadge(b, this.badgeSize, d));
				d++;
			}
			
			Collections.shuffle(this.drawBadges);
			
		}
		
		public void draw(SpriteBatch batch, float delta){
			
			this.badgeTapped = false;
			
			for(DrawBadge b : this.drawBadges){
				b.draw(batch, delta);
			}
			
			//smaller badges are drawn first so larger ones end up on top
			Collections.sort(this.drawBadges, new Comparator<DrawBadge>(){
				@Override
				public int compare(DrawBadge one, DrawBadge two) {
					return (one.size > two.size ? 1 : -1);
				}
			});
		}
		
		public void checkTouches(){
			// Walks from the end because draw leaves the list sorted by ascending size, so the
			// largest badge, drawn on top, is tested first.
			for(int i = this.drawBadges.size() - 1; i >= 0; i--){
				this.drawBadges.get(i).checkTap();
			}
		}
		
		/**
		 * One badge sprite that drifts around a random base point and grows and shrinks as its
		 * phase advances.
		 */
		class DrawBadge{
			
			Badge badge;
			float baseSize;
			public float size;
			float x;
			float y;
			float baseX;
			float baseY;
			
			float phase;
			
			float swaySpeed;
			float bobSpeed;
			
			public DrawBadge(Badge badge, float size, int region){
				this.badge = badge;
				this.baseSize = size;
				// A random starting phase keeps the badges' motion out of step with one another.
				this.phase = random.nextFloat() * 6.285f * 150f;
				// Badges at index 0, 1 and 2 each get a column starting at 0.15, 0.41 and 0.74 of
				// the width, spread over 0.19 of the width minus the size; the rest may go
				// anywhere from 0.02 of the width. When the size exceeds 0.19 of the width the
				// range turns negative, so a single badge of size 0.31w gets a baseX between 0.03w
				// and 0.15w.
				if(region == 0){
					this.baseX = game.random.nextFloat() * ((game.screenWidth * 0.19f) - size) + (game.screenWidth * 0.15f);
				}else if(region == 1){
					this.baseX = game.random.nextFloat() * ((game.screenWidth * 0.19f) - size) + (game.screenWidth * 0.41f);
				}else if(region == 2){
					this.baseX = game.random.nextFloat() * ((game.screenWidth * 0.19f) - size) + (game.screenWidth * 0.74f);
				}else{
					this.baseX = game.random.nextFloat() * ((game.screenWidth * 0.99f) - size) + (game.screenWidth * 0.02f);
				}
				
				// Base y lies between 0 and 0.33 of the height minus the size.
				this.baseY = game.screenHeight * 0.00f + (((game.screenHeight * 0.33f) - size) * game.random.nextFloat());
				
				// Per-badge speed factors: sway between 0.9 and 1.1, bob between 0.7 and 1.3.
				this.swaySpeed = random.nextFloat() * 0.2f + 0.9f;
				this.bobSpeed = random.nextFloat() * 0.6f + 0.7f;
			}
			
			public void advance(float delta){
				this.phase += delta;
				
				// Size swings from 0.6 of the base up to that plus 0.10 of the width, so a base of
				// 100.8 px on a 480-px screen gives 60.48 to 108.48 px. x and y wobble around the
				// base point by up to 0.04 of the width and of the height.
				this.size = (this.baseSize * 0.6f) + (((float)Math.sin(this.phase * 0.06f) + 1f) * game.screenWidth * 0.05f);
				this.x = this.baseX + ((float)Math.cos(this.phase * this.swaySpeed) * (game.screenWidth * 0.04f));
				this.y = this.baseY + ((float)Math.sin(this.phase * 0.47f * this.bobSpeed) * (game.screenHeight * 0.04f));
				
			}
			
			public void checkTap(){
				if(Gdx.input.justTouched()){
					float tX = Gdx.input.getX();
					// Touch y is flipped because input counts from the top of the screen while
					// drawing counts from the bottom.
					float tY = game.screenHeight - Gdx.input.getY();
					// The comparisons are strict, so a touch exactly on an edge misses.
					if(tX > this.x && tX < (this.x + this.size) && tY > this.y && tY < (this.y + this.size)){
						if(!badgeTapped){
							game.badgeFragment.show(badge, false, false, game.gameState.user);
							game.assets.playSound(game.assets.bubblePressSound);
						}
						badgeTapped = true;
					}
				}
			}
			
			public void draw(SpriteBatch batch, float delta){
				// Advancing inside draw updates position and size once per rendered frame, so
				// checkTap tests the values from the last draw.
				this.advance(delta);
				this.badge.drawSprite(batch, delta, this.x, this.y, this.size, this.size);
			}	
		}
	}
}
