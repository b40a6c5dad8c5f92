/*
 * Plays whole quizzes against a scripted opponent. startPlayer logs in and loads the category
 * list; screens builds the match, quiz and results screens without drawing; findMatch and
 * enterQuiz carry a category through to an open quiz; and play ticks Quiz.update and frame while
 * tapping answers and feeding the opponent's replies. Tests then read the QUIZ_RESPONSE,
 * UPDATE_STATS, UPDATE_POWERUPS and REWARD_BADGE requests sent, and the state the replies leave on
 * selfUser and on the screens. Private fields of QuizGroup, its BetSlider and ResultsGroup are
 * reached by reflection through get and set.
 */
package com.nq.ninequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.nq.ninequiz.game.GameController.GameStateType;
import com.nq.ninequiz.game.NqSfsCodes;
import com.nq.ninequiz.game.PowerupType;
import com.nq.ninequiz.game.Quiz;
import com.nq.ninequiz.game.base.ui.CustomOrthographicCamera;
import com.nq.ninequiz.game.uifragments.BadgeFragment;
import com.nq.ninequiz.game.uifragments.LevelFragment;
import com.nq.ninequiz.game.uifragments.TitleFragment;
import com.nq.ninequiz.game.uigroups.FindOpponentGroup;
import com.nq.ninequiz.game.uigroups.QuizGroup;
import com.nq.ninequiz.game.uigroups.ResultsGroup;
import com.nq.ninequiz.orm.Question;
import com.nq.ninequiz.orm.UserNq;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;

import sfs2x.client.SmartFox;
import sfs2x.client.requests.ExtensionRequest;

/**
 * A quiz from the match to the stats: the quiz screen is driven as its render() does (quiz.update
 * each frame) and its taps as handleInput() makes them, with the screens and popups built without
 * what only draws.
 */
public class QuizTest extends GameTest {

    /**
     * The correct answer index of each of the seven questions quiz() builds; passing it as picks
     * answers every question right.
     */
    static final int[] CORRECT = { 0, 1, 2, 3, 0, 1, 2 };

    /**
     * A registered player at home (else a guest); the category list holds the topic Games (3) with
     * Retro (12) and Classics (5).
     */
    void startPlayer(boolean registered) throws Exception {
        // Without a stored login the player starts as a guest.
        if (registered) {
            storeLogin(42, "alice");
        }
        start();
        connect();
        serveUntil("GET_CATEGORY_LIST");
        // Three categories under topic 3: Games (3), Retro (12) and Classics (5); only Retro has
        // ih set.
        answer("GET_CATEGORY_LIST", reply(NqSfsCodes.GET_CATEGORY_LIST_SUCCESS, "cn_0", "Games", "tn_0", "Games",
                "id_0", 3, "ih_0", false, "tid_0", 3, "cn_1", "Retro", "tn_1", "Games", "id_1", 12, "ih_1", true,
                "tid_1", 3, "cn_2", "Classics", "tn_2", "Games", "id_2", 5, "ih_2", false, "tid_2", 3));
        settle();
        screens();
    }

    /** The match screen, quiz screen, results screen and popups, as buildGroups makes them, minus drawing. */
    void screens() throws Exception {
        // One region serves every asset the screens' constructors read, since nothing is drawn.
        TextureRegion region = region();
        controller.assets.rayRegion = controller.assets.statTitlesRegion = controller.assets.levelUpIconRegion = region;
        controller.assets.buttonRegion = controller.assets.betHandRegion = controller.assets.expBonusIconRegion = region;
        controller.uiCamera = new CustomOrthographicCamera(controller);
        controller.badgeFragment = new BadgeFragment(controller);
        controller.titleFragment = new TitleFragment(controller);
        controller.levelFragment = new LevelFragment(controller);
        controller.powerupManager.initialize();
        controller.findOpponentGroup = new FindOpponentGroup(controller);
        controller.resultsGroup = new ResultsGroup(controller);
        controller.quizGroup = new QuizGroup(controller) {
            // these only fit the texts to the buttons and move the score meters and markers
            @Override public void refreshAnswers() { }
            @Override public void onQuestionEnded() { }
        };
        // the phase lengths init() sets, and its bet slider
        controller.quizGroup.questionTime = 1.2f;
        controller.quizGroup.totalTime = 3.3f;
        // BetSlider is nested in QuizGroup and can't be named from here, so it is looked up as
        // QuizGroup$BetSlider; the constructor found takes the QuizGroup and a boolean.
        Constructor<?> slider = Class.forName(QuizGroup.class.getName() + "$BetSlider")
                .getDeclaredConstructor(QuizGroup.class, boolean.class);
        slider.setAccessible(true);
        set(QuizGroup.class, controller.quizGroup, "betSlider", slider.newInstance(controller.quizGroup, false));
    }

