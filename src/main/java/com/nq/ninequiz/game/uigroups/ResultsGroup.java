/*
 * Runs the post-match results screen: a tinted header with swinging light rays, both players'
 * avatars and scores, an XP counter that fills an experience bar and sets off particle bursts,
 * ranking text, and buttons that lead to other screens. Call initialize once to build the sprites,
 * buttons, message pools, rays, bar and particle effects. Then, for each match, call setExpData
 * and prepareResults, and after that call draw and handleInput every frame. The elapsed clock,
 * which draw advances and prepareResults resets, times the avatar drop, the XP count, the
 * fireworks and a one-time network step. The inner ExpBar reads the outer experience snapshot and
 * xpGained, and writes userLevel back once the bar is full.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.Quiz;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.uifragments.InfoFragment;
import com.nq.ninequiz.network.ConnectionManager;
import com.nq.ninequiz.orm.UserCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all per-match state as package fields so the inner RaySystem and ExpBar can read the
 * controller, the XP counters and the experience snapshot directly.
 */
public class ResultsGroup {

    /**
     * Seconds since the last prepareResults; draw adds dt before anything else each frame, and
     * every timed effect on this screen compares against it.
     */
    float elapsed = 0.0f;
    /**
     * Set in draw to sin(elapsed * 0.2) each frame, so it moves slowly within -1 to 1.
     */
    float wobble = 0.0f;
    /**
     * Vertical offset added to the avatars, the header texts and the XP texts. draw recomputes it
     * partway through a frame, so the header text drawn earlier in that frame uses the previous
     * frame's value.
     */
    float bounce = 0.0f;
    GameController controller;
    Quiz quiz;

    /**
     * Level shown beside the bar; setExpData sets it, and ExpBar.draw replaces it with the self
     * user's stored level once the bar reaches full.
     */
    int userLevel;
    /**
     * Assigned only when the connection is official, and draw reads it only in that same case.
     */
    UserCategory userCategory;

    /**
     * Only stores the controller; the screen cannot be drawn until initialize has built its parts.
     */
    public ResultsGroup(GameController controller) {
        this.controller = controller;
    }

    Sprite settingsIcon;
    public Button shareButton;

