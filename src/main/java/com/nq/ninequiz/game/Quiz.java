/*
 * Runs one quiz round. Questions are added after start; then update, called each frame, plays an
 * intro and alternates between a timed gap that moves to the next question and the question's own
 * update, which runs until it reports an end. Advancing past the last question calls finish once,
 * which hands navigation to quizGroup and leaves the quiz room. The pending powerup multiplier is
 * taken once after a second of play, or is refunded by releasePowerups if it was never taken. exit
 * sends stats or challenge results depending on the quiz type.
 */
package com.nq.ninequiz.game;

import com.badlogic.gdx.Gdx;
import com.nq.ninequiz.network.Challenge;
import com.nq.ninequiz.orm.Category;
import com.nq.ninequiz.orm.Question;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.util.ArrayList;
import java.util.List;

public class Quiz {

    public QuizType type;

    /**
     * Index of the shown question; it is -1 before the first, which makes getCurrentQuestion
     * return the placeholder.
     */
    int currentIndex;

    public int answerCount;
    public int questionCount;
    public int roundLength;
    public boolean ended;
    /**
     * Sum of the points of all added questions.
     */
    public int totalPoints;
    /**
     * Stays 1 until captureBonus takes the pending powerup multiplier.
     */
    public int bonusMultiplier;
    /**
     * computeTotals fills this and totalDelay from the left and right badge scores;
     * releasePowerups sets both back to zero.
     */
    public float totalTime;

    public float totalDelay;
    public float questionTimer;
    public float introTimer;
    public float introDuration;
    public boolean inIntro;

    /**
     * Set by nextQuestion and cleared by endQuestion, so repeated nextQuestion calls in between do
     * nothing.
     */
    public boolean advancing;
    public Category category;
    public boolean autoAdvance;
    public boolean suspended;
    /**
     * Once true, the powerup is neither consumed again nor refunded.
     */
    boolean powerupsHandled;
    boolean exitPending;
    boolean asyncMode;

    float idleTime;

    private List<Question> questions;

    public Challenge challenge;

    public GameController controller;

    public Quiz(GameController controller) {
        this.controller = controller;
    }

    /**
     * Resets every counter and creates a new question list; it must run before addQuestion, which
     * appends to that list. questionCount is not reset here; addQuestion sets it.
     */
    public void start(Category category) {
        this.category = category;

        questions = new ArrayList<Question>();
        currentIndex = -1;

        answerCount = 0;
        ended = false;
        totalTime = 0f;
        totalDelay = 0f;
        totalPoints = 0;
        roundLength = 6;

        bonusMultiplier = 1;

        idleTime = 0f;

        advancing = false;
        autoAdvance = true;
        exitPending = false;

        questionTimer = 0f;
        introTimer = 0f;
        introDuration = 1.4f;
        inIntro = true;

        powerupsHandled = false;
        asyncMode = false;
    }

    public void setSuspended(boolean suspended) {
	    this.suspended = suspended;
    }

    /**
     * Each added question raises totalPoints by its points and sets questionCount to the list
     * size. Example: questions worth 10 and 20 give a totalPoints of 30 and a questionCount of 2.
     */
    public void addQuestion(String question, String answer1, String answer2, String answer3, String answer4, int points, String resourceName, int duration) {
        questions.add(new Question(this, question, answer1, answer2, answer3, answer4, points, resourceName, duration));

        totalPoints += questions.get(questions.size() - 1).points;
        questionCount = questions.size();
    }

    public void addQuestion(String question, String answer1, String answer2, String answer3, String answer4, int points) {
        // Passes an empty resource name and a duration of -1.
        questions.add(new Question(this, question, answer1, answer2, answer3, answer4, points, "", -1));

        totalPoints += questions.get(questions.size() - 1).points;
        questionCount = questions.size();
    }

    /**
     * Always reads seven indexed sets of challenger_ keys, 0 to 6, and applies each set to the
     * question at that index, so the quiz must hold at least seven questions when this runs.
     */
    public void applyAsyncResponses(ISFSObject response) {
        Gdx.app.log("NQ", "quiz.setAsyncChallengeeResponses(ISFSObject)");

        boolean occurred;
        int answerIndex;
        float seconds;
        int points;
        for(int i = 0; i < 7; i++) {
            occurred = response.getBool("challenger_response_occurred_" + i);
            seconds = response.getFloat("challenger_time_" + i);
            answerIndex = response.getInt("challenger_response_" + i);
            points = response.getInt("challenger_score_" + i);

            getQuestion(i).applyResponse(answerIndex, points, seconds, occurred);
        }
    }

    public void computeTotals() {
        totalTime = 0f;
        totalDelay = 0f;
        for(Question question : questions) {
            totalTime += question.leftBadge.score;
            totalDelay += question.rightBadge.score;
        }
    }

    public String getAnswerText(int questionIndex, int answerIndex) {
        return questions.get(questionIndex).getAnswer(answerIndex);
    }

    public Question getCurrentQuestion() {
        if(currentIndex == -1) {
            return controller.initializer.placeholderQuestion;
        } else {
            return questions.get(currentIndex);
        }
    }

    public Question getQuestion(int index) {
        if(index == -1) {
            return controller.initializer.placeholderQuestion;
        } else {
            return questions.get(index);
        }
    }

