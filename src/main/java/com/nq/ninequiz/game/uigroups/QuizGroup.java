/*
 * Draws and animates one quiz screen in a libGDX game: a dimmed background, a sliding paper bar, a
 * countdown ring, the question prompt, four answer buttons, both players' headers and score
 * meters, and a bet slider on the final question. init builds the fixed, screen-relative layout
 * once; onOpen binds the current quiz and arms its question timer; startQuestion and
 * refreshAnswers re-lay out the screen for each question. Each frame, render first calls update,
 * which advances the quiz and derives the alphas, offsets and timer colour that the drawing code
 * then reads. handleInput turns taps into submitted answers. The shared font's scale and colour
 * are changed many times per frame, so every draw sets them first.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.Quiz;
import com.nq.ninequiz.game.base.ui.Button;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Time values here are seconds, and most of them are compared against quiz.questionTimer in
 * updateAnimation.
 */
public class QuizGroup {
    /**
     * Seconds since onOpen; it drives the header drop-in and decides when power-ups start
     * updating.
     */
    float time = 0;
    float sineValue = 0;

    /**
     * These bound the short ramps at both ends of a question's timeline; totalTime is their sum
     * plus questionTime and answerTime.
     */
    public float fadeInTime;
    public float fadeOutTime;
    /**
     * alpha fades the prompt and media, answerAlpha fades the answer buttons and pick markers,
     * highlightAlpha is used for the correct answer's button, and betAlpha fades the round number,
     * hints and final-round betting text.
     */
    public float alpha;
    public float answerAlpha;
    public float elapsedTime;
    public float totalTime;
    public float highlightAlpha;
    public float questionTime;
    public float betAlpha;
    public float answerTime;
    /**
     * Brightness multiplier for the background; onOpen sets it to 1 and render lowers it toward a
     * floor of 0.52.
     */
    public float backgroundDim;
    /**
     * The two resting heights of the paper bar; render moves barY between them.
     */
    float hiddenBarY;
    float shownBarY;
    float barY;
    /**
     * shakeOffset is added to the prompt and media, and slideOffset to every answer button that is
     * not highlighted.
     */
    Vector2 shakeOffset;
    Vector2 slideOffset;

    /**
     * Points at either normalAnswerRects or bettingAnswerRects rather than holding its own copy;
     * refreshAnswers swaps the reference per question.
     */
    Rectangle[] activeAnswerRects;
    Rectangle activeQuestionRect;
    Rectangle[] normalAnswerRects;
    Rectangle[] bettingAnswerRects;

    Rectangle normalQuestionRect;
    Rectangle bettingQuestionRect;
    ShapeRenderer shapeRenderer;
    /**
     * Recomputed every frame by updateTimerColor and used for both the ring and the countdown
     * digits.
     */
    Color meterColor;
    float timeRatio;
    /**
     * Font scale for the prompt, set by fitAnswerText and applied again just before the prompt is
     * drawn.
     */
    float textScale;
    Color accentColor;
    BetSlider betSlider;
    /**
     * Vertical offset for the header rows and countdown digits, nonzero only during the drop-in
     * just after the intro.
     */
    float shakeY;
    public Random random;

    Sprite leftBadgeSprite;
    Sprite rightBadgeSprite;

    GameController gameController;
    ScoreMeter leftScoreMeter;
    ScoreMeter rightScoreMeter;

    DecimalFormat intFormat;
    DecimalFormat scoreFormat;
    Quiz quiz;

    TextureRegion backgroundRegion;
    TextureRegion crumpleRegion;
    Rectangle betPanelRect;
    Rectangle scoreBarRect;
    Rectangle timerRect;
    Rectangle categoryRect;

    /**
     * Slot i holds answer i: the same index goes to getAnswerText and to submitAnswer.
     */
    Button answerButtons[];
    int answerCount;

    /**
     * Only stores the controller; init must run before any other method, because it creates every
     * object the rest of the class uses.
     */
    public QuizGroup(GameController controller) {
        gameController = controller;
    }

