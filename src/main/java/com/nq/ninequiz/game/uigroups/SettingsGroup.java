/*
 * Settings screen made of one pane of seven labelled toggles, shown in a Scroller below the top
 * fragment. labels and toggleStates are parallel lists filled in initialize, and rebuild turns
 * them into the pane. render draws the shared home background and then the scroller.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;

import java.util.ArrayList;
import java.util.List;

public class SettingsGroup {


    Rectangle bounds;
    Pane settingsPane;
    TextureRegion background;

    GameController controller;
    Scroller scroller;
    List<String> labels;
    /**
     * Parallel to labels: entry i is the starting on or off state of label i.
     */
    List<Boolean> toggleStates;

    public SettingsGroup(GameController controller) {
        this.controller = controller;
        this.scroller = new Scroller(controller);
    }

    public void initialize() {
        scroller.clearPanes();
        scroller.setBounds(0, 0, controller.screenWidth, controller.topFragment.position.y);
        bounds = new Rectangle(0, 0, controller.screenWidth, controller.topFragment.position.y);
        background = controller.assets.backgroundRegion;

        labels = new ArrayList<String>();
        toggleStates = new ArrayList<Boolean>();

        labels.add("Facebook");
        toggleStates.add(false);

        labels.add("Music");
        toggleStates.add(true);

        labels.add("Vibration");
        toggleStates.add(true);

        labels.add("Sound Effects");
        toggleStates.add(true);

        labels.add("Chat Notification");
        toggleStates.add(true);

        labels.add("Challenge Notification");
        toggleStates.add(true);

        labels.add("Sign out");
        toggleStates.add(false);

        // initialize clears the scroller and refills both lists before calling rebuild.
        rebuild();
    }

    public void rebuild() {
        settingsPane = new Pane(controller);
        scroller.addSettingPane(settingsPane, "", labels,
                toggleStates, controller.specializer.nextColor(), 1, 1, 1);
        // The pane joins the scroller only when addSettingPane gave it slides.
        if (settingsPane.slides.size() > 0) {
            scroller.addPane(settingsPane);
        }
    }

    public void render(SpriteBatch batch, float delta) {

        batch.begin();

        batch.setColor(1,1,1,1);

        // Draws the home group's background first, so the settings pane sits over the same
        // backdrop as the other groups.
        controller.homeGroup.drawBackground(batch, delta);

        controller.assets.font.setColor(1,1,1,1);

        scroller.draw(batch, delta);

        batch.end();
    }

    public void update(float delta) {
        scroller.update(delta);
    }
}
