/*
 * Draws one category row in a scrolling list and handles its input. The row has a header with the
 * title, the category icon, an arrow that shows a lock or toggles a favourite, and a down/up
 * toggle. Below the header sits a fold-out submenu of four buttons: Play Now, Challenge, Rankings
 * and Wall. After construction, initialize must run first, because it builds every button and sets
 * fullHeight. layoutAt then places everything for a given top edge and width, and render and
 * handleInput run each frame. Expanding and collapsing animate inside render through bounceMenu
 * and retractMenu, which reshape menuBounds and totalBounds and ask the pane's scroller to lay out
 * its panes again.
 */
package com.nq.ninequiz.game.base.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.orm.Category;

import java.util.ArrayList;
import java.util.List;

public class Slide {
	/**
	 * Owning pane; its scroller is asked to lay out again when a favourite is toggled and on each
	 * animated menu step.
	 */
	public Pane pane;
	public Category category;
	public String title;
	/**
	 * Title font scale; it starts at the medium scale, fitText shrinks it for long titles, and
	 * render applies it every frame.
	 */
	public float textScale;
	
	/**
	 * Only read and written through getOffset and setOffset here; the constructor sets it to 0.
	 */
	protected float offset;
	
	/**
	 * bounds is the padded inner header and touchBounds copies it for hit tests. backgroundBounds
	 * is the larger shadow behind it. menuBounds is the submenu's current animated rectangle and
	 * expandedBounds its fully open target. totalBounds spans the header plus the current menu.
	 */
	public Rectangle	bounds;
	public Rectangle	backgroundBounds;
	public Rectangle	touchBounds;
	public Rectangle	headerBounds;
	public Rectangle	totalBounds;
	public Rectangle	menuBounds;
	public Rectangle	expandedBounds;
	
	/**
	 * expanded stays true for the whole retract so render keeps drawing the menu; bouncing and
	 * retracting pick which animation render advances.
	 */
	public boolean expanded;
	public boolean bouncing;
	public boolean retracting;
	
	/**
	 * elapsed is seconds since the bounce started; amplitude is recomputed from it on every bounce
	 * step.
	 */
	public float elapsed;
	public float amplitude;
	/**
	 * Full open menu height, set once in initialize; layoutAt reuses it without recomputing it.
	 */
	public float fullHeight;
	public float paddingX;
	public float paddingY;
	
	public Color normalColor;
	public Color pressedColor;
	
	public TextureRegion backgroundRegion;
	
	public Sound tapSound;
	
	public GameController controller;
	
	public List<Button> buttons;
	
	public Button icon;
	public Button arrowButton;
	public Button toggleButton;
	public Button playButton;
	public Button challengeButton;
	protected Button rankingsButton;
	protected Button wallButton;
	
	/**
	 * Last touch in screen pixels with y flipped to a bottom-left origin; touching marks a gesture
	 * in progress, pressed one that began inside touchBounds.
	 */
	public Vector2 touchPoint;
	public boolean touching;
	public boolean pressed;
	/**
	 * A compact slide gets a nearly flat header, and expand and collapse do nothing for it.
	 */
	public boolean compact;
	
	/**
	 * Every rectangle starts empty so initialize and layoutAt can set them in place.
	 */
	public Slide(GameController controller){
		this.controller = controller;
		
		bounds = new Rectangle(0, 0, 0, 0);
		backgroundBounds = new Rectangle(0, 0, 0, 0);
		touchBounds = new Rectangle(0, 0, 0, 0);
		headerBounds = new Rectangle(0, 0, 0, 0);
		totalBounds = new Rectangle(0, 0, 0, 0);
		menuBounds = new Rectangle(0, 0, 0, 0);
		expandedBounds = new Rectangle(0, 0, 0, 0);
		
		normalColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
		pressedColor = new Color(0.9f, 0.9f, 0.9f, 1f);
		
		backgroundRegion = controller.assets.gameAtlas.findRegion("ui/slideBg");
		
		touchPoint = new Vector2(0,0);
		
		touching = false;
		
		setOffset(0);
		
		compact = false;
	}
	