    public void init() {

        shapeRenderer = new ShapeRenderer();
        random = new Random();
        accentColor = new Color(Color.valueOf("ffb017ff"));
        // "0" rounds to a whole number for the countdown digits; "##0" is used for scores and bet
        // amounts and always prints at least one digit.
        intFormat = new DecimalFormat("0");
        scoreFormat = new DecimalFormat("##0");

        leftBadgeSprite = new Sprite(gameController.assets.ballRegion);
        rightBadgeSprite = new Sprite(gameController.assets.ballRegion);
        // Pick markers are square at 4% of screen width, e.g. 43.2 px on a 1080-wide screen.
        float size = gameController.screenWidth * 0.04f;
        leftBadgeSprite.setSize(size, size);
        rightBadgeSprite.setSize(size, size);

        leftScoreMeter = new ScoreMeter(true);
        rightScoreMeter = new ScoreMeter(false);

        // Four answers are fixed here, and every per-answer array is sized from this count.
        answerCount = 4;
        answerButtons = new Button[answerCount];
        activeAnswerRects = new Rectangle[answerCount];
        normalAnswerRects = new Rectangle[answerCount];
        bettingAnswerRects = new Rectangle[answerCount];
        backgroundRegion = gameController.assets.backgroundRegion;
        crumpleRegion = gameController.assets.gameAtlas.findRegion("backgrounds/crumple");
        activeQuestionRect = new Rectangle(0, 0, 0, 0);
        categoryRect = new Rectangle(0, 0, 0, 0);
        normalQuestionRect = new Rectangle(0, 0, 0, 0);
        bettingQuestionRect = new Rectangle(0, 0, 0, 0);

        // The timer square is 7% of screen height, centred horizontally, with its bottom edge at
        // 89% of the height.
        float timerSize = gameController.screenHeight * 0.07f;

        timerRect = new Rectangle(gameController.screenWidth * 0.5f - timerSize * 0.5f, gameController.screenHeight * 0.89f, timerSize, timerSize);

        for (int i = 0; i < answerCount; i++) {
            // Stacked layout: full-width rows 10% of the height tall and 12% apart, going downward
            // from 0.40h, so slot 3 sits at 0.04h.
            normalAnswerRects[i] = new Rectangle(gameController.screenWidth * 0.08f, gameController.screenHeight * 0.40f - i * 0.12f * gameController.screenHeight, gameController.screenWidth * 0.84f, gameController.screenHeight * 0.10f);
            // Grid layout: i % 2 picks the column (0.05w or 0.51w) and i / 2 picks the row (0.17h
            // or 0.01h), each cell 0.44w by 0.14h.
            bettingAnswerRects[i] = new Rectangle(gameController.screenWidth * 0.05f + i % 2 * gameController.screenWidth * 0.46f, gameController.screenHeight * 0.17f - (i / 2) * 0.16f * gameController.screenHeight, gameController.screenWidth * 0.44f, gameController.screenHeight * 0.14f);

            // Buttons start on the stacked layout; refreshAnswers moves them for each question.
            answerButtons[i] = new Button(gameController, normalAnswerRects[i].x, normalAnswerRects[i].y, normalAnswerRects[i].width, normalAnswerRects[i].height, false);
            answerButtons[i].setBackground(gameController.assets.buttonRegion);
            answerButtons[i].setColor((new Color(1, 1, 1, 1)));
            answerButtons[i].setPressedColor(new Color(0.8f, 0.8f, 0.8f, 1f));
            answerButtons[i].setSettling(true);

            answerButtons[i].setText("Answer Goes Here");
        }
        // Area in which a question's media is fitted by height and centred, see refreshAnswers.
        betPanelRect = new Rectangle(gameController.screenWidth * 0.2f, gameController.screenHeight * 0.32f, gameController.screenWidth * 0.6f, gameController.screenHeight * 0.33f);

        // Stays zero-sized until a media question sets it; from then on it holds the media's
        // drawing bounds.
        scoreBarRect = new Rectangle(0, 0, 0, 0);

        meterColor = new Color(1, 1, 1, 1);
        timeRatio = 0;

        // Starts above 1; both startQuestion and updateAnimation bring it back to 1.
        highlightAlpha = 1.15f;
        // the prompt's scale until a question is fitted: a live match's quiz may come during the intro
        textScale = gameController.assets.scaleLarge * 0.8f;
        // These defaults are replaced per question in startQuestion.
        questionTime = 1.2f;
        betAlpha = 0f;
        answerTime = 1.6f;
        shakeOffset = new Vector2(0, 0);
        slideOffset = new Vector2(0, 0);

        fadeInTime = 0.25f;
        fadeOutTime = 0.25f;
        // With these defaults, 0.25 + 0.25 + 1.2 + 1.6 = 3.3 s.
        totalTime = fadeInTime + fadeOutTime + questionTime + answerTime;
        hiddenBarY = gameController.screenHeight * 0.52f;
        shownBarY = gameController.screenHeight * 0.66f;
        float barStart = hiddenBarY;

        // Built during init, before onOpen assigns quiz, so the slider's first updateKnob call
        // runs while quiz is still null.
        betSlider = new BetSlider(false);
    }

    /**
     * The order matters: quiz has to be assigned before beginQuestionTimer, which writes to
     * quiz.questionTimer.
     */
    public void onOpen(){

        gameController.actionResolver.sendEvent("quiz", "open", "count");
        gameController.actionResolver.sendEvent("quiz", "guest user", !gameController.connectionManager.isOfficial() + "");
        gameController.actionResolver.sendEvent("quiz", "user auth type", gameController.initializer.selfUser.authType + "");

        // Two prompt boxes: a taller one (0.27h, from 0.53h) and a shorter one (0.17h, from
        // 0.66h); refreshAnswers picks one per question.
        bettingQuestionRect.set(gameController.screenWidth * 0.03f, gameController.screenHeight * 0.53f, gameController.screenWidth * 0.94f, gameController.screenHeight * 0.27f);
        normalQuestionRect.set(gameController.screenWidth * 0.03f, gameController.screenHeight * 0.66f, gameController.screenWidth * 0.94f, gameController.screenHeight * 0.17f);

        categoryRect.set(gameController.screenWidth * 0.01f, gameController.screenHeight * 0.81f, gameController.screenWidth * 0.98f, gameController.screenHeight * 0.06f);

        shakeY = 0;
        time = 0;
        backgroundDim = 1;

        gameController.assets.playSound(gameController.assets.matchFoundSoundC);
        // The quiz is re-read from the initializer on every open, so one group serves each new
        // match, and both meters are pointed at it.
        quiz = gameController.initializer.currentQuiz;
        leftScoreMeter.quiz = quiz;
        rightScoreMeter.quiz = quiz;

        beginQuestionTimer();
    }

    /**
     * Forwards to quiz.exit, so it relies on onOpen having assigned quiz.
     */
    public void reset(){

        quiz.exit();
    }

    public void beginQuestionTimer() {
        // Starts 1% past questionTime, e.g. 1.2 s gives 1.212 s, so the questionTimer <
        // questionTime test in updateAnimation is false at first.
        quiz.questionTimer = questionTime * 1.01f;
        quiz.clearExitPending();
    }

    /**
     * True from index roundLength - 1 onward; e.g. with roundLength 10, indices 9 and 10 cap the
     * bet at the player's current quiz.totalTime.
     */
    public void updateBetSlider() {
        if (quiz.getCurrentIndex() > quiz.roundLength - 2) {
            betSlider.setMaxBet(quiz.totalTime);
        }
    }

    /**
     * The two branches differ only in answerTime: 9.2 s on the final index (roundLength) and 1.2 s
     * otherwise, giving a totalTime of 11.7 s or 3.7 s.
     */
    public void startQuestion() {
        Gdx.app.log("Zbb","quizGroup() startQuestion() ");
        if (quiz.getCurrentIndex() == quiz.roundLength) {

            highlightAlpha = 1;
            questionTime = 2;
            betAlpha = 0f;
            answerTime = 9.2f;
        } else {
            highlightAlpha = 1;
            questionTime = 2;
            betAlpha = 0f;
            answerTime = 1.2f;
        }
        totalTime = fadeInTime + fadeOutTime + questionTime + answerTime;

        // The slider cap is refreshed before the answers are re-laid out, so the final question
        // sees the latest score.
        updateBetSlider();
        refreshAnswers();

    }