    public void endQuestion() {
        advancing = false;
        setAutoAdvance(true);

        controller.quizGroup.onQuestionEnded();
    }

    /**
     * Past the last question, the index is stepped back so getCurrentQuestion stays on the last
     * one, and finish runs instead of starting a question. Example: with 6 questions, the seventh
     * call moves the index to 6, steps it back to 5, then finishes.
     */
    public void nextQuestion() {
        if(!advancing) {
            advancing = true;
            currentIndex++;

            Gdx.app.log("NQ", "quiz.nextQuestion(): " + (currentIndex + 1) + "/" + questionCount);

            if (currentIndex >= questionCount) {
                currentIndex--;
                finish();
            } else {
                controller.quizGroup.startQuestion();
            }
        }
    }

    /**
     * The argument becomes autoAdvance as given, and the timer restarts so the next phase is timed
     * from zero.
     */
    public void setAutoAdvance(boolean manual) {
        autoAdvance = manual;
        questionTimer = 0f;
    }

    public void clearExitPending() {
        exitPending = false;
    }

    /**
     * Guarded by ended, so navigating away and leaving the room happen only once.
     */
    public void finish() {
        if (!ended) {
            ended = true;

            controller.quizGroup.navigateAfterQuiz();
            controller.netIntentManager.leaveQuizRoom();
        }
    }

    /**
     * Refunds the pending powerup only if captureBonus never took it.
     */
    public void releasePowerups() {
        if(!powerupsHandled) {
            controller.powerupManager.refundPowerup();
        }
        totalTime = 0f;
        totalDelay = 0f;
    }

    /**
     * REGULAR sends stats and checks for a perfect quiz once, with exitPending as the guard. The
     * async match types act only after the quiz has ended; before that they only set exitPending.
     * REALTIME_CHALLENGE does nothing here.
     */
    public void exit() {
        if(!exitPending && type == QuizType.REGULAR) {
            Gdx.app.log("NQ", "leaving quiz, sending update stat intents");
            controller.netIntentManager.updateStats(this, false, false);
            checkPerfectQuiz();
            exitPending = true;
        } else if(type == QuizType.ASYNC_CHALLENGE_MATCH_1) {
            if(ended) {
                controller.challengeManager.onAsyncQuizSetup(this);
                checkPerfectQuiz();

            } else {
                exitPending = true;
            }
        } else if(type == QuizType.ASYNC_CHALLENGE_MATCH_2) {
            if(ended) {
                controller.netIntentManager.finishAsyncChallenge(this);
                checkPerfectQuiz();
                controller.netIntentManager.updateStats(this, false, false);

            } else {
                exitPending = true;
            }
        }
    }

    /**
     * Runs once per quiz; if no powerup is pending, bonusMultiplier becomes 1.
     */
    public void captureBonus() {
        if(!powerupsHandled) {
            bonusMultiplier = controller.powerupManager.consumePowerup();
            powerupsHandled = true;
        }
    }

    public void update(float elapsed) {

        // After more than one second of play the pending multiplier is captured; powerupsHandled
        // makes later calls do nothing.
        idleTime += elapsed;
        if(idleTime > 1) {
            captureBonus();
        }

        // Nothing else runs until the intro has lasted longer than introDuration, which start sets
        // to 1.4 seconds.
        if(inIntro) {
            introTimer += elapsed;
            if(introTimer > introDuration) {
                inIntro = false;
            } else {
                return;
            }
        }

        questionTimer += elapsed;

        // While the timer is above questionTime but not above totalTime, nextQuestion is called
        // every frame, and advancing lets only the first call act. Once the timer passes
        // totalTime, it resets and control passes to the current question until its update returns
        // true, when endQuestion turns auto-advance back on.
        if(autoAdvance) {
            if(questionTimer > controller.quizGroup.totalTime) {
                questionTimer = 0f;
                // disable auto-advance
                setAutoAdvance(false);

            } else if(questionTimer > controller.quizGroup.questionTime) {
                // advance to the next question once the delay has passed
                nextQuestion();
            }
        } else {

            if(getCurrentQuestion().update(elapsed)) {
                endQuestion();
            }

        }

    }

    /**
     * The quiz is perfect when every question's leftBadge is correct, and an empty list also
     * counts as perfect; a perfect quiz adds the general perfect-quiz badge to selfUser.
     */
    public void checkPerfectQuiz() {
        boolean perfect = true;
        for(Question question : questions) {
            perfect = question.leftBadge.correct ? perfect : false;
        }
        if(perfect) {
            controller.initializer.selfUser.addBadge(controller.initializer.getOrCreateBadge("perfectQuiz_general_1", (Category) null));
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public static enum QuizType {
        REALTIME_CHALLENGE, ASYNC_CHALLENGE_MATCH_1, ASYNC_CHALLENGE_MATCH_2, REGULAR
    }

    public boolean isAsyncMode() {
        return asyncMode;
    }

    public void setAsyncMode(boolean asyncMode) {
        this.asyncMode = asyncMode;
    }

    public QuizType getType() {
        return type;
    }

    /**
     * Every type except REGULAR turns asyncMode on.
     */
    public void setType(QuizType type) {
        this.type = type;
        if(this.type == QuizType.REGULAR) {
            asyncMode = false;
        } else {
            asyncMode = true;
        }
    }

    public void setChallenge(Challenge challenge) {
        this.challenge = challenge;
    }
}