    /**
     * Needs the controller's assets and screen size already set. prepareResults must come after
     * this call, because it reads the message pools, backgroundColor, expBar and particleEffects
     * that are created here.
     */
    public void initialize() {
        settingsIcon = new Sprite(controller.assets.gameAtlas.findRegion("menuIcons/settings"));
        float iconSize = 0.46f * controller.screenWidth;
        settingsIcon.setSize(iconSize, iconSize);
        // Centres the icon on screen and puts its origin at its own centre, so any rotation or
        // scaling turns it in place.
        settingsIcon.setPosition(controller.screenWidth * 0.5f - settingsIcon.getWidth()* 0.5f
                , controller.screenHeight * 0.5f- settingsIcon.getHeight() * 0.5f);
        settingsIcon.setOrigin(settingsIcon.getWidth()* 0.5f, settingsIcon.getHeight()* 0.5f);

        // Each pool must keep at least one entry, because prepareResults picks from it with
        // random.nextInt(size), which throws on zero.
        positiveMessages = new ArrayList<String>();
        positiveMessages.add("Keep it up!");
        positiveMessages.add("Great job!");
        positiveMessages.add("Good match!");
        positiveMessages.add("Wow!");
        positiveMessages.add("Impressive!");

        negativeMessages = new ArrayList<String>();
        negativeMessages.add("Almost!");
        negativeMessages.add("That was close!");
        negativeMessages.add("You can't win them all!");
        negativeMessages.add("Try again!");

        tieMessages = new ArrayList<String>();
        tieMessages.add("Tie game!");
        tieMessages.add("Great minds think alike!");
        tieMessages.add("Photo finish!");

        raySystem = new RaySystem();
        raySystem.initialize();

        // The bar must exist before the particle setup below, which reads its highlightColor.
        expBar = new ExpBar();
        expBar.initialize();

        // Created as a separate mutable Color so that prepareResults can recolour it in place with
        // set() for each outcome.
        backgroundColor = new Color(Color.valueOf("42ff05ff"));

        // The font object is shared through assets, so draw sets its scale again before each text
        // it writes.
        controller.assets.font.setScale(controller.assets.scaleMedium);

        // Share icon in the top-right corner, 10% of the width by 15% of the height. Like most
        // buttons here, its pressed colour is the normal colour at half brightness.
        shareButton = new Button(controller, controller.screenWidth * 0.88f, controller.screenHeight * 0.83f,
                controller.screenWidth * 0.1f, controller.screenHeight * 0.15f, true);
        shareButton.setBackground(controller.assets.shareIconRegion);
        shareButton.setColor(new Color(1, 1, 1, 1));
        shareButton.setPressedColor(new Color(1.0f * 0.5f, 1.0f * 0.5f, 1.0f * 0.5f, 1.0f));
        shareButton.setSettling(true);
        shareButton.setClickSound(controller.assets.bubblePressSound);

        // Text indent of 2% of the screen height, shared by the four wide buttons below.
        float previewTextIndent = controller.screenHeight * 0.02f;

        // The four wide buttons form a 2x2 grid: x at 5% or 50% of the width, y at 15% or 0% of
        // the height, each 45% wide and 15% tall.
        playAgainButton = new Button(controller, controller.screenWidth * 0.05f, controller.screenHeight * 0.15f,
                controller.screenWidth * 0.45f, controller.screenHeight * 0.15f, false);
        playAgainButton.setBackground(controller.assets.buttonRegion);
        playAgainButton.setBadge(controller.assets.gameAtlas.findRegion("menuIcons/challenge"));
        playAgainButton.setProgress(0.08f);
        playAgainButton.setTextIndent(previewTextIndent);
        playAgainButton.setColor(new Color(1, 1, 1, 1));
        playAgainButton.setPressedColor(new Color(1.0f * 0.5f, 1.0f * 0.5f, 1.0f * 0.5f, 1.0f));
        playAgainButton.setSettling(true);
        playAgainButton.setText("Play Again");
        playAgainButton.setClickSound(controller.assets.bubblePressSound);
        playAgainButton.setAlignment(BitmapFont.HAlignment.CENTER);

        rematchButton = new Button(controller, controller.screenWidth * 0.50f, controller.screenHeight * 0.15f,
                controller.screenWidth * 0.45f, controller.screenHeight * 0.15f, false);
        rematchButton.setBackground(controller.assets.buttonRegion);
        rematchButton.setBadge(controller.assets.gameAtlas.findRegion("menuIcons/challenge"));
        rematchButton.setProgress(0.08f);
        rematchButton.setTextIndent(previewTextIndent);
        rematchButton.setColor(new Color(1, 1, 1, 1));
        rematchButton.setPressedColor(new Color(1.0f * 0.5f, 1.0f * 0.5f, 1.0f * 0.5f, 1.0f));
        rematchButton.setSettling(true);
        rematchButton.setText("Rematch");
        rematchButton.setClickSound(controller.assets.bubblePressSound);
        rematchButton.setAlignment(BitmapFont.HAlignment.CENTER);

        achievementsButton = new Button(controller, controller.screenWidth * 0.05f, controller.screenHeight * 0.00f,
                controller.screenWidth * 0.45f, controller.screenHeight * 0.15f, false);
        achievementsButton.setBackground(controller.assets.buttonRegion);
        achievementsButton.setBadge(controller.assets.gameAtlas.findRegion("menuIcons/achievements"));
        achievementsButton.setProgress(0.08f);
        achievementsButton.setTextIndent(previewTextIndent);
        achievementsButton.setColor(new Color(1, 1, 1, 1));
        achievementsButton.setPressedColor(new Color(1.0f * 0.5f, 1.0f * 0.5f, 1.0f * 0.5f, 1.0f));
        achievementsButton.setSettling(true);
        achievementsButton.setText("Achievements");
        achievementsButton.setClickSound(controller.assets.bubblePressSound);
        achievementsButton.setAlignment(BitmapFont.HAlignment.CENTER);

        chatButton = new Button(controller, controller.screenWidth * 0.50f, controller.screenHeight * 0.00f,
                controller.screenWidth * 0.45f, controller.screenHeight * 0.15f, false);
        chatButton.setBackground(controller.assets.buttonRegion);
        chatButton.setBadge(controller.assets.gameAtlas.findRegion("menuIcons/wall"));
        chatButton.setProgress(0.08f);
        chatButton.setTextIndent(previewTextIndent);
        chatButton.setColor(new Color(1, 1, 1, 1));
        chatButton.setPressedColor(new Color(1.0f * 0.5f, 1.0f * 0.5f, 1.0f * 0.5f, 1.0f));
        chatButton.setSettling(true);
        chatButton.setText("Chat");
        chatButton.setClickSound(controller.assets.bubblePressSound);
        chatButton.setAlignment(BitmapFont.HAlignment.CENTER);

        // Ranking icon, rank badge and rank label sit in a row at about 30% of the screen height,
        // between the two divider lines that draw places at 29.5% and 38.5%.
        rankingButton = new Button(controller, controller.screenWidth * 0.23f, controller.screenHeight * 0.30f,
                controller.screenWidth * 0.17f, controller.screenHeight * 0.15f, true);
        rankingButton.setBackground(controller.assets.gameAtlas.findRegion("menuIcons/ranking"));
        rankingButton.setColor(new Color(1, 1, 1, 1));
        rankingButton.setPressedColor(new Color(1.0f * 0.5f, 1.0f * 0.5f, 1.0f * 0.5f, 1.0f));
        rankingButton.setSettling(true);
        rankingButton.setClickSound(controller.assets.bubblePressSound);

        rankIconButton = new Button(controller, controller.screenWidth * 0.42f, controller.screenHeight * 0.315f,
                controller.screenWidth * 0.09f, controller.screenHeight * 0.10f, true);
        rankIconButton.setBackground(controller.assets.statBadgesRegion);

        rankIconButton.setColor(new Color(1, 1, 1, 1));
        rankIconButton.setPressedColor(new Color(1.0f * 0.5f, 1.0f * 0.5f, 1.0f * 0.5f, 1.0f));
        rankIconButton.setSettling(true);
        // Only the rank badge gets wobble limits; the other buttons keep whatever Button uses by
        // default.
        rankIconButton.setWobbleMaxX(0.38f);
        rankIconButton.setWobbleMaxY(0.5f);
        rankIconButton.setClickSound(controller.assets.bubblePressSound);

        rankLabelButton = new Button(controller, controller.screenWidth * 0.55f, controller.screenHeight * 0.32f,
                controller.screenWidth * 0.25f, controller.screenHeight * 0.06f, false);
        rankLabelButton.setBackground(controller.assets.textInputBgRegion);

        rankLabelButton.setColor(new Color(1, 1, 1, 1));
        rankLabelButton.setPressedColor(new Color(1.0f * 0.5f, 1.0f * 0.5f, 1.0f * 0.5f, 1.0f));
        rankLabelButton.setSettling(true);
        rankLabelButton.setText("1234");
        rankLabelButton.setClickSound(controller.assets.bubblePressSound);
        rankLabelButton.setAlignment(BitmapFont.HAlignment.LEFT);

        // Two narrow icons beside the XP texts: the question mark is tinted light grey and the
        // bonus icon pure yellow. handleInput checks both with isTappedEnlarged rather than
        // isTapped.
        xpInfoButton = new Button(controller, controller.screenWidth * 0.67f, controller.screenHeight * 0.55f,
                controller.screenWidth * 0.04f, controller.screenHeight * 0.15f, true);
        xpInfoButton.setBackground(controller.assets.questionMarkRegion);
        xpInfoButton.setColor(new Color(0.8f, 0.8f, 0.8f, 1.0f));
        xpInfoButton.setPressedColor(new Color(1.0f * 0.5f, 1.0f * 0.5f, 1.0f * 0.5f, 1.0f));
        xpInfoButton.setSettling(true);
        xpInfoButton.setClickSound(controller.assets.bubblePressSound);

        powerUpInfoButton = new Button(controller, controller.screenWidth * 0.29f, controller.screenHeight * 0.545f,
                controller.screenWidth * 0.04f, controller.screenHeight * 0.15f, true);
        powerUpInfoButton.setBackground(controller.assets.expBonusIconRegion);
        powerUpInfoButton.setColor(new Color(1.0f, 1.0f, 0.0f, 1.0f));
        powerUpInfoButton.setPressedColor(new Color(1.0f * 0.5f, 1.0f * 0.5f, 1.0f * 0.5f, 1.0f));
        powerUpInfoButton.setSettling(true);
        powerUpInfoButton.setClickSound(controller.assets.bubblePressSound);

        // Starts at 86% of the width; draw moves it to 89% or 91% once the level has two or three
        // digits.
        levelButton = new Button(controller, controller.screenWidth * 0.86f, controller.screenHeight * 0.415f,
                controller.screenWidth * 0.08f, controller.screenHeight * 0.15f, true);
        levelButton.setBackground(controller.assets.profLevelRegion);

        levelButton.setColor(new Color(1, 1, 1, 1));
        levelButton.setPressedColor(new Color(1.0f * 0.5f, 1.0f * 0.5f, 1.0f * 0.5f, 1.0f));
        levelButton.setSettling(true);
        levelButton.setClickSound(controller.assets.bubblePressSound);

        yellowColor = new Color(Color.valueOf("f3ff48"));
        orangeColor = new Color(Color.valueOf("ff9421"));
        greenColor = new Color(Color.valueOf("00fd60"));
        pinkColor = new Color(Color.valueOf("f38081"));

        // Two RGB triples, the bar highlight colour scaled to 3% and to 85%, which serve as
        // single-colour tint ramps for the particle emitters.
        float[] low = {expBar.highlightColor.r * 0.03f, expBar.highlightColor.g * 0.03f, 0.03f * expBar.highlightColor.b};
        float[] high = {expBar.highlightColor.r * 0.85f, expBar.highlightColor.g * 0.85f, 0.85f * expBar.highlightColor.b};

        particleEffects = new ArrayList<ParticleEffect>();
        particleActive = new ArrayList<Boolean>();
        particleTimes = new ArrayList<Float>();

        // Nine copies of blastEffect, each scaled 5x. Every emitter sprite takes the highlight
        // colour and the dark tint, and then the first two emitters get the dark and light tints.
        // Each copy therefore needs at least two emitters, or get(1) throws.
        particleCount = 9;
        for (int i = 0; i < particleCount; i++) {
            particleEffects.add(new ParticleEffect(controller.assets.blastEffect));
            controller.assets.scaleParticleEffect(particleEffects.get(i), 5.0f);
            for (ParticleEmitter emitter : particleEffects.get(i).getEmitters()) {
                emitter.getSprite().setColor(expBar.highlightColor);
                emitter.getTint().setColors(low);
            }
            particleEffects.get(i).getEmitters().get(0).getTint().setColors(low);
            particleEffects.get(i).getEmitters().get(1).getTint().setColors(high);
        }
    }