    /** The search runs out with no live opponent (bob, 7) in this category: returns the quiz request. */
    ExtensionRequest findMatch(int categoryId) {
        // The category is set before FIND_OPPONENT opens, so the match screen and the GET_QUIZ
        // request carry it.
        controller.transitionManager.setTransitionCategory(controller.initializer.getOrCreateCategory(categoryId));
        controller.transitionManager.transitionTo(GameStateType.FIND_OPPONENT, false);
        frame();
        // Starts a match with bob as the opponent; his avatar reply (0 experience) must be
        // answered before the quiz is requested.
        controller.findOpponentGroup.startMatch("bob", 7, false);
        serveUntil("GET_AVATAR_INFO");
        answer("GET_AVATAR_INFO", reply(NqSfsCodes.GET_AVATAR_INFO_SUCCESS, "id", 7, "un", "bob",
                "avatar_path", "generic3", "auth_type", "email", "exp", 0));
        return serveUntil("GET_QUIZ");
    }

    static SFSObject quiz(int categoryId) {
        // Seven questions, each with the four answers Answer 0 to Answer 3, id 100 + i and no
        // image; CORRECT[i] marks the right answer.
        SFSObject quiz = reply(NqSfsCodes.QUIZ_GET_SUCCESS, "category_id", categoryId, "isChallenge", false);
        for (int i = 0; i < 7; i++) {
            quiz.putUtfString("question_text_" + i, "Question " + i);
            quiz.putUtfString("tag_name_" + i, "Retro");
            for (int a = 0; a < 4; a++) {
                quiz.putUtfString("answer_" + a + "_" + i, "Answer " + a);
            }
            quiz.putInt("correct_index_" + i, CORRECT[i]);
            quiz.putInt("question_id_" + i, 100 + i);
            quiz.putBool("has_image_" + i, false);
        }
        return quiz;
    }

    /** The match screen moves on once the quiz is in; the quiz screen opens on it (onOpen). */
    Quiz enterQuiz() throws Exception {
        // Once the quiz is in, a tenth of a second of the match screen is enough to move on to
        // QUIZ.
        controller.findOpponentGroup.update(0.1f);
        frame();
        assertEquals(GameStateType.QUIZ, controller.gameState.state);
        // The quiz built from the reply is read from the initializer and put into the quiz
        // screen's private quiz field before its timer starts.
        Quiz quiz = controller.initializer.currentQuiz;
        set(QuizGroup.class, controller.quizGroup, "quiz", quiz);
        controller.quizGroup.beginQuestionTimer();
        return quiz;
    }

