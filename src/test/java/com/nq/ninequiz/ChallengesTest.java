/*
 * Drives the client's matchmaking and challenge flows against a scripted SmartFox server. signIn
 * sets up a signed-in player or a guest with the Games > Retro and Classics categories and the
 * recent opponent bob, and builds the popups that a challenge reaches without art. play then
 * stands in for the server: it answers logins, room creation and room joins, and returns the first
 * extension request with a given command so that the test can write the answer itself. Helpers
 * build quiz and challenge-list replies and push notifications. Each test checks the rooms
 * created, the requests sent, the quiz type and the game state.
 */
package com.nq.ninequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.nq.ninequiz.game.GameController.GameStateType;
import com.nq.ninequiz.game.NqSfsCodes;
import com.nq.ninequiz.game.Quiz;
import com.nq.ninequiz.game.Quiz.QuizType;
import com.nq.ninequiz.game.base.ui.CustomOrthographicCamera;
import com.nq.ninequiz.game.uifragments.BadgeFragment;
import com.nq.ninequiz.game.uifragments.ChallengeFragment;
import com.nq.ninequiz.game.uifragments.LeftFragment;
import com.nq.ninequiz.game.uifragments.RightFragment;
import com.nq.ninequiz.game.uigroups.ChallengeManagerGroup;
import com.nq.ninequiz.game.uigroups.ChallengeOpponentGroup;
import com.nq.ninequiz.game.uigroups.FindOpponentGroup;
import com.nq.ninequiz.network.Challenge;
import com.nq.ninequiz.network.ChallengeManager.ChallengeState;
import com.nq.ninequiz.orm.Category;
import com.nq.ninequiz.orm.Question;
import com.nq.ninequiz.orm.UserNq;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sfs2x.client.SmartFox;
import sfs2x.client.entities.Room;
import sfs2x.client.requests.CreateRoomRequest;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.JoinRoomRequest;
import sfs2x.client.requests.LoginRequest;
import sfs2x.client.requests.Request;

public class ChallengesTest extends GameTest {

    /**
     * Times are in milliseconds: DAY is 1440 minutes, which is 86,400,000. NOW is the server clock
     * that sync sends, and each challenge's create time is counted back from it.
     */
    static final long MINUTE = 60000L, DAY = 1440 * MINUTE, NOW = 50 * DAY;
    /**
     * play leaves these commands unanswered. Every other unexpected extension request gets a
     * failure reply.
     */
    static final List<String> ONE_WAY = Arrays.asList("LOGGING_INFO", "ORDER_PUSH_MESSAGE", "SET_ASYNC_CHALLENGER_NOTIFIED");

    Category retro;
    UserNq bob;
    /**
     * Read by play: when it is set, joining a challenge room fails.
     */
    boolean roomGone;

    /** Alice (42) signs in, or a guest starts; the server lists Games > Retro (12), Classics (5) and bob (7) among recent opponents. */
    void signIn(boolean registered) throws Exception {
        if (registered) {
            storeLogin(42, "alice");
        }
        start();
        connect();
        serveUntil("GET_CATEGORY_LIST");
        // Games is the topic (id 3), and Retro (12) and Classics (5) are its categories.
        answer("GET_CATEGORY_LIST", reply(NqSfsCodes.GET_CATEGORY_LIST_SUCCESS,
                "cn_0", "Games", "tn_0", "Games", "id_0", 3, "ih_0", false, "tid_0", 3,
                "cn_1", "Retro", "tn_1", "Games", "id_1", 12, "ih_1", false, "tid_1", 3,
                "cn_2", "Classics", "tn_2", "Games", "id_2", 5, "ih_2", false, "tid_2", 3));
        serveUntil("GET_RANDOM_OPPONENTS");
        answer("GET_RANDOM_OPPONENTS", reply(NqSfsCodes.RANDOM_OPPONENTS_GET_SUCCESS, "username_0", "bob", "user_id_0", 7,
                "avatar_path_0", "generic2", "auth_type_0", "email", "tagline_0", "", "is_recent_0", true));
        settle();
        retro = controller.initializer.getOrCreateCategory(12);
        bob = controller.initializer.getOrCreateUser(7);
        // Only a registered player gets Retro as the transition category. The guest test shows the
        // search then falls back to category 5.
        if (registered) controller.transitionManager.setTransitionCategory(retro);
        // the popups and screens a challenge reaches, unbuilt (no art)
        controller.assets.rayRegion = controller.assets.buttonRegion = controller.assets.expBonusIconRegion = region();
        controller.powerupManager.initialize();
        controller.uiCamera = new CustomOrthographicCamera(controller);
        controller.leftFragment = new LeftFragment(controller);
        controller.rightFragment = new RightFragment(controller);
        controller.badgeFragment = new BadgeFragment(controller);
        controller.challengeFragment = new ChallengeFragment(controller);
        controller.challengeOpponentGroup = new ChallengeOpponentGroup(controller);
        controller.challengeManagerGroup = new ChallengeManagerGroup(controller) {
            // Overridden with no body, so that showing the challenge manager does not touch
            // unloaded art.
            @Override public void refresh() { } // its panes need loaded art
        };
    }