    /**
     * Takes the experience figures from before the match. ExpBar computes the fill from these plus
     * xpGained: with last=100, next=200 and exp=150, the bar starts half full. The values are also
     * logged under the tag "NQ".
     */
    public void setExpData(int userExp, int userLevel, int nextLevelExp, int lastLevelExp) {
        oldUserExp = userExp;
        oldUserLevel = userLevel;
        oldNextLevelExp = nextLevelExp;
        oldLastLevelExp = lastLevelExp;
        Gdx.app.log("NQ", "oldLastLevelExp: " + oldLastLevelExp);
        Gdx.app.log("NQ", "oldNextLevelExp: " + oldNextLevelExp);
        Gdx.app.log("NQ", "oldUserLevel: " + oldUserLevel);
        Gdx.app.log("NQ", "oldUserExp: " + oldUserExp);
        this.userLevel = userLevel;
    }

    /**
     * Resets the clock, the transition flag, the firework state and the XP counters for a new
     * match. The outcome comes from comparing totalTime, which draw shows under the self avatar,
     * with totalDelay, which is shown under the opponent. Greater means a win, smaller a loss and
     * equal a tie, and each outcome sets its own background tint and message pool.
     */
    public void prepareResults() {
        quiz = controller.initializer.currentQuiz;
        elapsed = 0;
        transitionDone = false;

        messageColor = new Color();

        Quiz currentQuiz = controller.initializer.currentQuiz;
        if (currentQuiz.totalTime > currentQuiz.totalDelay) {
            resultMessage = "Keep it up!";
            messageColor.set(1, 1, 1, 1);
            backgroundColor.set(new Color(Color.valueOf("27bf00")));

            // The index is uniform in [0, size), so every message in the pool is equally likely.
            int index = controller.random.nextInt(positiveMessages.size());
            resultMessage = positiveMessages.get(index);
        } else if (currentQuiz.totalTime < currentQuiz.totalDelay) {
            resultMessage = "Keep it up!";
            messageColor.set(1, 1, 1, 1);
            backgroundColor.set(new Color(Color.valueOf("f67400")));

            int index = controller.random.nextInt(negativeMessages.size());
            resultMessage = negativeMessages.get(index);
        } else {
            resultMessage = "Keep it up!";
            messageColor.set(1, 1, 1, 1);
            backgroundColor.set(new Color(Color.valueOf("00dbce")));

            int index = controller.random.nextInt(tieMessages.size());
            resultMessage = tieMessages.get(index);
        }

        // When the connection is not official, userCategory keeps its earlier value, but draw does
        // not read it in that case.
        if (controller.connectionManager.isOfficial()) {
            userCategory = controller.initializer.selfUser.getCategoryStats(currentQuiz.category.categoryId);
        }

        // Cleared so the one-time burst in updateAnimation can fire again for this match.
        fireworksStarted = false;

        // Places the effects before they start: x runs from 25% of the width in 5% steps, so the
        // ninth (i=8) sits at 65%, and y is the bar's bottom edge.
        int i = 0;
        for (ParticleEffect p : particleEffects) {
            p.setPosition(controller.screenWidth * 0.25f + controller.screenWidth * 0.05f * i,
                    expBar.bounds.y);
            i++;
        }

        // Winning doubles the base XP steps
        xpSteps = (int)currentQuiz.totalTime + 9;
        // Worked example: totalTime 7.6 against 5 truncates to 7, giving 7+9=16, and the win adds
        // 9 for 25 steps; a bonusMultiplier of 2 then makes totalXp 50.
        if (currentQuiz.totalTime > currentQuiz.totalDelay) {
            xpSteps += 9;
        }

        // totalXp is shown only as xpBonus, once the counter has finished, and it is what the
        // share text and the info panel report.
        powerUpMultiplier = currentQuiz.bonusMultiplier;
        totalXp = xpSteps * powerUpMultiplier;

        xpGained = 0;
        powerUp = powerUpMultiplier;
        xpBonus = 0;

        // Counting starts 0.4 s after the clock resets and lasts 1.7 s, so xpGained reaches
        // xpSteps at elapsed 2.1 s.
        animDuration = 1.7f;
        animStart = 0.4f;
        fireworkTimer = 0.0f;

        // Asks userPrefs to show its prompts each time a result is prepared.
        controller.userPrefs.showPrompts();

        nextFireworkIndex = 0;
    }

