/*
 * Declares an empty class with no fields or methods.
 */
package com.nq.ninequiz.game.uifragments;

public class ConnectFacebookFragment {
}
