/*
 * Store screen built on BaseGroup, which provides controller and scroller. init only sizes the
 * scroller and bounds to the area below the top fragment. hide builds the content: it makes sure
 * four store item types are in storeManager and lists all of its items in one pane. render draws
 * the home background and the scroller, and update advances the scroller.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.BaseGroup;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.orm.StoreItem;

public class StoreGroup  extends BaseGroup {

    Rectangle bounds;

    Pane storePane;
    TextureRegion background;

    public StoreGroup(GameController controller) {
        super(controller);
    }

    @Override
    public void init() {
        scroller.clearPanes();

        scroller.setBounds(0, 0, controller.screenWidth, controller.topFragment.position.y);


        bounds = new Rectangle(0, 0, controller.screenWidth, controller.topFragment.position.y);
        background = controller.assets.backgroundRegion;
    }

    @Override
    public void hide() {
        // Clears first so repeated calls do not pile up store panes; getItem adds each item to
        // storeManager only on the first call.
        scroller.clearPanes();


        controller.storeManager.getItem(StoreItem.StoreItemType.EXP_X2);
        controller.storeManager.getItem(StoreItem.StoreItemType.EXP_X3);
        controller.storeManager.getItem(StoreItem.StoreItemType.EXP_X4);
        controller.storeManager.getItem(StoreItem.StoreItemType.AD_FREE);

        storePane = new Pane(controller);

        scroller.addStoreItemPane(storePane, " ", controller.storeManager.getItems(), controller.specializer.nextColor(), 'c', true);

        // The pane is added only when addStoreItemPane produced slides; the spacing call below
        // still runs on the pane either way.
        if (storePane.slides.size() > 0) {
            scroller.addPane(storePane);
        }

        storePane.setSpacingTop(controller.screenHeight * 0.08f);

        // Layout runs last, so pane positions include the top spacing set just above.
        scroller.layoutPanes();

    }


    @Override
    public void render(SpriteBatch batch, float delta) {
        batch.begin();

		controller.homeGroup.drawBackground(batch,delta);

		controller.assets.font.setColor(1,1,1,1);

        scroller.draw(batch, delta);

        batch.end();
    }

    @Override
    public void update(float delta) {
        scroller.update(delta);
    }
}