    /**
     * Does nothing until elapsed passes animStart, and then xpGained rises linearly. For example,
     * with 25 steps and elapsed 1.25, the count is (int)(25 * 0.85 / 1.7) = 12.
     */
    public void updateAnimation(float dt) {
        if (elapsed > animStart) {
            xpGained = (int)(xpSteps * (elapsed - animStart) * (1 / animDuration));
            // This is a strict test, so the finish comes slightly after 2.1 s: the truncated value
            // must reach xpSteps+1 first. With 25 steps, that needs elapsed - 0.4 >= 1.768, which
            // is about 2.168 s, and only then do xpBonus and the burst appear.
            if (xpGained > xpSteps) {
                xpGained = xpSteps;
                xpBonus = totalXp;

                // Runs once per match. All nine effects restart and spread evenly over the newly
                // filled part of the bar, with the ninth at the fill's end. For example, baseFill
                // 0.5 and fillRatio 0.8 put effect i at bar x + (0.5 + 0.0333*i) * width. Both
                // ratios come from the ExpBar.draw call of the previous frame.
                if (!fireworksStarted) {
                    float i = 1.0f;
                    for (ParticleEffect p : particleEffects) {
                        p.start();
                        float fireworkWidth = (expBar.fillRatio - expBar.baseFill);
                        float fireworkStart = expBar.bounds.x + expBar.bounds.width * 1.0f * expBar.baseFill;
                        p.setPosition(fireworkWidth * expBar.bounds.width * 1.0f / 9.0f * i + fireworkStart, expBar.bounds.y);
                        i++;
                    }

                    fireworksStarted = true;
                    // Applause plays at 40% volume, and only once, because fireworksStarted is set
                    // just above.
                    controller.assets.playSoundAtVolume(controller.assets.applauseSound, 0.4f);

                    rankIconButton.setSettling(true);
                }
            }

            // Launch one firework per tick while the XP counter runs, with rising pitch
            fireworkTimer += dt;
            // The interval is 1.7/18, about 0.094 s. Subtracting it instead of zeroing keeps the
            // leftover, so the rhythm holds when dt varies. About 18 ticks fit in the window, but
            // only the first nine start an effect and the rest just play the sound, with pitch
            // 1+elapsed rising from about 1.4 to 2.1. After the window the timer keeps growing,
            // but the elapsed test stops any further launches.
            if (fireworkTimer > (animDuration / (particleCount * 2))) {
                if (elapsed < animStart + animDuration) {
                    fireworkTimer -= animDuration / (particleCount * 2);
                    controller.assets.playSoundWithPitch(controller.assets.bubblePressSound, 0.75f, 1.0f + elapsed);
                    if (nextFireworkIndex < particleEffects.size()) {
                        particleEffects.get(nextFireworkIndex).start();
                    }
                    nextFireworkIndex++;
                }
            }
        }
    }

