/*
 * Base for UI groups: holds the shared GameController and a Scroller built from it, with empty
 * init, hide, render and update methods that subclasses can override.
 */
package com.nq.ninequiz.game.base.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.nq.ninequiz.game.GameController;

public class BaseGroup
{
    public GameController controller;
    public Scroller scroller;
    public BaseGroup(GameController controller)
    {
        this.controller = controller;
        this.scroller = new Scroller(controller);

    }
    public void init()
    {

    }
    public void hide()
    {

    }
    public void render(SpriteBatch batch, float dt)
    {

    }
    public void update(float dt)
    {

    }
}
