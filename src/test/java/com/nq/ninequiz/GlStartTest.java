/*
 * Runs the game controller's real create() on a GL device that draws nothing, and pumps frames by
 * hand the way the Android render loop would. Each frame runs the runnables posted to the
 * activity, idles the main looper, renders, and then drains the SmartFox client's queued server
 * events. Server answers come from replyTo, which supplies rows for categories, friends, stats,
 * threads, rankings and challenges so every screen has something to draw. Tests call create(),
 * connect() and load() in that order, through startSignedIn. They then change states, open popups,
 * or tap screen rectangles through finger() and the input processor, and assert the resulting
 * state or the requests that were sent.
 */
package com.nq.ninequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.nq.ninequiz.assets.AssetDownloader;
import com.nq.ninequiz.game.GameController.GameStateType;
import com.nq.ninequiz.game.NqSfsCodes;
import com.nq.ninequiz.game.PowerupType;
import com.nq.ninequiz.game.TransitionManager;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.game.uifragments.InfoFragment.InfoType;
import com.nq.ninequiz.game.uifragments.PostFragment.PostType;
import com.nq.ninequiz.game.uifragments.TopFragment.TopState;
import com.nq.ninequiz.game.uiprimitives.PaneSide;
import com.nq.ninequiz.game.uiprimitives.SlideScoper;
import com.nq.ninequiz.game.uiprimitives.SlideUserRankings;
import com.nq.ninequiz.network.ConnectionManager.UserType;
import com.nq.ninequiz.network.NetIntent;
import com.nq.ninequiz.network.NetItem;
import com.nq.ninequiz.orm.Category;
import com.nq.ninequiz.orm.UserNq;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import sfs2x.client.SmartFox;
import sfs2x.client.requests.CreateRoomRequest;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.LoginRequest;
import sfs2x.client.requests.Request;

/**
 * The program's real start on a GL device that draws nothing (GlDevice): create(), the loading frames
 * until the screens are built, then every screen, popup and side menu drawn for a signed-in user;
 * and screens' parts tapped with a stand-in finger. Anything that throws fails the test.
 */
@Config(shadows = { GlDevice.Matrix4Natives.class, GlDevice.BufferNatives.class, GlDevice.PixmapNatives.class },
        instrumentedPackages = { "com.badlogic.gdx.math", "com.badlogic.gdx.utils", "com.badlogic.gdx.graphics.g2d" })
public class GlStartTest extends GameTest {

    /** A frame as AndroidGraphics.onDrawFrame makes it: what was posted (from any thread), then render(). */
    @Override
    protected void frame() {
        // Posted runnables stay queued while this flag is set, so they all run on the first full
        // frame after it clears.
        if (artStillLoading) {
            // what render() runs while the art loads, as if the loading took longer than this frame
            controller.netIntentManager.update(1 / 30f);
            SmartFox.current.pump();
            return;
        }
        // The runnables are copied out and the list is cleared while holding a lock on the list. A
        // runnable posted by a running one then waits for the next frame instead of changing the
        // list mid-iteration.
        Array<Runnable> posted;
        synchronized (activity.getRunnables()) {
            posted = new Array<Runnable>(activity.getRunnables());
            activity.getRunnables().clear();
        }
        for (Runnable runnable : posted) runnable.run();
        // Idling the main looper delivers Android-side messages before the game renders.
        ShadowLooper.idleMainLooper();
        controller.render();
        // the server adds the room a search or a challenge creates
        Request last = SmartFox.sent.isEmpty() ? null : SmartFox.sent.get(SmartFox.sent.size() - 1);
        // Only the newest sent request is checked, and roomAdded remembers it by identity. That
        // same request is still the last one on every later frame, so this gives each
        // CreateRoomRequest exactly one roomAdd.
        if (last instanceof CreateRoomRequest && last != roomAdded) {
            roomAdded = last;
            SmartFox.current.serve("roomAdd");
        }
        // Pumped after render so that events queued this frame, including the roomAdd, are
        // delivered before the next frame.
        SmartFox.current.pump();
    }