    /**
     * Experience data is handed to the results group before any transition; quiz types other than
     * the four listed change no screen.
     */
    public void navigateAfterQuiz() {

        gameController.resultsGroup.setExpData(gameController.initializer.selfUser.experience, gameController.initializer.selfUser.getLevel(), gameController.initializer.selfUser.getLevelThreshold(), gameController.initializer.selfUser.getCurrentLevelThreshold());


        if (quiz.getType() == Quiz.QuizType.REGULAR || quiz.getType() == Quiz.QuizType.REALTIME_CHALLENGE || quiz.getType() == Quiz.QuizType.ASYNC_CHALLENGE_MATCH_2) {

            gameController.transitionManager.transitionTo(GameController.GameStateType.RESULTS, false);

        } else if (quiz.getType() == Quiz.QuizType.ASYNC_CHALLENGE_MATCH_1) {
            gameController.transitionManager.transitionTo(GameController.GameStateType.CHALLENGE_MANAGER, false);
        }
    }

    public void refreshAnswers() {

        // A question with media gets the grid answers and the shorter prompt box, and its media is
        // fitted into betPanelRect.
        boolean showBet = quiz.getCurrentQuestion() != null && quiz.getCurrentQuestion().hasMedia;
        if (showBet) {
            activeAnswerRects = bettingAnswerRects;
            activeQuestionRect = normalQuestionRect;
            // The media is scaled to the panel height with its aspect kept; e.g. a 4:3 view gives
            // width 0.33h * 1.333 ≈ 0.44h, centred on the panel's middle.
            float ratio = quiz.getCurrentQuestion().mediaView.getWidth() / quiz.getCurrentQuestion().mediaView.getHeight();
            float newHeight = betPanelRect.height;
            float newWidth = betPanelRect.height * ratio;
            scoreBarRect.set(betPanelRect.getX() + betPanelRect.getWidth() * 0.5f - newWidth * 0.5f, betPanelRect.getY(), newWidth, newHeight);

        } else {
            activeAnswerRects = normalAnswerRects;
            activeQuestionRect = bettingQuestionRect;
        }

        for (int i = 0; i < answerCount; i++) {
            // Clears the green or red tint that handleInput left on the picked button.
            answerButtons[i].setColor(Color.WHITE);
            answerButtons[i].setBounds(activeAnswerRects[i].x, activeAnswerRects[i].y, activeAnswerRects[i].width, activeAnswerRects[i].height);
            // Each answer is fitted separately at scaleLarge, from this question's index and slot
            // i.
            answerButtons[i].setTextAndFit(quiz.getAnswerText(quiz.getCurrentIndex(), i), gameController.assets.font, gameController.assets.scaleLarge);
        }

        // Prompt fitting has to come after the box choice above, because it measures
        // activeQuestionRect.
        fitAnswerText();
    }

    /**
     * Green is 2 * ratio capped at 1 and red is 1 below half, falling linearly above it: ratio 1
     * gives (0,1), 0.75 gives (0.5,1), 0.5 gives (1,1), 0.25 gives (1,0.5) and 0 gives (1,0). The
     * alpha follows the prompt's alpha.
     */
    public void updateTimerColor() {
        timeRatio = quiz.getCurrentQuestion().timeLeft / quiz.getCurrentQuestion().timeLimit;
        float green = 2 * timeRatio;
        if (green > 1) green = 1;
        float red;
        if (!(timeRatio < 0.5f))
            red = 1 - (timeRatio - 0.5f) * 2;
        else
            red = 1;

        meterColor.set(red, green, 0, alpha);
    }

    /**
     * This shrinks the prompt scale by 3% per step, starting at 80% of scaleLarge, until the
     * wrapped text fits the active question box. It stops after 70 steps, at about 0.97^70,
     * roughly 12% of the start scale, even if the text still does not fit. The font's scale is
     * left changed, so callers set it again before drawing.
     */
    public void fitAnswerText() {
        textScale = gameController.assets.scaleLarge * 0.8f;
        for (int i = 0; i < 70; i++) {
            gameController.assets.font.setScale(textScale);
            if (gameController.assets.font.getWrappedBounds(quiz.getCurrentQuestion().prompt, activeQuestionRect.width).height > activeQuestionRect.height) {
                textScale *= 0.97f;
            } else {
                break;
            }
        }
    }