    /**
     * Calls batch.begin and batch.end itself, so the caller must not have the batch open. Each
     * frame it advances the clock and runs updateAnimation before drawing, so the XP count and
     * fireworks move only while this screen is being drawn.
     */
    public void draw(SpriteBatch batch, float dt) {
        elapsed += dt;

        float sn = (float)Math.sin(elapsed * 0.2f);

        wobble = sn;

        updateAnimation(dt);

        // After 1.3 s it clears the intent manager's waiting flag and runs one update with zero
        // time. transitionDone stops this from repeating until prepareResults clears the flag.
        if (elapsed > 1.3f && !transitionDone) {
            controller.netIntentManager.waiting = false;
            controller.netIntentManager.update(0f);
            transitionDone = true;
        }

        batch.begin();

        Color color = backgroundColor;

        // Blending is off for the opaque header strip across the top 30%, tinted with the outcome
        // colour, and back on for the rays so their alpha shows.
        batch.disableBlending();
        batch.setColor(color);
        batch.draw(controller.assets.topFragBgRegion, 0.0f, 0.7f * controller.screenHeight, controller.screenWidth, 0.3f * controller.screenHeight);
        batch.enableBlending();

        raySystem.draw(batch, dt);

        batch.disableBlending();
        batch.setColor(1, 1, 1, 1);

        // Two opaque panels, each 35% of the height, fill the lower 70% of the screen.
        batch.draw(controller.assets.popupRegion, 0.0f, 0.0f * controller.screenHeight, controller.screenWidth, 0.35f * controller.screenHeight);
        batch.draw(controller.assets.popupRegion, 0.0f, 0.35f * controller.screenHeight, controller.screenWidth, 0.35f * controller.screenHeight);

        batch.enableBlending();

        controller.assets.font.setScale(controller.assets.scaleLarge);
        controller.assets.font.setColor(messageColor);
        // Header message in large type; it was chosen in prepareResults and is centred in the
        // middle 60% of the width.
        controller.assets.font.drawWrapped(batch, resultMessage, 0.2f * controller.screenWidth, 0.81f * controller.screenHeight + bounce, 0.6f * controller.screenWidth, BitmapFont.HAlignment.CENTER);

        controller.assets.font.setScale(controller.assets.scaleHuge);
        controller.assets.font.drawWrapped(batch, "VS", 0.2f * controller.screenWidth, 0.655f * controller.screenHeight + bounce, 0.6f * controller.screenWidth, BitmapFont.HAlignment.CENTER);

        controller.assets.font.setColor(Color.WHITE);

        controller.assets.font.setScale(controller.assets.scaleSmall);

        batch.setColor(1, 1, 1, 1);

        // Avatars drop in; once they settle, trigger their effect and the landing sound
        float theta = elapsed * 2;
        // theta < pi/4 holds while elapsed is below about 0.393 s. Over that time bounce =
        // cos(4*elapsed) * 0.4H falls from 0.4H to about 0, so the avatars drop from 40% of the
        // screen height above their resting place.
        if (theta < (Math.PI / 4)) {
            bounce = (float)Math.cos(elapsed * 4) * controller.screenHeight* 0.4f;
        } else {
            // The first frame past the threshold still holds the last non-zero bounce, so the sway
            // reset and the landing sound happen once, and after that bounce stays 0. If the first
            // frame's dt already jumps past the threshold, bounce is still 0 from the last match
            // and the sound is skipped.
            if (bounce != 0) {
                controller.initializer.selfUser.avatar.resetSway();
                controller.initializer.currentUser.avatar.resetSway();
                controller.assets.playSound(controller.assets.bubblePressSoundD);
            }
            bounce = 0;
        }

        controller.initializer.selfUser.avatar.drawRow(true, batch, 0.01f * controller.screenWidth, 0.509f * controller.screenHeight + bounce, 0.79f * controller.screenWidth,
                0.14f * controller.screenHeight, controller.assets.font, dt);

        // The self score is truncated to an int for display, matching the cast used when xpSteps
        // is computed.
        controller.initializer.selfUser.avatar.drawStatusText(batch, (int)quiz.totalTime + "", controller.assets.font);

        // The opponent row and score are drawn only when there is a current user.
        if (controller.initializer.currentUser != null) {
            controller.initializer.currentUser.avatar.drawRow(false, batch, 0.20f * controller.screenWidth, 0.509f * controller.screenHeight + bounce, 0.79f * controller.screenWidth,
                    0.14f * controller.screenHeight, controller.assets.font, dt);
            controller.initializer.currentUser.avatar.drawStatusText(batch, (int)quiz.totalDelay + "", controller.assets.font);
        }

        batch.draw(controller.assets.resultsDividerRegion, 0.35f * controller.screenWidth, 0.52f * controller.screenHeight, 0.30f*controller.screenWidth, 0.02f*controller.screenHeight);

        batch.draw(controller.assets.dividerLineRegion, 0.03f*controller.screenWidth, .295f*controller.screenHeight, 0.94f * controller.screenWidth, 0.007f * controller.screenHeight);
        batch.draw(controller.assets.dividerLineRegion, 0.03f*controller.screenWidth, 0.385f*controller.screenHeight, 0.94f * controller.screenWidth, 0.007f * controller.screenHeight);

        // The rank score is right-aligned in a box 70% of the screen wide whose left edge is at 0;
        // xShift moves the whole box.
        float scoreTextOffsetX = 0.0f;
        float scoreTextOffsetY = 0.35f;

        if (controller.connectionManager.isOfficial()) {
            rankIconButton.draw(batch, dt);
            rankingButton.draw(batch, dt);

            controller.assets.font.setScale(controller.assets.scaleLarge);
            controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);

            String score = userCategory.getScoreText();
            // Shift left for longer rank texts
            float xShift = (4.0f - score.length()) * controller.screenWidth * -0.04f;
            // Worked example: a 3-character score gives xShift = (4-3) * W * -0.04 = -0.04W, a
            // 4-character score gives 0, and a 5-character score gives +0.04W. The small rank
            // label takes the same shift so it stays by the number.
            controller.assets.font.drawWrapped(batch, score, controller.screenWidth * scoreTextOffsetX + xShift, scoreTextOffsetY * controller.screenHeight,
                    controller.screenWidth * 0.7f, BitmapFont.HAlignment.RIGHT);

            controller.assets.font.setColor(0.7f, 0.7f, 0.7f, 1.0f);
            controller.assets.font.setScale(controller.assets.scaleTiny);
            controller.assets.font.drawWrapped(batch, "rank", controller.screenWidth * 0.72f + xShift, 0.335f * controller.screenHeight,
                    controller.screenWidth * 0.7f, BitmapFont.HAlignment.LEFT);
        } else {
            // Unregistered players see a sign-up prompt instead of a rank, hidden while an overlay
            // is shown.
            if (!controller.isOverlayShown()) {
                rankingButton.draw(batch, dt);
                controller.assets.font.setScale(controller.assets.scaleMedium * 0.9f);
                controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                controller.assets.font.drawWrapped(batch, "Register to see your ranking!", controller.screenWidth * 0.5f, controller.screenHeight * 0.37f,
                                                controller.screenWidth * 0.45f, BitmapFont.HAlignment.CENTER);
            }
        }

        controller.assets.font.setScale(controller.assets.scaleSmall);
        controller.assets.font.setColor(1, 1, 1, 1);
        // The XP and power-up texts carry bounce, so they move with the avatars. Each label is
        // left-aligned and its value right-aligned in the same 30%-wide box.
        controller.assets.font.drawWrapped(batch, "XP earned: ", 0.35f * controller.screenWidth, 0.59f * controller.screenHeight + bounce, 0.3f * controller.screenWidth, BitmapFont.HAlignment.LEFT);
        controller.assets.font.setColor(0.0f, 1.0f, 0.0f, 1.0f);
        controller.assets.font.drawWrapped(batch, "" + xpGained, 0.35f * controller.screenWidth, 0.59f * controller.screenHeight + bounce, 0.3f * controller.screenWidth, BitmapFont.HAlignment.RIGHT);
        controller.assets.font.setColor(1, 1, 1, 1);
        controller.assets.font.drawWrapped(batch, "PowerUp: ", 0.35f * controller.screenWidth, 0.57f * controller.screenHeight + bounce, 0.3f * controller.screenWidth, BitmapFont.HAlignment.LEFT);