    // The last CreateRoomRequest already answered with roomAdd, compared by reference in frame().
    Request roomAdded;
    // A test sets this to keep frames in the loading branch; it is false by default, so frames
    // render normally.
    boolean artStillLoading;

    void frames(int count) {
        for (int i = 0; i < count; i++) frame();
    }

    /** The job tests' replies, so that the screens have rows to draw. */
    @Override
    protected SFSObject replyTo(ExtensionRequest request) {
        ISFSObject params = request.params;
        // Dispatches on the command name; every command not listed here gets GameTest's default
        // reply.
        switch (request.cmd) {
        case "GET_CATEGORY_LIST":
            return CategoriesTest.categoryList(CategoriesTest.ROWS);
        case "GET_FRIENDS":
            // A friends list with a single row, user 7, for the signed-in id 42. Row keys end in
            // _0, the index of that only row.
            return reply(NqSfsCodes.GET_FRIENDS_SUCCESS, "id", 42, "username_0", "bob", "friend_id_0", 7,
                    "avatar_path_0", "generic5", "auth_type_0", "email");
        case "GET_STATS":
            // Stats for whichever id was asked, plus one title row (the ct*_0 keys) and one
            // title-progress row (uc_*_0), both in category 114.
            SFSObject stats = ProfileTest.stats(params.getInt("id"), "I like maps", "winQuiz_general_1", true,
                    "playQuiz_general_5", false);
            stats.putUtfString("ctn_0", "Rookie");
            stats.putInt("ct_0", 1);
            stats.putBool("ctq_0", true);
            stats.putInt("cte_0", 10);
            stats.putInt("ctcid_0", 114);
            stats.putInt("uc_cid_0", 114); // a rank of 20 there: the title is complete, Use shows
            stats.putInt("uc_e_0", 20);
            return stats;
        case "GET_THREADS": // six threads: their rows fill the list
            // Echoes the requested topic_id. The loop gives thread ids 21 to 26 (21 + i for i =
            // 0..5), all from user 7.
            SFSObject threads = reply(NqSfsCodes.GET_THREADS_SUCCESS, "topic_id", params.getInt("topic_id"));
            for (int i = 0; i < 6; i++) {
                threads.putUtfString("title_" + i, "Thread " + (21 + i));
                threads.putInt("from_user_id_" + i, 7);
                threads.putInt("thread_id_" + i, 21 + i);
            }
            return threads;
        case "GET_WALL_OVERVIEW":
            return WallTest.overview();
        case "GET_RANKINGS":
            // Echoes categoryId and scope from the request. The rankings test expects the own row
            // to show 150 from this userExp of -150.
            return reply(NqSfsCodes.GET_RANKINGS_SUCCESS, "categoryId", params.getInt("category_id"),
                    "scope", params.getUtfString("scope"), "userRank", 12, "userExp", -150, "username_0", "bob",
                    "id_0", 7, "experience_0", -1500, "avatar_path_0", "generic4", "auth_type_0", "email");
        case "GET_QUIZ":
            // A quiz for whatever category was asked, so a search in any category can start a
            // match.
            return QuizTest.quiz(params.getInt("category_id"));
        // Challenge 1 goes from 42 to 7 and is still open. Challenge 2 goes from 7 to 42 and is
        // concluded at 50 to 40; it is the one the popups pick for CHALLENGE_RESULTS.
        case "GET_ASYNC_CHALLENGES":
            // one sent and waiting, one played by both
            return reply(NqSfsCodes.GET_ASYNC_CHALLENGES_SUCCESS, "now", ChallengesTest.NOW,
                    "challenge_id_0", 1, "challenger_user_id_0", 42, "challengee_user_id_0", 7, "category_id_0", 114,
                    "create_time_0", ChallengesTest.NOW - 30 * ChallengesTest.MINUTE, "match_concluded_0", false,
                    "challenger_notified_0", false,
                    "challenge_id_1", 2, "challenger_user_id_1", 7, "challengee_user_id_1", 42, "category_id_1", 114,
                    "create_time_1", ChallengesTest.NOW - 90 * ChallengesTest.MINUTE, "match_concluded_1", true,
                    "challenger_notified_1", true, "challenger_score_1", 50, "challengee_score_1", 40,
                    "challenger_exp_mult_1", 1, "challengee_exp_mult_1", 2);
        default:
            return super.replyTo(request);
        }
    }

