/*
 * Buffers keyboard input between libgdx event callbacks and a once-per-frame poll. Printable
 * characters accumulate in a builder, backspaces in a counter, and each poll drains them.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.InputAdapter;

/**
 * Collects the characters typed while an InputField has focus; the field polls them once a frame.
 */
public class MyInputProcessor extends InputAdapter {
	StringBuilder typed;
	int backspaces;
	
	public MyInputProcessor() {
		typed = new StringBuilder();
		backspaces = 0;
	}
	
	@Override
	public boolean keyTyped (char character) {
		if (character == '\b') {
			backspaces++;
		} else if (character >= ' ' && character != 127) {
			// other control characters (enter, tab, delete) are not part of a single-line text
			typed.append(character);
		}
		// Returning true marks every typed key as handled, filtered ones included, so a later
		// processor in a multiplexer never sees it.
		return true;
	}
	
	/**
	 * Takes one pending backspace, if there is one.
	 */
	public boolean pollBackspace () {
		if (backspaces == 0) return false;
		// Each poll takes only one backspace, so three pressed backspaces need three polls.
		backspaces--;
		return true;
	}
	
	/**
	 * Returns the characters typed since the last poll and forgets them.
	 */
	public String pollText () {
		String text = typed.toString();
		typed.setLength(0);
		return text;
	}
}
