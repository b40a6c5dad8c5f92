/*
 * Shows the ranking screen for the current quiz category: a four-tab bar (week, friends, geo,
 * overall) above a list pane for the selected tab, all inside one Scroller sized to the area below
 * the top fragment. Callers never build panes directly. changeTab sends a rankings request and
 * records pendingTab, and setTab and refresh set rebuildNeeded. render applies these flags over
 * the next frames before drawing. Each rebuild reads the category's ranking lists and the
 * signed-in user's stats from the controller again.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;
import com.nq.ninequiz.game.uiprimitives.SlideInviteFriends;
import com.nq.ninequiz.game.uiprimitives.SlideScoper;
import com.nq.ninequiz.game.uiprimitives.SlideUserRankings;
import com.nq.ninequiz.orm.UserCategory;

import java.util.ArrayList;
import java.util.List;

public class RankingsGroup {

    Rectangle bounds;

    Pane rankingsPane;
    Pane tabsPane;
    Rectangle offscreenBounds;
    Rectangle clipBounds;
    TextureRegion background;
    boolean needsReload;
    boolean ready;
    int selectedTab;
    /**
     * Tab asked for by changeTab; render copies it into selectedTab when the two differ.
     */
    int pendingTab;
    Pane invitePane;

    public enum RankingTabType {
        OVERALL,
        FRIENDS,
        GEO,
        WEEK
    }

    GameController controller;
    Scroller scroller;
    boolean rebuildNeeded;
    /**
     * Lets rebuild call initialize on its first run, so refresh or setTab work even if initialize
     * was never called.
     */
    boolean initialized;
    List<String> tabLabels;
    List<TextureRegion> tabIcons;

    public RankingsGroup(GameController controller) {
        this.controller = controller;
        this.scroller = new Scroller(controller);
        rebuildNeeded = false;
        initialized = false;
        tabLabels = new ArrayList<String>();
        tabIcons = new ArrayList<TextureRegion>();
    }

    public void initialize() {
        ready = false;
        initialized = true;

        clipBounds = new Rectangle();
        bounds = new Rectangle();
        offscreenBounds = new Rectangle();

        // The clip area runs from the screen bottom up to the top fragment's y position.
        // offscreenBounds has the same height but starts at twice the screen height, above the
        // visible area, and bounds starts there too.
        clipBounds.set(0, 0, controller.screenWidth,controller.topFragment.position.y);
        offscreenBounds.set(0, controller.screenHeight * 2, controller.screenWidth, clipBounds.height);
        bounds.set(offscreenBounds);

        tabLabels.clear();
        tabIcons.clear();

        // Labels and icons are parallel lists of four, and their order defines the tab indices
        // used by changeTab and rebuild, so reordering one needs the same change in the other and
        // in those index checks.
        tabLabels.add("Week");
        tabLabels.add("Friends");
        tabLabels.add("Geo");
        tabLabels.add("Overall");

        tabIcons.add(controller.assets.rankingWeekRegion);
        tabIcons.add(controller.assets.rankingFriendsRegion);
        tabIcons.add(controller.assets.rankingGeoRegion);
        tabIcons.add(controller.assets.gameAtlas.findRegion("menuIcons/ranking"));

        selectedTab = 0;
        pendingTab = 0;
    }

    public void refresh() {
        rebuildNeeded = true;
    }

    public void setTab(int tab) {
        rebuildNeeded = true;
        selectedTab = tab;
    }

    // tab indices follow tabLabels: 0 week, 1 friends, 2 geo, 3 overall
    public void changeTab(int tab) {
        // Only pendingTab changes here, so the request goes out before the tab switches; e.g.
        // changeTab(2) sends a geo request now, and the geo pane is built during the second render
        // after the call.
        pendingTab = tab;

        // An index outside 0 to 3 sends no request but still becomes pendingTab, and rebuild then
        // shows only the tab bar.
        if (pendingTab == 2) {
            controller.netIntentManager.getRankings(controller.gameState.category, "geo", false);
        }

        if (pendingTab == 0) {
            controller.netIntentManager.getRankings(controller.gameState.category, "week", false);
        }

        if (pendingTab == 1) {
            controller.netIntentManager.getRankings(controller.gameState.category, "friend", false);
        }

        if (pendingTab == 3) {
            controller.netIntentManager.getRankings(controller.gameState.category, "normal", false);
        }
    }

    // rebuilds the tab bar and the panes of the selected tab
    private void rebuild() {

        if (!initialized) {
            initialize();
        }
        // Each rebuild adds the tab bar and tab panes afresh, so without this clear, panes from
        // earlier tabs would stack up in the scroller.
        scroller.clearPanes();

        scroller.setBounds(0, 0, controller.screenWidth, controller.topFragment.position.y);

        // Recomputed from the top fragment's current position, replacing the values set in
        // initialize.
        offscreenBounds = new Rectangle(0, controller.topFragment.position.y * 2, controller.screenWidth, controller.topFragment.position.y);
        bounds = new Rectangle(0, 0, controller.screenWidth, controller.topFragment.position.y);

        background = controller.assets.backgroundRegion;

        // Reset happens before any nextColor call in this rebuild, so the tab bar and then the
        // list pane take the colors that follow it.
        controller.specializer.reset();

        tabsPane = new Pane(controller);

        scroller.addScoperPane(true, tabsPane, " ", tabLabels, controller.specializer.nextColor(), selectedTab);
        tabsPane.setTitle("");
        tabsPane.setSpacing(controller.screenHeight * 0.00f);
        tabsPane.setHasBackground(false);
        ((SlideScoper)tabsPane.slides.get(0)).styleTabButtons(tabIcons);
        // The cast above relies on addScoperPane leaving a SlideScoper as the pane's first slide;
        // tabIcons is passed in label order so each tab gets its own icon.
        scroller.addPane(tabsPane);

        // Each branch builds one list pane titled for its scope, with a minimum height of half the
        // screen.
        if (selectedTab == 3) {

            rankingsPane = new Pane(controller);
            scroller.addUserRankingPane(rankingsPane, "Top users in " + controller.gameState.category.name,
                                        controller.gameState.category.topUsers,
                                        controller.gameState.category.topScores,
                                        controller.specializer.nextColor());

            rankingsPane.setMinHeight(controller.screenHeight * 0.5f);
            scroller.addPane(rankingsPane);

            // look for user ranking slide

            UserCategory uc = controller.initializer.selfUser.getCategoryStats(controller.gameState.category.categoryId);

            // The user's own row is added only when the score text is not a single space and the
            // score is above 10; e.g. a score of 10 adds nothing, while 11 adds a slide at the
            // pane's x, y and width.
            if (!uc.getScoreText().equals(" ") && uc.getScore() > 10) {

                SlideUserRankings su = new SlideUserRankings(controller);
                su.populate(controller.initializer.selfUser,
                            uc.getRank(),
                            uc.getScore(),
                            rankingsPane.bounds.x, rankingsPane.bounds.y,
                            rankingsPane.bounds.width, rankingsPane);

                rankingsPane.addSlide(su);
            }

        } else if (selectedTab == 1) {

            rankingsPane = new Pane(controller);
            scroller.addRankedUserPane(rankingsPane, "Top friends in " + controller.gameState.category.name,
                                        controller.gameState.category.globalRanking, controller.specializer.nextColor(), true, 0, 0.0f);

            rankingsPane.setMinHeight(controller.screenHeight * 0.5f);

            scroller.addPane(rankingsPane);

            // The friends tab also gets an invite pane below the list, using fixed color 3 rather
            // than the next color in sequence.
            invitePane = new Pane(controller);
            scroller.addEmptyPane(invitePane, "Invite Your Friends!", controller.specializer.getColor(3));
            invitePane.setSubtitle("Get a powerup for every request!");
            scroller.addPane(invitePane);

            invitePane.setButton(controller.assets.rankingFriendsRegion);

            SlideInviteFriends si = new SlideInviteFriends(controller);
            si.bindInvite(invitePane.bounds.x, invitePane.bounds.y,
                          invitePane.bounds.width,invitePane);

            invitePane.addSlide(si);

        } else if (selectedTab == 0) {

            rankingsPane = new Pane(controller);
            scroller.addUserRankingPane(rankingsPane, "Top weekly users in " + controller.gameState.category.name,
                                        controller.gameState.category.secondaryUsers, controller.gameState.category.secondaryScores,  controller.specializer.nextColor());
            rankingsPane.setMinHeight(controller.screenHeight * 0.5f);
            scroller.addPane(rankingsPane);

            UserCategory uc = controller.initializer.selfUser.getCategoryScore(controller.gameState.category.categoryId);

            if (!uc.getScoreText().equals(" ") && uc.getScore() > 10) {

                SlideUserRankings su = new SlideUserRankings(controller);
                su.populate(controller.initializer.selfUser,
                            uc.getRank(),
                            uc.getScore(),
                            rankingsPane.bounds.x,
                            rankingsPane.bounds.y,
                            rankingsPane.bounds.width, rankingsPane);

                rankingsPane.addSlide(su);
            }

        } else if (selectedTab == 2) {

            rankingsPane = new Pane(controller);
            scroller.addRankedUserPane(rankingsPane, "Top " + controller.countryName  + " in " + controller.gameState.category.name,
                                        controller.gameState.category.friendRanking, controller.specializer.nextColor(), true, 0, 0.0f);

            rankingsPane.setMinHeight(controller.screenHeight * 0.5f);

            scroller.addPane(rankingsPane);

            // look for user ranking slide

            UserCategory uc = controller.initializer.selfUser.getCategoryRank(controller.gameState.category.categoryId);

            if (!uc.getScoreText().equals(" ") && uc.getScore() > 10) {

                SlideUserRankings su = new SlideUserRankings(controller);
                su.populate(controller.initializer.selfUser,
                            uc.getRank(),
                            uc.getScore(),
                            rankingsPane.bounds.x, rankingsPane.bounds.y,
                            rankingsPane.bounds.width, rankingsPane);
                rankingsPane.addSlide(su);
            }
        }
    }

    public void flagReload() {
        if (ready) {
            needsReload = true;
        }
    }

    public void render(SpriteBatch batch, float delta) {

        // Flag is cleared before rebuild so a refresh made during rebuild is kept for the
        // next frame.
        if (rebuildNeeded) {
            rebuildNeeded = false;
            rebuild();
        }

        // This check runs after the rebuild check, so a switch found here only sets rebuildNeeded
        // through setTab; this frame still draws the old tab, and the next render rebuilds.
        if (pendingTab != selectedTab) {
            selectedTab = pendingTab;
            setTab(selectedTab);
        }

        batch.begin();

        // Batch and font colors go back to opaque white so the background and text draw untinted.
        batch.setColor(1,1,1,1);

		controller.homeGroup.drawBackground(batch,delta);

		controller.assets.font.setColor(1,1,1,1);

        scroller.draw(batch, delta);

        if (selectedTab == 1) {
        }

        batch.end();
    }

    public void update(float delta) {
        scroller.update(delta);
    }

}