    /** create() on the GL device stand-in, for a returning user. */
    void create() throws Exception {
        // A stored login for id 42, so the start takes the returning-user path.
        storeLogin(42, "alice");
        // Both Gdx.gl and Gdx.gl20 point at the same GL, so code reaching for either one finds it.
        GL20 gl = GlDevice.gl();
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        // The 480 by 800 size is what tap() and tapWhereDrawn() convert to. The fixed delta of
        // 1/30 s makes every frame advance timers by the same amount.
        ChallengesTest.set(Gdx.graphics, "width", 480);
        ChallengesTest.set(Gdx.graphics, "height", 800);
        ChallengesTest.set(Gdx.graphics, "deltaTime", 1 / 30f);
        AssetDownloader.baseUrl = "http://127.0.0.1:9/"; // nothing answers: images are drawn as placeholders
        // Every track reports a 2000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0)); // the music
        Gdx.input = fake(Input.class); // with the finger of tap()

        // Comes after the GL, the screen size and the input are set, so create() finds them in
        // place.
        controller.create();
    }

    /** The loading frames, until the screens are built and the home screen shows. */
    void load() {
        // At most 100 frames; the assert below fails the test if the screens are still not built
        // by then.
        for (int i = 0; i < 100 && !controller.isGroupsBuilt(); i++) frame();
        assertTrue(controller.isGroupsBuilt());
        settle();
        assertEquals(GameStateType.HOME, controller.gameState.state);
    }

    /** The real start for alice (42), signed in before: the screens built, on HOME. */
    void startSignedIn() throws Exception {
        // The order matters: create() prepares the device and the controller, and load()'s frames
        // then run with the session that connect() opened.
        create();
        connect();
        load();
    }

