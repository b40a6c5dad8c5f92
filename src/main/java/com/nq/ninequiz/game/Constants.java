package com.nq.ninequiz.game;

/**
 * Constants is a container for the Game's constant values that should be globally accessible from any point
 * in the code.
 */
public class Constants {
    
}