        controller.assets.font.setColor(0.0f, 1.0f, 0.0f, 1.0f);
        controller.assets.font.drawWrapped(batch, "X" + powerUp, 0.35f * controller.screenWidth, 0.57f * controller.screenHeight + bounce, 0.3f * controller.screenWidth, BitmapFont.HAlignment.RIGHT);
        controller.assets.font.setColor(0.0f, 1.0f, 0.0f, 1.0f);

        controller.assets.font.setScale(controller.assets.scaleLarge);
        // Stays 0 until updateAnimation finishes counting and sets it to totalXp.
        controller.assets.font.drawWrapped(batch, "" + xpBonus, 0.15f * controller.screenWidth, 0.508f * controller.screenHeight + bounce, 0.34f * controller.screenWidth, BitmapFont.HAlignment.RIGHT);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        controller.assets.font.setScale(controller.assets.scaleSmall);
        controller.assets.font.drawWrapped(batch, "XP", 0.51f * controller.screenWidth, 0.49f * controller.screenHeight + bounce, 0.3f * controller.screenWidth, BitmapFont.HAlignment.LEFT);
        controller.assets.font.setColor(1, 1, 1, 1);

        controller.assets.font.setColor(expBar.fillColor);
        controller.assets.font.setScale(controller.assets.scaleHuge * 0.7f);
        // The level number uses the bar's fill colour and can change mid-count when ExpBar sees
        // the bar reach full.
        controller.assets.font.drawWrapped(batch, "" + userLevel, 0.78f * controller.screenWidth, 0.455f * controller.screenHeight + bounce, 0.3f * controller.screenWidth, BitmapFont.HAlignment.LEFT);
        controller.assets.font.setColor(0.7f, 0.7f, 0.7f, 1.0f);
        controller.assets.font.setScale(controller.assets.scaleSmall * 0.8f);
        controller.assets.font.drawWrapped(batch, "Lvl", 0.71f * controller.screenWidth, 0.432f * controller.screenHeight + bounce, 0.3f * controller.screenWidth, BitmapFont.HAlignment.LEFT);

        controller.assets.font.setScale(controller.assets.scaleMedium * 0.73f);
        controller.assets.font.setColor(1, 1, 1, 1);

        // Play Again is drawn even under an overlay; the other buttons, the bar and the particles
        // are drawn only when no overlay is shown.
        playAgainButton.draw(batch, dt);
        playAgainButton.drawMultiLineText(batch, controller.assets.font, "Play again", 0.31f);