    // Visits every GameStateType in declaration order, handing each the category, thread or user
    // its callers would set first. It then opens every popup type and both side menus; the test
    // passes as long as none of this throws.
    @Test
    public void startsAndDrawsEveryScreenPopupAndMenu() throws Exception {
        startSignedIn();

        TransitionManager transitions = controller.transitionManager;
        Category scifi = controller.initializer.getOrCreateCategory(114);
        Category topic = controller.initializer.getOrCreateCategory(-1);
        UserNq bob = controller.initializer.getOrCreateUser(7);
        UserNq self = controller.initializer.selfUser;
        for (GameStateType state : GameStateType.values()) {
            // what the screen's callers hand on first
            switch (state) {
            case CATEGORY_OVERVIEW:
            case CHALLENGE_CATEGORIES:
                transitions.setTransitionCategory(topic); // SlideTopLevel
                break;
            case TOPIC_THREADS:
                transitions.setTransitionCategory(topic);
                // Asks for the topic's threads, so the GET_THREADS reply fills the list before the
                // screen draws.
                controller.netIntentManager.getThreads(topic, false);
                break;
            case THREAD_POSTS:
                transitions.setTransitionThread(controller.initializer.getOrCreateThread(11)); // SlideThread
                break;
            case WALL_OVERVIEW:
            case FIND_OPPONENT:
            case CHALLENGE:
            case CHALLENGE_FRIENDS:
            case RANKINGS:
                transitions.setTransitionCategory(scifi); // Slide's buttons
                break;
            case USER:
                transitions.setTransitionUser(bob); // SlideUser on FRIENDS
                // Asks for user 7's stats, so the profile has the GET_STATS rows to draw.
                controller.netIntentManager.getStats(bob, false);
                break;
            case CATEGORIES_ALL_CHALLENGE:
                transitions.setTransitionUser(bob); // SlideUser on CHALLENGE_FRIENDS_NO_CATEGORY
                break;
            case ACHIEVEMENTS:
                transitions.setTransitionUser(self); // the popups' achievements buttons
                break;
            default:
                break;
            }
            // QUIZ and RESULTS come from the match already under way, so the loop waits for them
            // rather than transitioning. It allows up to 6000 frames, which is 200 s at 1/30 s
            // each.
            if (state == GameStateType.QUIZ || state == GameStateType.RESULTS) {
                // the match goes on by itself
                for (int i = 0; i < 6000 && controller.gameState.state != state; i++) {
                    frame();
                    settle();
                }
            } else {
                transitions.transitionTo(state, false);
                // On the CHALLENGE screen an async challenge in category 114 also goes to user 7,
                // as its caller would send it. frame() then answers its CreateRoomRequest with
                // roomAdd.
                if (state == GameStateType.CHALLENGE) controller.challengeManager.sendAsyncChallenge(scifi, bob);
                frame();
            }
            // Every state must be reached, including the waited-for QUIZ and RESULTS.
            assertEquals(state, controller.gameState.state);
            // the search runs out with no live opponent
            if (state == GameStateType.FIND_OPPONENT) controller.findOpponentGroup.startMatch("bob", 7, false);
            settle();
            // Five more frames draw the screen once it has settled.
            frames(5);
        }

        transitions.transitionTo(GameStateType.HOME, true);
        frames(5);
        // Each info type gets a challenge to show: the concluded one for CHALLENGE_RESULTS and the
        // active one otherwise. Both lists come from the GET_ASYNC_CHALLENGES reply.
        for (InfoType type : InfoType.values()) {
            // SlideChallenge hands on the challenge and its opponent
            controller.gameState.setChallenge(type == InfoType.CHALLENGE_RESULTS
                    ? controller.challengeManager.getConcludedChallenges().get(0)
                    : controller.challengeManager.getActiveAsyncChallenges().get(0));
            controller.gameState.setUser(bob);
            // awardDailyRewards serves as the close step for every info type.
            popup(() -> controller.infoFragment.show("100 XP", type), controller.infoFragment::awardDailyRewards);
        }
        // The own user's first earned badge and first earned title exist because GET_STATS listed
        // them.
        popup(() -> controller.badgeFragment.show(self.earnedBadges.get(0), false, false, self),
                controller.badgeFragment::close);
        popup(() -> controller.levelFragment.enqueue(5, false, true, self), controller.levelFragment::dismiss);
        popup(() -> controller.titleFragment.addTitle(self.earnedTitles.get(0), false, true),
                controller.titleFragment::startSlide);
        popup(() -> controller.challengeFragment.show(bob, scifi, "Sci-fi?"), controller.challengeFragment::close);
        // One popup for each PostType.
        for (PostType type : PostType.values()) {
            popup(() -> controller.postFragment.show(type), controller.postFragment::close);
        }
        popup(controller.leftFragment::open, controller.leftFragment::close);
        popup(controller.rightFragment::openMenu, controller.rightFragment::closeMenu);
    }

    /** Opens a popup or menu for some frames, then closes it as its close button does. */
    void popup(Runnable open, Runnable close) {
        // At 1/30 s a frame, 20 frames are about two-thirds of a second: once for the slide in and
        // again for the slide out.
        open.run();
        frames(20);
        close.run();
        frames(20);
    }

    /** A finger's press and release on x, y (pixels, y up), a frame each, then frames for what the tap starts. */
    void tap(float x, float y) {
        // Screen y runs down from the top of the 800-pixel height, so y is flipped; for example, y
        // = 100 becomes 700.
        finger(x, 800 - y);
        frame();
        // Releases the press on the next call, so the tap takes two frames in all.
        finger(-1, 0);
        // 30 frames give any screen change or popup that the tap starts time to finish.
        frames(30);
    }

    /** A tap on the middle of r. */
    void tap(Rectangle r) {
        tap(r.x + r.width / 2, r.y + r.height / 2);
    }

