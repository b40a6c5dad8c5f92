/*
 * Shows earned or locked titles as a modal popup, one at a time, from a first-in first-out queue.
 * addTitle enqueues a title with its locked flag, and showCurrent loads the head's lock state and
 * experience figures and restarts the animation. render advances the clock and lays out every
 * rectangle and button relative to a panel that slides left once closed. After that panel has left
 * the screen, render dequeues the head and shows the next title. handleInput uses the same gate as
 * render and acts on the head title, and reset must run before either because it creates the
 * rectangles and buttons.
 */
package com.nq.ninequiz.game.uifragments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.orm.Title;
import com.nq.ninequiz.orm.UserNq;

import java.util.ArrayList;
import java.util.List;

public class TitleFragment {
	
	GameController controller;
	
	/**
	 * True from showCurrent until the head title has slid off-screen; render and handleInput key
	 * off the queue size rather than this flag.
	 */
	public boolean showing;
	/**
	 * Seconds since the current title was shown; it drives the bounce, and after 0.15 s it marks
	 * the title seen.
	 */
	float elapsed;
	
	float angle;
	float alpha;
	float bounce;
	float bounceX;
	float bounceY;
	/**
	 * Set in reset to a third of the reset-time panel width, i.e. 0.33 × 0.9 = 0.297 of the screen
	 * width.
	 */
	float bounceRange;
	float bounceBaseY;
	
	boolean bouncing;
	boolean sliding;
	
	/**
	 * Lock state of the head title, copied from lockedFlags by showCurrent; when true, render
	 * draws experience progress instead of the share, see-more and use buttons, and handleInput
	 * ignores those buttons.
	 */
	boolean locked;
	
	/**
	 * Experience the head title requires, taken from its number field; expProgress is the user's
	 * current experience in the title's category.
	 */
	int exp;
	int expProgress;
	
	boolean showBadge;
	
	Title currentTitle;
	
	/**
	 * titleQueue and lockedFlags grow together in addTitle and shrink together in render, so index
	 * 0 of each refers to the displayed title.
	 */
	List<Title> titleQueue;
	List<Boolean> seenFlags;
	List<Boolean> lockedFlags;
	
	boolean currentSeen;
	
	Color expColor;
	
	String text;
	
	Rectangle panel;
	Rectangle badgeArea;
	Rectangle footerArea;
	Rectangle expArea;
	Rectangle titleArea;
	Rectangle descArea;
	
	Sprite iconSprite;
	
	Button shareButton;
	Button closeButton;
	Button useButton;
	Button seeMoreButton;
	
	UserNq user;
	
	float slideOffset;
	
	/**
	 * Builds only the lists, icon sprite and experience colour; the layout rectangles and buttons
	 * are created in reset.
	 */
	public TitleFragment(GameController controller) {
		this.controller = controller;
		titleQueue = new ArrayList<Title>();
		seenFlags = new ArrayList<Boolean>();
		lockedFlags = new ArrayList<Boolean>();
		iconSprite = new Sprite(controller.assets.statTitlesRegion);
		expColor = new Color(Color.valueOf("00ff36"));
		currentSeen = false;
	}
	