        if (!controller.isOverlayShown()) {
            controller.assets.font.setScale(controller.assets.scaleMedium * 0.80f);
            controller.assets.font.setColor(1, 1, 1, 1);
            rematchButton.draw(batch, dt);
            rematchButton.drawMultiLineText(batch, controller.assets.font, "Rematch", 0.31f);

            controller.assets.font.setScale(controller.assets.scaleMedium * 0.64f);
            controller.assets.font.setColor(1, 1, 1, 1);
            achievementsButton.draw(batch, dt);
            achievementsButton.drawMultiLineText(batch, controller.assets.font, "Achievements", 0.31f - 0.01f);

            controller.assets.font.setScale(controller.assets.scaleMedium * 0.80f);
            controller.assets.font.setColor(1, 1, 1, 1);

            chatButton.draw(batch, dt);
            chatButton.drawMultiLineText(batch, controller.assets.font, "Chat", 0.31f);

            shareButton.draw(batch, dt);

            xpInfoButton.draw(batch, dt);
            powerUpInfoButton.draw(batch, dt);

            // Move the level badge right for two- and three-digit levels
            if (userLevel > 99) {
                levelButton.setPosition(controller.screenWidth * 0.91f, controller.screenHeight * 0.415f);
            } else if (userLevel > 9) {
                levelButton.setPosition(controller.screenWidth * 0.89f, controller.screenHeight * 0.415f);
            }

            levelButton.draw(batch, dt);
            // Besides drawing, this updates fillRatio and baseFill, which the next updateAnimation
            // uses to place the burst; under an overlay they keep their last values.
            expBar.draw(batch, dt);

            // Effects are updated only inside this branch, so they pause while an overlay is
            // shown.
            for (ParticleEffect p : particleEffects) {
                p.update(dt);
                p.draw(batch);
            }
        }
        batch.end();
    }


    /**
     * Only the first tapped control in this chain acts in a given frame. Play Again and Share are
     * checked even under an overlay; the rest are checked only when no overlay is shown. Each
     * action sends an event tagged with the results screen before it moves to another screen.
     */
    public void handleInput(float dt) {
        if (playAgainButton.isTapped()) {
            // Unregistered players replay in the category chosen in the category picker;
            // registered players keep the game state's category.
            if (!controller.connectionManager.isOfficial()) {
                controller.gameState.setCategory(controller.categoryPicker.getCategory());
                controller.transitionManager.setTransitionCategory(controller.categoryPicker.getCategory());
            }

            controller.actionResolver.sendEvent("button press", "results screen", "play again");

            controller.transitionManager.transitionTo(GameController.GameStateType.FIND_OPPONENT, false);
        } else if (shareButton.isTapped()) {
            controller.actionResolver.sendEvent("button press", "results screen", "share");

            // A smaller self score gives "lost" and anything else "won", and then an exact tie
            // replaces either with "tied".
            String gameResult = controller.initializer.currentQuiz.totalTime < controller.initializer.currentQuiz.totalDelay ? "lost" : "won";
            gameResult = controller.initializer.currentQuiz.totalTime == controller.initializer.currentQuiz.totalDelay ? "tied" : gameResult;

            // Uses the full totalXp even if the counter on screen has not finished.
            String body = "I just got " + totalXp + " XP in " + controller.initializer.currentQuiz.category.name + " trivia on Trivia Zoo! Come try and beat my score!";
            String title =  "I just " + gameResult + " a round of Trivia on Trivia Zoo!";
            // Facebook logins share through shareQuestion with an image; other logins use
            // shareText, which takes body before title.
            if (controller.connectionManager.getAuthType() == ConnectionManager.AuthType.FACEBOOK) {
                controller.actionResolver.shareQuestion(title, body, "http://game-share.example/images/512.png");
            } else {
                controller.actionResolver.shareText(body, title);
            }
        }
        else if (!controller.isOverlayShown()) {
            // Opening the opponent's profile first asks for their stats, then changes screen.
            if (controller.initializer.currentUser.avatar.isTapped()) {
                controller.actionResolver.sendEvent("button press", "results screen", "opponent avatar");

                controller.transitionManager.setTransitionUser(controller.initializer.currentUser);
                controller.netIntentManager.getStats(controller.initializer.currentUser, false);
                controller.transitionManager.transitionTo(GameController.GameStateType.USER, false);
            } else if (rematchButton.isTapped()) {
                controller.actionResolver.sendEvent("button press", "results screen", "rematch");

                // Challenging needs a registered account, so unregistered players get an alert and
                // are sent to login.
                if (!controller.connectionManager.isOfficial()) {
                    controller.alertManager.show("You must sign up to challenge a user!");
                    controller.transitionManager.transitionTo(GameController.GameStateType.LOGIN_TYPE, false);
                } else {
                    // Changes to the challenge screen first, then sends the challenge for the game
                    // state's category and user.
                    controller.transitionManager.transitionTo(GameController.GameStateType.CHALLENGE, false);
                    controller.challengeManager.sendAsyncChallenge(controller.gameState.category, controller.gameState.user);
                }
            } else if (rankingButton.isTapped() || rankLabelButton.isTapped()) {
                controller.actionResolver.sendEvent("button press", "results screen", "rankings");

                controller.transitionManager.setTransitionCategory(controller.gameState.category);
                controller.transitionManager.transitionTo(GameController.GameStateType.RANKINGS, false);
            } else if (achievementsButton.isTapped()) {
                controller.actionResolver.sendEvent("button press", "results screen", "achievements");

                controller.transitionManager.setTransitionUser(controller.initializer.selfUser);
                controller.transitionManager.transitionTo(GameController.GameStateType.ACHIEVEMENTS, false);
            } else if (chatButton.isTapped()) {
                controller.actionResolver.sendEvent("button press", "results screen", "chat");

                controller.transitionManager.setTransitionCategory(controller.gameState.category);
                controller.transitionManager.transitionTo(GameController.GameStateType.WALL_OVERVIEW, false);
            }  else if (xpInfoButton.isTappedEnlarged()) {
                controller.actionResolver.sendEvent("button press", "results screen", "XP info question mark");

                // Both info buttons open the same experience panel, titled with the match's
                // totalXp.
                controller.infoFragment.show(totalXp + " XP", InfoFragment.InfoType.EXPERIENCE);
            } else if (powerUpInfoButton.isTappedEnlarged()) {
                controller.actionResolver.sendEvent("button press", "results screen", "powerup info");

                controller.infoFragment.show(totalXp + " XP", InfoFragment.InfoType.EXPERIENCE);
            }
        }
    }

    /**
     * Holds 25 rays. All are created first and then initialized in a second loop, and draw updates
     * and draws each in list order, so later rays draw over earlier ones.
     */
    class RaySystem {
        public RaySystem() { }
        List<Ray> rays = new ArrayList<Ray>();

        public void initialize() {
            for (int i = 0; i < 25; i++) {
                rays.add(new Ray());
            }
            for (Ray r : rays) {
                r.initialize();
            }
        }

        public void draw(SpriteBatch batch, float dt) {
            for (Ray r : rays) {
                r.draw(batch, dt);
            }
        }

        /**
         * One light beam that pivots at the bottom centre of its area and swings by a sum of
         * waves. phase advances with speed times dt, so each ray moves at its own rate.
         */
        class Ray {
            Sprite sprite;
            Rectangle area;
            float height;
            float phase;
            float alpha;
            float rayWidth;
            float angle;
            float speed;
            float sinFrequency;
            float cosFrequency;

            public Ray() {
                sprite = new Sprite(controller.assets.rayRegion);
                area = new Rectangle(0, 0, 0, 0);
                phase = 0.0f;
            }

            public void initialize() {
                // The area's bottom edge is at 66% of the height and spans the full width, so
                // every ray pivots at screen centre, just inside the header.
                area.set(0, controller.screenHeight * 0.66f, controller.screenWidth, controller.screenHeight * 0.78f);
                // Height falls in [0.7W, 1.7W), and update stretches it by another 1.16 when
                // sizing the sprite.
                height = controller.random.nextFloat() * controller.screenWidth + controller.screenWidth * 0.70f;
                // |gaussian * 0.1| is usually below 0.1, so most rays clamp to 0.1; for example, a
                // draw of 0.5 gives 0.05, which is raised to 0.1. Only tail draws beyond 2.6 would
                // pass the 0.26 cap.
                alpha = (float)Math.abs(controller.random.nextGaussian() * 0.1f);
                if (alpha > 0.26f) alpha = 0.26f;
                if (alpha < 0.1f) alpha = 0.1f;
                // Width falls in [0.08W, 0.21W).
                rayWidth = controller.random.nextFloat() * controller.screenWidth * 0.13f + controller.screenWidth * 0.08f;
                angle = controller.random.nextFloat() * 360;
                // Speed centres on 1 with spread 0.1, so the rays drift in and out of step.
                speed = (float)controller.random.nextGaussian() * 0.1f + 1.0f;

                sinFrequency = (float)controller.random.nextGaussian();
                cosFrequency = controller.random.nextFloat();

                // A 200-second step scatters the starting phases, so the rays do not all begin at
                // the same point of their swing.
                update(200);
                sprite.setColor(1, 1, 1, 1);
            }

            public void update(float dt) {
                phase += speed * dt;
                sprite.setSize(rayWidth, height * 1.16f);
                sprite.setPosition(area.x + area.width * 0.5f - sprite.getWidth() * 0.5f, area.y);
                sprite.setOrigin(sprite.getWidth() * 0.5f, 0.0f);
                // The three terms are at most 64, 18 and 8, so the angle stays within 90 degrees
                // either way of upright, and the ray never swings below its pivot.
                angle = (float)Math.cos(phase) * 64.0f
                      + 0.0f
                      + (float)Math.sin(phase * sinFrequency) * 18
                      + (float)Math.cos(phase * cosFrequency) * 8;

                sprite.setRotation(angle);
            }

            public void draw(SpriteBatch batch, float dt) {
                update(dt);
                // Draws with the ray's alpha multiplied into the sprite colour set in initialize.
                sprite.draw(batch, alpha);
            }
        }

    }

    /**
     * Sits at 6% x and 41.5% y, 59% of the width wide and 4.2% of the height tall. Particle
     * positions in the outer class read its bounds, baseFill and fillRatio.
     */
    class ExpBar {
        Rectangle bounds;
        Color fillColor;
        Color highlightColor;
        float fillRatio;
        float baseFill;

        public ExpBar() {
            bounds = new Rectangle(controller.screenWidth * 0.06f, controller.screenHeight * 0.415f, controller.screenWidth * 0.59f, controller.screenHeight * 0.042f);
            fillColor = new Color(Color.valueOf("f99800ff"));
            highlightColor = new Color(Color.valueOf("f7c87cff"));
        }

        public void initialize() {

        }

        /**
         * Layers, in order: a white track, the fill up to fillRatio, the left cap, the pre-match
         * part in the same colour, the right cap, the glare and the text. The fill and its regions
         * start at 4% of the width and span 92%, inside the caps.
         */
        public void draw(SpriteBatch batch, float dt) {
            batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            batch.draw(controller.assets.expBarMiddleRegion, bounds.x + bounds.width * 0.04f, bounds.y, bounds.width * 0.92f, bounds.height);

            batch.setColor(fillColor);
            // Worked example: last=100, next=200, exp=150 and gained 25 give (50+25)/100 = 0.75
            // and 200-25-150 = 25 to go. If gained is 60, the ratio is 1.1, which clamps to 1 with
            // 0 to go, and the shown level switches to the self user's level.
            fillRatio = ((float) oldUserExp - oldLastLevelExp + xpGained) / ((float) oldNextLevelExp - oldLastLevelExp);
            int expToNextLevel = oldNextLevelExp - xpGained - oldUserExp;
            if (fillRatio > 1.0f) {
                expToNextLevel = 0;
                fillRatio = 1.0f;

                userLevel = controller.initializer.selfUser.level;
            }

            batch.draw(controller.assets.expBarMiddleRegion, bounds.x + bounds.width * 0.04f, bounds.y, fillRatio * bounds.width * 0.92f, bounds.height);
            batch.setColor(fillColor);
            batch.draw(controller.assets.expBarEndLeftRegion, bounds.x + bounds.width * 0.00f, bounds.y, bounds.width * 0.05f, bounds.height);

            // With the same figures, baseFill is 50/100 = 0.5; updateAnimation uses it as the
            // start of the burst.
            baseFill = ((float) oldUserExp - oldLastLevelExp) / ((float) oldNextLevelExp - oldLastLevelExp);
            batch.draw(controller.assets.expBarMiddleRegion, bounds.x + bounds.width * 0.04f, bounds.y, baseFill * bounds.width * 0.92f, bounds.height);

            batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            // The right cap takes the fill colour only when the bar is exactly full, which happens
            // after the clamp above.
            if (fillRatio == 1.0f) {
                batch.setColor(fillColor);
            }
            batch.draw(controller.assets.expBarEndRightRegion, bounds.x + bounds.width * 0.95f, bounds.y, bounds.width * 0.05f, bounds.height);
            batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            batch.draw(controller.assets.expBarGlareRegion, bounds.x + bounds.width * 0.05f, bounds.y + bounds.height * 0.6f, bounds.width * 0.9f, bounds.height * 0.3f);

            controller.assets.font.setScale(controller.assets.scaleSmall);
            controller.assets.font.setColor(0.0f, 0.0f, 0.0f, 1.0f);
            controller.assets.font.drawWrapped(batch, expToNextLevel + " to next Lvl", bounds.x + bounds.width * 0.1f, bounds.y + bounds.height * 0.8f, bounds.width * 0.7f, BitmapFont.HAlignment.CENTER);
            controller.assets.font.setScale(controller.assets.scaleSmall);
            controller.assets.font.setColor(0.0f, 0.0f, 0.0f, 1.0f);
        }
    }

    /**
     * Guards the one-time network step in draw; prepareResults clears it.
     */
    boolean transitionDone;

    /**
     * The unmultiplied count that xpGained animates up to.
     */
    int xpSteps;
    int powerUpMultiplier;
    int totalXp;
    int xpGained;
    /**
     * Copy of the multiplier shown as "X" plus the value.
     */
    int powerUp;
    /**
     * 0 until the counter finishes, then totalXp.
     */
    int xpBonus;

    float animDuration;
    float animStart;
    float fireworkTimer;

    boolean fireworksStarted;
    /**
     * May run past the list size during the launch window; updateAnimation checks it before
     * indexing.
     */
    int nextFireworkIndex;
    int particleCount;
    List<ParticleEffect> particleEffects;
    List<Boolean> particleActive;
    List<Float> particleTimes;

    Color yellowColor;
    Color orangeColor;
    Color greenColor;
    Color pinkColor;

    Color backgroundColor;

    /**
     * The pre-match experience snapshot from setExpData; ExpBar reads all except oldUserLevel.
     */
    int oldUserExp;
    int oldUserLevel;
    int oldNextLevelExp;
    int oldLastLevelExp;

    ExpBar expBar;

    RaySystem raySystem;

    Button playAgainButton;
    Button rematchButton;
    Button achievementsButton;
    Button chatButton;
    public Button xpInfoButton;
    public Button powerUpInfoButton;
    Button levelButton;
    Button rankingButton;
    Button rankIconButton;
    Button rankLabelButton;

    Color messageColor;
    String resultMessage;
    /**
     * Filled in initialize; prepareResults picks one entry at random per match.
     */
    public List<String> positiveMessages;
    public List<String> negativeMessages;
    public List<String> tieMessages;

    /**
     * Seconds since prepareResults, as advanced by draw.
     */
    public float getElapsed() {
        return elapsed;
    }
}