    /**
     * Plays the server like serveUntil, and for the rooms of a search or challenge: a created room is
     * added, a challenge room's join fails when roomGone is set.
     */
    ExtensionRequest play(String cmd) {
        // Holds the request already answered; the identity check below stops a request from being
        // answered again on later frames.
        Request answered = null;
        // Runs for at most 200 frames and stops early once the client's network queue is empty. A
        // null cmd never matches, so play(null) only drains the queue and returns null.
        for (int i = 0; i < 200 && !controller.netIntentManager.getItems().isEmpty(); i++) {
            frame();
            // Only the newest sent request is looked at, which assumes at least one request was
            // sent. Any request that is not a login, room or extension request fails the cast
            // below.
            Request last = SmartFox.sent.get(SmartFox.sent.size() - 1);
            if (SmartFox.current.isConnecting()) {
                SmartFox.current.serve("connection", "success", true);
            } else if (last != answered) {
                answered = last;
                if (last instanceof LoginRequest) {
                    SmartFox.current.serve("login");
                } else if (last instanceof CreateRoomRequest) {
                    SmartFox.current.serve("roomAdd");
                } else if (last instanceof JoinRoomRequest) {
                    String room = ((JoinRoomRequest) last).roomName;
                    // Only challenge rooms (prefix c8_) are refused. Waiting rooms such as w8_12
                    // still join.
                    if (roomGone && room.startsWith("c8_")) SmartFox.current.serve("roomJoinError", "errorMessage", "no such room");
                    else SmartFox.current.serve("roomJoin", "room", new Room(room));
                } else if (((ExtensionRequest) last).cmd.equals(cmd)) {
                    // Returned without an answer, so the test can check its params and then answer
                    // it.
                    return (ExtensionRequest) last;
                } else if (!ONE_WAY.contains(((ExtensionRequest) last).cmd)) {
                    // A failure code that does not belong to the command serves as a generic
                    // refusal for any request the test does not script.
                    answer(((ExtensionRequest) last).cmd, reply(NqSfsCodes.GET_BADGES_FAILURE));
                }
            }
            SmartFox.current.pump();
        }
        return null;
    }

    /**
     * Looks only in the target's own class, so an inherited field throws NoSuchFieldException.
     */
    static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** The search screen, entered as TransitionManager.enter does (reset), minus its art; the server plays along. */
    FindOpponentGroup search() throws Exception {
        // The group is installed on the controller before its hints are filled and the state
        // changes.
        FindOpponentGroup search = new FindOpponentGroup(controller);
        controller.findOpponentGroup = search;
        set(search, "hints", new ArrayList<String>());
        search.populateHints();
        controller.transitionManager.transitionTo(GameStateType.FIND_OPPONENT, false);
        frame();
        // reset comes after the transition and one frame, and play then drains the room creation
        // and join it starts.
        search.reset();
        play(null);
        return search;
    }