    /**
     * A tap where the batch's projection (the bars' and menus', which the frame ends with) draws the
     * point of r at fraction fx of its width, half its height.
     */
    void tapWhereDrawn(Rectangle r, float fx) throws Exception {
        // The batch is read by reflection. Its projection at this point is whatever the last frame
        // left, which is the bars' and menus'.
        SpriteBatch batch = (SpriteBatch) field(controller, "batch");
        // prj maps the point into normalized device coordinates, from -1 to 1 on each axis.
        Vector3 point = new Vector3(r.x + r.width * fx, r.y + r.height / 2, 0).prj(batch.getProjectionMatrix());
        // Converts to pixels as (n + 1) times half of the 480 by 800 size; for example, (0, 0)
        // becomes (240, 400), the centre of the screen.
        tap((point.x + 1) * 240, (point.y + 1) * 400);
    }

    // Reads a field by name, private ones included, on owner's runtime class through QuizTest.get.
    static Object field(Object owner, String name) throws Exception {
        return QuizTest.get(owner.getClass(), owner, name);
    }

    // The bounds of the Button held in owner's named field.
    static Rectangle bounds(Object owner, String button) throws Exception {
        return ((Button) field(owner, button)).bounds;
    }

    // Uses tapWhereDrawn, so each tap lands where the batch's projection puts the button on screen
    // rather than at its stored bounds.
    @Test
    public void aSideMenusEntryOpensWhereItIsDrawn() throws Exception {
        startSignedIn();
        // the top bar's menu button opens the right menu; its Settings entry, near the menu's inner edge
        tapWhereDrawn(bounds(controller.topFragment, "categoryButton"), 0.5f);
        assertTrue(controller.rightFragment.open);
        List<?> entries = (List<?>) field(controller.rightFragment, "menuButtons");
        // The assert below relies on index 6 being the Settings entry; fx 0.1 puts the tap close
        // to the entry's inner edge.
        tapWhereDrawn(((Button) entries.get(6)).bounds, 0.1f);
        assertEquals(GameStateType.SETTINGS, controller.gameState.state);

        controller.transitionManager.transitionTo(GameStateType.HOME, true);
        // 30 frames let the right menu close and HOME settle before the left menu opens.
        frames(30);
        // the home button opens the left menu; its Hot entry, near the menu's inner edge
        tapWhereDrawn(bounds(controller.topFragment, "homeButton"), 0.5f);
        assertTrue(controller.leftFragment.open);
        PaneSide sidePane = (PaneSide) field(controller.leftFragment, "sidePane");
        // Slide 1 of the side pane is the Hot entry; fx 0.9 puts the tap near the inner edge of a
        // menu that opens from the left.
        tapWhereDrawn(sidePane.slides.get(1).touchBounds, 0.9f);
        assertEquals(GameStateType.HOT, controller.gameState.state);
    }

    // The flag is set after create() and before connect(), so the login and the pushed reward
    // arrive while frames skip rendering. The reward has to wait and then show once load() builds
    // the screens.
    @Test
    public void aRewardPushedWhileTheArtLoadsIsShownOnceTheScreensAreBuilt() throws Exception {
        create();
        artStillLoading = true;
        connect();
        // Two EXP_X2 powerups for a third consecutive login day.
        answer("REWARD_CONSEC_LOGIN", reply(NqSfsCodes.REWARD_CONSEC_LOGIN, "pu_type_0", PowerupType.EXP_X2.ordinal(),
                "pu_count_0", 2, "consec_login_days", 3));
        // Proves that the push landed before any screen existed.
        assertFalse(controller.isGroupsBuilt());
        artStillLoading = false;
        load();
        assertEquals(2, controller.powerupManager.loginBonusPowerups.size());
        // The first queued info message carries the day count 3, after a space.
        assertEquals(" 3", ((List<?>) field(controller.infoFragment, "messages")).get(0));
    }