    /**
     * Plays until the results: once question i is open for waits[i] s the player taps picks[i]
     * (-1: none) and the opponent's answer (score 3) comes; before the last tap the bet slider is
     * dragged to betRatio of its track.
     */
    void play(int[] picks, float[] waits, float betRatio) throws Exception {
        Quiz quiz = controller.initializer.currentQuiz;
        // The index of the last question acted on, so each question gets one tap and one opponent
        // reply, even though the loop stays on it for several frames.
        int done = -1;
        // Each pass is 0.1 s of quiz time; the 2000-pass cap ends the loop if the quiz never
        // reaches the results, and the assertion after it then fails.
        for (int frames = 0; frames < 2000 && controller.gameState.state == GameStateType.QUIZ; frames++) {
            quiz.update(0.1f);
            frame();
            int i = quiz.getCurrentIndex();
            Question question = quiz.getCurrentQuestion();
            // Taps wait while autoAdvance is set and until the question has been open waits[i]
            // seconds; a wait of 0 taps on the first frame.
            if (!quiz.autoAdvance && i != done && question.responseTime >= waits[i]) {
                done = i;
                // The bet goes on question roundLength, the last of the seven here: the slider's
                // ratio is set by reflection, then updateKnob is called as a drag would.
                if (i == quiz.roundLength) {
                    Object slider = get(QuizGroup.class, controller.quizGroup, "betSlider");
                    set(slider.getClass(), slider, "ratio", betRatio);
                    Method knob = slider.getClass().getDeclaredMethod("updateKnob");
                    knob.setAccessible(true);
                    knob.invoke(slider);
                }
                // A pick of -1 leaves the question unanswered, so it runs out and is reported with
                // response -1.
                if (picks[i] >= 0) {
                    question.submitAnswer(true, false, picks[i], question.responseTime, 0);
                }
                // The opponent's answer to question i always scores 3, whether or not the player
                // tapped.
                answer("QUIZ_RESPONSE", reply(NqSfsCodes.QUIZ_RESPONSE, "response", 0, "score", 3, "question", i,
                        "time", 2.5f, "responseOccured", true));
            }
        }
        // The quiz must have ended on RESULTS; served is then moved past everything sent so far,
        // so the next serveUntil only looks at requests sent after the quiz.
        assertEquals(GameStateType.RESULTS, controller.gameState.state);
        // the server answers no relayed answer
        served = SmartFox.sent.size();
    }

    @Test
    public void aQuizIsFetchedPlayedScoredAndItsStatsSent() throws Exception {
        startPlayer(true);
        ExtensionRequest get = findMatch(12);
        assertEquals("Retro", get.params.getUtfString("categoryName"));
        assertEquals(12, (int) get.params.getInt("category_id"));
        answer("GET_QUIZ", quiz(12));
        Quiz quiz = enterQuiz();
        assertEquals(7, quiz.questionCount);
        assertEquals("Question 3", quiz.getQuestion(3).prompt);
        assertEquals(103, quiz.getQuestion(3).questionId);

        // each answer right at once scores the whole 10 s; the final bet of the whole 60 is won
        play(CORRECT, new float[7], 1f);
        // Six right answers at 10 each make 60, and the bet of all 60, won, adds another 60, for
        // 120.
        assertEquals(120f, quiz.totalTime, 0f);
        assertEquals(21f, quiz.totalDelay, 0f);
        assertEquals(1, quiz.bonusMultiplier);
        List<ExtensionRequest> responses = sent("QUIZ_RESPONSE");
        assertEquals(7, responses.size());
        SFSObject first = (SFSObject) responses.get(0).params;
        assertEquals(7, (int) first.getInt("opId"));
        assertEquals("bob", first.getUtfString("op"));
        assertEquals(0, (int) first.getInt("question"));
        assertEquals(0, (int) first.getInt("response"));
        // Each request carries the score just earned: 10 for an instant right answer, and 60 for
        // the won final bet.
        assertEquals(10, (int) first.getInt("score"));
        assertEquals(60, (int) responses.get(6).params.getInt("score"));

        // leaving the quiz screen (exit) sends the result
        controller.quizGroup.reset();

        ExtensionRequest stats = serveUntil("UPDATE_STATS");
        assertEquals("Retro", stats.params.getUtfString("categoryName"));
        assertEquals(12, (int) stats.params.getInt("category_id"));
        assertEquals(3, (int) stats.params.getInt("topic_id"));
        // userScore is the 120 traced above, and the quiz counts as one win and no loss.
        assertEquals(120, (int) stats.params.getInt("userScore"));
        assertEquals(1, (int) stats.params.getInt("winCountAddition"));
        assertEquals(0, (int) stats.params.getInt("lossCountAddition"));
        assertEquals(1, (int) stats.params.getInt("expMultiplier"));
        assertFalse(stats.params.getBool("isChallenge"));
        assertEquals("alice", stats.params.getUtfString("un"));
        assertEquals(42, (int) stats.params.getInt("id"));

        // 130 experience is level 3 at 60 a level, and this reply makes the level popup visible.
        answer("UPDATE_STATS", statsReply(130, 1, 1));
        assertEquals(130, controller.initializer.selfUser.experience);
        assertEquals(1, controller.initializer.selfUser.winCount);
        assertEquals(3, controller.initializer.selfUser.getLevel());
        assertTrue(controller.levelFragment.visible);
    }

