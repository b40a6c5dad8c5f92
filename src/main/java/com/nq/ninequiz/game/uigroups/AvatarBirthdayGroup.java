/*
 * Runs a registration screen where the player picks one of the generic avatars and sets a birth
 * date before finishing. initialize reads today's date, sets a default birth date and lays out
 * every button as fractions of the screen size, then picks a random starting avatar. handleInput
 * steps day, month and year from the plus and minus buttons and starts the avatar slide from the
 * arrow buttons. On Finish it either rejects a player under 13 or saves the avatar and moves to
 * the login wait state. render draws everything and calls update, which advances the
 * fade-and-slide animation and swaps the avatar midway.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.orm.AvatarImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AvatarBirthdayGroup {

	Color buttonColor;
	Rectangle avatarBounds;
	Button finishButton;
	Button nextAvatarButton;
	Button prevAvatarButton;
	int avatarIndex;
	/**
	 * nextIndex and prevIndex are the wrap-around neighbours of avatarIndex, kept in step by
	 * updateNeighbors and drawn inside the arrow buttons.
	 */
	int nextIndex;
	int prevIndex;
	int avatarCount;
	AvatarImage currentAvatar; 
	/**
	 * scrollPos runs between 0 and scrollCycle seconds, and the avatar fades during the first and
	 * last scrollThreshold seconds. The sign of scrollDirection picks forward or backward.
	 */
	float scrollPos;
	float scrollCycle;
	float fadeAlpha;
	float scrollDirection;
	float avatarOffsetX;
	float scrollThreshold;
	boolean pendingSwitch;
	/**
	 * switchDone stays false from an arrow tap until the avatar has been swapped, so one tap swaps
	 * exactly one avatar.
	 */
	boolean scrollActive;
	boolean switchDone;
	//
	Button dayUpButton;
	Button dayDownButton;
	Button monthUpButton;
	Button monthDownButton;
	Button yearUpButton;
	Button yearDownButton;
	//
	Button dayLabelButton;
	Button monthLabelButton;
	Button yearLabelButton;
	//
	int day;
	/**
	 * monthIndex is 0-based like Calendar.MONTH, so isOldEnough compares it with currentMonth
	 * directly.
	 */
	int monthIndex;
	String monthLabel;
	int year;
	List<String> monthNames;
	// today
	int currentYear;
	int currentMonth;
	int currentDay;
	//
	GameController controller;

	public AvatarBirthdayGroup(GameController c) {
		controller = c;
		//
		monthNames = new ArrayList<String>();

	}

	/**
	 * Must run before render or handleInput, since it creates every button and the current avatar.
	 * Each call appends another twelve names to monthNames.
	 */
	public void initialize() {
		// get date
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		monthNames.add("Jan");monthNames.add("Feb");monthNames.add("Mar");monthNames.add("Apr");
		monthNames.add("May");monthNames.add("Jun");monthNames.add("Jul");monthNames.add("Aug");
		monthNames.add("Sep");monthNames.add("Oct");monthNames.add("Nov");monthNames.add("Dec");
		day = 15;
		monthIndex = 5;
		updateMonthLabel();
		year = 1990;
		// font
		controller.assets.font.setScale(controller.assets.scaleMedium);
		// avatar
		avatarBounds = new Rectangle(0, 0, 0, 0);
		// colors
		Color color = controller.specializer.colors.get(0);		
		Color altColor = controller.specializer.colors.get(1);
		// buttons
		float rowLowY = 0.4f * controller.screenHeight;
		float rowMiddleY = 0.45f * controller.screenHeight;
		float rowTopY = 0.51f * controller.screenHeight;
		float columnLeftX = 0.27f * controller.screenWidth;
		float columnMiddleX = 0.42f * controller.screenWidth;
		float columnRightX = 0.57f * controller.screenWidth;		
		// finish button
		finishButton = new Button(controller, 0.2f*controller.screenWidth, 0.25f*controller.screenHeight,
				0.6f * controller.screenWidth,0.12f*controller.screenHeight,false);		
		finishButton.setBackground(controller.assets.buttonRegion);
		finishButton.setColor(color);
		finishButton.setPressedColor(new Color(0.5f,0.5f,0.5f,1f));
		finishButton.setSettling(true);
		finishButton.setText("Finish");
		finishButton.setClickSound(controller.assets.bubblePressSound);
		//
		buttonColor = new Color(0.7f,0.7f,0.7f,1f);
		// day up
		dayUpButton = new Button(controller, (columnMiddleX),rowTopY,
				(0.15f) * controller.screenWidth, (0.05f) * controller.screenHeight,false);
		dayUpButton.setBackground(controller.assets.buttonRegion);
		dayUpButton.setColor(buttonColor);
		dayUpButton.setPressedColor(new Color(0.5f,0.5f,0.5f,1f));
		dayUpButton.setSettling(true);
		dayUpButton.setClickSound(controller.assets.bubblePressSound);
		dayUpButton.setText("+");
		// day down
		dayDownButton = new Button(controller, (columnMiddleX),rowLowY,
				(0.15f) * controller.screenWidth, (0.05f) * controller.screenHeight,false);
		dayDownButton.setBackground(controller.assets.buttonRegion);
		dayDownButton.setColor(buttonColor);
		dayDownButton.setPressedColor(new Color(0.5f,0.5f,0.5f,1f));
		dayDownButton.setSettling(true);
		dayDownButton.setClickSound(controller.assets.bubblePressSound);
		dayDownButton.setText("-");
		// day middle
		dayLabelButton = new Button(controller, (columnMiddleX),rowMiddleY,
				(0.15f) * controller.screenWidth, (0.06f) * controller.screenHeight,false);
		dayLabelButton.setBackground(controller.assets.textInputBgRegion);
		dayLabelButton.setColor(buttonColor);
		dayLabelButton.setText(""+day);		
		// month up
		monthUpButton = new Button(controller, (columnLeftX),
				rowTopY, (0.15f) * controller.screenWidth,
				(0.05f) * controller.screenHeight,false);
		monthUpButton.setBackground(controller.assets.buttonRegion);
		monthUpButton.setColor(buttonColor);
		monthUpButton.setPressedColor(new Color(0.5f,0.5f,0.5f,1f));
		monthUpButton.setSettling(true);
		monthUpButton.setClickSound(controller.assets.bubblePressSound);
		monthUpButton.setText("+");
		// month down
		monthDownButton = new Button(controller, (columnLeftX),
				(rowLowY), (0.15f) * controller.screenWidth,
				(0.05f) * controller.screenHeight,false);
		monthDownButton.setBackground(controller.assets.buttonRegion);
		monthDownButton.setColor(buttonColor);
		monthDownButton.setPressedColor(new Color(0.5f,0.5f,0.5f,1f));
		monthDownButton.setSettling(true);
		monthDownButton.setClickSound(controller.assets.bubblePressSound);
		monthDownButton.setText("-");
		// month middle
		monthLabelButton = new Button(controller, (columnLeftX),
				rowMiddleY, controller.screenWidth*(0.15f),controller.screenHeight*(0.06f),false);
		monthLabelButton.setBackground(controller.assets.textInputBgRegion);
		monthLabelButton.setColor(buttonColor);
		monthLabelButton.setText(""+monthLabel);		
		// year up
		yearUpButton = new Button(controller, columnRightX,rowTopY,
				(0.15f) * controller.screenWidth,(0.05f) * controller.screenHeight,false);
		yearUpButton.setBackground(controller.assets.buttonRegion);
		yearUpButton.setColor(buttonColor);
		yearUpButton.setPressedColor(new Color(0.5f,0.5f,0.5f,1f));
		yearUpButton.setSettling(true);
		yearUpButton.setClickSound(controller.assets.bubblePressSound);
		yearUpButton.setText("+");
		// year down
		yearDownButton = new Button(controller, columnRightX,
				rowLowY, controller.screenWidth*(0.15f),controller.screenHeight*(0.05f),false);
		yearDownButton.setBackground(controller.assets.buttonRegion);
		yearDownButton.setColor(buttonColor);
		yearDownButton.setPressedColor(new Color(0.5f,0.5f,0.5f,1f));
		yearDownButton.setSettling(true);
		yearDownButton.setClickSound(controller.assets.bubblePressSound);
		yearDownButton.setText("-");
		// year middle
		yearLabelButton = new Button(controller, columnRightX,
				rowMiddleY, controller.screenWidth*(0.15f),controller.screenHeight*(0.06f),false);
		yearLabelButton.setBackground(controller.assets.textInputBgRegion);
		yearLabelButton.setColor(buttonColor);
		yearLabelButton.setText(""+year);		
		// next avatar button
		nextAvatarButton = new Button(controller, controller.screenWidth*(0.75f), controller.screenHeight*(0.65f), 
				controller.screenWidth*(0.18f), controller.screenWidth*(0.18f),false);
		nextAvatarButton.setBackground(controller.assets.buttonRegion);
		nextAvatarButton.setIcon(controller.assets.arrowBrownRegion);
		nextAvatarButton.setColor(new Color(0.3f, 0.3f, 0.3f, 0.5f));
		nextAvatarButton.setPressedColor(new Color(0.5f,0.5f,0.5f,1f));
		nextAvatarButton.setSettling(true);
		nextAvatarButton.setClickSound(controller.assets.bubblePressSound);
		// prev avatar button
		prevAvatarButton = new Button(controller, controller.screenWidth*(0.07f), controller.screenHeight*(0.65f), 
				controller.screenWidth*(0.18f), controller.screenWidth*(0.18f),false);
		prevAvatarButton.setBackground(controller.assets.textInputBgRegion);
		prevAvatarButton.setIcon(controller.assets.arrowBrownRegion);
		prevAvatarButton.setColor(new Color(0.3f, 0.3f, 0.3f, 0.5f));
		prevAvatarButton.setPressedColor(new Color(0.5f,0.5f,0.5f,1f));
		prevAvatarButton.setSettling(true);
		prevAvatarButton.setClickSound(controller.assets.bubblePressSound);
		// avatar initial
		scrollCycle = 0.6f;
		scrollPos=0f;
		fadeAlpha = 0f;
		avatarOffsetX = 0f;
		scrollThreshold = 0.15f;
		scrollActive = true;		
		switchDone = true;
		scrollDirection = 1f;
		avatarCount = 16;
		// avatarCount must not exceed the size of initializer.genericAvatars, or the get calls below and
		// in update go out of range.
		avatarIndex = controller.random.nextInt(avatarCount);
		updateNeighbors();
		currentAvatar = controller.initializer.genericAvatars.get(avatarIndex);

		updateNeighbors();

	}
	
	public void updateMonthLabel(){
		monthLabel = monthNames.get(monthIndex);
	}
	
	/**
	 * Wraps at both ends. With avatarCount 16 and avatarIndex 15, nextIndex is 0 and prevIndex 14;
	 * with avatarIndex 0, prevIndex is 15.
	 */
	public void updateNeighbors(){
		nextIndex = avatarIndex+1;
		if(nextIndex>=avatarCount) nextIndex = 0;
		prevIndex = avatarIndex-1;
		if(prevIndex<0) prevIndex = avatarCount-1;
	}
	
	/**
	 * Opens and closes the batch itself, so the batch must not already be begun. update runs
	 * inside the batch, so the avatar animation advances once per render call.
	 */
	public void render(SpriteBatch batch, float deltaTime){
		batch.begin();
		// background
		batch.setColor(1f, 1f, 1f, 1f);		
		controller.homeGroup.drawBackground(batch,deltaTime);
		// button
		finishButton.draw(batch, deltaTime);
		// Label
		controller.assets.font.setColor(1f,1f,1f,1f);
		controller.assets.font.setScale(controller.assets.scaleMedium);
		finishButton.drawScaledLabel(batch, controller.assets.font, 0.65f, controller.assets.scaleLarge);
		
		// fonts
		controller.assets.font.setColor(1f,1f,1f,1f);
		// draw buttons
		dayUpButton.draw(batch, deltaTime);
		dayUpButton.drawScaledLabel(batch, controller.assets.font, 0.75f, controller.assets.scaleMedium);		
		controller.assets.font.setColor(0.1f,0.1f,0.1f,1f);
		dayLabelButton.draw(batch, deltaTime);
		dayLabelButton.drawScaledLabel(batch, controller.assets.font, 0.75f, controller.assets.scaleMedium);
		controller.assets.font.setColor(1f,1f,1f,1f);
		dayDownButton.draw(batch, deltaTime);
		dayDownButton.drawScaledLabel(batch, controller.assets.font, 0.75f, controller.assets.scaleMedium);
		//
		monthUpButton.draw(batch, deltaTime);
		monthUpButton.drawScaledLabel(batch, controller.assets.font, 0.75f, controller.assets.scaleMedium);
		controller.assets.font.setColor(0.1f,0.1f,0.1f,1f);
		monthLabelButton.draw(batch, deltaTime);
		monthLabelButton.drawScaledLabel(batch, controller.assets.font, 0.75f, controller.assets.scaleMedium);
		controller.assets.font.setColor(1f,1f,1f,1f);
		monthDownButton.draw(batch, deltaTime);
		monthDownButton.drawScaledLabel(batch, controller.assets.font, 0.75f, controller.assets.scaleMedium);
		//
		controller.assets.font.setColor(1f, 1f, 1f,1f);
		yearUpButton.draw(batch, deltaTime);
		yearUpButton.drawScaledLabel(batch, controller.assets.font, 0.75f, controller.assets.scaleMedium);
		controller.assets.font.setColor(0.1f,0.1f,0.1f,1f);
		yearLabelButton.draw(batch, deltaTime);
		yearLabelButton.drawScaledLabel(batch, controller.assets.font, 0.75f, controller.assets.scaleMedium);
		controller.assets.font.setColor(1f, 1f, 1f,1f);
		yearDownButton.draw(batch, deltaTime);
		yearDownButton.drawScaledLabel(batch, controller.assets.font, 0.75f, controller.assets.scaleMedium);		
		//
		batch.setColor(1f, 1f, 1f, 0.7f);
		// neighbouring avatars, dimmed, inside the next and previous buttons
		controller.initializer.genericAvatars.get(nextIndex).drawFramed(batch, deltaTime,nextAvatarButton.drawBounds);
		controller.initializer.genericAvatars.get(prevIndex).drawFramed(batch, deltaTime,prevAvatarButton.drawBounds);
		// Resets the 0.7 alpha used for the neighbour previews so the text and main avatar are not
		// dimmed.
		batch.setColor(1f, 1f, 1f, 1f);
		// Title	
		controller.assets.font.setColor(1f,1f,1f,1f);
		controller.assets.font.setScale(controller.assets.scaleLarge);
		controller.assets.font.drawWrapped(batch, "Choose Avatar", controller.screenWidth*(0.1f), 0.87f*controller.screenHeight,
				controller.screenWidth*(0.8f), BitmapFont.HAlignment.CENTER);
		// age
		controller.assets.font.setScale(controller.assets.scaleSmall);
		controller.assets.font.drawWrapped(batch, 
				"By tapping 'Finish', you agree to Trivia Zoo Terms of Service, Private Policy, and you are at least 13 years of age.", 
				controller.screenWidth*(0.1f), 0.22f*controller.screenHeight, controller.screenWidth*(0.8f), BitmapFont.HAlignment.CENTER);
		controller.assets.font.setColor(0.8f, 0.8f, 0.8f, 1f);
		controller.assets.font.drawWrapped(batch, "You must be 13+ to register!",controller.screenWidth*(0.1f), 0.58f*controller.screenHeight,
				controller.screenWidth*(0.8f), BitmapFont.HAlignment.CENTER);
		//
		// selected avatar		
		batch.setColor(1f, 1f, 1f, fadeAlpha);
		// The main avatar is a square 30% of the width with its left edge at 35%. avatarOffsetX
		// slides it sideways, and fadeAlpha, set just above, gives its opacity.
		avatarBounds.set(controller.screenWidth*(0.35f) + avatarOffsetX, controller.screenHeight*(0.63f),
				controller.screenWidth*(0.3f), controller.screenWidth*(0.3f));
		currentAvatar.drawFramed(batch, deltaTime, avatarBounds);
		//
		update(deltaTime);
		
		batch.end();
		controller.assets.font.setScale(controller.assets.scaleMedium);
	}
	
	/**
	 * Compares the chosen date with today field by field. Take today as day 10 of month index 2 in
	 * year Y: birth year Y-14 passes on the year alone, and Y-13 with monthIndex 1 passes on the
	 * month. Y-13 with monthIndex 2 passes only if day is 10 or less, and Y-13 with monthIndex 3
	 * fails.
	 */
	public boolean isOldEnough(){
		// check year then month then day
		if(currentYear-year>13) return true;
		if(currentYear-year==13){
			// check month
			if(currentMonth-monthIndex>0) return true;
			if(currentMonth-monthIndex==0){
				// check day
				if(currentDay-day>=0) return true;
			}
		}		
		return false;
	}
	
	/**
	 * The date buttons form one else-if chain, so at most one steps per call, and all three labels
	 * are rewritten either way. Finish, the arrows and the terms tap form a second chain. The
	 * terms tap is tested in top-down touch coordinates, 78.7% to 94% of height from the top, the
	 * lower strip where the terms notice is drawn.
	 */
	public void handleInput(){
		// check for button press
		if(dayUpButton.isTapped()){
			day++;		
			// Day cycles through 1 to 31 for every month; both buttons share the same two wrap
			// checks.
			if(day>31) day = 1;
			if(day<1) day=31;
		}else if(dayDownButton.isTapped()){
			day--;
			if(day>31) day = 1;
			if(day<1) day=31;
		}else if(monthUpButton.isTapped()){
			monthIndex++;
			if(monthIndex>11) monthIndex = 0;
			if(monthIndex<0) monthIndex=11;
			updateMonthLabel();
		}else if(monthDownButton.isTapped()){
			monthIndex--;
			if(monthIndex>11) monthIndex = 0;
			if(monthIndex<0) monthIndex=11;
			updateMonthLabel();
		}else if(yearUpButton.isTapped()){
			year++;
			// Year clamps rather than wraps, staying within 1900 to 2014.
			if(year>2014) year = 2014;
			if(year<1900) year=1900;
		}else if(yearDownButton.isTapped()){
			year--;
			if(year>2014) year = 2014;
			if(year<1900) year=1900;
		}
		// redraw labels
		dayLabelButton.setText(""+day);
		yearLabelButton.setText(""+year);
		monthLabelButton.setText(""+monthLabel);
		// finish registration button
		if(finishButton.isTapped()){
			// An under-age date only shows an alert and leaves the screen as it is, so the player
			// can change the date and tap again.
			if(!isOldEnough()) controller.alertManager.show("You must be 13 years of age to use this app.");
			else{
				// go to Login coming up 
				controller.transitionManager.transitionTo(GameController.GameStateType.LOGIN_WAIT, false);
				// save avatar to player object
				controller.initializer.saveAvatar("generic"+(avatarIndex+1));
				// The saved name is 1-based: avatarIndex 0 is stored as generic1 and 15 as
				// generic16. The in-memory selfUser is given the same path when it exists.
				if(controller.initializer.selfUser!=null) controller.initializer.selfUser.avatarPath = "generic"+(avatarIndex+1);
				controller.alertManager.show("Registration successful, welcome "+controller.connectionManager.getUsername()+"!");
			}
		}else if(nextAvatarButton.isTapped()){
			// play scroll right animation
			scrollActive = true;
			// Starting at scrollCycle minus scrollThreshold (0.45 of 0.6) runs the fade-out first.
			// Once scrollPos passes 0.6, update swaps to the next avatar and fades it in from 0.
			scrollPos = scrollCycle-scrollThreshold;
			scrollDirection = 1f;
			switchDone = false;
		}else if(prevAvatarButton.isTapped()){
			// play scroll left animation
			scrollActive = true;
			// Starting at 0.15 with a negative direction runs the timeline backwards. The avatar
			// fades out sliding right, then below 0 update swaps to the previous avatar and fades
			// it in from 0.6.
			scrollPos = scrollThreshold;
			scrollDirection = -1f;
			switchDone = false;
		}else if(Gdx.input.justTouched() && Gdx.input.getY()>controller.screenHeight*(0.787f) && Gdx.input.getY()<controller.screenHeight*(0.940f) 
				&& Gdx.input.getX()>controller.screenWidth*(0.08f) && Gdx.input.getX()<controller.screenWidth*(0.92f)){
			// tap on the terms text
			controller.actionResolver.openWebsite();			
		}
	}
	
	/**
	 * Advances the animation by delta seconds in scrollDirection. The branches are checked in
	 * order: past the end, fade-in window, fade-out window, below zero, and otherwise the middle,
	 * which ends the run.
	 */
	public void update(float delta){
		
		if(scrollActive){
			// handle fader animation
			scrollPos+=(scrollDirection*delta);
			fadeAlpha = 1f;
			if(scrollPos>scrollCycle){
				// end of cycle
				scrollPos = 0f;
				fadeAlpha = 0f;
				avatarOffsetX = 0f;
				pendingSwitch=false;
				if(!switchDone){
					// switch next avatar, and neighbors
					switchDone = true;
					avatarIndex++;
					if(avatarIndex>=avatarCount) avatarIndex=0;
					currentAvatar = controller.initializer.genericAvatars.get(avatarIndex);
					updateNeighbors();
				}
			}else if(scrollPos < scrollThreshold && scrollPos>0f){
				// fade in
				fadeAlpha = scrollPos/scrollThreshold;
				avatarOffsetX = (1f-fadeAlpha)*controller.screenWidth*0.2f;
			}else if(scrollPos > scrollCycle-scrollThreshold){
				// fade out
				fadeAlpha = (scrollCycle-scrollPos)/scrollThreshold;
				avatarOffsetX = (1f-fadeAlpha)*controller.screenWidth*-0.2f;
			}else if(scrollPos<0f){
				scrollPos = scrollCycle;
				fadeAlpha = 0f;
				avatarOffsetX = 0f;
				if(!switchDone){
					switchDone = true;
					avatarIndex--;
					if(avatarIndex<0) avatarIndex=avatarCount-1;
					currentAvatar = controller.initializer.genericAvatars.get(avatarIndex);
					updateNeighbors();
				}
			}else{
				// Middle of the timeline: scrollPos is parked at the edge of the fade window and
				// scrollActive cleared, leaving the avatar fully shown at rest.
				if(scrollActive && scrollDirection>0f) {scrollPos = scrollCycle-scrollThreshold; scrollActive = false;}
				else if(scrollActive && scrollDirection<0f){ scrollPos = scrollThreshold; scrollActive = false;}
				fadeAlpha = 1f;
				avatarOffsetX = 0f;
			}
		}
		
	}
	
	/**
	 * Re-reads the avatar at the same index from genericAvatars and recomputes its neighbours
	 * without moving the selection.
	 */
	public void refreshAvatar(){
		currentAvatar = controller.initializer.genericAvatars.get(avatarIndex);
		updateNeighbors();
		
	}
	
	public void disableInput(){
		// With a null input processor libGDX delivers no input events to a processor. Polling
		// through Gdx.input, as handleInput does, still works.
		Gdx.input.setInputProcessor(null);
	}

	public void onHide(){
	}
	
}