    /**
     * Own profile, the tagline, a title's Use, the popup closed, the Badges sub-tab, an earned badge
     * and its Set as Profile Badge, each by a finger's tap.
     */
    @Test
    public void theTaglineThenTheBadgesSubTabSetsTheProfileBadge() throws Exception {
        startSignedIn();
        controller.transitionManager.setTransitionUser(controller.initializer.selfUser); // the right menu's avatar
        controller.transitionManager.transitionTo(GameStateType.USER, false);
        frames(5);
        tap(bounds(controller.userGroup, "taglineButton"));
        // Pane 2 of the achievements scroller holds the list rows, and pane 1 holds the sub-tab
        // scoper used further down.
        List<Pane> panes = ((Scroller) field(controller.achievementsGroup, "scroller")).getPanes();
        tap(panes.get(2).slides.get(0).touchBounds); // the earned title
        tap(bounds(controller.titleFragment, "useButton"));
        // The tag sent is the title name from ctn_0 in the GET_STATS reply.
        assertEquals("Rookie", serveUntil("SET_TAGLINE").params.getUtfString("tag"));
        settle();
        tap(bounds(controller.titleFragment, "closeButton"));

        tap(((SlideScoper) panes.get(1).slides.get(0)).tabButtons.get(0).bounds); // Badges
        tap(panes.get(2).slides.get(0).touchBounds); // the earned badge
        tap(bounds(controller.badgeFragment, "profileButton"));
        // The badge name comes from the earned badge in the GET_STATS reply.
        assertEquals("winQuiz_general_1", serveUntil("SET_BADGE").params.getUtfString("badge_name"));
    }

    /** The player's own row, on each tab that has one, holds the position (12) and experience (150) the server gave. */
    @Test
    public void thePlayersOwnRankingsRowHoldsTheirPositionAndExperience() throws Exception {
        startSignedIn();
        controller.transitionManager.setTransitionCategory(controller.initializer.getOrCreateCategory(114));
        controller.transitionManager.transitionTo(GameStateType.RANKINGS, false);
        // Only tabs 0, 2 and 3 have an own row, so tab 1 is skipped.
        for (int tab : new int[] { 0, 2, 3 }) {
            controller.rankingsGroup.changeTab(tab);
            settle();
            frames(3);
            List<Slide> slides = ((Pane) field(controller.rankingsGroup, "rankingsPane")).slides;
            // The own row is always the last slide in the pane.
            SlideUserRankings own = (SlideUserRankings) slides.get(slides.size() - 1);
            assertEquals(12, own.position);
            // 150 is what the reply's userExp of -150 has to come out as.
            assertEquals(150, own.exp);
        }
    }

    /** A quiz search in a category puts it in home's recently played list, and a restart keeps it there. */
    @Test
    public void aCategorySearchedInIsRecentlyPlayedOnHomeAndAfterARestart() throws Exception {
        // not the first start: home has its recently played pane
        Gdx.app.getPreferences("com.VideoGameTriviaFun.cachePrefs").putBoolean("isFirstInstall", false).flush();
        startSignedIn();
        Category scifi = controller.initializer.getOrCreateCategory(114);
        controller.transitionManager.setTransitionCategory(scifi);
        controller.transitionManager.transitionTo(GameStateType.FIND_OPPONENT, false);
        // A single frame on FIND_OPPONENT is enough to record the category as recently played.
        frame();
        controller.transitionManager.transitionTo(GameStateType.HOME, false);
        frames(3);
        // Slide 0 of recentPane is the newest entry.
        assertSame(scifi, ((Pane) field(controller.homeGroup, "recentPane")).slides.get(0).category);

        // A fresh activity and start, so the list read next must come from what was stored before.
        startActivity();
        start();
        // assertSame holds because the new initializer hands out one Category object per id.
        assertSame(controller.initializer.getOrCreateCategory(114), controller.userPrefs.getRecentlyPlayed().get(0));
    }

