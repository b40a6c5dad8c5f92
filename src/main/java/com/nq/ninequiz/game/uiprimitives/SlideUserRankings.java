/*
 * One row of a user ranking list: it shows the rank, a shortened username, the experience value
 * and the user's avatar, and it opens a drop-down menu with "View Profile" and "Challenge"
 * buttons. populate resets the row and builds its rectangles and buttons, and layoutAt moves all
 * of them to a new top-left anchor. handleInput toggles the menu on a tap and, while the menu is
 * shown, passes the row's user to a screen transition. expand and collapse only set flags; render
 * advances the bounce or retract animation each frame, which resizes menuBounds and totalBounds
 * and asks the parent pane's scroller to lay out again. A compact row is shorter and never opens.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.orm.UserNq;

import java.util.ArrayList;

public class SlideUserRankings extends Slide {

    public int exp;
    public int position;
    public UserNq user;
    /**
     * The square the avatar is drawn in; it is created in populate and repositioned in layoutAt.
     */
    public Rectangle portraitBounds;

    public SlideUserRankings(GameController gc) {
        super(gc);
    }

    /**
     * Call this before layoutAt or render: it creates portraitBounds and the buttons that both of
     * them use.
     */
    public void populate(UserNq user, int eXp, int position, float x, float y, float width, Pane parentPane) {
        this.user = user;
        title = user.username;
        // long names are cut to keep the row layout intact
        if (title.length() > 14) {
            // A name longer than 14 characters keeps its first 13, so a 20-character name shows 13
            // characters, while a 14-character name is shown whole.
            title = title.substring(0, 13) + "";
        }
        setPane(parentPane);
        exp = eXp;
        this.position = position;
        // Resets the animation state so that a reused row starts closed and still.
        expanded = false;
        bouncing = false;
        retracting = false;
        elapsed = 0f;
        amplitude = 0;

        float height = width * 0.16f;
        y = y - height;
        headerBounds.set(x, y, width, height);
        // For width 500: height 80, paddingX 20, paddingY 6.4, which gives inner bounds of 460 by
        // 67.2.
        paddingX = width * 0.04f;
        paddingY = height * 0.08f;
        pressed = false;

        buttons = new ArrayList<>();

        bounds.set(x + paddingX, y + paddingY, width-2*paddingX, height-2*paddingY);
        touchBounds.set(bounds);

        portraitBounds = new Rectangle(bounds.x + (bounds.width*0.02f), bounds.y + (bounds.height*0.05f), bounds.height * 0.9f, bounds.height * 0.9f);
        backgroundBounds = new Rectangle(0,0,0,0);
        tapSound = controller.assets.bubblePressSound;

        // The open menu is exactly as tall as the row's inner area.
        fullHeight = bounds.height * 1f;

        // The fully open menu hangs below the row, reaching fullHeight down, and is narrowed by
        // paddingX on each side.
        expandedBounds.set(bounds.x + paddingX, bounds.y - fullHeight, bounds.width-2*paddingX, fullHeight);
        // A zero-height strip at the row's bottom edge is the closed state.
        menuBounds.set(expandedBounds.x, bounds.y, expandedBounds.width, 0f);

        TextureRegion backgroundRegion = controller.assets.slideArrowDownRegion;
        float bWidth = bounds.height * 0.3f;
        float bHeight = bounds.height * 0.3f;
        float ratio = (float)backgroundRegion.getRegionWidth() / (float)backgroundRegion.getRegionHeight();
        // The width is scaled by the arrow image's aspect ratio so the icon keeps its shape; a 60
        // by 30 region with inner height 67.2 gives 20.16 high and 40.32 wide. layoutAt later
        // repositions the button.
        bWidth = bWidth * ratio;
        toggleButton = new Button(controller, bounds.x + bounds.width*0.87f, bounds.y + bounds.height*0.2f, bWidth, bHeight, false);
        toggleButton.setBackground(backgroundRegion);
        toggleButton.setColor(new Color(0.9f,0.9f,0.9f,1f));
        toggleButton.setSettling(true);
        toggleButton.setText(" ");
        toggleButton.setClickSound(controller.assets.bubblePressSound);

        createMenuButtons();
    }

    @Override
    public void createMenuButtons() {
        TextureRegion b = controller.assets.buttonRegion;
        playButton = new Button(controller, menuBounds.x + (menuBounds.width*0.02f), menuBounds.y + (menuBounds.height*0.52f), menuBounds.width * 0.47f, menuBounds.height * 0.30f, false);
        playButton.setImage(controller.assets.viewProfileRegion);
        if (b != null) {
            playButton.setBackground(b);
        }
        playButton.setColor(new Color(1f,1f,1f,1f));
        playButton.setPressedColor(new Color(0.8f,0.8f,0.8f,0.8f));
        playButton.setSettling(true);
        playButton.setText("View Profile");
        playButton.setAlignment(BitmapFont.HAlignment.LEFT);
        playButton.setClickSound(controller.assets.bubblePressSound);

        TextureRegion ic = controller.assets.challengeMenuIconRegion;
        b = controller.assets.buttonRegion;

        challengeButton = new Button(controller, menuBounds.x + (menuBounds.width*0.02f), menuBounds.y + menuBounds.height * 0.52f, menuBounds.width * 0.47f, menuBounds.height * 0.30f, false);
        if (ic != null) {
            challengeButton.setImage(ic);
        }
        if (b != null) {
            challengeButton.setBackground(b);
        }

        challengeButton.setColor(new Color(1f,1f,1f,1f));
        challengeButton.setPressedColor(new Color(0.8f,0.8f,0.8f,0.8f));
        challengeButton.setSettling(true);
        challengeButton.setText("Challenge");
        challengeButton.setAlignment(BitmapFont.HAlignment.LEFT);
        challengeButton.setClickSound(controller.assets.bubblePressSound);

        buttons.add(playButton);
        buttons.add(challengeButton);
    }

    @Override
    public void layoutAt(float x, float y, float width) {
        float height = width * 0.16f;
        // A compact row is 2% of the width tall, which is 10 for width 500.
        if (compact) {
            height = width * 0.02f;
        }
        y = y - height;
        headerBounds.set(x, y, width, height);

        bounds.set(x + paddingX, y + paddingY, width-2*paddingX, height-2*paddingY);
        touchBounds.set(bounds);

        float pbWidth = bounds.width * 1.0875f;
        float pbHeight = bounds.height * 1.571f;

        // The shadow behind the row is 8.75% wider and 57.1% taller than bounds and centred on it;
        // 460 by 67.2 becomes about 500.3 by 105.6.
        backgroundBounds.set(bounds.x - (pbWidth - bounds.width)*0.5f, bounds.y - (pbHeight - bounds.height)*0.5f, pbWidth, pbHeight);

        // fullHeight keeps its value from populate, so the open height does not follow a change to
        // compact.
        expandedBounds.set(bounds.x + paddingX, bounds.y - fullHeight, bounds.width - 2*paddingX, fullHeight);

        if (bouncing) {
            // During an animation a zero-time step with move false rebuilds menuBounds from the
            // new bounds without advancing the animation and without calling the scroller.
            bounceMenu(0f, false);
        } else if (retracting) {
            retractMenu(0f, false);
        } else {
            // When idle the menu bottom sits its own height below the row's bottom edge, and its
            // height is left as it is.
            menuBounds.y = bounds.y - menuBounds.height;
        }
        float scale = 0.88f;

        // The menu is split into two halves: the left button spans 1% to 49% of the width and the
        // right one 51% to 99%, each 88% tall and starting 6% above the menu bottom.
        playButton.setBounds(menuBounds.x + (menuBounds.width*0.01f), menuBounds.y + menuBounds.height * 0.06f, menuBounds.width * 0.48f, menuBounds.height * scale);
        challengeButton.setBounds(menuBounds.x + (menuBounds.width *0.51f), menuBounds.y + menuBounds.height * 0.06f, menuBounds.width * 0.48f, menuBounds.height * scale);

        portraitBounds.set(bounds.x + bounds.width * 0.15f, bounds.y + bounds.height * 0.15f, bounds.height * 0.7f, bounds.height * 0.7f);
        toggleButton.setPosition(bounds.x + bounds.width * 0.93f, bounds.y + bounds.height * 0.3f);
        // totalBounds reaches from the menu bottom up to the header top, so it covers the row plus
        // whatever part of the menu is shown.
        totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
    }

    @Override
    public void render(SpriteBatch batch, float delta) {
        // The animations advance here, once per frame with the frame's delta.
        if (bouncing) {
            bounceMenu(delta, true);
        } else if (retracting) {
            retractMenu(delta, true);
        }
        if (expanded) {
            batch.setColor(0f,0f,0f,0.45f);
            if (!compact) {
                batch.draw(controller.assets.paneRegion, menuBounds.x, menuBounds.y, menuBounds.width, menuBounds.height);
            }

            // labels fade in as the menu opens
            float alpha = menuBounds.height/expandedBounds.height;
            alpha = alpha>1f?1f:alpha;
            controller.assets.font.setColor(0f,0f,0f,alpha);
            playButton.draw(batch, delta);
            playButton.drawScaledLabel(batch, controller.assets.font, 0.55f, controller.assets.scaleMedium);
            challengeButton.draw(batch, delta);
            challengeButton.drawScaledLabel(batch, controller.assets.font, 0.55f, controller.assets.scaleMedium);
        }

        // The menu draws with a translucent black tint, so the colour is set again before the row
        // itself is drawn.
        batch.setColor(normalColor);
        if (pressed) {
            batch.setColor(pressedColor);
        }
        // the signed-in user's own row gets a highlighted background
        if (user.equals(controller.initializer.selfUser)) {
            batch.draw(controller.assets.slideShadowBlueRegion, backgroundBounds.x, backgroundBounds.y, backgroundBounds.width, backgroundBounds.height);
        } else {
            batch.draw(controller.assets.slideShadowRegion, backgroundBounds.x, backgroundBounds.y, backgroundBounds.width, backgroundBounds.height);
        }
        toggleButton.draw(batch, delta);

        controller.assets.font.setColor(0f,0f,0f,1f);
        controller.assets.font.setScale(controller.assets.scaleLarge);
        // Left to right: the rank with a bracket, the name 28.5% in, the "eXp" label 70% in, and
        // the value 77% in, drawn in red at large scale.
        controller.assets.font.drawWrapped(batch, position + ")", bounds.x + bounds.width * 0.02f, bounds.y + bounds.height * 0.6f, bounds.width * 0.8f, BitmapFont.HAlignment.LEFT);
        controller.assets.font.setScale(controller.assets.scaleLarge*0.8f);
        controller.assets.font.drawWrapped(batch, title, bounds.x + bounds.width * 0.285f, bounds.y + bounds.height * 0.51f, bounds.width * 0.8f, BitmapFont.HAlignment.LEFT);

        controller.assets.font.setScale(controller.assets.scaleMedium*0.8f);
        controller.assets.font.drawWrapped(batch, "eXp", bounds.x + bounds.width * 0.7f, bounds.y + bounds.height * 0.43f, bounds.width * 0.28f, BitmapFont.HAlignment.LEFT);
        controller.assets.font.setColor(1f,0.4f,0.4f,1f);
        controller.assets.font.setScale(controller.assets.scaleLarge);
        controller.assets.font.drawWrapped(batch, exp + "", bounds.x + bounds.width * 0.77f, bounds.y + bounds.height * 0.52f, bounds.width * 0.28f, BitmapFont.HAlignment.LEFT);

        // The avatar is drawn last, so it sits on top of the shadow.
        user.avatar.drawBackdrop(batch, delta, portraitBounds.x, portraitBounds.y, portraitBounds.width);
    }

    @Override
    public void activate() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    @Override
    public void handleInput() {
        // A tap on the row toggles the menu first. expanded stays true while the menu retracts, so
        // the buttons still respond while it closes.
        if (wasTapped()) {
            activate();
        }
        if (expanded) {
            if (playButton.isTapped()) {
                // Both actions store the user on the transition manager and on the game state
                // before the transition starts; Challenge also sends an asynchronous challenge for
                // the current category. The menu then starts closing.
                controller.transitionManager.setTransitionUser(user);
                controller.gameState.setUser(user);
                controller.transitionManager.transitionTo(GameController.GameStateType.USER, false);
                collapse();
            } else if (challengeButton.isTapped()) {
                controller.transitionManager.setTransitionUser(user);
                controller.gameState.setUser(user);
                controller.transitionManager.transitionTo(GameController.GameStateType.CHALLENGE, false);
                controller.challengeManager.sendAsyncChallenge(controller.gameState.category, user);
                collapse();
            }
        }
    }

    @Override
    public void deselect() {
        // Starts the retract animation and clears the press flags on the row and its menu buttons.
        collapse();
        pressed = false;
        for (Button b : buttons) {
            b.pressed = false;
        }
    }

    @Override
    public void expand() {
        // A compact row never opens. Otherwise the flags start a bounce from time zero, and the
        // toggle icon changes to an up arrow.
        if (!compact) {
            expanded = true;
            bouncing = true;
            retracting = false;
            elapsed = 0f;
            amplitude = 1f;
            playButton.setSettling(true);
            challengeButton.setSettling(true);
            toggleButton.setBackground(controller.assets.upArrowRegion);
        }
    }

    @Override
    public void collapse() {
        if (!compact) {
            // stays expanded until the retract animation has finished
            expanded = true;
            bouncing = false;
            retracting = true;
            elapsed = 0f;
            amplitude = 1f;
            toggleButton.setBackground(controller.assets.slideArrowDownRegion);
        }
    }

    @Override
    public void bounceMenu(float delta, boolean move) {
        // damped oscillation that settles the menu at its expanded size
        elapsed += delta;
        // Amplitude is -0.17*ln(1.9*elapsed). It is positive for elapsed below about 0.526 and falls
        // to 0 there, which ends the bounce.
        amplitude = (float)Math.log(elapsed*1.9f) * -0.17f;
        menuBounds.y = expandedBounds.y + ((float)Math.cos(elapsed*15f) * expandedBounds.height * amplitude);
        menuBounds.height = bounds.y - menuBounds.y;
        menuBounds.width = expandedBounds.width;
        menuBounds.x = expandedBounds.x;
        // Once the amplitude turns negative the menu snaps to fully open and the bounce ends.
        if (amplitude < 0) {
            menuBounds.set(expandedBounds);
            bouncing = false;
        }
        totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
        // layoutAt passes false here to avoid starting another layout pass.
        if (move) {
            pane.scroller.layoutPanes();
        }
    }

    @Override
    public void retractMenu(float delta, boolean move) {
        if (menuBounds.height > 0f) {
            // The bottom rises by 5 open heights per second, so a fully open menu closes in about
            // 0.2 s.
            menuBounds.y += 5f * delta * expandedBounds.height;
            menuBounds.height = bounds.y - menuBounds.y;
        }
        // At zero height the row is marked closed and the menu goes back to the closed strip.
        if (menuBounds.height <= 0f) {
            retracting = false;
            expanded = false;
            menuBounds.set(expandedBounds.x, bounds.y, expandedBounds.width, 0f);
        }
        // These limits matter when a retract starts during a bounce overshoot, when the menu is
        // taller than fully open and its bottom lies below the fully open bottom.
        if (menuBounds.height > expandedBounds.height) {
            menuBounds.height = expandedBounds.height;
        }
        if (menuBounds.y < expandedBounds.y) {
            menuBounds.y = expandedBounds.y;
        }
        totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
        if (move) {
            pane.scroller.layoutPanes();
        }
    }

    @Override
    public boolean isButtonPressed() {
        return false;
    }

    /**
     * Uses the same press and release tracking as the category row: the press flag is set only
     * when the touch starts inside, and the release is judged at the last held point.
     */
    @Override
    public boolean wasTapped() {
        if (Gdx.input.justTouched()) {
            touchPoint.x = Gdx.input.getX();
            touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();

            if (touchBounds.contains(touchPoint.x,touchPoint.y)) {
                pressed = true;
            }
            touching = true;
        } else if (Gdx.input.isTouched()) {
            touchPoint.x = Gdx.input.getX();
            touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
            touching = true;
        } else if(touching) {
            // a tap counts only if the release happens inside the slide it started on
            if (pressed && touchBounds.contains(touchPoint.x,touchPoint.y)) {
                pressed = true;

                touchPoint.x = -99;
                touchPoint.y = -99;
                if (tapSound != null && controller.userPrefs.isSoundOn()) {
                    tapSound.play();
                }

                return true;
            }
            pressed = false;

            touching = false;
        }
        return false;
    }
}