	/**
	 * Shrinks textScale by 4% per pass while the title is wider than w, for at most 30 passes, so
	 * the floor is 0.96^30, about 0.29 of the start scale. The font scale is set at the top of
	 * each pass, so it can end one step behind textScale.
	 */
	public void fitText(BitmapFont f, float w){
		for(int i = 0; i < 30; i++){
			float lw;
			
			f.setScale(textScale);
			
			BitmapFont.TextBounds tb = f.getBounds(title);
			
			lw = tb.width;
			
			if(lw > w) textScale *= 0.96f;
			else break;
		}
		
	}
	
	public void initialize(Category category , float x, float y, float w, Pane pane){
		
		this.category = category;
		this.title = category.name;
		this.setPane(pane);
		
		textScale = controller.assets.scaleMedium;
		
		// Only titles longer than 16 characters are fitted, to 53% of the screen width.
		if(title.length() > 16){
			fitText(controller.assets.font, controller.screenWidth * 0.53f);
		}
		
		expanded = false;
		bouncing = false;
		retracting = false;
		elapsed = 0.0f;
		amplitude = 0.0f;
		
		// Example: w = 500 gives h = 80, paddingX = 20 and paddingY = 6.4, so bounds is 460 by
		// 67.2 inside the header that hangs below y.
		float h = w * 0.16f;
		float y1 = y - h;
		
		headerBounds.set(x, y1, w, h); 
		
		paddingX = w*0.04f;
		paddingY = h*0.08f;
		pressed = false;
		
		buttons = new ArrayList<Button>();
		
		
		bounds.set(x + paddingX, y1 + paddingY, w - paddingX*2, h - paddingY*2);
		touchBounds.set(bounds);
		
		float bgw, bgh;
		bgw = bounds.width * 1.0875f;
		bgh = bounds.height * 1.571f;
		
		// layoutAt recomputes this rectangle centred on bounds.
		backgroundBounds.set(bounds.x - bgw * 0.5f, bounds.height - bgh * 0.5f, bgw, bgh);
		
		// With the example above, fullHeight = 67.2 * 2.2 = 147.84, and the open menu sits
		// directly below the header, inset a further paddingX per side.
		fullHeight = bounds.height*2.2f;
		expandedBounds.set(bounds.x+paddingX, bounds.y-fullHeight, bounds.width-paddingX*2, fullHeight);
		
		// The menu starts closed: zero height, with its top on the header's bottom edge.
		menuBounds.set(expandedBounds.x, bounds.y, expandedBounds.width, 0);
		
		tapSound = controller.assets.bubblePressSound;
		
		String name = title.toLowerCase();
		
		TextureRegion answerIconRegion = category.icon;
		
		float answerIconWidth = 0;
		float answerIconHeight = 0;
		
		// The icon is 57% of the header's inner height and keeps the region's aspect ratio; with
		// no region it is 0 by 0 and gets no background.
		if(answerIconRegion != null){
			answerIconHeight = bounds.height * 0.57f;
		}
		
		
		if(answerIconRegion != null){
			answerIconWidth = answerIconHeight * (answerIconRegion.getRegionWidth() / (float)answerIconRegion.getRegionHeight());
		}
		
		icon = new Button(controller, bounds.x+bounds.width*0.03f, bounds.y+bounds.height*0.01f, answerIconWidth, answerIconHeight, false);
		if(answerIconRegion != null) icon.setBackground(answerIconRegion);
		icon.setColor(new Color(1, 1, 1, 1));
		icon.setPressedColor(new Color(1,1,1,1));
		icon.setSettling(true);
		icon.setText(" ");
		icon.setClickSound(controller.assets.bubblePressSound);
		
		TextureRegion arrowRegion = controller.assets.slideArrowRightRegion;
		
		float arrowHeight = bounds.height * 0.45f;
		// Width follows the arrow region's aspect ratio at 45% of the inner height.
		float arrowWidth = arrowHeight * (arrowRegion.getRegionWidth() / (float)arrowRegion.getRegionHeight());
		
		arrowButton = new Button(controller, bounds.x+bounds.width*0.72f, bounds.y+bounds.height*0.05f, arrowWidth, arrowHeight, false);
		// Locked categories show a lock image in the arrow's place; layoutAt repeats this check so
		// a change in lock state shows on the next layout.
		if(category.isLocked()) arrowButton.setBackground(controller.assets.lockRegion);
		else arrowButton.setBackground(controller.assets.slideArrowRightRegion);
		arrowButton.setColor(new Color(1, 1, 1, 1));
		arrowButton.setPressedColor(new Color(1, 1, 1, 1));
		arrowButton.setSettling(true);
		arrowButton.setText(" ");
		arrowButton.setClickSound(controller.assets.bubblePressSound);
		
		TextureRegion toggleRegion = controller.assets.slideArrowDownRegion;
		
		float toggleHeight = bounds.height * 0.40f;
		float toggleWidth = toggleHeight * (toggleRegion.getRegionWidth() / (float)toggleRegion.getRegionHeight());
		toggleButton = new Button(controller, bounds.x+bounds.width*0.87f, bounds.y+bounds.height*0.2f, toggleWidth, toggleHeight, false);
		toggleButton.setBackground(toggleRegion);
		toggleButton.setColor(new Color(0.3f, 0.3f, 0.3f, 1));
		toggleButton.setSettling(true);
		toggleButton.setText(" ");
		toggleButton.setClickSound(controller.assets.bubblePressSound);
		// While the menu is closed its height is 0, so totalBounds equals the header.
		totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, (headerBounds.height+menuBounds.height));
		