    @Test
    public void afterSigningOutTheGuestButtonPlaysAsAGuest() throws Exception {
        startSignedIn();
        // Transitions by the screen's name rather than by its state.
        controller.transitionManager.transitionTo("Settings", false);
        frames(20);
        Pane settings = ((Scroller) field(controller.settingsGroup, "scroller")).getPanes().get(0);
        tap(settings.slides.get(settings.slides.size() - 1).touchBounds); // Sign out
        // Confirms the sign-out in the info popup.
        tap(bounds(controller.infoFragment, "yesButton"));
        assertEquals(GameStateType.LOGIN_MAIN, controller.gameState.state);
        // Requests already sent are counted, so the login found next must be a new one.
        int sent = SmartFox.sent.size();
        tap(bounds(controller.loginMainGroup, "guestButton"));
        settle();
        // the guest's login goes out (no password), and a guest plays the app's own category
        LoginRequest login = AccountsTest.lastLogin();
        assertTrue(SmartFox.sent.indexOf(login) >= sent);
        assertEquals("", login.password);
        assertTrue(Integer.parseInt(login.userName) < 0); // a guest id, not the signed-out account's (42)
        assertEquals(UserType.GUEST, controller.connectionManager.getUserType());
        assertEquals(GameStateType.FIND_OPPONENT, controller.gameState.state);
        // The category a guest plays is the one specializer.getCategory() gives.
        assertSame(controller.specializer.getCategory(), controller.gameState.category);
        frames(5); // the search screen draws its category
    }

    /** Wall, the topic Science, New Topic: the popup's fields over the thread rows take the taps, and no row opens. */
    @Test
    public void aNewTopicIsWrittenInThePopupOverTheThreadRows() throws Exception {
        startSignedIn();
        controller.transitionManager.transitionTo(GameStateType.WALL_TOPICS, false);
        frames(5);
        Category science = controller.initializer.getOrCreateCategory(-2);
        controller.transitionManager.setTransitionCategory(science); // SlideTopLevel's tap
        controller.transitionManager.transitionTo(GameStateType.TOPIC_THREADS, false);
        // Fetches the threads so their rows lie under the popup, where the taps must not reach
        // them.
        controller.netIntentManager.getThreads(science, false);
        settle();
        frames(5);
        tap(bounds(controller.topicThreadsGroup, "newTopicButton"));
        assertTrue(controller.postFragment.open);
        type("titleField", "Moons");
        type("messageField", "Which moon would you visit first?");
        tap(bounds(controller.postFragment, "submitButton"));
        ExtensionRequest post = serveUntil("ADD_POST_NEW");
        // A new topic goes out with thread_id -1, together with its title and its first message.
        assertEquals(-1, (int) post.params.getInt("thread_id"));
        assertEquals("Moons", post.params.getUtfString("thread_title"));
        assertEquals("Which moon would you visit first?", post.params.getUtfString("content"));
        // No thread row opened under the popup, so the state is still TOPIC_THREADS.
        assertEquals(GameStateType.TOPIC_THREADS, controller.gameState.state);
    }

    /** A tap on the post popup's input field, then the keys. */
    void type(String inputField, String text) throws Exception {
        // The input field is a field of postFragment, and its bounds are a field of that field;
        // tapping them focuses it.
        tap((Rectangle) field(field(controller.postFragment, inputField), "bounds"));
        // Each character goes through processor.keyTyped, followed by one frame to apply it.
        for (char c : text.toCharArray()) processor.keyTyped(c);
        frame();
    }

    /** A tapped wall notification: a thread not known yet opens the wall overview; one listed there opens with its posts. */
    @Test
    public void aTappedWallNotificationOpensTheWallOverviewOrTheListedThread() throws Exception {
        startSignedIn();
        // Thread 90 is not in the wall overview, so tapping its notification falls back to the
        // overview.
        activity.onNewIntent(ChallengesTest.tapped("threadId", "90", "forceTitle", "bob wrote", "forceMessage", "on the wall"));
        frames(3);
        assertEquals(GameStateType.WALL_OVERVIEW, controller.gameState.state);
        // The overview is asked for the signed-in id 42. Answering it lists thread 11, which the
        // next notification can then open.
        assertEquals(42, (int) serveUntil("GET_WALL_OVERVIEW").params.getInt("user_id"));
        answer("GET_WALL_OVERVIEW", WallTest.overview());

        activity.onNewIntent(ChallengesTest.tapped("threadId", "11", "forceTitle", "bob wrote", "forceMessage", "on the wall"));
        frames(3);
        assertEquals(GameStateType.THREAD_POSTS, controller.gameState.state);
        // Thread 11's posts are asked for together with its owner, user 7, as taken from the
        // overview listing.
        ExtensionRequest posts = serveUntil("GET_POSTS_NEW");
        assertEquals(11, (int) posts.params.getInt("thread_id"));
        assertEquals(7, (int) posts.params.getInt("thread_user_id"));
    }

