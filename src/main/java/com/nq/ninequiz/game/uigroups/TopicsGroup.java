/*
 * Topic picker with two category panes in one Scroller: a primary pane of featured categories and
 * a secondary pane of the full list. initialize creates both panes once, and populate,
 * showSecondary and showPrimary reuse them, so initialize must come first. Outside
 * CHALLENGE_TOPICS the panes have a search field. render switches to the full list when the user
 * types and back when that search is cleared, and moves the search text between the panes. In
 * CHALLENGE_TOPICS the panes get a "Pick Topic" title and no search.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;

public class TopicsGroup {

    Rectangle bounds;
    Pane primaryPane;
    Pane secondaryPane;
    TextureRegion background;
    Color labelColor;
    boolean secondaryShown;

    GameController controller;
    Scroller scroller;

    public TopicsGroup(GameController controller) {
        this.controller = controller;
        this.scroller = new Scroller(controller);
    }

    public void initialize() {
        scroller.clearPanes();
        scroller.setBounds(0, 0, controller.screenWidth, controller.topFragment.position.y);
        bounds = new Rectangle(0, 0, controller.screenWidth, controller.topFragment.position.y);
        background = controller.assets.backgroundRegion;
        primaryPane = new Pane(controller);
        secondaryPane = new Pane(controller);
    }

    public void populate()  {
        scroller.clearPanes();
        scroller.setBounds(0, 0, controller.screenWidth, controller.topFragment.position.y);
        labelColor = controller.specializer.nextColor();
        String title = "";
        if (controller.gameState.state == GameController.GameStateType.CHALLENGE_TOPICS) {
            title = "Pick Topic";
        }
        scroller.addCategoryPane(primaryPane, title, controller.initializer.featuredCategories, labelColor);
        scroller.addPane(primaryPane);
        scroller.addCategoryPane(secondaryPane, title, controller.initializer.categoryList, labelColor);
        scroller.addPane(secondaryPane);
        // The secondary pane is added but disabled, so only the featured categories respond until
        // a search starts.
        secondaryPane.setEnabled(false);

        if (controller.gameState.state != GameController.GameStateType.CHALLENGE_TOPICS) {
            primaryPane.enableSearch();
        }

        // The secondary pane starts hidden, so the next render checks the primary search field.
        secondaryShown = false;
    }

    public void dispose() {
        if (primaryPane != null) {
            // Only the primary pane's search is stopped; the null check covers dispose being
            // called before initialize.
            primaryPane.stopSearch();
        }
    }

    public void showSecondary() {
        secondaryShown = true;
        primaryPane.setEnabled(false);
        // The existing pane is reloaded with the full list. Its search field then takes the
        // primary text and focus, and the primary field is emptied.
        scroller.addCategoryPane(secondaryPane, "", controller.initializer.categoryList, labelColor);
        secondaryPane.setEnabled(true);
        if (controller.gameState.state != GameController.GameStateType.CHALLENGE_TOPICS) {
            secondaryPane.enableSearch();
        }
        scroller.layoutPanes();
        secondaryPane.searchField.setText(primaryPane.searchField.getText());
        secondaryPane.searchField.focus();
        primaryPane.searchField.setText("");
        scroller.layoutPanes();
    }

    public void showPrimary() {
        secondaryShown = false;
        // The featured list is reloaded, the secondary pane is disabled, and the primary field is
        // focused and emptied.
        scroller.addCategoryPane(primaryPane, "", controller.initializer.featuredCategories, labelColor);
        primaryPane.setEnabled(true);
        secondaryPane.setEnabled(false);
        if (controller.gameState.state != GameController.GameStateType.CHALLENGE_TOPICS) {
            primaryPane.enableSearch();
        }
        scroller.layoutPanes();
        primaryPane.searchField.focus();
        primaryPane.searchField.setText("");
        scroller.layoutPanes();
    }

    public void render(SpriteBatch batch, float delta) {

        if (controller.gameState.state != GameController.GameStateType.CHALLENGE_TOPICS) {

            // Typing in the primary search opens the full list, and emptying the secondary search
            // returns to the featured list. E.g. typing "a" shows the secondary pane on the next
            // frame with "a" in its field, and deleting it brings the featured categories back.
            if (primaryPane.searchField.getText().length() > 0 && !secondaryShown) {
                showSecondary();
            }

            if (secondaryShown &&
                    secondaryPane.searchField.getText().length() < 1 && secondaryShown) {
                showPrimary();
            }
        }

        batch.begin();
        batch.setColor(1,1,1,1);
		controller.homeGroup.drawBackground(batch,delta);
		controller.assets.font.setColor(1,1,1,1);
        scroller.draw(batch, delta);
        batch.end();
    }

    public void update(float delta) {
        scroller.update(delta);
    }
}