		buttons.add(icon);
		buttons.add(arrowButton);
		buttons.add(toggleButton);
		
		
		// Must come after menuBounds and the buttons list are set up, since the menu buttons are
		// sized from menuBounds and added to that list.
		createMenuButtons();
	}
	
	/**
	 * Empty in this class.
	 */
	public void onIdle(){
		
	}
	
	// Pane.refreshSlides calls this so a slide can redraw state it shows from elsewhere
	public void refresh(){
		
	}
	
	/**
	 * All four buttons start at one spot sized from the closed, zero-height menuBounds; layoutAt
	 * moves them into a two-by-two grid. Atlas lookups that find nothing leave that button without
	 * an image.
	 */
	public void createMenuButtons(){
		TextureRegion		playRegion = controller.assets.newPlayNowRegion;
		TextureRegion		playBackgroundRegion = controller.assets.buttonRegion;
		
		TextureRegion challengeRegion = controller.assets.gameAtlas.findRegion("menuIcons/challenge");
		TextureRegion challengeBackgroundRegion = controller.assets.buttonRegion;
		
		TextureRegion rankingsRegion = controller.assets.gameAtlas.findRegion("menuIcons/ranking");
		TextureRegion rankingsBackgroundRegion = controller.assets.buttonRegion;
		
		TextureRegion chatRegion = controller.assets.gameAtlas.findRegion("menuIcons/wall");
		TextureRegion chatBackgroundRegion = controller.assets.buttonRegion;
		
		
		playButton = new Button(controller, menuBounds.x+menuBounds.width*0.02f, menuBounds.y+menuBounds.height*0.52f, menuBounds.width*0.47f, menuBounds.height*0.3f, false);
		if( playRegion != null) playButton.setImage(playRegion);
		if( playBackgroundRegion != null) playButton.setBackground(playBackgroundRegion);
		playButton.setProgress(0.1f);
		playButton.setColor(new Color(1f, 1f, 1f, 1));
		playButton.setPressedColor(new Color(0.8f, 0.8f, 0.8f, 0.8f));
		playButton.setSettling(true);
		playButton.setText("Play Now");
		playButton.setAlignment(BitmapFont.HAlignment.LEFT);
		playButton.setClickSound(controller.assets.bubblePressSound);
		
		//challenge button
		
		challengeButton = new Button(controller, menuBounds.x+menuBounds.width*0.02f, menuBounds.y+menuBounds.height*0.52f, menuBounds.width*0.47f, menuBounds.height*0.3f, false);
		if( challengeRegion != null) challengeButton.setImage(challengeRegion);
		if( challengeBackgroundRegion != null) challengeButton.setBackground(challengeBackgroundRegion);
		challengeButton.setColor(new Color(1f, 1f, 1f, 1));
		challengeButton.setPressedColor(new Color(0.8f, 0.8f, 0.8f, 0.8f));
		challengeButton.setSettling(true);
		challengeButton.setText("Challenge");
		challengeButton.setAlignment(BitmapFont.HAlignment.LEFT);
		challengeButton.setClickSound(controller.assets.bubblePressSound);
		
		//rankings button
		rankingsButton = new Button(controller, menuBounds.x+menuBounds.width*0.02f, menuBounds.y+menuBounds.height*0.52f, menuBounds.width*0.47f, menuBounds.height*0.3f, false);
		if( rankingsRegion != null) rankingsButton.setImage(rankingsRegion);
		if( rankingsBackgroundRegion != null) rankingsButton.setBackground(rankingsBackgroundRegion);
		rankingsButton.setColor(new Color(1f, 1f, 1f, 1));
		rankingsButton.setPressedColor(new Color(0.8f, 0.8f, 0.8f, 0.8f));
		rankingsButton.setSettling(true);
		rankingsButton.setText("Rankings");
		rankingsButton.setAlignment(BitmapFont.HAlignment.LEFT);
		rankingsButton.setClickSound(controller.assets.bubblePressSound);
		
		//chat button
		wallButton = new Button(controller, menuBounds.x+menuBounds.width*0.02f, menuBounds.y+menuBounds.height*0.52f, menuBounds.width*0.47f, menuBounds.height*0.3f, false);
		if( chatRegion != null) wallButton.setImage(chatRegion);
		if( chatBackgroundRegion != null) wallButton.setBackground(chatBackgroundRegion);
		wallButton.setColor(new Color(1f, 1f, 1f, 1));
		wallButton.setPressedColor(new Color(0.8f, 0.8f, 0.8f, 0.8f));
		wallButton.setSettling(true);
		wallButton.setText("Wall");
		wallButton.setAlignment(BitmapFont.HAlignment.LEFT);
		wallButton.setClickSound(controller.assets.bubblePressSound);

		buttons.add(playButton);
		buttons.add(challengeButton);
		buttons.add(rankingsButton);
		buttons.add(wallButton);
	}
	
	public void layoutAt(float x, float y, float w){
		
		float resizeFactor = 0.94f;
		
		// header height is based on the width before resizing
		float h = w * 0.14f;
		
		// A compact header is only 2% of the width tall. Example: w = 500 gives h = 10 instead of
		// 70.
		if(compact) h = w * 0.02f;
		
		// The slide is shifted right by 3% of the width and narrowed to 94%; for w = 500 that is x
		// + 15 and width 470.
		x += w*0.03f;
		w *= resizeFactor;
		
		y -= h;
		
		headerBounds.set(x, y, w, h); 
		
		// paddingX and paddingY keep their initialize values and are not rescaled here.
		bounds.set(x + paddingX, y + paddingY, w - paddingX*2, h - paddingY*2);
		touchBounds.set(bounds);
		
		float bgw, bgh;
		bgw = bounds.width * 1.0875f;
		bgh = bounds.height * 1.571f;
		
		// The shadow is 8.75% wider and 57.1% taller than bounds, centred on it; a 460-wide bounds
		// gives a 500.25-wide shadow starting 20.125 further left.
		backgroundBounds.set(bounds.x - ( bgw - bounds.width ) * 0.5f, bounds.y - ( bgh - bounds.height ) * 0.5f, bgw, bgh);
		
		expandedBounds.set(bounds.x+paddingX, bounds.y-fullHeight, bounds.width-paddingX*2, fullHeight);
		
		// Replays any running animation with zero delta and stopSearch false, so the menu follows
		// the moved header without advancing time or asking the scroller to lay out again.
		if(bouncing) bounceMenu(0, false);
		else if(retracting) retractMenu(0, false);
		else if(expanded) menuBounds.set(expandedBounds);
		else menuBounds.set(expandedBounds.x, bounds.y, expandedBounds.width, 0);

		
		arrowButton.setPosition(bounds.x+bounds.width*0.76f,bounds.y+bounds.height*0.25f);
		icon.setPosition(bounds.x+bounds.width*0.02f, bounds.y+bounds.height*0.18f);
		toggleButton.setPosition(bounds.x+bounds.width*0.88f,bounds.y+bounds.height*0.2f);
		
		//layout panel submenu
		float rh = menuBounds.height * 0.38f;
		
		playButton.setBounds(menuBounds.x+menuBounds.width*0.01f, menuBounds.y+menuBounds.height*0.56f, menuBounds.width*0.48f, rh);
		challengeButton.setBounds(menuBounds.x+menuBounds.width*0.51f, menuBounds.y+menuBounds.height*0.56f, menuBounds.width*0.48f, rh);
		rankingsButton.setBounds(menuBounds.x+menuBounds.width*0.01f, menuBounds.y+menuBounds.height*0.06f, menuBounds.width*0.48f, rh);
		wallButton.setBounds(menuBounds.x+menuBounds.width*0.51f, menuBounds.y+menuBounds.height*0.06f, menuBounds.width*0.48f, rh);
		
		totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, (headerBounds.height+menuBounds.height));
		
		if(category.isLocked()) arrowButton.setBackground(controller.assets.lockRegion);
		else arrowButton.setBackground(controller.assets.slideArrowRightRegion);
	}
	
	public void render(SpriteBatch sb, float delta){
		// The animation advances before anything is drawn, so this frame uses the new menu size.
		if(bouncing) bounceMenu(delta, true);
		else if(retracting) retractMenu(delta, true);
		
		// True during a retract as well, so the menu stays visible while it closes.
		if(expanded){
			sb.setColor(0, 0, 0, 0.45f);
			if(!compact) sb.draw(controller.assets.paneRegion, menuBounds.x, menuBounds.y, menuBounds.width, menuBounds.height);
			
			// Labels fade in with the menu height and are capped at fully opaque, because the
			// bounce can overshoot past the full height.
			float a = menuBounds.height / expandedBounds.height;
			if(a > 1) a = 1;
			
			controller.assets.font.setColor(0, 0, 0, a);

			playButton.draw(sb, delta);
			playButton.drawScaledLabel(sb, controller.assets.font, 0.55f, controller.assets.scaleMedium);
			
			challengeButton.draw(sb, delta);
			challengeButton.drawScaledLabel(sb, controller.assets.font, 0.55f, controller.assets.scaleMedium);
			
			rankingsButton.draw(sb, delta);
			rankingsButton.drawScaledLabel(sb, controller.assets.font, 0.55f, controller.assets.scaleMedium);
			
			wallButton.draw(sb, delta);
			wallButton.drawScaledLabel(sb, controller.assets.font, 0.55f, controller.assets.scaleMedium);
		}
		
		// The header is drawn after the menu, so it covers the menu's top edge; the pressed tint
		// shows while a touch is held on it.
		sb.setColor(normalColor);
		
		if(pressed)	sb.setColor(pressedColor);
		sb.draw(controller.assets.slideShadowRegion, backgroundBounds.x, backgroundBounds.y, backgroundBounds.width, backgroundBounds.height);
		
		
		controller.assets.font.setColor(0, 0, 0, 1f);
		controller.assets.font.setScale(textScale);
		// The title starts 13.3% into the header, past the icon, and wraps within 90% of its
		// width.
		controller.assets.font.drawWrapped(sb, title, bounds.x+bounds.width*0.133f, bounds.y+bounds.height*0.6f, bounds.width* 0.9f, BitmapFont.HAlignment.LEFT);
		
		
		icon.draw(sb, delta);
		arrowButton.draw(sb, delta);
		toggleButton.draw(sb, delta);
	}
	
	/**
	 * A ready category opens its overview. Otherwise, in the all-categories challenge state, it
	 * starts a challenge and sends it; in any other state it toggles the menu.
	 */
	public void activate(){
		controller.assets.playSound(controller.assets.bubblePressSound);
		
		if(category.isReady()){
			controller.transitionManager.setTransitionCategory(category);
			controller.transitionManager.transitionTo(GameController.GameStateType.CATEGORY_OVERVIEW, false);
		}else{
			if(controller.gameState.state == GameController.GameStateType.CATEGORIES_ALL_CHALLENGE){
				controller.transitionManager.setTransitionCategory(category);
				controller.transitionManager.transitionTo(GameController.GameStateType.CHALLENGE, false);
				controller.challengeManager.sendAsyncChallenge(category, controller.gameState.user);
			}else{
				if(expanded) collapse();
				else expand();
			}
		}
	}
	
	public void handleInput(){
		
		// The if-else chain lets only one header action fire per frame, with the arrow checked
		// first.
		if(arrowButton.isTapped()){
			controller.userPrefs.toggleFavorite(category);
			controller.homeGroup.requestRebuild();
			pane.scroller.layoutPanes();
		}else if(toggleButton.isTapped()){
			activate();
		}else if(!isButtonPressed() && wasTapped()){
			activate();
		}
		
		// Menu buttons stay live while the menu retracts, because expanded is only cleared once
		// retraction ends.
		if(expanded){
			if(playButton.isTapped()) {
				Gdx.app.log("NQ", "Slide play button pushed: "+title);
				controller.transitionManager.setTransitionCategory(category);
				controller.transitionManager.transitionTo(GameController.GameStateType.FIND_OPPONENT, false);
				collapse();
			}else if(challengeButton.isTapped()) {
				Gdx.app.log("NQ", "Slide challenge button pushed: "+title);
				controller.transitionManager.setTransitionCategory(category);
				controller.transitionManager.transitionTo(GameController.GameStateType.CHALLENGE_FRIENDS, false);
				collapse();
			}else if(rankingsButton.isTapped()) {
				Gdx.app.log("NQ", "Slide rankings button pushed: "+title);
				controller.transitionManager.setTransitionCategory(category);
				controller.transitionManager.transitionTo(GameController.GameStateType.RANKINGS, false);
				collapse();
				
			}else if(wallButton.isTapped()) {
				Gdx.app.log("NQ", "Slide chat button pushed: "+title);
				controller.transitionManager.setTransitionCategory(category);
				controller.transitionManager.transitionTo(GameController.GameStateType.WALL_OVERVIEW, false);
				collapse();
			}
		}
	}
	
	public void deselect(){
		collapse();
		pressed = false;
		
		for(Button button: buttons){
			button.pressed = false;
		}
	}
	
	/**
	 * Starts the bounce from elapsed 0; amplitude is overwritten on the first bounceMenu step.
	 */
	public void expand(){
		if(!compact){
			expanded = true;
			
			bouncing = true;
			retracting = false;
			elapsed = 0;
			amplitude = 1.0f;
			
			playButton.setSettling(true);
			challengeButton.setSettling(true);
			rankingsButton.setSettling(true);
			wallButton.setSettling(true);
			
			toggleButton.setBackground(controller.assets.upArrowRegion);
			
		}
	}
	
	/**
	 * expanded is deliberately left true so the menu is drawn until retractMenu closes it.
	 */
	public void collapse(){
		if(!compact){
			expanded = true;
			bouncing = false;
			retracting = true;
			elapsed = 0;
			amplitude = 1.0f;
			
			toggleButton.setBackground(controller.assets.slideArrowDownRegion);
		}
	}
	
	public void bounceMenu(float delta, boolean stopSearch){
		elapsed += delta;
		// damped oscillation; ends once the amplitude turns negative
		amplitude = (float) Math.log(elapsed*1.9f) * -0.17f;
	
		// Example: at elapsed 0.2 the amplitude is -0.17 * ln(0.38), about 0.164, and cos(3.0) is
		// about -0.99. The menu bottom drops about 0.16 of its full height below the target, so it
		// is briefly taller than fully open.
		menuBounds.y = expandedBounds.y + (float)Math.cos(elapsed*15.0f) * expandedBounds.height * amplitude;
		// Height is derived so the menu's top always stays on the header's bottom edge.
		menuBounds.height = bounds.y - menuBounds.y;
		
		menuBounds.width = expandedBounds.width;
		menuBounds.x = expandedBounds.x;
		
		// Once the amplitude turns negative, the menu snaps to fully open and the bounce ends.
		if(amplitude < 0){
			menuBounds.set(expandedBounds);
			bouncing = false;
		}
		
		totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, (headerBounds.height+menuBounds.height));
		// Passing false, as layoutAt does, skips the scroller relayout.
		if(stopSearch) pane.scroller.layoutPanes();
	}
	
	public void retractMenu(float delta, boolean stopSearch){
		if(menuBounds.height > 0){
			// Rises at five full menu heights per second, so a fully open menu closes in about 0.2
			// s.
			menuBounds.y += 5*delta*expandedBounds.height;
			menuBounds.height = bounds.y - menuBounds.y;
		}
		
		// On reaching zero height the menu snaps closed, and only here are expanded and retracting
		// cleared.
		if(menuBounds.height <= 0){
			retracting = false;
			expanded = false;
			menuBounds.set(expandedBounds.x, bounds.y, expandedBounds.width, 0);
		}
		
		// Keeps the menu within the fully open rectangle.
		if(menuBounds.height > expandedBounds.height) menuBounds.height = expandedBounds.height;
		if(menuBounds.y < expandedBounds.y) menuBounds.y = expandedBounds.y;
		
		totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, (headerBounds.height+menuBounds.height));
		
		if(stopSearch) pane.scroller.layoutPanes();
	}
	
	public boolean isButtonPressed(){
		// Only the arrow and toggle are checked; the icon and menu buttons do not block a header
		// tap.
		return (arrowButton.pressed || toggleButton.pressed );
	}
	
	/**
	 * Reports a tap when a touch that began inside touchBounds is released with its last point
	 * still inside. The raw input coordinates are compared directly with touchBounds.
	 */
	public boolean wasTapped(){
		boolean result = false;
		
		//handle touch events
    	if(Gdx.input.justTouched()){
    		touchPoint.x = Gdx.input.getX();
    		// Input y counts down from the top of the screen, so it is flipped to match the
    		// bottom-left drawing origin.
    		touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
    		
    		if(touchBounds.contains(touchPoint.x, touchPoint.y)) pressed = true;
    		touching = true;
			
		}
    	else if(Gdx.input.isTouched()){
    		touchPoint.x = Gdx.input.getX();
    		touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
    		
    		touching = true;
		}else{
			
			if(touching){
				// After a tap, touchPoint moves to (-99, -99). On the next untouched frame the
				// containment test then fails, which clears pressed and touching, so each release
				// reports only one tap.
				if(pressed && touchBounds.contains(touchPoint.x, touchPoint.y)){
		    		pressed = true;
		    		result = true;
		    		touchPoint.x = -99;
					touchPoint.y = -99;
		    	}else {
		    		pressed = false;
			    	touching = false;
		    	}
			}
		}
    	
    	return result;
	}
	
	/**
	 * @return the offset
	 */
	public float getOffset() {
		return offset;
	}

	/**
	 * @param offset the offset to set
	 */
	public void setOffset(float offset) {
		this.offset = offset;
	}

    public void setPane(Pane pane) {
        this.pane = pane;
    }


}
