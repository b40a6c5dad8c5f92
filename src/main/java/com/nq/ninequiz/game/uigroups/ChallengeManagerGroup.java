/*
 * Shows the user's challenges in two tabs, Pending and Completed. Each tab is a scroller holding a
 * tab strip pane and a content pane filled from the challenge manager, and the Pending tab also
 * draws a "Challenge a Friend!" button over the list. setup() must run first, because it builds
 * the tab titles, icons and button. It leaves the scroller empty, so panes appear only after
 * refresh(), requestReload() or a tab change. Tab changes and reloads are only recorded when
 * requested and are applied at the end of render(), after batch.end(), so the panes are never
 * rebuilt while they are being drawn. update() advances the scroller and, on Pending, moves to
 * picking a friend once the button is tapped.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Glitterer;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;
import com.nq.ninequiz.game.uiprimitives.SlideScoper;

import java.util.ArrayList;
import java.util.List;

public class ChallengeManagerGroup {
	Rectangle bounds;

	Scroller scroller;

	TextureRegion background;

	List<String> tabTitles;
	List<TextureRegion> tabIcons;
	Pane tabPane;
	Pane contentPane;

	Button challengeButton;

	/**
	 * currentTab is the tab on screen and requestedTab is the tab asked for; render() rebuilds
	 * whenever the two differ.
	 */
	int currentTab;
	int requestedTab;

	float elapsed;
	boolean reloadRequested;

	GameController game;

	public ChallengeManagerGroup(final GameController game) {
		this.game = game;
		scroller = new Scroller(game);
	}

	public void setup() {
        elapsed = 0.0f;

		background = game.assets.backgroundRegion;

		tabTitles = new ArrayList<String>();
        tabIcons = new ArrayList<TextureRegion>();
        tabTitles.add("Pending");
        tabTitles.add("Completed");
        tabIcons.add(game.assets.challengeScheduledRegion);
        tabIcons.add(game.assets.challengeCompletedRegion);

        currentTab = 0;
        requestedTab = currentTab;

        challengeButton = new Button(game, game.screenWidth * 0.1f, game.screenHeight * 0.66f,
                game.screenWidth * 0.8f, game.screenHeight * 0.1f, false);
        challengeButton.setBackground(game.assets.buttonRegion);
        challengeButton.setImage(game.assets.challengeMenuIconRegion);
        challengeButton.setProgress(0.16f);
        challengeButton.setColor(new Color(0.0f, 0.9f, 0.0f, 1.0f));
        challengeButton.setPressedColor(new Color(0.35f, 0.35f, 0.35f, 1.0f));
        challengeButton.setSettling(true);
        challengeButton.setText("Challenge a Friend!");
        challengeButton.setClickSound(game.assets.bubblePressSound);
        challengeButton.setAlignment(BitmapFont.HAlignment.LEFT);
        Glitterer glitterer = new Glitterer(game, challengeButton.bounds.x, challengeButton.bounds.y);
        challengeButton.setGlitterer(glitterer);

        reloadRequested = false;
    }

	/**
	 * Rebuilds every pane for the given tab. The input processor is cleared first and is not set
	 * again here.
	 */
	private void showTab(final int index) {
		Gdx.input.setInputProcessor(null);

		currentTab = index;

		game.specializer.reset();
		scroller.clearPanes();
		scroller.setBounds(0, 0, game.screenWidth, game.topFragment.position.y);
		bounds = new Rectangle(0, 0, game.screenWidth, game.topFragment.position.y);

		// Tabs
        tabPane = new Pane(game);
        scroller.addScoperPane(true, tabPane, " ", tabTitles, game.specializer.getDefaultColor(), index);
        tabPane.setTitle("");
        tabPane.setSpacing(game.screenHeight * 0.0f);
        tabPane.setHasBackground(false);
        ((SlideScoper)tabPane.slides.get(0)).styleTabButtons(tabIcons);
        scroller.addPane(tabPane);

        contentPane = new Pane(game);
        contentPane.bounds = new Rectangle(0, 0, 0, 0);
        challengeButton.setSettling(true);
        contentPane.setMinHeight(game.screenHeight * 0.40f);

        // An index other than 0 or 1 leaves only the tab strip, because contentPane is never added
        // to the scroller.
        if (index == 0) {
            scroller.addChallengePane(contentPane, "", game.challengeManager.getActiveAsyncChallenges(), game.specializer.getDefaultColor(),
                    false, false, false, false);
            scroller.addPane(contentPane);
            contentPane.setMinHeight(game.screenHeight * 0.40f);
            // Only Pending gets this extra top spacing, and it is also the only tab that draws
            // challengeButton over the scroller.
            contentPane.setSpacingTop(game.screenHeight * 0.14f);
        }
        else if (index == 1) {
            scroller.addChallengePane(contentPane, "", game.challengeManager.getConcludedChallenges(), game.specializer.getDefaultColor(),
                    false, false, false, false);
            scroller.addPane(contentPane);
            contentPane.setMinHeight(game.screenHeight * 0.40f);
        }
    }

    /**
     * The value is not range-checked; it takes effect at the end of the next render().
     */
    public void setRequestedTab(int tabIndex) {
        requestedTab = tabIndex;
    }

    public void refresh() {
        showTab(currentTab);
    }

    public void requestReload() {
        reloadRequested = true;
    }

	public void render(SpriteBatch batch, float deltaTime) {
        elapsed += deltaTime;
        batch.begin();
        batch.setColor(1, 1, 1, 1);
        game.homeGroup.drawBackground(batch, deltaTime);
        game.assets.font.setColor(1, 1, 1, 1);
        scroller.draw(batch, deltaTime);

        if (currentTab == 0) {
            // The button tracks the scroll so it moves with the content. For example, with scrollY
            // 100 on a screen 1000 high, y = -100 + 710 = 610.
            challengeButton.setY(scroller.scrollY * -1 + game.screenHeight * 0.71f);
            game.assets.font.setColor(0, 0, 0, 1);
            challengeButton.draw(batch, deltaTime);
            challengeButton.drawScaledLabelAt(batch, game.assets.font, 0.64f, game.assets.scaleLarge, game.screenWidth * 0.14f);
        }

		batch.end();
        // A tab switch runs before a reload, so when both are pending, refresh() rebuilds the
        // newly chosen tab a second time.
        if (requestedTab != currentTab) {
            currentTab = requestedTab;
            showTab(currentTab);
        }
        if (reloadRequested) {
            reloadRequested = false;
            refresh();
        }
	}

	public void update(float deltaTime) {
		scroller.update(deltaTime);

        // The tap is checked only on Pending, the same tab where render() draws the button.
        if (currentTab == 0 && challengeButton.isTapped()) {
            game.transitionManager.transitionTo(GameController.GameStateType.CHALLENGE_FRIENDS_NO_CATEGORY, false);
        }
    }
}
