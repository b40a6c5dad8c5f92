/*
 * Opens a 480 by 800 window titled Trivia and runs the game in it. The resolver gets its
 * controller before LwjglApplication starts, so create() and any resolver call find the two wired
 * together.
 */
package com.nq.ninequiz.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.nq.ninequiz.game.GameController;

/**
 * The desktop start (libGDX's LWJGL backend): runs the game in a phone-shaped window with
 * DesktopActionResolver as its platform bridge. Gdx.files.internal finds assets/ on the class path.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Trivia";
		config.width = 480;
		config.height = 800;

		DesktopActionResolver actionResolver = new DesktopActionResolver();
		actionResolver.gameController = new GameController(actionResolver);
		new LwjglApplication(actionResolver.gameController, config);
	}
}
