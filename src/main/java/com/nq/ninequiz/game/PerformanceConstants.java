/*
 * Declares no members; the class body is empty.
 */
package com.nq.ninequiz.game;

public class PerformanceConstants {
}
