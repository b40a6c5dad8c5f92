/*
 * Draws a pulsing number badge near the upper right of a host button, and only while its count is
 * at least one. attach builds the inner guide Button once, on first use. render then places that
 * Button from the host's bounds, plus any extra position and size set with setOffset, and draws
 * it.
 */
package com.nq.ninequiz.game.base.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.nq.ninequiz.game.BubbleGuide;
import com.nq.ninequiz.game.GameController;

public class Bubble
{
    float size;
    Button button;
    int count;
    float lastX, lastY;
    boolean initialized = false;
    GameController controller;
    Button guideButton;
    BubbleGuide.BubbleType type;
    float deltaWidth, deltaHeight, offsetX, offsetY;
    public Bubble(GameController controller, BubbleGuide.BubbleType type)
    {
        this.controller = controller;
        this.type = type;
        deltaHeight = 0;
        deltaWidth = 0;
        offsetX = 0;
        offsetY = 0;
    }
    /**
     * The wobble maxima are set before setPulsing because setPulsing copies them into the live
     * amplitudes. The bounds stay centred on the origin until the first render moves them.
     */
    public void createButton()
    {
        initialized = true;
        guideButton = new Button(controller             , controller.screenWidth * .59f             ,controller.screenHeight * .68f,
                controller.screenWidth * .1f        ,controller.screenHeight * .15f, true);
        guideButton.setBackground(controller.assets.numberBubbleRegion);
        guideButton.setColor(new Color(1,1,1,1));
        guideButton.setWobbleMaxX(1.9f);
        guideButton.setWobbleMaxY(1.9f);
        guideButton.setPulsing(true);
        guideButton.setPulseInterval(2);
        size = controller.screenWidth * .06f;
        guideButton.setBounds(0 - (size * .5f),0 - (size * .5f),size,size);
    }
    public void setOffset(float x, float y, float width, float height)
    {
        deltaHeight = height;
        deltaWidth = width;
        offsetX = x;
        offsetY = y;
    }
    public void render(SpriteBatch batch, float x, float y, float width, float height, float dt)
    {
        if(count >= 1)
        {
            // Bounds are rebuilt only when the host moves. For example, host x 100, host width 200
            // and size 30 give x = 100 + 170 − 18.6 = 251.4, plus offsetX.
            if(x != lastX || y != lastY)
            {
                guideButton.setBounds(x + (width * .85f) - (size * .62f) + offsetX,y + (height * .7f) - (size * .5f) + offsetY,size + deltaWidth,size + deltaHeight);
            }
            lastX = x;
            lastY = y;

            guideButton.draw(batch, dt);
            guideButton.text = count + "";
        }
    }
    public void attach(Button button)
    {
        if(!initialized)
            createButton();
        this.button = button;
    }
    public int getCount()
    {
        return count;
    }
    public void setCount(int count)
    {
        this.count = count;
    }
    public void increment()
    {
        this.count += 1;
    }
}