    @Test
    public void answersScoreTheSecondsLeftWhenRightAndTheBetIsLostWhenWrong() throws Exception {
        startPlayer(true);
        findMatch(12);
        answer("GET_QUIZ", quiz(12));
        Quiz quiz = enterQuiz();
        // right at once 10, right after 3.1 s 7, wrong 0, none 0 (time up), right 10 and 10: 37;
        // then half of 37 bet on a wrong answer
        play(new int[] { 0, 1, 3, -1, 0, 1, 0 }, new float[] { 0, 3.05f, 0, 0, 0, 0, 0 }, 0.5f);
        int[] scores = new int[7];
        for (int i = 0; i < 7; i++) {
            scores[i] = quiz.getQuestion(i).leftBadge.score;
        }
        assertEquals("[10, 7, 0, 0, 10, 10, -19]", java.util.Arrays.toString(scores));
        assertEquals(18f, quiz.totalTime, 0f);
        // Index 3 is the unanswered question: it goes out with response -1 and responseOccured
        // false.
        ExtensionRequest timeUp = sent("QUIZ_RESPONSE").get(3);
        assertEquals(-1, (int) timeUp.params.getInt("response"));
        assertFalse(timeUp.params.getBool("responseOccured"));

        controller.quizGroup.reset();
        ExtensionRequest stats = serveUntil("UPDATE_STATS");
        // The lost quiz is counted as a loss, not a win.
        assertEquals(0, (int) stats.params.getInt("winCountAddition"));
        assertEquals(1, (int) stats.params.getInt("lossCountAddition"));
    }

    @Test
    public void aPowerupMultipliesTheExperienceOfTheNextQuizOnly() throws Exception {
        startPlayer(true);
        controller.powerupManager.refresh();
        serveUntil("UPDATE_POWERUPS");
        // The player owns two 3X experience powerups and no 4X ones.
        answer("UPDATE_POWERUPS", reply(NqSfsCodes.UPDATE_POWERUPS_SUCCESS, "powerup_cnt_exp_x3", 2));
        // a powerup button tapped: one not owned does nothing
        controller.powerupManager.usePowerup(PowerupType.EXP_X4);
        assertFalse(controller.powerupManager.powerupPending);
        controller.powerupManager.usePowerup(PowerupType.EXP_X3);
        assertEquals("You used a 3X powerup, now your experience earned will be multiplied by 3", alert());

        findMatch(12);
        answer("GET_QUIZ", quiz(12));
        Quiz quiz = enterQuiz();
        play(CORRECT, new float[7], 0f);
        assertEquals(3, quiz.bonusMultiplier);
        // Index 0 is the refresh request; index 1 is the use, which sends the type's ordinal and a
        // count change of -1.
        ExtensionRequest used = sent("UPDATE_POWERUPS").get(1);
        assertEquals(PowerupType.EXP_X3.ordinal(), (int) used.params.getInt("powerupType"));
        assertEquals(-1, (int) used.params.getInt("powerupCount"));
        controller.quizGroup.reset();
        // The 3X reaches this quiz's UPDATE_STATS as expMultiplier 3.
        assertEquals(3, (int) serveUntil("UPDATE_STATS").params.getInt("expMultiplier"));
        assertEquals(1, controller.powerupManager.consumePowerup());
    }