    /** A server message that answers no request. */
    void push(NqSfsCodes code, Object... keyValues) {
        // The command name is the code's own name, so the client treats it like any server reply.
        answer(code.name(), reply(code, keyValues));
    }

    /** The rooms the client created. */
    static List<String> created() {
        List<String> rooms = new ArrayList<String>();
        // Names are kept in the order the requests were sent.
        for (Request request : SmartFox.sent) {
            if (request instanceof CreateRoomRequest) rooms.add(((CreateRoomRequest) request).settings.name);
        }
        return rooms;
    }

    /** Seven Retro questions as the server sends them; question i's answer is i mod 4. */
    static SFSObject quiz(NqSfsCodes code) {
        // category_id 12 ties every quiz to Retro. Question ids run from 100 to 106.
        SFSObject quiz = reply(code, "category_id", 12, "isChallenge", true);
        for (int i = 0; i < 7; i++) {
            quiz.putUtfString("question_text_" + i, "Q" + i);
            quiz.putUtfString("tag_name_" + i, "retro");
            for (int a = 0; a < 4; a++) quiz.putUtfString("answer_" + a + "_" + i, "A" + a);
            // Question 3's correct index is 3 and question 5's is 1; playQuiz answers with the
            // same i mod 4.
            quiz.putInt("correct_index_" + i, i % 4);
            quiz.putInt("question_id_" + i, 100 + i);
            quiz.putBool("has_image_" + i, false);
        }
        return quiz;
    }

    /** The player answers every question right in 2 s for the given points, and leaves the ended quiz. */
    Quiz playQuiz(int points) {
        Quiz quiz = controller.initializer.currentQuiz;
        // Every response is marked correct at 2 seconds, so the sent score is 7 times points: 6
        // gives 42 and 7 gives 49. The second flag is passed as false.
        for (int i = 0; i < 7; i++) quiz.getQuestion(i).recordResponse(true, false, i % 4, 2f, points);
        quiz.ended = true; // Quiz.finish after the last question
        // Exit is what sends the result, which is ENCODE_ASYNC_CHALLENGE for match one or
        // FINISH_ASYNC_CHALLENGE for match two.
        quiz.exit(); // the quiz screen's exit hook
        return quiz;
    }

    /** The server's challenge list: rows of id, challenger, challengee, age in minutes, then for a concluded one
     *  challenger score, challengee score, challenger multiplier, challengee multiplier, challenger notified. */
    void sync(Object[]... rows) {
        // A row of four values is an open challenge, and a row of nine is a concluded one whose
        // ninth value says whether the challenger was notified. An age of 90 minutes gives a
        // create time of NOW minus 5,400,000 ms.
        SFSObject list = reply(NqSfsCodes.GET_ASYNC_CHALLENGES_SUCCESS, "now", NOW);
        for (int i = 0; i < rows.length; i++) {
            Object[] row = rows[i];
            list.putInt("challenge_id_" + i, (Integer) row[0]);
            list.putInt("challenger_user_id_" + i, (Integer) row[1]);
            list.putInt("challengee_user_id_" + i, (Integer) row[2]);
            list.putInt("category_id_" + i, 12);
            list.putLong("create_time_" + i, NOW - (Integer) row[3] * MINUTE);
            list.putBool("match_concluded_" + i, row.length > 4);
            // The short-circuit keeps row[8] from being read on a four-value row.
            list.putBool("challenger_notified_" + i, row.length > 4 && (Boolean) row[8]);
            if (row.length > 4) {
                list.putInt("challenger_score_" + i, (Integer) row[4]);
                list.putInt("challengee_score_" + i, (Integer) row[5]);
                list.putInt("challenger_exp_mult_" + i, (Integer) row[6]);
                list.putInt("challengee_exp_mult_" + i, (Integer) row[7]);
            }
        }
        // The request is queued, played until it is sent, answered, and then play(null) drains the
        // follow-ups it causes, such as SET_ASYNC_CHALLENGER_NOTIFIED and UPDATE_STATS.
        controller.netIntentManager.getAsyncChallenges();
        play("GET_ASYNC_CHALLENGES");
        answer("GET_ASYNC_CHALLENGES", list);
        play(null);
    }

