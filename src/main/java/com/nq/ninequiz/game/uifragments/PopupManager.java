/*
 * Lists the popup kinds as the PopupType enum, with nothing else.
 */
package com.nq.ninequiz.game.uifragments;

public class PopupManager {

    public enum PopupType{
        BADGE, TITLE, LEVEL, INFO, POST, CHALLENGE
    }
}
