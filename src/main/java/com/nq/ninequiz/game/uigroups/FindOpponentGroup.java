/*
 * Runs the "finding opponent" screen. initialize() builds the hints, stickmen, sprites, button and
 * particle effect, so it must run before reset() or render(). reset() then starts each search: it
 * picks a random search length, records and joins the category's waiting room, and picks a hint.
 * Each frame, render() advances time, calls update() and updateCycle(), then draws. Until
 * matchFound is set, random opponent names rotate and a timeout calls startMatch. After that,
 * searchTime counts toward matchDelay, when update either opens the quiz or aborts on a failed
 * load.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.Quiz;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.orm.UserNq;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FindOpponentGroup {
	/**
	 * Grows in render() and is zeroed only by reset(); it drives the search timeout, sway, the
	 * intro slide and the particle start.
	 */
	float time = 0f;
	/**
	 * sin(time*0.2), so it stays in [-1, 1] and scales how far the portrait circles.
	 */
	float sway = 0f;
	ParticleEffect particles;
	GameController controller;
	
	List<Stickman> stickmen;
	Random random;
	
	UserNq opponent;
	List<String> hints;
	String hintText;
	
	/**
	 * cycleTime runs from 0 to cycleLength and then restarts; alpha and slideOffset are derived
	 * from it in updateCycle.
	 */
	float cycleTime;
	float cycleLength;
	float alpha;
	float slideOffset;
	float fadeTime;
	/**
	 * Limits the tick sound to once per opponent cycle.
	 */
	boolean tickPlayed;
	
	
	float shakeX;
	/**
	 * Vertical offset of the player avatar after a match; it rises from -screenHeight to 0.
	 */
	float splitOffset;
	Color textColor;
	
	float matchDelay; // after match is found this is the delay timer before starting a match
	float searchTime; // this is the time after a match is found. This is "clock" for when to start animating parts
	float searchDuration; // this is the duration of the entire search
	/**
	 * 1 while searching; after a match it drops by 3 per second, so the stickmen and search text
	 * vanish in about a third of a second.
	 */
	float stickmanAlpha;
	
	TextureRegion backgroundRegion;
	
	Sprite portraitSprite;
	boolean matchFound;
	boolean introShown;
	boolean quizStarted; // this is used to signal that the quiz has been started (prevent double entry)
	Button cancelButton;
	TextureRegion splitter;
	TextureRegion splitterFlipped;
	/**
	 * Seconds spent waiting on a suspended, unloaded quiz; more than 10 aborts the match.
	 */
	float loadWait;
	
	public FindOpponentGroup(GameController ctrl) {
		
		this.controller = ctrl;
		this.random = new Random();
	}
	
	
	
	
	public void initialize() {

		// These are defaults; reset() replaces searchDuration with a random value.
		searchDuration = 6f;
		matchDelay = 5f;
		hints = new ArrayList<String>();
		
		populateHints();
		stickmen = new ArrayList<Stickman>();
		
		// The step 0.0909 is about 1/11, so the twelve stickmen span x = 0 (i=0) to nearly the
		// full width (i=11).
		for(int i=0;i<12;i++) {
			stickmen.add(new Stickman(controller.screenWidth*0.09090909f*i));
		}
		
		backgroundRegion = controller.assets.gameAtlas.findRegion("backgrounds/crumple");
		
		portraitSprite = new Sprite(controller.assets.searchIconRegion);
		// The height is derived from the region's aspect ratio, so the icon is not stretched.
		portraitSprite.setSize(controller.screenWidth*0.11f, controller.screenWidth*0.11f * ((float)controller.assets.searchIconRegion.getRegionHeight()/(float)controller.assets.searchIconRegion.getRegionWidth()));
		portraitSprite.setPosition(controller.screenWidth*0.5f-portraitSprite.getWidth()*0.5f
				, controller.screenHeight*0.5f -portraitSprite.getHeight()*0.5f);
		portraitSprite.setOrigin(portraitSprite.getWidth()*0.5f, portraitSprite.getHeight()*0.5f);
		
		
		cancelButton = new Button(controller, controller.screenWidth*0.35f, controller.screenHeight*0.18f,
				controller.screenWidth*0.3f, controller.screenHeight*0.05f, false);
		cancelButton.setBackground(controller.assets.buttonRegion);
		cancelButton.setColor(new Color(0.6f, 0.3f, 0.3f, 1f));
		cancelButton.setPressedColor(new Color(0.5f, 0.2f, 0.2f, 1f));
		cancelButton.setSettling(true);
		cancelButton.setText("Cancel");
		
		cancelButton.setClickSound(controller.assets.bubblePressSound);
		
		// Two separate regions are made so that flipping splitterFlipped leaves splitter facing
		// the original way.
		splitter = new TextureRegion(controller.assets.gameAtlas.findRegion("ui/versusSplitter"));
		splitterFlipped = new TextureRegion(controller.assets.gameAtlas.findRegion("ui/versusSplitter"));
		splitterFlipped.flip(true, false);
		shakeX = 0f;
		splitOffset = 0f;
		textColor =new Color(Color.valueOf("00f3ff"));
		matchFound = false;
		
		
		
		
		
		particles = new ParticleEffect(controller.assets.behindWordEffect);
		// The first emitter's tint is 7% of the cyan text color, giving a dim glow behind the
		// category name.
		float[] newTint = new float[] {textColor.r*0.07f, textColor.g*0.07f, textColor.b*0.07f};
		particles.getEmitters().get(0).getTint().setColors(newTint);
	}
	
	public void populateHints() {
		hints.add("Winning earns you more experience points than losing.");
		hints.add("Earn experience points each time you play.");
		hints.add("Once you reach a certain amount of experience points you will level-up.");
		hints.add("The amount of experience you earn correlates with the points you score.");
		hints.add("Did you know you can challenge you friends?");
		hints.add("Chat with people that share similar interests using the wall.");
		hints.add("Titles are achievements you unlock, which are displayed next to your username.");
		hints.add("Change your title in your profile.");
		hints.add("Check your statistics on your profile, which is located on the right menu.");
		hints.add("Badges are achievements that are earned by experience points.");
		hints.add("Check your progress on the achievements option on the right menu.");
	}
	
	public void pickHint() {
		int num = hints.size();
		// Uniform pick from indices [0, size); nextInt throws if the list is empty.
		this.hintText = hints.get(controller.random.nextInt(num));
	}
	
	public void reset() {
		controller.powerupManager.deselectButtons();
		
		// Buckets of one draw: under 0.10 gives 3–4 s, under 0.35 gives 5–8 s, under 0.70 gives
		// 9–11 s, otherwise 12–17 s. For example, rand 0.5 with a second draw of 0.5 gives 10 s.
		float rand = controller.random.nextFloat();
		if(rand<0.10f) {
			searchDuration = 3f + random.nextFloat();
		} else if(rand<0.35f) {
			searchDuration = 5f + 3f*random.nextFloat();
		} else if(rand<0.7f) {
			searchDuration = 9f + 2f*random.nextFloat();
		} else if(rand<=1f) {
			searchDuration = 12f + 5f*random.nextFloat();
		}
		controller.userPrefs.addRecentlyPlayed(controller.gameState.category);
		controller.userPrefs.saveRecent();
		// The search waits in the category's room, where the server pairs players; a guest always
		// plays the app's own category (NetItem.getQuiz), which the screen shows.
		if(!controller.connectionManager.isOfficial()) controller.gameState.setCategory(controller.specializer.getCategory());
		controller.netIntentManager.joinCategoryWaitingRoom(controller.gameState.category, true);
		quizStarted = false;
		time = 0f;
		searchTime = 0f;
		stickmanAlpha = 1f;
		
		cycleLength = 0.90f;
		cycleTime = 0f;
		alpha = 0f;
		slideOffset = 0f;
		fadeTime = 0.15f;
		
		// Fills the rotating name slot so render() has an opponent on the first frame.
		opponent = controller.initializer.nextRandomOpponent();
		tickPlayed = false;

		matchFound = false;
		introShown = false;
		loadWait = 0f;
		
		pickHint();
	}
	
	public void update(float deltaTime) {
		if(matchFound==false) {
			// A timed-out search always starts a match against an opponent picked by the initializer
			// with isReal false, so the quiz is suspended until loaded.
			if(time>searchDuration) {
				// start a match
				if(matchFound==false) {
					UserNq opp = controller.initializer.nextRecentOpponent();
					startMatch(opp.username, opp.userId, false);
				}
			} else {
				// Half a second before the timeout the searching flag is cleared once; introShown
				// keeps it from being cleared again every frame.
				if(time>(searchDuration-0.5f)) {
					if(introShown==false) { controller.netIntentManager.waiting = false;}
					
					introShown=true;
				}
			}
		} else {
			// searchTime was zeroed by startMatch, so it measures time since the match was found.
			searchTime += deltaTime;
			stickmanAlpha -= 3f*deltaTime;
			if(stickmanAlpha<0f) { stickmanAlpha=0f; }
			
			// For the first 0.1 s the avatar is held one screen below. It then rises at 2 screen
			// heights per second and is clamped at 0, reaching it at about searchTime 0.6.
			if(searchTime>0.1f) { 
				splitOffset += controller.screenHeight*deltaTime*2f; 
			} else { 
				splitOffset = -1f*controller.screenHeight;
			}
			if(splitOffset>0f) { splitOffset=0f;}
			
			// This branch runs every frame once searchTime passes matchDelay. The returns below
			// keep startQuiz from being reached while the quiz is unloaded.
			if(searchTime>matchDelay) {
				// the quiz has been started, however we have not loaded the quiz
				// wait for either the quiz to load, or 10 seconds to pass.
				if(controller.initializer.currentQuiz.getAnswerText(1, 0).equals("Not Loaded")||controller.initializer.currentQuiz.getAnswerText(1, 0).equals("")) {
					// A suspended quiz gets up to 10 s to load; a quiz that is unloaded but not
					// suspended aborts at once.
					if(controller.initializer.currentQuiz.suspended) {
						loadWait+=deltaTime;
						if(loadWait>10f) {
							abortMatch();
						}
						return;
					} else {
						abortMatch();
						return;
					}
				}
				
				
				
				// move to the quiz screen
				startQuiz();
			}
			
		}



		float y = (float)Math.sin((double)(time*0.2f));
		sway = y;
		
	}
	
	public void abortMatch() {
		controller.alertManager.show("Problems loading quiz, leaving match. Please check your internet connection.");
		// move to homescreen
		if(controller.connectionManager.isOfficial()==false) {
			controller.transitionManager.transitionTo(GameController.GameStateType.LOGIN_MAIN, false);
		} else {
			controller.transitionManager.transitionTo(GameController.GameStateType.HOME, false);
		}
		controller.netIntentManager.waiting = false;
		controller.netIntentManager.leaveQuizRoom();
		searchTime=0f;
		
	}
	
	public void render(SpriteBatch gl, float deltaTime ) {
		time += deltaTime;
		// After 0.8 s the effect restarts whenever it finishes, so it loops for the rest of the
		// screen.
		if(time>0.8f) {
			if(particles.isComplete()) {
				particles.start();
			}
		}
		
		
		// State is updated before drawing, so this frame draws the positions just computed.
		update(deltaTime);
		updateCycle(deltaTime);
		
		gl.begin();
		gl.setColor(1f, 1f, 1f, 1f);
		gl.draw(backgroundRegion, 0f, 0f, controller.screenWidth, controller.screenHeight);
	
		// The portrait circles with radius 0.02*screenWidth*sway at 4 rad/s, centered at 60% of
		// the screen height.
		portraitSprite.setPosition(controller.screenWidth*0.5f-portraitSprite.getWidth()*0.5f
				+ controller.screenWidth*0.02f*(float)Math.cos((double)(time*4f))*sway
				, controller.screenHeight*0.6f -portraitSprite.getHeight()*0.5f
				+ controller.screenWidth*0.02f*(float)Math.sin((double)(time*4f))*sway);
			
		portraitSprite.draw(gl);
		
		
	
		controller.assets.font.setColor(1f,1f,1f,1f);
		controller.assets.font.setScale(controller.assets.scaleLarge);
		
		// While time < π/8 (about 0.39 s), cos(time*4) falls from 1 to 0. shakeX therefore eases
		// from 0.4*screenHeight to 0, sliding the pieces into place.
		if(2f*time<Math.PI/4) {
			shakeX = (float)Math.cos((double)(time*4f)) * controller.screenHeight*0.4f;
		} else {
			shakeX = 0;
		}
		controller.initializer.selfUser.avatar.drawDetailed(gl, deltaTime, shakeX, true, 
				controller.screenWidth*0.6f, controller.screenHeight*0.7f);
		
		controller.assets.font.setColor(0.7f, 0.7f, 0.7f, 1f);
		controller.assets.font.setScale(controller.assets.scaleSmall);
		// The hint moves by -shakeX and the category name by +shakeX, so they enter from opposite
		// sides.
		controller.assets.font.drawWrapped(gl, "Hint: " + hintText, controller.screenWidth*0.04f-shakeX, 0.54f*controller.screenHeight,
				0.92f*controller.screenWidth, BitmapFont.HAlignment.LEFT);
			
		particles.setPosition(controller.screenWidth*0.5f, controller.screenHeight*0.64f);
		particles.draw(gl, deltaTime);
		
		
		controller.assets.font.setColor(textColor);
		controller.assets.font.setScale(controller.assets.scaleMedium);
		controller.assets.font.drawMultiLine(gl, controller.gameState.category.name, controller.screenWidth*0 + shakeX, 0.68f*controller.screenHeight, controller.screenWidth*1, BitmapFont.HAlignment.CENTER);

		
		
		controller.assets.font.setColor(1f,1f,1f,1f);
		
		for(Stickman stick : stickmen) {
			// The stickmen fade with stickmanAlpha through the batch color.
			gl.setColor(1f,1f,1f,1f*stickmanAlpha);
			stick.render(gl, deltaTime);
		}
		
		if(matchFound) {
			try {
				// Any exception from drawing the matched user's avatar is swallowed, so rendering
				// continues.
				controller.initializer.currentUser.avatar.drawDetailed(gl, deltaTime, splitOffset, false, controller.screenWidth*0.1f, controller.screenHeight*0.2f);
			} catch(Exception e) {
				// ignored
			}
		}
		
		// Multiplying by stickmanAlpha hides the rotating names once a match is found.
		controller.assets.font.setColor(1f, 1f, 1f, alpha*stickmanAlpha);
		gl.setColor(1f, 1f, 1f, alpha*stickmanAlpha);
		controller.assets.font.setScale(controller.assets.scaleLarge);
		controller.assets.font.drawWrapped(gl, opponent.username, controller.screenWidth*0.2f + slideOffset, controller.screenHeight*0.34f+controller.screenWidth*0.2f,
				controller.screenWidth*0.6f, BitmapFont.HAlignment.CENTER);
		
		controller.assets.font.setScale(controller.assets.scaleMedium);
		opponent.avatar.drawBackdrop(gl, deltaTime, controller.screenWidth*0.4f + slideOffset, controller.screenHeight*0.3f, controller.screenWidth*0.2f);

		
		
		gl.setColor(1f, 1f, 1f, 1f*stickmanAlpha);
		controller.assets.font.setColor(1f, 1f, 1f, 1f*stickmanAlpha);
		controller.assets.font.setScale(controller.assets.scaleMedium);
		controller.assets.font.drawWrapped(gl, "Finding opponent...",controller.screenWidth*0.1f, 
				controller.screenHeight*0.27f,controller.screenWidth*0.8f, 	BitmapFont.HAlignment.CENTER);
		// string, x, y, width, align
		
		if(matchFound==false) {
			// The cancel button is drawn only while still searching.
			cancelButton.draw(gl, deltaTime);
			controller.assets.font.setColor(0.8f,0.8f,0.8f, 1f);
			cancelButton.drawScaledLabel(gl, controller.assets.font, 0.8f, controller.assets.scaleMedium);
		}
		
		// Full opacity is restored so the splitters ignore the fades above. The left half moves by
		// -shakeX and the right by +shakeX, so they close toward the center.
		gl.setColor(1f, 1f, 1f, 1f);
		gl.draw(splitter, controller.screenWidth*0.0f-shakeX, controller.screenHeight*0.60f, controller.screenWidth*0.5f, controller.screenWidth*0.005f);
		gl.draw(splitterFlipped, controller.screenWidth*0.5f+shakeX, controller.screenHeight*0.60f, controller.screenWidth*0.5f, controller.screenWidth*0.005f);
	
		
		gl.end();
	}
	
	
	
	/**
	 * An inner class that reads the outer controller and random fields for assets, screen size and
	 * randomness.
	 */
	class Stickman {

		
		float x;
		float y;
		
		float baseX;
		float baseY;
		
		float speedX;
		float speedY;
		
		float width;
		float height;
		float phase;
		
		TextureRegion image;
		public Stickman(float xpos) {
			image = controller.assets.gameAtlas.findRegion("ui/stickman");
			
			// The start phase is in [0, ~2π), so the figures are out of step.
			this.phase = random.nextFloat()*6.285f;
			baseX = xpos;
			baseY = controller.screenHeight*0.33f;
			
			// Per-figure speed factors in [0.9, 1.1).
			speedX = 0.9f + random.nextFloat() * 0.2f;
			speedY = 0.9f + random.nextFloat() * 0.2f;
			
			width = controller.screenWidth*0.025f;
			height = width * ((float) image.getRegionHeight() /(float)image.getRegionWidth());
		}
		
		public void advance(float tpf) {
			phase += tpf;
			// x swings ±4% of the screen width around baseX. y bobs ±2% of the height at about
			// half the rate, because of the 0.47 factor.
			float xoff = (float)Math.cos((double)(phase*speedX)) * (controller.screenWidth*0.04f);
			float yoff = (float)Math.sin((double)(phase*0.47f*speedY)) * (controller.screenHeight*0.02f);
			
			x = baseX + xoff;
			y = baseY + yoff;
			
		}
		
		
		public void render(SpriteBatch gl, float deltaTime) {
			// Motion is advanced inside render, so it runs only while the screen is drawn.
			advance(deltaTime);
			
			gl.draw(image, x, y, width, height);
		}
		
	}
	
	/**
	 * Logs whether the match is real, resets searchTime, sets matchFound and sets up the other
	 * user. For a non-real match it also requests the avatar and quiz and suspends the quiz, which
	 * lets update wait up to 10 s for it to load.
	 */
	public void startMatch(String name, int userId, boolean isReal) {
		if(isReal) {
			controller.actionResolver.sendEvent("quiz", "matchup", "real");
		} else {
			controller.actionResolver.sendEvent("quiz", "matchup", "not");
		}
		searchTime = 0f;
		matchFound = true;
		
		controller.assets.playSound(controller.assets.matchFoundSound);
			
		controller.initializer.initOtherUser(userId);
		
		
		// The player avatar starts one screen height below its resting position.
		splitOffset = controller.screenHeight * -1f;
		
		if(isReal==false) {
			controller.netIntentManager.getAvatarInfo(controller.initializer.currentUser, false);
			controller.netIntentManager.getQuiz(controller.gameState.category, true);
			controller.initializer.currentQuiz.setSuspended(true);
			controller.initializer.currentQuiz.setType(Quiz.QuizType.REGULAR);
		} else {
			controller.initializer.currentQuiz.setSuspended(false);
			controller.initializer.currentQuiz.setSuspended(false);
			controller.initializer.currentQuiz.setType(Quiz.QuizType.REGULAR);
		}
	}
	
	public void startQuiz() {
		if(quizStarted==false) {
			quizStarted=true;
			controller.transitionManager.transitionTo(GameController.GameStateType.QUIZ, false);
		}
	}
	
	/**
	 * With cycleLength 0.9 and fadeTime 0.15: 0–0.15 s fades in from +0.2w; 0.15–0.75 s holds and
	 * ticks once; 0.75–0.9 s fades out toward -0.2w. Past 0.9 s a new random opponent is chosen.
	 * For example, cycleTime 0.075 gives alpha 0.5 and slideOffset 0.1w.
	 */
	public void updateCycle(float deltaTime) {
		cycleTime += deltaTime;
		
		
		alpha = 1f;
		if(cycleTime>cycleLength) {
			cycleTime = 0f;
			// On the wrap frame alpha is 0, so the new name is not drawn before its fade-in.
			alpha = 0f;
			slideOffset = 0f;
			
			opponent = controller.initializer.nextRandomOpponent();

			tickPlayed = false;
			
		} else if(cycleTime<fadeTime) {
			alpha = cycleTime / fadeTime;
			slideOffset = (1f-alpha)*controller.screenWidth*0.2f;
		} else if(cycleTime>cycleLength-fadeTime) {
			alpha = (cycleLength-cycleTime)/fadeTime;
			slideOffset = (1f-alpha)*controller.screenWidth*-0.2f;
		} else {
			if(tickPlayed==false) {
				// Names keep rotating after a match is found, but the tick sound stays silent.
				if(matchFound==false) {
					tickPlayed=true;
					controller.assets.playSound(controller.assets.bubblePressSound);
				}
			}
			
			alpha = 1f;
			slideOffset = 0f;
		}
	}
	
	
	
	public void handleInput(float deltaTime) {
		// Cancelling goes through the controller's back handling rather than leaving directly.
		if(cancelButton.isTapped()) {
			controller.onBackPressed();
		}
	}

}