    /**
     * update runs first, so this frame's drawing reads state from this frame. The SpriteBatch is
     * ended before the ShapeRenderer begins and started again afterwards, so the two are never
     * open at once.
     */
    public void render(SpriteBatch batch, float delta) {
        update(delta);

        boolean showBet = quiz != null && quiz.getCurrentQuestion() != null && quiz.getCurrentQuestion().hasMedia;

        batch.begin();
        // Once the intro timer passes 0.1, the background darkens at 0.8 per second; going from 1
        // to the 0.52 floor takes 0.6 s.
        if (quiz.introTimer > 0.1f) {
            backgroundDim -= 0.8f * delta;
        }

        if (backgroundDim < 0.52f)
            backgroundDim = 0.52f;

        // Blending is turned off only for the opaque full-screen background and back on for
        // everything layered over it.
        batch.disableBlending();
        batch.setColor(backgroundDim, backgroundDim, backgroundDim, 1);
        batch.draw(backgroundRegion, 0, 0, gameController.screenWidth, gameController.screenHeight);
        batch.enableBlending();

        // The bar's alpha grows as the background darkens: (1 - dim) * 1.9, so 0 at dim 1 and
        // about 0.91 at the 0.52 floor.
        batch.setColor(1, 1, 1, 0 + (1 - backgroundDim) * 1.9f);

        // The bar moves toward its target at one screen height per second, then clamps; travelling
        // from 0.52h to 0.66h takes 0.14 s.
        if (showBet) {
            if (barY < shownBarY) {
                barY += delta * gameController.screenHeight;
            }

            if (barY > shownBarY) {
                barY = shownBarY;
            }

            batch.draw(crumpleRegion, 0, barY, gameController.screenWidth, 0.48f * gameController.screenHeight);
        } else {

            if (barY > hiddenBarY) {
                barY -= delta * gameController.screenHeight;
            }

            if (barY < hiddenBarY) {
                barY = hiddenBarY;
            }

            batch.draw(crumpleRegion, 0, barY, gameController.screenWidth, 0.48f * gameController.screenHeight);
        }
        batch.setColor(1, 1, 1, 1);
        batch.end();

        // Everything below is skipped while the quiz is still in its intro.
        if (!quiz.inIntro) {
            // The drop-in lasts while time < π/8 ≈ 0.39 s; cos(4t) falls from 1 to 0 over that
            // span, so the headers ease down from 0.4h above their resting place.
            if (time * 2 < Math.PI / 4) {
                shakeY = (float) Math.cos(time * 4f) * gameController.screenHeight * 0.4f;
            } else {
                shakeY = 0;
            }
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(meterColor);
            // The ring starts at 90° and sweeps the remaining fraction of 360°, and the black
            // circle at 80% of the radius hollows it out.
            shapeRenderer.arc(timerRect.x + timerRect.width * 0.5f, timerRect.y + timerRect.width * 0.5f,
                    timerRect.width * 0.5f, 90, quiz.getCurrentQuestion().timeLeft / quiz.getCurrentQuestion().timeLimit * 360f);
            shapeRenderer.setColor(0, 0, 0, meterColor.a);
            shapeRenderer.circle(timerRect.x + timerRect.width * 0.5f, timerRect.y + timerRect.width * 0.5f,
                    timerRect.width * 0.4f);
            shapeRenderer.setColor(Color.GREEN);

            shapeRenderer.end();

            batch.begin();


            batch.setColor(1, 1, 1, 1);

            leftScoreMeter.draw(batch, delta, 1);
            rightScoreMeter.draw(batch, delta, 1);

            gameController.assets.font.setColor(meterColor);
            gameController.assets.font.setScale(gameController.assets.scaleXLarge * 0.95f);
            // Digits are rounded up, so 2.1 s left shows 3; a negative timeLeft shows 0. The text
            // box is three timer widths wide and centred on the timer.
            if (quiz.getCurrentQuestion().timeLeft >= 0) {
                gameController.assets.font.drawWrapped(batch, "" + intFormat.format(Math.ceil(quiz.getCurrentQuestion().timeLeft)), timerRect.x - timerRect.width, timerRect.y + timerRect.height * 0.75f - shakeY, timerRect.width * 3, HAlignment.CENTER);
            } else {
                gameController.assets.font.drawWrapped(batch, "" + intFormat.format(0.0), timerRect.x - timerRect.width, timerRect.y + timerRect.height * 0.75f - shakeY, timerRect.width * 3, HAlignment.CENTER);
            }

            gameController.assets.font.setColor(1f, 1f, 1f, betAlpha);
            gameController.assets.font.setScale(gameController.assets.scaleLarge);
            // Shows index + 2 while not advancing and index + 1 while advancing; e.g. index 3
            // shows 5 or 4.
            int next = ((quiz.advancing) ? 1 : 2);
            gameController.assets.font.drawWrapped(batch, "" + (next + quiz.getCurrentIndex()), 0, 0.82f * gameController.screenHeight, gameController.screenWidth, HAlignment.CENTER);

            // Only the final index (equal to roundLength) gets the betting title, prompt and
            // slider, all faded by betAlpha.
            if (quiz.getCurrentIndex() == quiz.roundLength) {
                gameController.assets.font.setColor(1f, 1f, 1f, betAlpha);
                gameController.assets.font.setScale(gameController.assets.scaleSmall);
                if (quiz.getCurrentQuestion().hint != null)
                    gameController.assets.font.drawWrapped(batch, "" + quiz.getCurrentQuestion().hint, gameController.screenWidth * 0.05f, 0.74f * gameController.screenHeight, gameController.screenWidth * 0.9f, HAlignment.CENTER);

                gameController.assets.font.setScale(gameController.assets.scaleLarge);
                gameController.assets.font.drawWrapped(batch, "Final Betting Round!", gameController.screenWidth * 0.1f, 0.70f * gameController.screenHeight, gameController.screenWidth * 0.8f, HAlignment.CENTER);

                gameController.assets.font.setColor(accentColor.r, accentColor.g, accentColor.b, betAlpha);
                gameController.assets.font.setScale(gameController.assets.scaleSmall);
                gameController.assets.font.drawWrapped(batch, "How much are you willing to bet you can answer the next question?", gameController.screenWidth * 0.2f, 0.62f * gameController.screenHeight, gameController.screenWidth * 0.6f, HAlignment.CENTER);

                betSlider.draw(batch, delta, betAlpha);
            } else {
                gameController.assets.font.setColor(1f, 1f, 1f, betAlpha);
                gameController.assets.font.setScale(gameController.assets.scaleSmall);
                if (quiz.getCurrentQuestion().hint != null)
                    gameController.assets.font.drawWrapped(batch, "" + quiz.getCurrentQuestion().hint, gameController.screenWidth * 0.2f, 0.72f * gameController.screenHeight, gameController.screenWidth * 0.6f, HAlignment.CENTER);
            }
            if (showBet) {
                batch.setColor(1, 1, 1, alpha);
                // A NullPointerException while drawing the media is reported as an error event,
                // and the rest of the frame still draws.
                try {
                    quiz.getCurrentQuestion().mediaView.draw(batch, delta, scoreBarRect.x + shakeOffset.x * 2, scoreBarRect.y + shakeOffset.y, scoreBarRect.width, scoreBarRect.height, alpha);
                } catch (NullPointerException e) {
                    gameController.actionResolver.sendEvent("error", "quiz image render null", e.toString());
                }
            }

            if (!quiz.ended) {
                gameController.assets.font.setColor(1, 1, 1, alpha);
                gameController.assets.font.setScale(textScale);
                // drawWrapped takes the text's top edge, so the prompt is anchored at the box's
                // top and wraps downward.
                gameController.assets.font.drawWrapped(batch,
                        quiz.getCurrentQuestion().prompt,
                        activeQuestionRect.x + shakeOffset.x,
                        activeQuestionRect.y + activeQuestionRect.height + shakeOffset.y,
                        activeQuestionRect.width,
                        HAlignment.LEFT);

                gameController.assets.font.setScale(gameController.assets.scaleSmall);
                gameController.assets.font.setColor(0.8f, 0.8f, 0.8f, alpha);
                if (quiz.getCurrentQuestion().hint != null)
                gameController.assets.font.drawWrapped(batch,
                        quiz.getCurrentQuestion().hint,
                        categoryRect.x,
                        categoryRect.y + categoryRect.height,
                        categoryRect.width,
                        HAlignment.CENTER);
                gameController.assets.font.setColor(1, 1, 1, alpha);
            }

            gameController.assets.font.setColor(0, 0, 0, answerAlpha);
            // While not advancing, the correct answer is drawn in place at highlightAlpha; every
            // other button fades with answerAlpha and slides by slideOffset. The font colour is
            // reset each pass because the highlight branch changes it.
            for (int i = 0; i < answerCount; i++) {
                answerButtons[i].color.a = answerAlpha;
                gameController.assets.font.setColor(0, 0, 0, answerAlpha);
                if (!quiz.advancing && i == quiz.getCurrentQuestion().correctIndex) {
                    answerButtons[i].color.a = highlightAlpha;
                    gameController.assets.font.setColor(0, 0, 0, highlightAlpha);
                    answerButtons[i].draw(batch, delta);
                    answerButtons[i].drawLabel(batch, gameController.assets.font);
                } else {
                    answerButtons[i].drawAt(batch, delta, slideOffset.x, slideOffset.y);
                    answerButtons[i].drawLabel(batch, gameController.assets.font);
                }
            }

            gameController.assets.font.setColor(1, 1, 1, alpha);



            gameController.assets.font.setColor(1, 1, 1, 1);

            batch.setColor(1, 1, 1, 1);
            gameController.assets.font.setScale(gameController.assets.scaleLarge * 0.97f);
            gameController.assets.font.setColor(1, 1, 1, 1);
            // Names longer than 18 characters are cut to their first 17; a name of exactly 18 is
            // kept whole.
            String displayName = gameController.initializer.selfUser.username;
            if (displayName.length() > 18)
                displayName = displayName.substring(0, 17);
            // The local player's header sits on the left with the score quiz.totalTime; the
            // opponent's mirrors it on the right with quiz.totalDelay.
            gameController.assets.font.drawMultiLine(batch, displayName, gameController.screenWidth * 0.155f, gameController.screenHeight * 0.99f + shakeY, 0.345f * gameController.screenWidth, HAlignment.LEFT);

            gameController.assets.font.setColor(0.7f, 0.7f, 0.7f, 0.9f);
            gameController.assets.font.setScale(gameController.assets.scaleLarge * 0.7f);
            gameController.assets.font.drawWrapped(batch, gameController.initializer.selfUser.tag, gameController.screenWidth * 0.155f, gameController.screenHeight * 0.965f + shakeY, 0.345f * gameController.screenWidth, HAlignment.LEFT);

            gameController.assets.font.setColor(0f, 1f, 0f, 1);
            gameController.assets.font.setScale(gameController.assets.scaleXLarge);

            gameController.assets.font.drawWrapped(batch, "" + scoreFormat.format(quiz.totalTime), gameController.screenWidth * 0.16f, gameController.screenHeight * 0.935f + shakeY, gameController.screenWidth * 0.3f, HAlignment.LEFT);
            gameController.assets.font.setColor(1, 1, 1, 1);

            gameController.initializer.selfUser.avatar.drawBackdrop(batch, delta, gameController.screenWidth * 0.01f, gameController.screenHeight * 0.9f + shakeY, gameController.screenWidth * 0.14f);

            if (gameController.initializer.selfUser.badge != null) {
                gameController.initializer.selfUser.badge.drawSprite(batch, delta, gameController.screenWidth * 0.07f, gameController.screenHeight * 0.865f + shakeY, gameController.screenWidth * 0.08f, gameController.screenWidth * 0.08f);
            }

            batch.setColor(1, 1, 1, 1);
            gameController.assets.font.setScale(gameController.assets.scaleLarge * 0.97f);
            gameController.assets.font.setColor(1, 1, 1, 1);
            String opponentName = gameController.initializer.currentUser.username;
            if (opponentName.length() > 18)
                opponentName = opponentName.substring(0, 17);

            gameController.assets.font.drawMultiLine(batch, "" + opponentName, gameController.screenWidth * 0.5f, gameController.screenHeight * 0.99f + shakeY, gameController.screenWidth * 0.345f, HAlignment.RIGHT);

            gameController.assets.font.setColor(0.7f, 0.7f, 0.7f, 0.9f);
            gameController.assets.font.setScale(gameController.assets.scaleLarge * 0.7f);
            gameController.assets.font.drawWrapped(batch, "" + gameController.initializer.currentUser.tag, gameController.screenWidth * 0.5f, gameController.screenHeight * 0.965f + shakeY, gameController.screenWidth * 0.345f, HAlignment.RIGHT);

            gameController.assets.font.setColor(0f, 1f, 0f, 1);
            gameController.assets.font.setScale(gameController.assets.scaleXLarge);
            // x = w - 0.16w - 0.3w = 0.54w, so the right score box spans 0.54w to 0.84w, mirroring
            // the left box's 0.16w to 0.46w.
            gameController.assets.font.drawWrapped(batch, "" + scoreFormat.format(quiz.totalDelay), gameController.screenWidth - gameController.screenWidth * 0.16f - gameController.screenWidth * 0.3f, gameController.screenHeight * 0.935f + shakeY, gameController.screenWidth * 0.3f, HAlignment.RIGHT);
            gameController.assets.font.setColor(1, 1, 1, 1);

            gameController.initializer.currentUser.avatar.drawBackdrop(batch, delta, gameController.screenWidth * 0.85f, gameController.screenHeight * 0.9f + shakeY, gameController.screenWidth * 0.14f);

            if (gameController.initializer.currentUser.badge != null) {
                gameController.initializer.currentUser.badge.drawSprite(batch, delta, gameController.screenWidth * 0.84f, gameController.screenHeight * 0.865f + shakeY, gameController.screenWidth * 0.08f, gameController.screenWidth * 0.08f);
            }

            // The right marker is only drawn when the left one is visible; both fade with
            // answerAlpha at positions set by onQuestionEnded.
            if (quiz.getCurrentQuestion().leftBadge.visible) {
                leftBadgeSprite.getColor().a = answerAlpha;
                leftBadgeSprite.draw(batch);

                if (quiz.getCurrentQuestion().rightBadge.visible) {
                    rightBadgeSprite.getColor().a = answerAlpha;
                    rightBadgeSprite.draw(batch);
                }
            }

            batch.end();
        }
    }