    static List<Integer> ids(List<Challenge> challenges) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Challenge challenge : challenges) ids.add(challenge.challengeId);
        return ids;
    }

    /** The intent a tap on the notification of this GCM message (from bob, for Retro) opens the game with. */
    static Intent tapped(String... message) {
        // Borrows the push test's fixture to receive a GCM message through ExternalReceiver and to
        // read the intent of the notification it posts. The caller's pairs are added after the
        // sender and category pairs.
        PushNotificationTest push = new PushNotificationTest();
        push.setUp();
        new ExternalReceiver().onReceive(push.app, push.gcm(PushNotificationTest.concat(new String[] {"fromUserName", "bob",
                "fromUserId", "7", "categoryName", "Retro", "categoryId", "12"}, message)));
        return push.opens(push.posted());
    }

    @Test
    public void aTappedPushOpensWhatItIsAbout() throws Exception {
        // The activity starts with the tapped intent before signIn, so the work it posts runs only
        // at runPosted, after the popups exist.
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class, tapped("roomName", "c8_42-7#12")).setup();
        activity = started.get();
        controller = activity.gameController;
        signIn(true);
        runPosted(); // what onCreate posted, run here once the popups it reaches exist
        frame();
        assertTrue(controller.challengeFragment.showing);
        assertSame(bob, controller.challengeFragment.challenger);
        assertSame(retro, controller.challengeFragment.category);
        // The room name follows the pattern c8_ challengee-challenger # category: alice (42) is
        // invited by bob (7) to Retro (12).
        assertEquals("c8_42-7#12", controller.challengeFragment.note);
        play(null);
        controller.challengeManager.acceptChallenge2(); // the popup's Accept button
        play(null);
        assertEquals("c8_42-7#12", SmartFox.current.getLastJoinedRoom().getName());

        // tapped while the game runs
        controller.transitionManager.transitionTo(GameStateType.HOME, false);
        // An async challenge push with challenge id 33 arrives while the game is on the home
        // screen. Two frames later it shows the challenge manager.
        started.newIntent(tapped("isAsyncChallenge", "1", "challengeId", "33"));
        runPosted();
        frame();
        frame();
        assertEquals(GameStateType.CHALLENGE_MANAGER, controller.gameState.state);
        controller.transitionManager.transitionTo(GameStateType.HOME, false);
        frame();
        frame();
        assertEquals(GameStateType.HOME, controller.gameState.state);
    }

    @Test
    public void findingAnOpponentWaitsInTheCategoryRoomUntilTheServerPairsThem() throws Exception {
        signIn(true);
        search();
        // One waiting room named after the category (w8_ plus 12) is created and joined.
        assertEquals(Arrays.asList("w8_12"), created());
        assertEquals("w8_12", SmartFox.current.getLastJoinedRoom().getName());

        // The opponent id arrives as a string here. The client still resolves it to the user with
        // id 8.
        push(NqSfsCodes.FIND_OPPONENT_SUCCESS, "opId", "8", "opName", "carl");
        UserNq carl = controller.initializer.getOrCreateUser(8);
        assertSame(carl, controller.initializer.currentUser);
        assertSame(carl, controller.gameState.user);
        assertEquals(QuizType.REGULAR, controller.initializer.currentQuiz.type);
        assertFalse(controller.initializer.currentQuiz.suspended);
        // an opponent not met before is looked up
        assertEquals(8, (int) play("GET_AVATAR_INFO").params.getInt("id"));

        answer("QUIZ", quiz(NqSfsCodes.QUIZ_GET_SUCCESS));
        // The quiz waits on the search screen until its next update. One update and a frame move
        // the game to QUIZ.
        controller.findOpponentGroup.update(0.1f);
        frame();
        assertEquals(GameStateType.QUIZ, controller.gameState.state);
        assertEquals("Q0", controller.initializer.currentQuiz.getQuestion(0).prompt);
    }

    @Test
    public void aGuestFromTheEntryScreenSearchesInTheAppsOwnCategory() throws Exception {
        signIn(false);
        search();
        // With no transition category set for a guest, the search uses category 5.
        assertEquals(Arrays.asList("w8_5"), created());
    }

    @Test
    public void aSearchNobodyAnswersPlaysARecentOpponentAndIsLeftIfNoQuizComes() throws Exception {
        signIn(true);
        FindOpponentGroup search = search();
        set(search, "time", 20f); // past the longest search (17 s); its render moves this clock
        // With the clock past the limit, one update plays a recent opponent, bob, on a suspended
        // quiz and asks for a quiz in category 12.
        search.update(0.1f);
        assertSame(bob, controller.initializer.currentUser);
        assertTrue(controller.initializer.currentQuiz.suspended);
        ExtensionRequest getQuiz = play("GET_QUIZ");
        assertEquals(12, (int) getQuiz.params.getInt("category_id"));

        // no quiz: ten seconds later the match is given up
        search.update(5f);
        // Five seconds are not yet enough. Another 11 (16 in all) passes the wait, so the match is
        // dropped with an alert and the game returns HOME.
        assertEquals(GameStateType.FIND_OPPONENT, controller.gameState.state);
        search.update(11f);
        frame();
        assertEquals("Problems loading quiz, leaving match. Please check your internet connection.", alert());
        assertEquals(GameStateType.HOME, controller.gameState.state);
    }

    @Test
    public void challengingAFriendOpensARoomPushesTheInvitationAndStartsWhenTheyJoin() throws Exception {
        signIn(true);
        // a friend's row on the challenge-friends screen (SlideUser.activate)
        controller.transitionManager.transitionTo(GameStateType.CHALLENGE, false);
        controller.challengeManager.sendAsyncChallenge(retro, bob);
        play(null);
        // alice (42) challenging bob (7) in Retro gives c8_7-42#12, with the challengee's id
        // first.
        assertEquals(Arrays.asList("c8_7-42#12"), created());
        assertEquals("c8_7-42#12", SmartFox.current.getLastJoinedRoom().getName());

        push(NqSfsCodes.CHALLENGE_PUSH_REQUEST, "opId", 7, "categoryId", 12, "roomName", "c8_7-42#12",
                "gcm_reg_id", "gcm-bob", "last_platform", "ANDROID");
        ISFSObject invite = play("ORDER_PUSH_MESSAGE").params;
        assertEquals("9Q Challenge", invite.getUtfString("message"));
        assertEquals("alice", invite.getUtfString("fromUserName"));
        assertEquals("42", invite.getUtfString("fromUserId"));
        assertEquals("Retro", invite.getUtfString("categoryName"));
        assertEquals("12", invite.getUtfString("categoryId"));
        assertEquals("c8_7-42#12", invite.getUtfString("roomName"));
        assertEquals("gcm-bob", invite.getUtfString("gcm_reg_id"));
        // The server's ANDROID platform is sent on as GCM.
        assertEquals("GCM", invite.getUtfString("last_platform"));

        push(NqSfsCodes.FIND_OPPONENT_SUCCESS, "opId", "7", "opName", "bob");
        assertEquals(QuizType.REALTIME_CHALLENGE, controller.initializer.currentQuiz.type);
        // After 20 frames the countdown is at 1 and the game still shows the challenge screen.
        // Another 21 frames start the quiz.
        for (int i = 0; i < 20; i++) frame();
        assertEquals(1, controller.challengeManager.matchCountdown);
        assertEquals(GameStateType.CHALLENGE, controller.gameState.state);
        for (int i = 0; i < 21; i++) frame();
        assertEquals(GameStateType.QUIZ, controller.gameState.state);
    }

    @Test
    public void acceptingAnInvitationJoinsTheChallengersRoomAndStartsTheMatch() throws Exception {
        signIn(true);
        push(NqSfsCodes.CHALLENGE_INVITATION, "opId", 7, "categoryId", 12, "roomName", "c8_42-7#12", "categoryName", "Retro");
        assertTrue(controller.challengeFragment.showing);
        assertSame(bob, controller.challengeFragment.challenger);
        assertSame(retro, controller.challengeFragment.category);
        play(null);

        controller.challengeManager.acceptChallenge2(); // the popup's Accept button
        play(null);
        assertEquals("c8_42-7#12", SmartFox.current.getLastJoinedRoom().getName());
        // The challengee joins the challenger's room and never creates one.
        assertTrue(created().isEmpty());

        push(NqSfsCodes.FIND_OPPONENT_SUCCESS, "opId", "7", "opName", "bob");
        assertSame(bob, controller.initializer.currentUser);
        assertEquals(QuizType.REALTIME_CHALLENGE, controller.initializer.currentQuiz.type);
        // 42 frames cover the same countdown as the sender's 41.
        for (int i = 0; i < 42; i++) frame();
        assertEquals(GameStateType.QUIZ, controller.gameState.state);
    }

    @Test
    public void anInvitationWhoseRoomIsGoneTellsThePlayerTheMatchHasStarted() throws Exception {
        signIn(true);
        push(NqSfsCodes.CHALLENGE_INVITATION, "opId", 7, "categoryId", 12, "roomName", "c8_42-7#12", "categoryName", "Retro");
        play(null);
        roomGone = true;
        controller.challengeManager.acceptChallenge2();
        play(null);
        assertEquals("The challenger has already started the match, check your Challenges later for your turn", alert());
        // A failed join clears the received challenge and leaves no pending network work.
        assertNull(controller.challengeManager.receivedChallenge);
        assertTrue(controller.netIntentManager.getItems().isEmpty());
    }

    @Test
    public void anAsyncChallengeSendsMatchOneAndPushesItToTheOpponent() throws Exception {
        signIn(true);
        controller.transitionManager.transitionTo(GameStateType.CHALLENGE, false);
        controller.challengeManager.sendAsyncChallenge(retro, bob);
        play(null);
        // Start, on the challenge screen of a challenge being sent
        controller.challengeManager.startAsyncMatch(bob);
        // Marking the challenge pending before the quiz arrives matches the order used by the
        // challenge screen's Start.
        controller.challengeManager.markAsyncPending(controller.gameState.challenge);
        play("GET_QUIZ");
        answer("GET_QUIZ", quiz(NqSfsCodes.QUIZ_GET_SUCCESS));
        assertEquals(QuizType.ASYNC_CHALLENGE_MATCH_1, controller.initializer.currentQuiz.type);
        playQuiz(6);

        ISFSObject match = play("ENCODE_ASYNC_CHALLENGE").params;
        assertEquals(42, (int) match.getInt("id"));
        assertEquals(7, (int) match.getInt("opId"));
        assertEquals(12, (int) match.getInt("catId"));
        // 7 questions at 6 points give 42. Question 3's answer is 3 and its id is 103.
        assertEquals(42, (int) match.getInt("userScore"));
        assertEquals(3, (int) match.getInt("response_3"));
        assertEquals(6, (int) match.getInt("score_3"));
        assertEquals(2f, match.getFloat("time_3"), 0f);
        assertTrue(match.getBool("responseOccured_3"));
        assertEquals(103, (int) match.getInt("question_id_3"));

        answer("ENCODE_ASYNC_CHALLENGE", reply(NqSfsCodes.CHALLENGE_ASYNC_PUSH_REQUEST, "opId", 7, "categoryId", 12,
                "challenge_id", 900, "gcmRegId", "gcm-bob", "admRegId", "adm-bob", "last_platform", "KINDLE"));
        assertEquals("Challenge quiz has been sent to bob", alert());
        ISFSObject push = play("ORDER_PUSH_MESSAGE").params;
        assertEquals("true", push.getUtfString("isAsyncChallenge"));
        assertEquals("900", push.getUtfString("challengeId"));
        assertEquals("alice", push.getUtfString("fromUserName"));
        assertEquals("adm-bob", push.getUtfString("adm_reg_id"));
        assertEquals("ADM", push.getUtfString("last_platform"));
    }

    @Test
    public void aReceivedAsyncChallengeIsPlayedAgainstTheChallengersAnswersAndItsResultPushed() throws Exception {
        signIn(true);
        // bob (7) challenged alice (42) 5 minutes ago, so the challenge is open and received.
        sync(new Object[] {900, 7, 42, 5});
        Challenge received = controller.challengeManager.getActiveAsyncChallenges().get(0);
        // its row on the challenge manager (SlideChallenge.activate), then Start
        controller.userPrefs.addChallengeId(900);
        controller.challengeManager.onAsyncChallengeReceived(received);
        frame();
        assertEquals(GameStateType.CHALLENGE, controller.gameState.state);
        controller.challengeManager.startAsyncChallengeMatch();

        ISFSObject get = play("GET_ASYNC_QUIZ").params;
        assertEquals(900, (int) get.getInt("challenge_id"));
        assertEquals(12, (int) get.getInt("category_id"));
        SFSObject quiz = quiz(NqSfsCodes.ASYNC_QUIZ_GET_SUCCESS);
        quiz.putInt("challenge_id", 900);
        for (int i = 0; i < 7; i++) {
            // The challenger answered questions 0 to 5 and skipped question 6. Every answer was 1
            // and scored 0 except on question 1.
            quiz.putBool("challenger_response_occurred_" + i, i < 6);
            quiz.putFloat("challenger_time_" + i, 3f);
            quiz.putInt("challenger_response_" + i, 1);
            quiz.putInt("challenger_score_" + i, i == 1 ? 5 : 0);
        }
        answer("GET_ASYNC_QUIZ", quiz);
        Quiz match = controller.initializer.currentQuiz;
        assertEquals(QuizType.ASYNC_CHALLENGE_MATCH_2, match.type);
        assertSame(received, match.challenge);
        // rightBadge holds the challenger's response. On question 1, answer 1 matches the correct
        // index 1 mod 4, so it is correct and worth 5.
        Question.Response second = match.getQuestion(1).rightBadge;
        assertEquals(1, second.selectedAnswer);
        assertTrue(second.correct);
        assertEquals(5, second.score);
        assertFalse(match.getQuestion(6).rightBadge.responseOccured);

        playQuiz(7);
        ISFSObject finish = play("FINISH_ASYNC_CHALLENGE").params;
        assertEquals(7, (int) finish.getInt("opId"));
        assertEquals(900, (int) finish.getInt("challenge_id"));
        // 7 questions at 7 points give 49.
        assertEquals(49, (int) finish.getInt("userScore"));
        answer("FINISH_ASYNC_CHALLENGE", reply(NqSfsCodes.CHALLENGE_ASYNC_FINISHED_PUSH_REQUEST, "opId", 7, "categoryId", 12,
                "challenge_id", 900, "gcmRegId", "gcm-bob", "last_platform", "ANDROID"));
        assertEquals("Results have been sent to bob", alert());
        ISFSObject push = play("ORDER_PUSH_MESSAGE").params;
        assertEquals("true", push.getUtfString("isResults"));
        assertEquals("900", push.getUtfString("challengeId"));
        assertEquals("alice", push.getUtfString("toUserName"));
        assertEquals("gcm-bob", push.getUtfString("gcm_reg_id"));
    }

    @Test
    public void theChallengeListSortsChallengesAndTellsTheServerAChallengerSawTheResult() throws Exception {
        signIn(true);
        // 900 is an open challenge bob sent 90 minutes ago. 901 is one alice sent 3 days ago. 902
        // alice won as challenger 7 to 5 with multiplier 2, and she was not notified. 903 alice
        // lost as challengee 4 to 6. 904 is between two other players and appears in neither list.
        sync(new Object[] {900, 7, 42, 90},
                new Object[] {901, 42, 8, 3 * 1440},
                new Object[] {902, 42, 7, 2, 7, 5, 2, 0, false},
                new Object[] {903, 7, 42, 1440, 6, 4, 1, 1, true},
                new Object[] {904, 8, 9, 1});
        List<Challenge> active = controller.challengeManager.getActiveAsyncChallenges();
        List<Challenge> concluded = controller.challengeManager.getConcludedChallenges();
        assertEquals(Arrays.asList(900, 901), ids(active));
        assertEquals(Arrays.asList(902, 903), ids(concluded));
        assertEquals(ChallengeState.ASYNC_RECEIVED, active.get(0).state);
        // 90 minutes are shown as 1 hour.
        assertEquals("1 hour ago", active.get(0).timeAgoText);
        assertEquals(ChallengeState.ASYNC_SENT, active.get(1).state);
        assertEquals("3 days ago", active.get(1).timeAgoText);
        // won as challenger: (9 + 7) x 2; lost as challengee: (9 + 4) x 1
        assertTrue(concluded.get(0).won);
        assertEquals(32, concluded.get(0).score);
        assertEquals("2 minutes ago", concluded.get(0).timeAgoText);
        assertFalse(concluded.get(1).won);
        assertEquals(13, concluded.get(1).score);

        List<ExtensionRequest> notified = sent("SET_ASYNC_CHALLENGER_NOTIFIED");
        // Only 902 was concluded with the challenger not yet notified, so only it is reported.
        assertEquals(1, notified.size());
        assertEquals(902, (int) notified.get(0).params.getInt("challenge_id"));
        // and the result counts as a won challenge
        ISFSObject stats = sent("UPDATE_STATS").get(0).params;
        // The stats use the won challenge 902: alice's score of 7, one win and its multiplier of
        // 2.
        assertEquals(7, (int) stats.getInt("userScore"));
        assertEquals(1, (int) stats.getInt("winCountAddition"));
        assertEquals(2, (int) stats.getInt("expMultiplier"));
        assertTrue(stats.getBool("isChallenge"));
    }

    @Test
    public void aReminderIsPushedToTheOpponentsLastPlatformElseToAnyKnownAddress() throws Exception {
        signIn(true);
        sync(new Object[] {901, 42, 8, 60});
        Challenge waiting = controller.challengeManager.getActiveAsyncChallenges().get(0);
        UserNq carl = controller.initializer.getOrCreateUser(8);
        carl.setUsername("carl");
        // ADM goes out for KINDLE when there is an ADM id, and GCM for ANDROID when there is a GCM
        // id. When the preferred id is blank, the other address is used instead.
        String[][] cases = { // last platform, ADM id, GCM id, platform pushed to
                {"KINDLE", "adm-c", "gcm-c", "ADM"}, {"KINDLE", "", "gcm-c", "GCM"},
                {"ANDROID", "adm-c", "", "ADM"}, {"ANDROID", "adm-c", "gcm-c", "GCM"}};
        for (String[] c : cases) {
            // the row's reminder popup, Yes (InfoFragment CHALLENGE_REMINDER)
            controller.netIntentManager.getSnsInfo(carl, waiting);
            assertEquals(8, (int) play("GET_SNS_INFO").params.getInt("id"));
            answer("GET_SNS_INFO", reply(NqSfsCodes.GET_SNS_INFO_SUCCESS, "last_platform", c[0], "adm_reg_id", c[1], "gcm_reg_id", c[2]));
            ISFSObject push = play("ORDER_PUSH_MESSAGE").params;
            assertEquals("true", push.getUtfString("isAsyncReminder"));
            assertEquals("901", push.getUtfString("challengeId"));
            // c[0] is only the assertion's failure message; the expected value is c[3].
            assertEquals(c[0], c[3], push.getUtfString("last_platform"));
        }
    }

    @Test
    public void sixOpenChallengesAgainstOnePlayerBlockASeventh() throws Exception {
        signIn(true);
        Object[][] rows = new Object[6][];
        // Six open challenges from alice (42) to carl (8), with ids 910 to 915 and ages of 0 to 5
        // minutes.
        for (int i = 0; i < 6; i++) rows[i] = new Object[] {910 + i, 42, 8, i};
        // Five open challenges are still allowed and show no alert. The sixth crosses the limit
        // and raises the alert.
        sync(Arrays.copyOf(rows, 5));
        assertFalse(controller.challengeManager.hasTooManyPending(8));
        assertNull(alert());
        sync(rows);
        assertTrue(controller.challengeManager.hasTooManyPending(8));
        assertEquals("You have too many pending challenges against that user!", alert());
    }
}
