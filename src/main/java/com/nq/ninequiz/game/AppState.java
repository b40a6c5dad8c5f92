/*
 * Holds one mutable flag, which is false until something sets it.
 */
package com.nq.ninequiz.game;

/**
 * In offline mode the stored credentials are kept when logging out.
 */
public class AppState {

	public boolean offlineMode;

	public AppState() {
		offlineMode = false;
	}
}