    /**
     * The quiz advances before anything else, so the animation and timer colour read this frame's
     * timer values.
     */
    public void update(float delta) {

        quiz.update(delta);

        time += delta;
        // Power-ups only start updating 1.9 s after the screen opened.
        if (time > 1.9f)
            gameController.powerupManager.update(delta);

        sineValue = (float) Math.sin(time * 0.2f);

        updateAnimation(delta);
        updateTimerColor();
    }

    /**
     * There are two modes. With autoAdvance, every value is a piecewise function of
     * quiz.questionTimer against totalTime. Without it, answers fade in on a local clock.
     */
    public void updateAnimation(float delta) {

        if (quiz.autoAdvance) {

            alpha = 1;
            answerAlpha = 1;
            answerAlpha = 1;
            elapsedTime = 0;
            highlightAlpha = 1;
            betAlpha = 0f;

            if (quiz.questionTimer < questionTime) {


                highlightAlpha = 1;

            } else if (quiz.questionTimer < questionTime + fadeInTime) {
                float value = (quiz.questionTimer - questionTime) / fadeInTime;
                shakeOffset.set(0, 0);


                slideOffset.set(0, 0);

            } else {
                shakeOffset.set(0, 0);
                slideOffset.set(0, 0);
            }


            // With T = 11.7 and 0.25 s ramps, betAlpha is 0 above 11.45, rises to 1 by 11.2, holds
            // down to 2.75 (T - answerTime + fadeOutTime) and falls to 0 by 2.5.
            if (quiz.questionTimer > totalTime - fadeInTime * 1) {
                betAlpha = 0f;
            } else if (quiz.questionTimer > totalTime - fadeInTime * 2) {
                betAlpha = (totalTime - quiz.questionTimer - fadeInTime) / fadeInTime;
            } else if (quiz.questionTimer > totalTime - answerTime + fadeOutTime) {
                betAlpha = 1;
            } else if (quiz.questionTimer > totalTime - answerTime) {
                betAlpha = 1 - (totalTime - answerTime + fadeOutTime - quiz.questionTimer) / fadeInTime;
            } else {
                betAlpha = 0f;
            }

            // The check on totalTime comes first. Below fadeInTime, alpha = 1 - t / fadeInTime, so
            // it goes from 1 at t = 0 to 0 at t = 0.25, with shake growing as t rises. Near
            // totalTime, alpha climbs back to 1 while answers stay hidden. Between the two, both
            // alphas are 0.
            if (quiz.questionTimer > totalTime) {
                shakeOffset.set(0, 0);
                alpha = 1;
                answerAlpha = 1;
            } else if (quiz.questionTimer < fadeInTime) {
                float value = quiz.questionTimer / (fadeInTime);
                alpha = 1 - value;
                answerAlpha = 1 - value;
                shakeOffset.x = (float) Math.sin(quiz.questionTimer * 3.0f) * value * gameController.screenWidth * -0.27f;
                shakeOffset.y = value * (float) Math.sin(quiz.questionTimer * 3.0f) * gameController.screenWidth * -0.03f;
            } else if (quiz.questionTimer > totalTime - fadeOutTime) {
                float value = (totalTime - quiz.questionTimer) / fadeOutTime;
                alpha = 1 - value;
                float ansValue = (totalTime - quiz.questionTimer + 2.2f) / fadeOutTime;
                answerAlpha = 0;
                shakeOffset.x = -1 * value * (float) Math.sin(quiz.questionTimer * 3.0f) * gameController.screenWidth * 0.27f;
                shakeOffset.y = value * (float) Math.sin(quiz.questionTimer * 3.0f) * gameController.screenWidth * -0.03f;

            } else {
                alpha = 0;
                answerAlpha = 0;
                shakeOffset.x = 0;
                shakeOffset.y = 0;
                slideOffset.set(0, 0);
            }
        } else {

            alpha = 1;
            highlightAlpha = 1;

            betAlpha = 0f;
            // elapsedTime is only reset in the autoAdvance branch; here answers start fading in
            // after 3.2 s, at 4 per second, so 0.25 s from hidden to full.
            elapsedTime += delta;

            if (elapsedTime > 3.2f) {
                answerAlpha = answerAlpha + delta * 4f;
            }

            if (answerAlpha < 0)
                answerAlpha = 0;

            if (answerAlpha > 1)
                answerAlpha = 1;

            // The slide runs from (0.3w, 0.1h) at answerAlpha 0 down to zero at 1; since this
            // branch never lowers answerAlpha, answers stay put once shown.
            slideOffset.x = (1 - answerAlpha) * gameController.screenWidth * 0.3f;
            slideOffset.y = (1 - answerAlpha) * gameController.screenHeight * 0.1f;
        }
    }