	/**
	 * Restores the animation state and rebuilds every rectangle and button at screen-relative
	 * sizes; render reassigns the panel, footer, exp, description and title rectangles and all
	 * four button bounds on every frame it draws.
	 */
	public void reset() {
		showing = false;
		elapsed = 0;
		bounce = 1;
		alpha = 1;
		angle = 180;
		text = "";
		bounceX = 0;
		bounceY = 0;
		exp = 0;
		expProgress = 0;
		bouncing = true;
		showBadge = false;
		
		panel = new Rectangle(controller.screenWidth * 0.05f, controller.screenHeight * 0.10f, controller.screenWidth * 0.90f, controller.screenHeight * 0.80f);
		
		badgeArea = new Rectangle(controller.screenWidth * 0.05f, controller.screenHeight * 0.40f, controller.screenWidth * 0.90f, controller.screenWidth * 0.90f);
		
		footerArea = new Rectangle(controller.screenWidth * 0.05f, controller.screenHeight * 0.10f, controller.screenWidth * 0.90f, controller.screenHeight * 0.20f);
		
		titleArea = new Rectangle(controller.screenWidth * 0.05f, controller.screenHeight * 0.10f, controller.screenWidth * 0.90f, controller.screenHeight * 0.20f);
		descArea = new Rectangle(controller.screenWidth * 0.05f, controller.screenHeight * 0.10f, controller.screenWidth * 0.90f, controller.screenHeight * 0.20f);
		expArea = new Rectangle(0, 0, 0, 0);
		
		//Create share button
		shareButton = new Button(controller, controller.screenWidth * 0.1f, controller.screenHeight * 0.29f, controller.screenWidth * 0.80f, controller.screenHeight * 0.1f, false);
		shareButton.setBackground(controller.assets.buttonRegion);
		shareButton.setColor(new Color(1, 1, 1, 1));
		shareButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1));
		shareButton.setSettling(true);
		shareButton.setText("Share");
		shareButton.setClickSound(controller.assets.bubblePressSound);
		
		//Create close button
		closeButton = new Button(controller, controller.screenWidth * 0.1f, controller.screenHeight * 0.29f, controller.screenWidth * 0.80f, controller.screenHeight * 0.1f, true);
		closeButton.setBackground(controller.assets.popupCloseRegion);
		closeButton.setColor(new Color(1, 1, 1, 1));
		closeButton.setPressedColor(new Color(0.4f, 0.4f, 0.4f, 1));
		closeButton.setSettling(true);
		closeButton.setClickSound(controller.assets.bubblePressSound);
		
		useButton = new Button(controller, controller.screenWidth * 0.2f, controller.screenHeight * 0.29f, controller.screenWidth * 0.80f, controller.screenHeight * 0.1f, false);
		useButton.setBackground(controller.assets.buttonRegion);
		useButton.setColor(Color.valueOf("f04980"));
		useButton.setPressedColor(new Color(0.5f, 0, 0.08f, 1));
		useButton.setSettling(true);
		useButton.setText("Use Title");
		useButton.setClickSound(controller.assets.bubblePressSound);
		
		seeMoreButton = new Button(controller, controller.screenWidth * 0.05f, controller.screenHeight * 0, controller.screenWidth * 0.45f, controller.screenHeight * 0.15f, false);
		seeMoreButton.setBackground(controller.assets.buttonRegion);
		seeMoreButton.setImage(controller.assets.gameAtlas.findRegion("menuIcons/achievements"));
		seeMoreButton.setProgress(0.19f);
		seeMoreButton.setTextIndent(controller.screenWidth * 0.01f);
		seeMoreButton.setColor(new Color(1, 1, 1, 1));
		seeMoreButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1));
		seeMoreButton.setSettling(true);
		seeMoreButton.setText("See More");
		seeMoreButton.setClickSound(controller.assets.bubblePressSound);
		seeMoreButton.setAlignment(BitmapFont.HAlignment.LEFT);
		
		bounceRange = panel.width * 0.33f;
		bounceBaseY = 0;
		slideOffset = 0;
		sliding = false;
	}
	
	/**
	 * bounce = -0.15·ln(1.2·elapsed) falls to zero at elapsed = 1/1.2 ≈ 0.83 s; for example,
	 * ln(0.12) ≈ -2.12 at 0.1 s gives bounce ≈ 0.32, and at 0.5 s it is about 0.077. The cosine at
	 * 15 rad/s swings bounceX and bounceY around bounceRange and bounceBaseY with that shrinking
	 * amplitude.
	 */
	public void updateBounce() {
		if (bouncing) {
			bounce = (float)Math.log((elapsed) * 1.2f) * -0.15f;
		
			bounceX = bounceRange - (float)Math.cos(elapsed * 15) * bounceRange * bounce;
			bounceY = bounceBaseY - (float)Math.cos(elapsed * 15) * bounceRange * bounce;
			// Flips the vertical swing and damps it to 70% of the horizontal one.
			bounceY *= -0.7f;
			
			// At small elapsed the amplitude exceeds bounceRange, so the horizontal swing is
			// floored at zero.
			if (bounceX < 0) {
				bounceX = 0;
			}
			
			//End bounce
			if (bounce < 0) {
				// Once the logarithm turns positive the swing is over, so the values snap to rest
				// and later frames skip the calculation.
				bounceX = bounceRange;
				bounceY = bounceBaseY;
				bouncing = false;
			}
		}
	}
	
	public void startSlide() {
		// Only starts the leftward slide; render dequeues the title once the panel is off-screen.
		sliding = true;
	}
	
	public void render(SpriteBatch batch, float delta) {
		// While the results screen is in its first 2.1 s the popup is neither advanced nor drawn,
		// so the queued title waits and its clock does not run.
		if (!(controller.gameState.state == GameController.GameStateType.RESULTS && controller.resultsGroup.getElapsed() < 2.1f)) {
			if (titleQueue.size() > 0) {
				controller.uiCamera.shake(elapsed);
				
				currentTitle = titleQueue.get(0);
				
				if (seenFlags.size() > 0) {
					// Read every frame because seenFlags[0] is set to true below; when seenFlags
					// is empty, the previous value is kept.
					currentSeen = seenFlags.get(0).booleanValue();
				}
							
				// Advancing the clock before updateBounce keeps the logarithm's argument above
				// zero on the first frame whenever delta is positive.
				elapsed += delta;
				
				updateBounce();
				
				if (elapsed > 0.15f) {
					if (!currentSeen && seenFlags.size() > 0) {
						seenFlags.set(0, true);
					}
				} 
				
				// The panel's right edge is 0.9·screenWidth − slideOffset, so once slideOffset
				// exceeds one screen width that edge lies left of −0.1·screenWidth and the panel
				// is fully off-screen; only then is the head dequeued and the next title shown.
				if (slideOffset > controller.screenWidth) {
					titleQueue.remove(0);
					lockedFlags.remove(0);
					showing = false;
					if (seenFlags.size() > 0) {
						seenFlags.remove(0);
					}
					
					if (titleQueue.size() > 0) {
						showCurrent();
					}
				} else {
					if (sliding) {
						// Three screen widths per second, so the exit takes about a third of a
						// second.
						slideOffset += controller.screenWidth * delta * 3;
					}
					
					// Every rectangle and button below is derived from the panel each frame so
					// that they all move with it during the slide.
					panel.set(controller.screenWidth * 0.1f - slideOffset , controller.screenHeight * 0.19f, controller.screenWidth * 0.8f, controller.screenHeight * 0.68f);
					
					footerArea.set(panel.x + panel.width * 0.05f, panel.y + panel.height * -0.1f, panel.width * 0.45f, panel.height * 0.24f);
					
					expArea.set(panel.x + panel.width * 0.05f, panel.y + panel.height * 0.05f, panel.width * 0.9f, panel.height * 0.34f);
					
					descArea.set(panel.x + panel.width * 0.03f, panel.y + panel.height * 0.0f, panel.width * 0.94f, panel.height * 0.57f);
					
					titleArea.set(panel.x  + panel.width * 0.1f, panel.y + panel.height * 0.55f, panel.width * 0.8f, panel.height * 0.1f);
					
					shareButton.setBounds(panel.x + panel.width * 0.67f, panel.y + panel.height * 0.04f, panel.width * 0.29f, panel.height * 0.1f);
					
					seeMoreButton.setBounds(panel.x + panel.width * 0.04f, panel.y + panel.height * 0.04f, panel.width * 0.56f, panel.height * 0.1f);
					
					useButton.setBounds(panel.x + panel.width * 0.25f, panel.y + panel.height * 0.17f, panel.width * 0.5f, panel.height * 0.08f);
					
					// Width is used for both sides to keep the close button square; it sits at 95%
					// of the panel, overhanging the top-right corner.
					closeButton.setBounds(panel.x + panel.width * 0.95f, panel.y + panel.height * 0.95f, panel.width * 0.1f, panel.width * 0.1f);
					
					batch.begin();	
						
					//draw transparent bg
					batch.setColor(0.0f, 0.0f, 0.0f, 0.7f);
					// Dims the screen behind the popup; the quad extends 10% past each edge so the
					// edges are still covered.
					batch.draw(controller.assets.emptyRegion, -controller.screenWidth * 0.1f, -controller.screenHeight * 0.1f, controller.screenWidth * 1.2f, controller.screenHeight * 1.2f);
					
					batch.setColor(1, 1, 1, alpha);
					batch.draw(controller.assets.popupRegion, panel.x, panel.y, panel.width, panel.height);
					
					batch.setColor(1, 1, 1, alpha);
					
					if (!locked) {
						controller.assets.font.setColor(1, 1, 1, alpha);
					}
					// The font is a shared asset, so its scale and colour are set before each
					// block of text.
					controller.assets.font.setScale(controller.assets.scaleSmall * 0.8f);
					controller.assets.font.drawWrapped(batch, "*Titles are shown under your username", panel.x + panel.width * 0.035f, panel.y + panel.height * 0.96f, panel.width * 0.93f, BitmapFont.HAlignment.LEFT);
					
					if (showBadge) {
						// Banner height follows the region's height-to-width ratio, so a width of
						// 0.7·panel.width is not stretched.
						float ratio = (float)controller.assets.bannerNewTitleRegion.getRegionHeight() / controller.assets.bannerNewTitleRegion.getRegionWidth();
						batch.draw(controller.assets.bannerNewTitleRegion, panel.x + panel.width * 0.15f, panel.y + panel.height * 0.7f, panel.width * 0.7f,  panel.width * 0.7f * ratio);
					}
					
					//Draw title text
					controller.assets.font.setScale(controller.assets.scaleXLarge * 0.9f);
					controller.assets.font.setColor(1, 1, 1, alpha);
					controller.assets.font.drawWrapped(batch, "\"" + currentTitle.name + "\"", titleArea.x + titleArea.width * 0, titleArea.y + titleArea.height * 1.15f, titleArea.width * 1.0f, BitmapFont.HAlignment.CENTER);
					
					controller.assets.font.setScale(controller.assets.scaleMedium);
					
					// Locked titles get a red notice, progress as "expProgress / exp exp" and a
					// "you need" line; unlocked ones get "You earned" instead.
					if (locked) {
						controller.assets.font.setColor(1, 0.1f, 0.1f, alpha);
						controller.assets.font.drawWrapped(batch, "Title Locked", titleArea.x + titleArea.width * 0, titleArea.y + titleArea.height * 1.8f, titleArea.width * 1.0f, BitmapFont.HAlignment.CENTER);
					}
					
					//Draw exp text
					controller.assets.font.setScale(controller.assets.scaleSmall);
					controller.assets.font.setColor(0.8f, 0.8f, 0.8f, alpha);
					
					if (locked) {
						controller.assets.font.setColor(expColor);
						controller.assets.font.drawWrapped(batch, expProgress + " / " + exp + " exp" , expArea.x + expArea.width * 0.1f, expArea.y + expArea.height * 0.72f, expArea.width * 0.8f, BitmapFont.HAlignment.CENTER);
					}
					//Draw description
					controller.assets.font.setColor(0.8f, 0.8f, 0.8f, alpha);
					controller.assets.font.setScale(controller.assets.scaleSmall);
					if (locked) {
						controller.assets.font.drawWrapped(batch, "To use this Title you need", descArea.x + descArea.width * 0, descArea.y + descArea.height * 0.9f, descArea.width * 1.0f, BitmapFont.HAlignment.CENTER);
					} else if (!locked) {
						controller.assets.font.drawWrapped(batch, "You earned", descArea.x + descArea.width * 0, descArea.y + descArea.height * 0.9f, descArea.width * 1.0f, BitmapFont.HAlignment.CENTER);
					}
					
					controller.assets.font.setColor(expColor);
					controller.assets.font.drawWrapped(batch, exp + " exp" , descArea.x + descArea.width * 0, descArea.y + descArea.height * 0.8f, descArea.width * 1.0f, BitmapFont.HAlignment.CENTER);
					
					controller.assets.font.setScale(controller.assets.scaleSmall);
					controller.assets.font.setColor(0.8f, 0.8f, 0.8f, alpha);
					controller.assets.font.drawWrapped(batch, "in the " + currentTitle.category.name + " Quiz", descArea.x + descArea.width * 0, descArea.y + descArea.height * 0.7f, descArea.width * 1.0f, BitmapFont.HAlignment.CENTER);
					
					// These buttons are drawn only for unlocked titles, matching the !locked
					// checks in handleInput; the close button is drawn in both cases, so a locked
					// title can still be dismissed.
					if (!locked) {
						controller.assets.font.setColor(1, 1, 1, alpha);
						controller.assets.font.setScale(controller.assets.scaleSmall);
						shareButton.draw(batch, delta);
						shareButton.drawScaledLabel(batch, controller.assets.font, 0.59f, controller.assets.scaleSmall);
						
						controller.assets.font.setScale(controller.assets.scaleSmall);
						seeMoreButton.draw(batch, delta);
						seeMoreButton.drawMultiLineText(batch, controller.assets.font, "See More", 0.59f);
						
						useButton.draw(batch, delta);
						useButton.drawScaledLabel(batch, controller.assets.font, 0.75f, controller.assets.scaleMedium);
					}
					
					closeButton.draw(batch, delta);
					
					batch.end();
				}
			} 
		}
	}
	
	/**
	 * While any title is queued and the results gate is open, every call marks input as consumed,
	 * even when no popup button was tapped.
	 */
	public void handleInput() {
		if (!(controller.gameState.state == GameController.GameStateType.RESULTS && controller.resultsGroup.getElapsed() < 2.1f)) {
			if (titleQueue.size() > 0) {
				controller.inputConsumed = true;
						
				if (closeButton.isTapped()) {
					controller.actionResolver.sendEvent("button press", "title popup", "close");
					// Closing only starts the slide; the title leaves the queue later, in render.
					startSlide();
				}
				
				if (shareButton.isTapped() && !locked) {
					controller.actionResolver.sendEvent("sharing", "title share clicked", "count");
					controller.actionResolver.sendEvent("button press", "title popup", "share");
					Title t = titleQueue.get(0);
					
					String msg = "User " + controller.initializer.selfUser.username + " has completed: " + t.name;
					String link = "";
					// A non-empty description is used as an image file name under a folder named
					// from the sanitized category name; otherwise a fixed badge image is shared.
					if (t.description.length() > 0) {
						link = "http://quizsite.example/game-open/quizImages/" + controller.assetCacher.sanitizeName(t.category.name) + "/" + t.description;
					} else {
						link = "http://quizsite.example/game-open/badge/titles_object.png";
					}
					controller.actionResolver.shareQuestion("I did it!", msg, link);
				}
				
				if (seeMoreButton.isTapped() && !locked) {
					controller.actionResolver.sendEvent("button press", "title popup", "achievements");
					// Opens the achievements screen for the signed-in user and slides the popup
					// away at the same time.
					controller.transitionManager.setTransitionUser(controller.initializer.selfUser);
					controller.transitionManager.transitionTo(GameController.GameStateType.ACHIEVEMENTS, false);
					startSlide();
				}
				
				if (useButton.isTapped() && !locked) {
					controller.actionResolver.sendEvent("button press", "title popup", "use title");
					// Sets the user's tagline to the title name; the popup stays open.
					controller.netIntentManager.setTagline(currentTitle.name, false);
				}
			}
		}
	}
		
	/**
	 * Queues a title. Only the first queued title shows at once; later ones wait and are shown by
	 * render after the current one slides out. Each title keeps its own locked flag; the badge sound
	 * applies only when the queue was empty, while showBadge is overwritten on every call, including for titles that
	 * only get queued.
	 */
	public void addTitle(Title t, boolean locked, boolean withBadge) {
		// With popups suppressed the title is dropped, not queued.
		if (!controller.devManager.suppressPopups) {
			showBadge = withBadge;
			
				if (titleQueue.size() <= 0) {
					titleQueue.add(t);
					lockedFlags.add(Boolean.valueOf(locked));
					currentTitle = titleQueue.get(0);
					// A seen flag is added only for a title that starts showing at once; titles
					// that are only queued get none.
					seenFlags.add(Boolean.valueOf(false));
					currentSeen = seenFlags.get(0).booleanValue();
					showCurrent();
					
					if (withBadge) {
						controller.assets.playSound(controller.assets.levelUpSound);
					}
				} else {
					titleQueue.add(t);
					lockedFlags.add(Boolean.valueOf(locked));
				}
		}
	}

	/**
	 * Needs a non-empty queue with a matching locked flag at index 0. It restarts the bounce,
	 * clears the slide and reads expProgress from the signed-in user's topic for the title's
	 * category; for example, 120 experience against a number of 500 makes a locked title render
	 * "120 / 500 exp".
	 */
	public void showCurrent() {
		currentTitle = titleQueue.get(0);
		locked = lockedFlags.get(0).booleanValue();
		elapsed = 0;
		bouncing = true;
		sliding = false;
		slideOffset = 0;
		showing = true;
		controller.uiCamera.shake(elapsed);
		
		user = controller.initializer.selfUser;
		expProgress = user.getTopic(currentTitle.category.categoryId).getExperience();
		exp = currentTitle.number;
	}
}