    @Test
    public void aQuizThatDoesNotComeEndsTheMatch() throws Exception {
        startPlayer(true);
        findMatch(12);
        answer("GET_QUIZ", reply(NqSfsCodes.QUIZ_GET_FAILURE));
        assertEquals("Error getting quiz", alert());
        // the match screen waits ten seconds for it, then goes home
        for (int i = 0; i < 120 && controller.gameState.state == GameStateType.FIND_OPPONENT; i++) {
            controller.findOpponentGroup.update(0.1f);
            frame();
        }
        // The loop ran at most 120 updates of 0.1 s, which is 12 s, past the ten-second wait, and
        // it stopped as soon as the state left FIND_OPPONENT.
        assertEquals(GameStateType.HOME, controller.gameState.state);
        assertEquals("Problems loading quiz, leaving match. Please check your internet connection.", alert());
    }

    @Test
    public void statsGoAtMostOnceInTenSeconds() throws Exception {
        startPlayer(true);
        findMatch(12);
        answer("GET_QUIZ", quiz(12));
        enterQuiz();
        play(CORRECT, new float[7], 0f);
        controller.quizGroup.reset();
        serveUntil("UPDATE_STATS");
        // The first quiz's stats are sent and answered; the checks below run inside the ten
        // seconds after them, then past them.
        answer("UPDATE_STATS", statsReply(40, 1, 1));
        // the quiz screen opened and left again at once sends nothing; ten seconds on it does
        controller.quizGroup.beginQuestionTimer();
        controller.quizGroup.reset();
        settle();
        assertEquals(1, sent("UPDATE_STATS").size());
        // Enough frames to carry the clock past the ten seconds, after which the same open and
        // leave sends a second UPDATE_STATS.
        for (int i = 0; i < 101; i++) {
            frame();
        }
        controller.quizGroup.beginQuestionTimer();
        controller.quizGroup.reset();
        settle();
        assertEquals(2, sent("UPDATE_STATS").size());
    }

    @Test
    public void aGuestPlaysTheAppsOwnCategoryAndSendsNoStats() throws Exception {
        startPlayer(false);
        // A guest's request for Retro (12) is turned into one for Classics (5).
        ExtensionRequest get = findMatch(12);
        assertEquals("Classics", get.params.getUtfString("categoryName"));
        assertEquals(5, (int) get.params.getInt("category_id"));
        answer("GET_QUIZ", quiz(5));
        enterQuiz();
        play(CORRECT, new float[7], 0f);
        controller.quizGroup.reset();
        settle();
        assertTrue(sent("UPDATE_STATS").isEmpty());
        assertTrue(sent("REWARD_BADGE").isEmpty());
    }