    public void handleInput(float delta) {
        // The slider only takes touches on the final index and once its text is more than 10%
        // visible.
        if (quiz.getCurrentIndex() == quiz.roundLength && betAlpha > 0.1f) {
            betSlider.handleTouch(delta);
        }

        // answers are only accepted until the local player has picked one
        if (!quiz.getCurrentQuestion().leftBadge.visible && !quiz.autoAdvance) {
            for (int i = 0; i < answerCount; i++) {
                if (answerButtons[i].isTapped()) {
                    // The slot index is passed as the chosen answer, and the button is tinted from
                    // leftBadge.correct as soon as the answer is submitted.
                    quiz.getCurrentQuestion().submitAnswer(true, false, i, quiz.getCurrentQuestion().responseTime, 0);
                    if (quiz.getCurrentQuestion().leftBadge.correct)
                        answerButtons[i].setColor(Color.GREEN);
                    else
                        answerButtons[i].setColor(Color.RED);

                    // Refreshed right after the submit, so updateFill sees the new total before
                    // the next draw overwrites displayedValue.
                    leftScoreMeter.updateFill();
                    answerButtons[i].isTapped();
                }
            }
        }
    }

    /**
     * Called by the quiz once both picks are in or the time is up: the opponent's meter and the
     * markers of the picks made catch up.
     */
    public void onQuestionEnded() {
        rightScoreMeter.updateFill();
        if (quiz.getCurrentQuestion().leftBadge.selectedAnswer >= 0) positionLeftBadge();
        if (quiz.getCurrentQuestion().rightBadge.selectedAnswer >= 0) positionRightBadge();
    }

    /**
     * The marker sits 10% of its own width in from the button's left edge and is centred
     * vertically; selectedAnswer must be between 0 and 3.
     */
    public void positionLeftBadge() {
        int index = quiz.getCurrentQuestion().leftBadge.selectedAnswer;
        leftBadgeSprite.setPosition(answerButtons[index].bounds.x + leftBadgeSprite.getWidth() * 0.1f,
                answerButtons[index].bounds.height * 0.5f + answerButtons[index].bounds.y - leftBadgeSprite.getHeight() * 0.5f);
    }

