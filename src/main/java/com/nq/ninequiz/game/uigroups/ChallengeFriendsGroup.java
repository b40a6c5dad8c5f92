/*
 * Builds a scrolling screen with two panes. The first lists the signed-in user's friends to
 * challenge, and the second invites more friends through an attached slide. layout() rebuilds the
 * scroller from nothing, so it must run before render() or update() has anything to show. render()
 * draws the shared home background and then the scroller inside one batch begin/end pair, while
 * update() only advances the scroller.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;
import com.nq.ninequiz.game.uiprimitives.SlideInviteFriends;

public class ChallengeFriendsGroup {
	Rectangle bounds;

    Pane invitePane;
    Pane challengePane;

	Scroller scroller;

	TextureRegion background;

	public enum HomeType { NEW_USER, REGULAR_USER }

	GameController game;

	public ChallengeFriendsGroup(final GameController game) {
		this.game = game;
		scroller = new Scroller(game);
	}

	public void reset() {

	}

	public void layout() {
		scroller.clearPanes();
		// The scroller and the bounds stop at the top fragment's y position, so the panes fill
		// only the area below it.
		scroller.setBounds(0, 0, game.screenWidth, game.topFragment.position.y);
		bounds = new Rectangle(0, 0, game.screenWidth, game.topFragment.position.y);

		background = game.assets.backgroundRegion;

		challengePane = new Pane(game);
        scroller.addUserPane(challengePane, "Pick a friend to challenge", game.initializer.selfUser.friends, game.specializer.getDefaultColor(), false, false);
        challengePane.setSpacing(game.screenHeight * 0.1f);
        scroller.addPane(challengePane);

        // Invite friends!
        invitePane = new Pane(game);
        scroller.addEmptyPane(invitePane, "Invite Your Friends!", game.specializer.getColor(3));
        invitePane.setSubtitle("Get a powerup for every request!");
        scroller.addPane(invitePane);
        invitePane.setButton(game.assets.inviteFriendsIconRegion);
        final SlideInviteFriends inviteFriendsSlide = new SlideInviteFriends(game);
        // The slide is bound after addPane, so it reads invitePane's bounds as they stand once the
        // pane is in the scroller.
        inviteFriendsSlide.bindInvite(invitePane.bounds.x, invitePane.bounds.y, invitePane.bounds.width, invitePane);
        invitePane.addSlide(inviteFriendsSlide);
    }

	public void render(SpriteBatch batch, float deltaTime) {
        batch.begin();
        batch.setColor(1, 1, 1, 1);
        game.homeGroup.drawBackground(batch, deltaTime);
        game.assets.font.setColor(1, 1, 1, 1);
        scroller.draw(batch, deltaTime);
		batch.end();
	}

	public void update(float deltaTime) {
		scroller.update(deltaTime);
	}
}
