/*
 * Holds per-app settings fixed in the constructor and hands out tint colours. getColor wraps an
 * index onto the palette, nextColor walks it with colorIndex, and reset starts the walk again.
 * getCategory resolves categoryId through the controller's initializer.
 */
package com.nq.ninequiz.game;

import com.badlogic.gdx.graphics.Color;
import com.nq.ninequiz.orm.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * What sets one app of the family apart: its id (the prefix of its preference files), whether it
 * is the main multi-topic app or one specialised on a single topic, its topic category, its market
 * and the palette its panes are tinted with.
 */
public class Specializer {

	GameController controller;

	public String appId;
	public boolean mainApp;
	public boolean tutorialEnabled;
	public boolean liveTriviaMode;
	public String marketName;
	public int categoryId;

	public List<Color> colors;
	int colorIndex;

	public Specializer(GameController controller) {
		this.controller = controller;

		appId = "com.VideoGameTriviaFun";
		// one of the family's single-topic apps: its R and appId name one topic
		mainApp = false;
		tutorialEnabled = true;
		liveTriviaMode = false;
		marketName = "google_play";
		// the category the placeholder quiz starts in
		categoryId = 5;

		colors = new ArrayList<Color>();
		colors.add(Color.valueOf("EDE39F88"));
		colors.add(Color.valueOf("8272A288"));
		colors.add(Color.valueOf("689A8D88"));
		colorIndex = 0;
	}

	/**
	 * Indexes past the end wrap around the palette.
	 */
	public Color getColor(int i) {
		// i must not be negative, because Java's % keeps the dividend's sign: -1 % 3 is -1, and
		// get then throws. Example: i = 4 with three colours gives 4 % 3 = 1, the second colour.
		return colors.get(i % colors.size());
	}

	/**
	 * One colour per pane built, cycling through the palette from the last reset.
	 */
	public Color nextColor() {
		Color color = getColor(colorIndex);
		// colorIndex keeps growing and getColor's modulo maps it back, so successive calls return
		// colours 0, 1, 2, 0, 1 and so on.
		colorIndex++;
		return color;
	}

	/**
	 * Restarts the colour cycle before a screen rebuilds its panes.
	 */
	public void reset() {
		colorIndex = 0;
	}

	public Color getDefaultColor() {
		// Index 2 is the third palette entry, which is also the colour nextColor returns on every
		// third call.
		return getColor(2);
	}

	public Category getCategory() {
		return controller.initializer.getOrCreateCategory(categoryId);
	}
}
