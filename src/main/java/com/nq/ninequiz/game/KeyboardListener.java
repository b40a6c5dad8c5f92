/*
 * Passes the soft keyboard's height from the Android UI thread to the post screen's vertical
 * shift, posting the work to the libgdx render thread.
 */
package com.nq.ninequiz.game;

import com.badlogic.gdx.Gdx;

/**
 * Hands the soft keyboard's height to the post screen, whose input sits above the keyboard.
 */
public class KeyboardListener {

	GameController controller;

	public KeyboardListener(GameController controller) {
		this.controller = controller;
	}

	/**
	 * Called from the Android UI thread; the height reaches the post screen on the game's thread.
	 */
	public void onKeyboardHeightChanged(final int height) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Before the groups are built there is no post screen to shift, so that height is
				// dropped, not stored for later.
				if (controller.isGroupsBuilt()) {
					controller.postGroup.setShiftY(height);
				}
			}
		});
	}
}