    /**
     * Mirrors the left marker: its right edge sits 10% of its own width in from the button's right
     * edge.
     */
    public void positionRightBadge() {
        int index = quiz.getCurrentQuestion().rightBadge.selectedAnswer;
        rightBadgeSprite.setPosition(answerButtons[index].bounds.x + answerButtons[index].bounds.width - rightBadgeSprite.getWidth() * 1.1f,
                answerButtons[index].bounds.height * 0.5f + answerButtons[index].bounds.y - rightBadgeSprite.getHeight() * 0.5f);
    }

    /**
     * A horizontal slider whose position, from 0 to 1 along the track, sets bet = ratio * maxBet.
     * That amount, rounded, is written to the final question's leftBadge.
     */
    class BetSlider {

        ParticleEffect activeParticle;
        float maxBet;
        Vector2 knobPosition;
        Rectangle trackRect;
        Rectangle hitRect;
        Rectangle knobRect;
        Rectangle touchArea;
        TextureRegion trackRegion;
        Sprite knobSprite;
        Sprite glowSprite;
        float bet;
        float ratio;
        float holdTimer;
        List<Float> particleTimes;
        List<ParticleEffect> particleEffects;
        List<Boolean> particleFlags;
        int particleCount;
        int index;

        /**
         * Track: 56% of screen width and 2% of screen height, centred, with its bottom at 0.32h;
         * knobRect starts as a copy of it. draw later replaces touchArea with a larger box.
         */
        public BetSlider(boolean up) {

            float width = gameController.screenWidth * 0.56f;
            float height = gameController.screenHeight * 0.02f;

            knobPosition = new Vector2(0, 0);

            trackRect = new Rectangle(gameController.screenWidth * 0.5f - width * 0.5f, gameController.screenHeight * 0.32f, width, height);
            hitRect = new Rectangle(gameController.screenWidth * 0.5f - width * 0.5f, gameController.screenHeight * 0.32f, width, height);
            knobRect = new Rectangle(trackRect.x, trackRect.y, trackRect.width, trackRect.height);
            touchArea = new Rectangle(knobRect.x - knobRect.width * 0.2f, knobRect.y - knobRect.height * 2.0f, knobRect.width * 1.4f, knobRect.height * 5);
            knobPosition.set(knobRect.x, knobRect.y + knobRect.height * 0.5f);
            trackRegion = gameController.assets.betSliderRegion;
            knobSprite = new Sprite(gameController.assets.buttonRegion);
            glowSprite = new Sprite(gameController.assets.betHandRegion);

            knobSprite.setSize(gameController.screenWidth * 0.020f, gameController.screenHeight * 0.07f);
            glowSprite.setSize(gameController.screenWidth * 0.14f, gameController.screenWidth * 0.16f);
            knobSprite.setColor(0f, 1f, 0f, 1f);

            updateKnob();

            initParticles();
        }

        /**
         * Builds a pool of nine blast effects at scale 5, each emitter tinted from a hex colour,
         * and makes the first one active.
         */
        public void initParticles() {
            holdTimer = 0f;
            Color color = new Color(Color.valueOf("f7c87cff"));

            particleEffects = new ArrayList<ParticleEffect>();
            particleFlags = new ArrayList<Boolean>();
            particleTimes = new ArrayList<Float>();
            particleCount = 9;
            for (int i = 0; i < particleCount; i++) {
                particleEffects.add(new ParticleEffect(gameController.assets.blastEffect));
                gameController.assets.scaleParticleEffect(particleEffects.get(i), 5);
                for (ParticleEmitter emitter : particleEffects.get(i).getEmitters()) {
                    emitter.getSprite().setColor(color);
                }
            }
            index = 0;
            activeParticle = particleEffects.get(index);
        }

        public void setMaxBet(float value) {
            maxBet = value;
        }

        /**
         * The knob is centred at ratio along the track; e.g. ratio 0.5 with maxBet 40 puts it
         * mid-track and writes 20. The null check covers the call made during init.
         */
        public void updateKnob() {
            knobSprite.setPosition(knobRect.x + ratio * knobRect.width - knobSprite.getWidth() * 0.5f, knobPosition.y - knobSprite.getHeight() * 0.5f);
            bet = ratio * maxBet;
            glowSprite.setPosition(knobSprite.getX() - glowSprite.getWidth() * 0.3f, knobSprite.getY() - glowSprite.getHeight() * 0.7f);

            if (quiz != null)
                quiz.getQuestion(quiz.roundLength).leftBadge.setAmount(Math.round(bet));
        }

        public void handleTouch(float delta) {

            if (!Gdx.input.isTouched())
                return;

            float x = Gdx.input.getX();
            // Input y grows downward while drawing grows upward, so the touch is flipped using the
            // window height.
            float y = Gdx.graphics.getHeight() - Gdx.input.getY();

            if (touchArea.contains(x, y)) {
                // knobPosition.x is the track's left edge, so a touch a quarter of the way along
                // gives 0.25; anything outside is clamped to 0..1.
                ratio = (x - knobPosition.x) / knobRect.width;


                if (ratio < 0) {
                    ratio = 0;
                } else if (ratio > 1) {
                    ratio = 1;
                }
                // For each 0.25 s the touch is held, the pool index steps cyclically through 0..8
                // and a fresh effect starts at the knob, scaled 1 + 2 * ratio + bet / 10; e.g.
                // ratio 0.5 and bet 20 give 4.
                holdTimer += delta;
                if (holdTimer > 0.25f) {
                    holdTimer -= 0.25f;
                    index++;
                    if (index >= particleCount)
                        index = 0;

                    activeParticle = particleEffects.get(index);
                    activeParticle = new ParticleEffect(gameController.assets.blastEffect);
                    activeParticle.start();
                    activeParticle.setPosition(knobSprite.getX() + knobSprite.getWidth() * 0.5f, knobRect.y + knobRect.height * 0.5f);
                    gameController.assets.scaleParticleEffect(activeParticle, 1 + ratio * 2 + bet / 10.0f);
                }

                updateKnob();
            }
        }

