/*
 * Shows one quiz title as a row in a scrolling pane, with its category icon, its name and, while
 * the title is part-way done, a small progress bar. setup must run first: it copies the title,
 * sizes the text and builds the bounds, the progress bar and a tap button that carries the bubble
 * guide marker. layoutAt places the row each time the pane lays it out and fills in the shadow
 * bounds, which stay zero-sized until it runs. handleInput follows a touch over several frames
 * through wasTapped, and a finished tap calls activate, which hands the title and its enabled flag
 * to the title fragment.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.BubbleGuide;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.orm.Title;

import java.util.ArrayList;

public class SlideTitle extends Slide {
    /**
     * The title record this row shows; the inherited title field holds only its display name.
     */
    public Title title2;
    /**
     * Square icon area at the left of the row, 90% of the row height on each side.
     */
    public Rectangle iconBounds;

    boolean enabled;

    TextureRegion icon4;
    Button button;
    /**
     * Reads title2 on every draw, so it shows the current progress without being rebuilt.
     */
    ProgressBar progressBar;

    public SlideTitle(GameController controller) {
        super(controller);
    }

    /**
     * The row hangs down from y, and its header takes the 16% of width below y. Example: width 500
     * gives a header 80 high, paddingX 20 and paddingY 6.4, so bounds are 460 by 67.2 and the icon
     * is about 60.5 square.
     */
    public void setup(Title title, float x, float y, float width, Pane pane) {
        this.title2 = title;
        this.title = title.name;
        // A title without a name gets an empty label, so the length check below and the text
        // drawing never see null.
        if (this.title == null) {
            this.title = "";
        }
        this.setPane(pane);
        textScale = controller.assets.scaleMedium;
        // Names over 16 characters are shrunk by fitText to fit 53% of the screen width; shorter
        // names keep the medium scale.
        if (this.title.length() > 16) {
            fitText(controller.assets.font, controller.screenWidth * 0.53f);
        }
        enabled = true;
        // enabled is false only for an unlocked title whose progress is at least 1. It is passed
        // on to titleFragment.addTitle when the row is activated.
        if (title.unlocked) {
            if (title.getProgress() >= 1.0f) {
                enabled = false;
            }
        }
        progressBar = new ProgressBar();
        this.expanded = false;
        bouncing = false;
        retracting = false;
        elapsed = 0;
        amplitude = 0;
        headerBounds.set(x, y - width * 0.16f, width, width * 0.16f);
        paddingX = 0.04f * width;
        paddingY = 0.08f * headerBounds.height;
        pressed = false;
        buttons = new ArrayList<Button>();
        bounds.set(x + paddingX, y - width * 0.16f + paddingY, width - 2 * paddingX, width * 0.16f - 2 * paddingY);
        touchBounds.set(bounds);
        iconBounds = new Rectangle(bounds.x + bounds.width * 0.02f, bounds.y + bounds.height * 0.05f, bounds.height * 0.9f, bounds.height * 0.9f);
        // render draws this icon only when it is not null.
        icon4 = controller.initializer.getCategoryIcon(title.category);
        backgroundBounds = new Rectangle(0, 0, 0, 0);
        tapSound = controller.assets.bubblePressSoundB;
        pressedColor = new Color(0.7f, 0.7f, 0.7f, 1);

        // The button covers the same area as touchBounds, and render uses it only through
        // drawBubble, so it adds the guide marker but not a visible button.
        button = new Button(controller, touchBounds.x, touchBounds.y, touchBounds.width, touchBounds.height, false);
        button.setColor(new Color(1, 1, 1, 1));
        button.setBubble(BubbleGuide.BubbleType.SPECIFIC_TITLE, title.level);
        // Bubble bounds are registered under the title's level, the same key activate uses to
        // clear the guide path.
        controller.bubbleGuide.setBubbleBounds(BubbleGuide.BubbleType.SPECIFIC_TITLE, title.level, controller.screenWidth * 0.07f, controller.screenHeight * 0, 0, 0);
    }

    @Override
    public void layoutAt(float x, float y, float width) {
        // Compact rows shrink to 2% of the width instead of 16%, for example 10 instead of 80 when
        // width is 500.
        float height = width * 0.16f;
        if (compact) {
            height = width * 0.02f;
        }
        headerBounds.set(x, y - height, width, height);
        bounds.set(x + paddingX, y - height + paddingY, width - 2 * paddingX, height - 2 * paddingY);
        touchBounds.set(bounds);
        button.setBounds(touchBounds.x, touchBounds.y, touchBounds.width, touchBounds.height);
        // The shadow texture is 8.75% wider and 57.1% taller than the row and centred on it: for
        // bounds of 460 by 67.2 it is 500.25 by about 105.6, shifted 20.125 left and about 19.2
        // down.
        float textureWidth = bounds.width * 1.0875f;
        float textureHeight = bounds.height * 1.571f;
        backgroundBounds.set(bounds.x - (textureWidth - bounds.width) * 0.5f, (bounds.y - (textureHeight - bounds.height) * 0.5f), textureWidth, textureHeight);
        iconBounds.set(bounds.x + bounds.width * 0.02f, bounds.y + bounds.height * 0.05f, bounds.height * 0.9f, bounds.height * 0.9f);
        // totalBounds spans the header plus the inherited menu area, starting at the menu's y.
        totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
    }

    @Override
    public void render(SpriteBatch spriteBatch, float dt) {
        spriteBatch.setColor(normalColor);
        // The shadow is tinted with pressedColor while a touch that began on the row is held.
        if (pressed) {
            spriteBatch.setColor(pressedColor);
        }
        spriteBatch.draw(controller.assets.slideShadowRegion, backgroundBounds.x, backgroundBounds.y, backgroundBounds.width, backgroundBounds.height);
        controller.assets.font.setColor(0, 0, 0, 1);
        controller.assets.font.setScale(textScale);
        // Text starts 20% into the row to clear the icon and wraps within 80% of the width.
        controller.assets.font.drawWrapped(spriteBatch, title, bounds.x + bounds.width * 0.2f, bounds.y + bounds.height * 0.7f, bounds.width * 0.8f, BitmapFont.HAlignment.LEFT);
        if (icon4 != null)
            spriteBatch.draw(icon4, iconBounds.x, iconBounds.y, iconBounds.width, iconBounds.height);
        // The bar draws nothing unless progress is strictly between 0 and 1.
        progressBar.draw(spriteBatch, dt, bounds);
        button.drawBubble(spriteBatch, dt);
    }

    @Override
    public void handleInput() {
        if (wasTapped()) {
            activate();
        }
    }

    @Override
    public void deselect() {
        collapse();
        pressed = false;
        for (Button button : buttons) {
            button.pressed = false;
        }
    }

    @Override
    public void expand() {
    }

    @Override
    public void collapse() {
    }

    @Override
    public void bounceMenu(float percent, boolean fadeIn) {
    }

    @Override
    public void retractMenu(float percent, boolean fadeOut) {
    }

    @Override
    public void activate() {
        // The bubble guide path for this title's level is removed before the title is handed to
        // the title fragment.
        controller.bubbleGuide.removePaths(BubbleGuide.BubbleGoalType.SPECIFIC_TITLE, title2.level);
        controller.titleFragment.addTitle(title2, enabled, false);
    }

    @Override
    public boolean isButtonPressed() {
        return false;
    }

    /**
     * Tracks one touch across frames. A new touch records the point, with Y flipped because input
     * Y counts from the top and drawing from the bottom, and marks the row pressed if the point is
     * inside. A held touch keeps updating the point. On release it reports a tap only if the touch
     * began inside and the last point is still inside; dragging off the row and letting go clears
     * pressed and touching with no tap.
     */
    @Override
    public boolean wasTapped() {
        if (Gdx.input.justTouched()) {
            touchPoint.x = Gdx.input.getX();
            touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
            if (touchBounds.contains(touchPoint.x, touchPoint.y)) {
                pressed = true;
            }
            touching = true;
        } else if (Gdx.input.isTouched()) {
            touchPoint.x = Gdx.input.getX();
            touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
            touching = true;
        } else if (touching) {
            if (pressed && touchBounds.contains(touchPoint.x, touchPoint.y)) {
                pressed = true;
                // Moving the point to -99,-99 makes the contains check fail on the next frame,
                // while touching is still true, so the else branch clears the state instead of
                // reporting the same tap again.
                touchPoint.x = -99;
                touchPoint.y = -99;
                if (tapSound != null) {
                    if (controller.userPrefs.isSoundOn()) {
                        tapSound.play();
                    }
                }
                return true;
            } else {
                pressed = false;
                touching = false;
            }
        }
        return false;
    }

    /**
     * Draws a short horizontal bar inside the row from title2's progress, a value from 0 to 1.
     */
    class ProgressBar {
        Rectangle barBounds;
        float progress;
        float fill;
        Color fillColor;
        Color trackColor;

        public ProgressBar() {
            // These screen-based bounds are replaced by row-relative ones on every draw.
            barBounds = new Rectangle(controller.screenWidth * 0.06f, controller.screenHeight * 0.415f, controller.screenWidth * 0.59f, controller.screenHeight * 0.042f);
            fillColor = new Color(Color.valueOf("f99800ff"));
            trackColor = new Color(Color.valueOf("f7c87cff"));
        }

        public void draw(SpriteBatch spriteBatch, float dt, Rectangle slideContainer) {
            progress = title2.getProgress();
            if (progress >= 1) {
                return;
            }
            if (progress <= 0) {
                return;
            }
            // The bar sits 40% across and 10% up the row, and is 30% of its width and 15% of its
            // height.
            this.barBounds.set(slideContainer.x + slideContainer.width * 0.4f, slideContainer.y + slideContainer.height * 0.1f, slideContainer.width * 0.3f, slideContainer.height * 0.15f);
            spriteBatch.setColor(1, 1, 1, 1f);
            // Track: the middle region spans 92% of the bar and starts 4% in, so the end caps
            // overlap its ends.
            spriteBatch.draw(controller.assets.expBarMiddleRegion, barBounds.x + barBounds.width * 0.04f, barBounds.y, barBounds.width * 0.92f * 1, barBounds.height);
            spriteBatch.setColor(fillColor);
            spriteBatch.draw(controller.assets.expBarMiddleRegion, barBounds.x + barBounds.width * 0.04f, barBounds.y, barBounds.width * 0.92f * fill, barBounds.height);
            spriteBatch.setColor(fillColor);
            spriteBatch.draw(controller.assets.expBarEndLeftRegion, barBounds.x + barBounds.width * 0, barBounds.y, barBounds.width * 0.05f, barBounds.height);
            // Filled part is 92% of the bar width times progress. For a row 460 wide the bar is
            // 138 wide, so progress 0.5 fills about 63.5, starting 5.52 from the bar's left edge.
            spriteBatch.draw(controller.assets.expBarMiddleRegion, barBounds.x + barBounds.width * 0.04f, barBounds.y, barBounds.width * 0.92f * progress, barBounds.height);
            spriteBatch.setColor(1, 1, 1, 1f);
            if (fill == 1) {
                spriteBatch.setColor(fillColor);
            }
            spriteBatch.draw(controller.assets.expBarEndRightRegion, barBounds.x + barBounds.width * 0.95f, barBounds.y, barBounds.width * 0.05f, barBounds.height);
            spriteBatch.setColor(1, 1, 1, 1f);
            // A thin glare strip across the upper part of the bar, from 60% to 90% of its height.
            spriteBatch.draw(controller.assets.expBarGlareRegion, barBounds.x + barBounds.width * 0.05f, barBounds.y + barBounds.height * 0.6f, barBounds.width * 0.9f, barBounds.height * 0.3f);
        }
    }
}
