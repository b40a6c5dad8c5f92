/*
 * Powerup kinds; ordinal values are sent to the server, so order matters.
 */
package com.nq.ninequiz.game;

public enum PowerupType {
    EXP_X2,
    EXP_X3,
    EXP_X4,
    BADGE_SUPERMAN,
    BADGE_5_DAYS
}
