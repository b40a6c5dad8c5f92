/*
 * Turns a sent SMS invite into a powerup award. The callback only posts a runnable, so
 * awardPowerups runs later on the libgdx render thread.
 */
package com.nq.ninequiz.game;

import com.badlogic.gdx.Gdx;

/**
 * Rewards the player once an SMS invite has gone out.
 */
public class InviteManager {

	GameController controller;

	public InviteManager(GameController controller) {
		this.controller = controller;
	}

	/**
	 * Called from the Android UI thread; the reward is granted on the game's thread.
	 */
	public void onSmsInviteSent() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				controller.initializer.awardPowerups();
			}
		});
	}
}
