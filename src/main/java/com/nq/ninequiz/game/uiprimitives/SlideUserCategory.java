/*
 * Draws a single header row whose text is the title followed by fixed level and experience values,
 * and reports taps on it by polling the input state each frame. layoutAt sets the header, drawing
 * and touch rectangles from a top-left anchor, and render and wasTapped both read them.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Slide;

import java.util.List;

public class SlideUserCategory extends Slide {
    List<Button> buttons2;

    @Override
    public void layoutAt(float x, float y, float width) {
        // Row height is 16% of the width, and the given y is the top edge, so the row grows
        // downward; for example width 500 gives height 80, and a top of 1000 becomes a bottom of
        // 920.
        float height = width * 0.16f;
        y = y - height;
        headerBounds.set(x, y, width, height);

        // The drawn and touchable area is the header inset by the padding on every side.
        bounds.set(x + paddingX, y + paddingY, width-2*paddingX, height-2*paddingY);
        touchBounds.set(bounds);

        totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
    }

    @Override
    public void render(SpriteBatch batch, float delta) {
        batch.setColor(normalColor);
        if (pressed) {
            batch.setColor(pressedColor);
        }
        batch.draw(backgroundRegion, bounds.x, bounds.y, bounds.width, bounds.height);
        controller.assets.font.setColor(0f,0f,0f,1f);
        controller.assets.font.setScale(controller.assets.scaleLarge);
        // The text starts 6% in from the left edge, with its baseline 60% of the way up the row.
        controller.assets.font.drawWrapped(batch, title + "   lvl:0   exp:0", bounds.x + (bounds.width * 0.06f), bounds.y + (bounds.height * 0.6f), bounds.width * 0.8f, BitmapFont.HAlignment.LEFT);
    }

    @Override
    public void handleInput() {

    }

    @Override
    public void deselect() {
        pressed = false;
        // Clears the press flag on the row and on each button in buttons2.
        for (Button b : buttons2) {
            b.pressed = false;
        }
    }

    @Override
    public boolean isButtonPressed() {
        return false;
    }

    @Override
    public boolean wasTapped() {
        if (Gdx.input.justTouched()) {
            touchPoint.x = Gdx.input.getX();
            // Input y counts down from the top while drawing counts up from the bottom, so it is
            // flipped; with a screen height of 800, an input y of 100 becomes 700.
            touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();

            if (touchBounds.contains(touchPoint.x,touchPoint.y)) {
                pressed = true;
            }
            touching = true;
        } else if (Gdx.input.isTouched()) {
            // While the finger is held only the point is updated, so the release test uses the
            // last held position.
            touchPoint.x = Gdx.input.getX();
            touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
            touching = true;
        } else if(touching) {
            // a tap counts only if the release happens inside the slide it started on
            if (pressed && touchBounds.contains(touchPoint.x,touchPoint.y)) {
                pressed = true;

                // Setting the point to -99 moves it outside any on-screen bounds.
                touchPoint.x = -99;
                touchPoint.y = -99;
                if (tapSound != null && controller.userPrefs.isSoundOn()) {
                    tapSound.play();
                }

                return true;
            }
            // A release without a press, or outside the row, clears the press state and ends the
            // touch.
            pressed = false;

            touching = false;
        }
        return false;
    }

    protected SlideUserCategory() {
        super(null);
    }
}
