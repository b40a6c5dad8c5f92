/*
 * Declares an empty popup fragment class with no state or behaviour.
 */
package com.nq.ninequiz.game.uifragments;

public class PopupFragment {
	
}