        /**
         * The touch box is rebuilt every frame: 0.3 track widths of margin on the left, 1.6 widths
         * wide and 9 track heights tall. The pooled effects advance at double speed.
         */
        public void draw(SpriteBatch batch, float delta, float alpha) {
            batch.setColor(1, 1, 1, alpha);
            knobPosition.set(knobRect.x, knobRect.y + knobRect.height * 0.5f);
            touchArea.set(knobRect.x - knobRect.width * 0.3f, knobRect.y - knobRect.height * 4.0f, knobRect.width * 1.6f, knobRect.height * 9);
            updateKnob();

            for (ParticleEffect activeParticle : particleEffects) {
                activeParticle.update(2 * delta);
                activeParticle.draw(batch);
            }

            gameController.assets.font.setColor(0, 1, 0, alpha);
            gameController.assets.font.setScale(gameController.assets.scaleXLarge);
            gameController.assets.font.drawWrapped(batch, "" + scoreFormat.format(bet), knobRect.getX(), knobRect.getY() + knobRect.getHeight() + gameController.screenHeight * 0.05f, knobRect.getWidth(), HAlignment.CENTER);

            batch.draw(trackRegion, knobRect.x, knobRect.y, knobRect.width, knobRect.height);

            glowSprite.draw(batch, alpha);
        }
    }

    /**
     * A vertical bar along one screen edge whose height is score / totalPoints of half the screen
     * height; the left meter shows quiz.totalTime and the right one quiz.totalDelay.
     */
    class ScoreMeter {

        Quiz quiz;
        boolean isLeft;
        Rectangle trackBounds;
        Rectangle fillBounds;
        Rectangle fillRect;

        Sprite fillSprite;
        Sprite bottomSprite;

        TextureRegion meterRegion;
        TextureRegion barRegion = gameController.assets.font.getRegion(0);

        /**
         * The score the bar last showed; updateFill measures new points against it.
         */
        private float displayedValue;
        List<ParticleEffect> particles;

        public ScoreMeter(boolean isLeft) {
            this.isLeft = isLeft;
            quiz = gameController.initializer.currentQuiz;


            float width = gameController.screenWidth * 0.038f;
            float height = gameController.screenHeight * 0.5f;

            // The left meter sits 0.5% in from the left edge, and the right one is placed so its
            // right edge is 0.5% in from the right.
            if (isLeft) {
                trackBounds = new Rectangle(gameController.screenWidth * 0.005f, gameController.screenHeight * 0.0f, width, height);
            } else {
                trackBounds = new Rectangle(gameController.screenWidth * 0.995f - width, gameController.screenHeight * 0.0f, width, height);
            }

            fillBounds = new Rectangle(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
            fillRect = new Rectangle(trackBounds.x, trackBounds.y, trackBounds.width, 0);

            bottomSprite = new Sprite(gameController.assets.scoreBarTopRegion);
            fillSprite = new Sprite(gameController.assets.scoreBarMidRegion);
            bottomSprite.setSize(fillRect.width, gameController.screenHeight * 0.022f);
            // The fill sprite is 0.9h tall and is kept with its top under the cap, so for low
            // scores most of it is below the screen's bottom edge.
            fillSprite.setSize(fillRect.width, gameController.screenHeight * 0.90f);
            bottomSprite.setX(fillRect.x);
            fillSprite.setX(fillRect.x);
            meterRegion = gameController.assets.scoreMeterRegion;

            particles = new ArrayList<ParticleEffect>();
            for (int i = 0; i < 9; i++) {
                particles.add(new ParticleEffect(gameController.assets.blastEffect));
                gameController.assets.scaleParticleEffect(particles.get(i), 2.5f);
            }
        }

        /**
         * The gain since the last shown value is capped at 9 to match the nine effects, and each
         * whole point starts one effect, stacked downward from the fill top 0.008h apart. E.g. a
         * gain of 3.7 starts effects 2, 1 and 0; a gain of zero or less starts none.
         */
        public void updateFill() {
            float particleAddition = 0;
            if (quiz != null) {
                if (isLeft) {
                    particleAddition = quiz.totalTime - displayedValue;
                } else {
                    particleAddition = quiz.totalDelay - displayedValue;
                }

                Gdx.app.log("NQ", "particle math: " + quiz.totalTime + "-" + displayedValue);
                if (isLeft) {
                    displayedValue = quiz.totalTime;
                } else {
                    displayedValue = quiz.totalDelay;
                }
            }

            if (particleAddition > 9)
                particleAddition = 9;

            Gdx.app.log("NQ", "particle addition: " + particleAddition);

            if (quiz != null)
                fillRect.setHeight(fillBounds.height * displayedValue / quiz.totalPoints);

            float startDelay = 1;
            for (int i = (int) particleAddition; i > 0; i--) {
                particles.get(i - 1).start();
                particles.get(i - 1).setPosition(fillRect.x + fillRect.width * 0.5f, fillRect.y + fillRect.height - ((i - 1) * gameController.screenHeight * 0.008f) - gameController.screenHeight * 0.005f);
                startDelay += 0.2f;
            }
        }

        /**
         * displayedValue is overwritten every frame, so updateFill only sees a gain when it runs
         * after the total changes and before the next draw. With no quiz, the bar collapses to
         * zero height.
         */
        public void draw(SpriteBatch batch, float delta, float alpha) {
            if (quiz != null) {
                if (isLeft) {
                    displayedValue = quiz.totalTime;
                } else {
                    displayedValue = quiz.totalDelay;
                }
                fillRect.setHeight(fillBounds.height * displayedValue / quiz.totalPoints);
            } else {
                displayedValue = 0;
                fillRect.setHeight(0);
            }
            bottomSprite.setY(fillRect.y + fillRect.height - bottomSprite.getHeight());
            fillSprite.setY(fillRect.y + fillRect.height - bottomSprite.getHeight() * 0.96f - fillSprite.getHeight());

            bottomSprite.draw(batch);

            fillSprite.draw(batch);


            // Particles are drawn for the left meter only.
            if (isLeft) {
                for (ParticleEffect particle : particles) {
                    particle.draw(batch, delta * 1.1f);
                }
            }
        }
    }

    /**
     * Releases the ShapeRenderer's GL resources; the null check lets this run even if init never
     * did.
     */
    public void dispose(){
        if ( shapeRenderer != null )
            shapeRenderer.dispose();
    }
}
