/*
 * Drives the controller's TransitionManager and its back handling, then reads
 * controller.gameState.state to see which screen is open. Every step is followed by frame() so the
 * transition has been applied before the state is checked.
 */
package com.nq.ninequiz;

import static org.junit.Assert.assertEquals;

import com.nq.ninequiz.game.GameController.GameStateType;

import org.junit.Test;

/** Screen switching through TransitionManager: the menu's labels, and back through the screens kept. */
public class NavigationTest extends GameTest {

    /**
     * Opens a screen with false as the second argument, so it is one that back can step through
     * later, as the second test shows.
     */
    private void go(GameStateType state) {
        controller.transitionManager.transitionTo(state, false);
        frame();
    }

    private void back() {
        controller.onBackPressed();
        frame();
    }

    @Test
    public void theRightMenusLabelsOpenTheirScreens() throws Exception {
        startAs(42, "ann");
        // labels and states are parallel arrays: labels[i] must open states[i], and the label also
        // serves as the assertion message, so a failure names the menu entry.
        String[] labels = { "Home", "Achievements", "Friends", "Wall", "Challenges", "Store", "Settings" };
        GameStateType[] states = { GameStateType.HOME, GameStateType.ACHIEVEMENTS, GameStateType.FRIENDS,
                GameStateType.WALL_TOPICS, GameStateType.CHALLENGE_MANAGER, GameStateType.STORE, GameStateType.SETTINGS };
        for (int i = 0; i < labels.length; i++) {
            controller.transitionManager.transitionTo(labels[i], false);
            frame();
            assertEquals(labels[i], states[i], controller.gameState.state);
        }
    }

    @Test
    public void backReturnsThroughTheScreensKeptAndPassesTheMatchBy() throws Exception {
        startAs(42, "ann");
        assertEquals(GameStateType.HOME, controller.gameState.state);
        // HOME, then FRIENDS, then USER: the two backs unwind them in reverse order.
        go(GameStateType.FRIENDS);
        go(GameStateType.USER);
        back();
        assertEquals(GameStateType.FRIENDS, controller.gameState.state);
        back();
        assertEquals(GameStateType.HOME, controller.gameState.state);

        // The quiz ignores back; once it is over, back skips the match screens it went through.
        go(GameStateType.CHALLENGE);
        go(GameStateType.QUIZ);
        back();
        assertEquals(GameStateType.QUIZ, controller.gameState.state);
        go(GameStateType.RESULTS);
        back();
        assertEquals(GameStateType.HOME, controller.gameState.state);

        // With nothing kept, back goes to the root screen of the user type.
        controller.transitionManager.transitionTo(GameStateType.RANKINGS, true);
        frame();
        back();
        assertEquals(GameStateType.HOME, controller.gameState.state);
    }
}