    @Test
    public void theStatsReplyEarnsTheLevelTitlesAndNewBadges() throws Exception {
        startPlayer(true);
        UserNq self = controller.initializer.selfUser;
        // the profile's stats: level 7 (60 a level up to 7, then 90), a badge already earned; no popup
        controller.netIntentManager.getStats(self, false);
        serveUntil("GET_STATS");
        // Reuses statsReply and turns it into a GET_STATS_SUCCESS for id 42 by overwriting the
        // code and adding the id.
        SFSObject profile = statsReply(449, 4, 4);
        profile.putInt("NqSfsCode", NqSfsCodes.GET_STATS_SUCCESS.ordinal());
        profile.putInt("id", 42);
        badge(profile, 0, "winQuiz_general_1", "Win 1 Games");
        answer("GET_STATS", profile);
        // At 60 a level, level 7 starts at 360, and it takes 90 more to reach 450, so 449 is still
        // level 7; a profile load shows no popup.
        assertEquals(7, self.getLevel());
        assertFalse(controller.levelFragment.visible);

        findMatch(12);
        answer("GET_QUIZ", quiz(12));
        enterQuiz();
        play(CORRECT, new float[7], 0f);
        // the results screen's experience bar: 449 of level 7, which runs from 360 to 450
        assertEquals(449, get(ResultsGroup.class, controller.resultsGroup, "oldUserExp"));
        assertEquals(7, get(ResultsGroup.class, controller.resultsGroup, "oldUserLevel"));
        assertEquals(450, get(ResultsGroup.class, controller.resultsGroup, "oldNextLevelExp"));
        assertEquals(360, get(ResultsGroup.class, controller.resultsGroup, "oldLastLevelExp"));
        controller.quizGroup.reset();
        serveUntil("UPDATE_STATS");

        // 450 is the first experience of level 8, one point above the earlier 449; the reply also
        // has 5 wins, all 5 in a row.
        SFSObject stats = statsReply(450, 5, 5);
        // Two title rows for category 12: Retro Rookie is flagged earned and Retro Master is not,
        // so they fill earnedTitles and unearnedTitles.
        stats.putUtfString("ctn_0", "Retro Rookie");
        stats.putInt("ct_0", 2);
        stats.putBool("ctq_0", true);
        stats.putInt("cte_0", 10);
        stats.putInt("ctcid_0", 12);
        stats.putUtfString("ctn_1", "Retro Master");
        stats.putInt("ct_1", 5);
        stats.putBool("ctq_1", false);
        stats.putInt("cte_1", 100);
        stats.putInt("ctcid_1", 12);
        badge(stats, 0, "dailyLogin_general_4", "Superhero!");
        answer("UPDATE_STATS", stats);
        assertEquals(8, self.getLevel());
        // Going from level 7 to 8 shows the level popup, the new title shows the title popup, and
        // the new badges show the badge popup.
        assertTrue(controller.levelFragment.visible);
        assertEquals("Retro Rookie", self.earnedTitles.get(0).name);
        assertEquals("Retro Master", self.unearnedTitles.get(0).name);
        assertTrue(controller.titleFragment.showing);
        assertTrue(controller.badgeFragment.active);

        // the server's own badge and the one earned before are not sent; the perfect quiz and the
        // counts' badges are
        settle();
        StringBuilder rewarded = new StringBuilder();
        for (ExtensionRequest reward : sent("REWARD_BADGE")) {
            rewarded.append(reward.params.getUtfString("imgNameFull")).append(' ');
        }
        // The list follows the order sent: the perfect quiz (7 of 7) comes first, then the count
        // badges, with the win badge third, at index 2.
        assertEquals("perfectQuiz_general_1 playQuiz_general_5 winQuiz_general_5 winsInARow_general_5 ",
                rewarded.toString());
        ExtensionRequest wins = sent("REWARD_BADGE").get(2);
        assertEquals("Win 5 Games", wins.params.getUtfString("prettyName"));
        assertEquals(5, (int) wins.params.getInt("winCount"));
        assertEquals(0, (int) wins.params.getInt("totalPlays"));
        // The old winQuiz_general_1, the server's dailyLogin_general_4 and the four rewarded
        // badges make six.
        assertEquals(6, self.earnedBadges.size());
    }

    /** Badge row i of a stats reply, earned. */
    static void badge(SFSObject stats, int i, String name, String prettyName) {
        // Every row written here has id 1, the earned flag on and an earned time of 1000 + i; i
        // must be the same in all keys of a row.
        stats.putUtfString("tb_inf_" + i, name);
        stats.putUtfString("tb_pn_" + i, prettyName);
        stats.putInt("tb_bid_" + i, 1);
        stats.putBool("tb_q_" + i, true);
        stats.putInt("tb_e_" + i, 0);
        stats.putInt("tb_tid_" + i, -1);
        stats.putLong("tb_et_" + i, 1000L + i);
    }

    /** An UPDATE_STATS_SUCCESS reply with these totals; no titles, badges or ranks. */
    static SFSObject statsReply(int experience, int wins, int winsInARow) {
        // Fixes category 12, rank 1 and zero losses and ties; the caller's experience, wins and
        // streak fill in the rest.
        return reply(NqSfsCodes.UPDATE_STATS_SUCCESS, "userRank", 1, "category_id", 12, "experience", experience,
                "win_count", wins, "loss_count", 0, "tie_count", 0, "wins_in_a_row", winsInARow,
                "losses_in_a_row", 0, "challenge_win_count", 0, "about", "");
    }

    /**
     * Reads a field declared on type itself, private or not; a field of a superclass needs that
     * superclass passed as type.
     */
    static Object get(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * The write counterpart of get; a boxed value is unboxed into a primitive field.
     */
    static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