    /**
     * A popup nobody closes goes when its time is up; each queued popup shows with its own locked
     * or read-only flag and user; the top bar asked for while it slides out comes back.
     */
    @Test
    public void popupsCloseInTimeAndQueuedOnesKeepTheirOwnState() throws Exception {
        startSignedIn();
        UserNq self = controller.initializer.selfUser;
        UserNq bob = controller.initializer.getOrCreateUser(7);
        controller.challengeFragment.show(bob, controller.initializer.getOrCreateCategory(114), "Sci-fi?");
        // At 1 s per frame, 185 frames cover 185 s, past the 180 s limit; the delta then goes back
        // to 1/30 s.
        ChallengesTest.set(Gdx.graphics, "deltaTime", 1f);
        frames(185); // its 180 s
        ChallengesTest.set(Gdx.graphics, "deltaTime", 1 / 30f);
        assertFalse((Boolean) field(controller.challengeFragment, "showing"));

        // Each popup gets two entries with opposite flags. The second one shows only after the
        // first closes, and its own flags and user must be the ones in effect.
        controller.titleFragment.addTitle(self.earnedTitles.get(0), false, true);
        controller.titleFragment.addTitle(self.earnedTitles.get(0), true, false);
        controller.badgeFragment.show(self.earnedBadges.get(0), false, false, self);
        controller.badgeFragment.show(self.earnedBadges.get(0), true, false, self);
        controller.levelFragment.enqueue(5, false, true, self);
        controller.levelFragment.enqueue(6, true, false, bob);
        frames(20);
        controller.titleFragment.startSlide();
        controller.badgeFragment.close();
        controller.levelFragment.dismiss();
        frames(20);
        // The flags of the second entries: title and badge locked, and level read-only for user 7.
        assertTrue((Boolean) field(controller.titleFragment, "locked"));
        assertTrue((Boolean) field(controller.badgeFragment, "locked"));
        assertTrue((Boolean) field(controller.levelFragment, "readOnly"));
        assertSame(bob, field(controller.levelFragment, "user"));

        // The top bar is hidden, then asked for HOME one frame later while it is still sliding
        // out; after 60 frames it must be active again.
        controller.topFragment.hide();
        frame();
        controller.topFragment.setState(TopState.HOME);
        frames(60);
        assertTrue((Boolean) field(controller.topFragment, "active"));
    }

    /** Start on a challenge being sent, tapped again while it slides off: one match, not two. */
    @Test
    public void aSecondTapOnStartWhileItSlidesOffStartsNoSecondMatch() throws Exception {
        startSignedIn();
        Category scifi = controller.initializer.getOrCreateCategory(114);
        controller.transitionManager.setTransitionCategory(scifi);
        controller.transitionManager.transitionTo(GameStateType.CHALLENGE, false);
        controller.challengeManager.sendAsyncChallenge(scifi, controller.initializer.getOrCreateUser(7));
        controller.badgeFragment.close(); // the badge popup of the start's stats
        // 60 frames let the challenge screen settle before the start button's bounds are read.
        frames(60);
        // Copied, so that later frames moving the button do not change where these taps aim.
        Rectangle start = new Rectangle(bounds(controller.challengeOpponentGroup, "startButton"));
        // Two press-and-release pairs of one frame each, so the second press lands while the first
        // one's slide is still under way.
        for (int i = 0; i < 2; i++) {
            finger(start.x + start.width * 0.1f, 800 - start.y - start.height * 0.1f); // its lower left, where it goes
            frame();
            finger(-1, 0);
            frame();
        }
        int quizzes = 0;
        // Counts the queued GETTING_QUIZ intents; exactly one means the second tap started
        // nothing.
        for (NetItem item : controller.netIntentManager.getItems()) {
            if (item.intent == NetIntent.GETTING_QUIZ) quizzes++;
        }
        assertEquals(1, quizzes);
    }
}
