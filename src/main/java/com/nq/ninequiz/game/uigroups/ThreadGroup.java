/*
 * Discussion thread list for the current category, drawn over a crumpled-paper background with a
 * fixed New Topic button on top. initialize must run before the first render, because it creates
 * the button. requestRebuild only sets a flag, and render rebuilds the thread pane from
 * gameState.category.threads before drawing. update advances the scroller and opens the post
 * fragment when the button is tapped.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;
import com.nq.ninequiz.game.uifragments.PostFragment;
import com.nq.ninequiz.orm.UserNq;

public class ThreadGroup {

    Rectangle bounds;

    Pane threadPane;
    Button newTopicButton;
    TextureRegion background;

    GameController controller;
    Scroller scroller;
    public boolean needsRebuild;

    public ThreadGroup(GameController controller) {
        this.controller = controller;
        this.scroller = new Scroller(controller);
        needsRebuild = false;
    }

    public void initialize() {

        // The button is half the screen wide, starting at a quarter of the width, placed at 77% of
        // screen height and a tenth of the screen tall.
        newTopicButton = new Button(controller,
                controller.screenWidth * 0.25f,
                controller.screenHeight * 0.77f,
                controller.screenWidth * 0.5f,
                controller.screenHeight * 0.1f,
                false);

        newTopicButton.setBackground(controller.assets.buttonRegion);
        newTopicButton.setClickSound(controller.assets.bubblePressSound);
        newTopicButton.setColor(new Color(0.9f,0.9f,0.9f, 1.0f));
        newTopicButton.setPressedColor(new Color(0.4f,0.4f,0.4f, 1.0f));
        newTopicButton.setSettling(true);
        newTopicButton.setText("New Topic");

        newTopicButton.setImage(controller.assets.newTopicRegion);
        newTopicButton.setProgress(0.22f);
    }

    public void requestRebuild() {
        needsRebuild = true;
    }

    /**
     * Requires gameState.category to be set before the rebuild runs.
     */
    private void rebuild() {
        scroller.clearPanes();
        scroller.setBounds(0, 0, controller.screenWidth, controller.topFragment.position.y);
        bounds = new Rectangle(0, 0, controller.screenWidth, controller.topFragment.position.y);
        background = controller.assets.gameAtlas.findRegion("backgrounds/crumple");

        // Logs the username of each of the signed-in user's friends; this has no effect on the
        // panes.
        for (UserNq f: controller.initializer.selfUser.friends ){
            Gdx.app.log("NQ", "friend: " + f.username);
        }

        threadPane = new Pane(controller);

        scroller.addThreadPane(threadPane, "", controller.gameState.category.threads, controller.specializer.nextColor(), 0);
        threadPane.setSpacing(controller.screenHeight * 0.14f);
        threadPane.setHasBackground(false);
        scroller.addPane(threadPane);
    }

    public void render(SpriteBatch batch, float delta) {

        // The flag is cleared before rebuilding, and the rebuild happens before drawing, so a
        // request shows on the next frame.
        if (needsRebuild) {
            needsRebuild = false;
            rebuild();
        }

        batch.begin();

        batch.setColor(1,1,1,1);

        // background stays null until the first rebuild, so requestRebuild must come before the
        // first render.
        batch.draw(background, 0, 0, controller.screenWidth, controller.screenHeight);

        controller.assets.font.setColor(1,1,1,1);

        scroller.draw(batch, delta);

        newTopicButton.draw(batch, delta);
        // The label is drawn in black, then the font goes back to white for later drawing.
        controller.assets.font.setColor(0,0,0,1);
        newTopicButton.drawScaledLabel(batch,controller.assets.font , 0.65f, controller.assets.scaleSmall);

        controller.assets.font.setColor(1,1,1,1);

        batch.end();
    }

    public void update(float delta) {

        scroller.update(delta);

        // The scroller updates first, then a tap opens the post fragment for a new wall thread.
        if (newTopicButton.isTapped()) {
            controller.postFragment.show(PostFragment.PostType.WALL_THREAD);
        }
    }
}
