/*
 * Linear interpolation of 2D points written into a caller-owned vector, so no Vector2 is allocated
 * per call.
 */
package com.nq.ninequiz.game;

import com.badlogic.gdx.math.Vector2;

/**
 * Tweens between two points; progress past the end holds the end point.
 */
public class Tweener {
	
	/**
	 * Writes into out the point a fraction t of the way from from to to, with t held to [0, 1].
	 */
	public static void interpolate(Vector2 out, Vector2 from, Vector2 to, float t) {
		if (t < 0f) t = 0f;
		if (t > 1f) t = 1f;
		// Example: from (0,0) to (10,20) with t = 0.25 writes (2.5, 5).
		out.set(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t);
	}
}
