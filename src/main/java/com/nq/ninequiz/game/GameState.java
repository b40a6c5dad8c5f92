/*
 * Plain holder for the current game's state type, category, user, thread, pending category and
 * challenge. Every field is public and is set either directly or through one-line setters that do
 * no checks.
 */
package com.nq.ninequiz.game;

import com.nq.ninequiz.network.Challenge;
import com.nq.ninequiz.orm.Category;
import com.nq.ninequiz.orm.ThreadNq;
import com.nq.ninequiz.orm.UserNq;

public class GameState {

    public GameController.GameStateType state;
    public Category category;
    public UserNq user;
    public ThreadNq thread;
    public Category pendingCategory;
    /**
     * Set to zero by the constructor; nothing in this class advances it.
     */
    public float elapsedTime;

    /**
     * Left null by the constructor, like thread and pendingCategory, until its setter runs.
     */
    public Challenge challenge;

    public GameState(GameController.GameStateType state, Category category, UserNq user) {
        this.state = state;
        this.category = category;
        this.user = user;
        this.elapsedTime = 0f;
    }

    public void setState(GameController.GameStateType state) {
        this.state = state;
    }

    public void setUser(UserNq user) {
        this.user = user;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setChallenge(Challenge challenge) {
        this.challenge = challenge;
    }

    public void setThread(ThreadNq thread) { this.thread = thread; }

    public void setPendingCategory(Category category) { this.pendingCategory = category; }

}
