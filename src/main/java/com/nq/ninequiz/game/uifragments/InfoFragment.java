/*
 * Shows a queue of modal popups over the game with libGDX. show appends a text and an InfoType.
 * render draws the head of the queue each frame with a layout chosen by its type. handleInput
 * turns taps on that popup's buttons into preference changes, events sent through the action
 * resolver, screen transitions and network requests. Every dismissal goes through
 * awardDailyRewards, which sets contentShown; render then slides the panel left and, once it is
 * past the screen width, removes the head and opens the next message. reset must run before render
 * or handleInput, because only reset creates the buttons and rectangles they use.
 */
package com.nq.ninequiz.game.uifragments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.PowerupType;
import com.nq.ninequiz.game.Tweener;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Glitterer;
import com.nq.ninequiz.network.Challenge;
import com.nq.ninequiz.network.ConnectionManager;
import com.nq.ninequiz.orm.Category;
import com.nq.ninequiz.orm.Powerup;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup queue is held as two parallel lists, messages and messageTypes. show adds to both
 * together and render removes from both together, so element 0 of each always describes the popup
 * on screen. The per-message fields time, slideOffset, animTime, contentShown and hasNewMessage
 * are reset by open whenever a new head starts.
 */
public class InfoFragment
{
    /**
     * Determines the format of the displayed content.
     */
    public enum InfoType
    {
        /**
         * Each constant selects one render method in render. The interactive constants also select
         * one branch of handleInput. GENERAL, LEVEL and EXPERIENCE have no branch there, so only
         * the close button dismisses them.
         */
        GENERAL,
        LEVEL,
        EXPERIENCE,
        CONNECT_FACEBOOK,
        REGISTER,
        REVIEW,
        SIGN_OUT,
        FACEBOOK_SETTINGS,
        DAILY_BONUS,
        SPECIAL_DAY_BONUS,
        GOOGLE_PLUS,
        CHALLENGE_REMINDER,
        CHALLENGE_RESULTS
    }

    /**
     * The current slide offset for the exit animation.
     */
    float slideOffset;

    /**
     * The position for the current icon zoom.
     */
    Vector2 iconPosition;
    /**
     * Width and height that go with iconPosition. The bonus screens pass both to the powerup
     * manager. After dismissal they are tweened from the last shown values toward the hidden
     * target.
     */
    Vector2 iconSize;

    /**
     * The position for the last icon zoom.
     */
    Vector2 lastIconPosition;
    /**
     * Copy of iconSize taken on every frame while the popup is still shown, so the dismissal tween
     * starts from the size the icon had on its final shown frame.
     */
    Vector2 lastIconSize;

    /**
     * The target position for the icon when the message is dismissed.
     */
    Vector2 hiddenPosition;
    /**
     * Target size for the icon as it leaves. reset sets it to 2% of the screen width on both axes.
     */
    Vector2 hiddenSize;

    int frameCounter;

    int pendingCounter;

    /**
     * The background color for win/lose/tie promt
     */
    Color bgColor;

    /**
     * <code>true</code> if already showing a message.
     */
    public boolean visible;

    /**
     * The text to display.
     */
    String currentText;

    /**
     * The type of the display message.
     */
    InfoType currentType;

    /**
     * The progress of the exit animation.
     */
    float animTime;

    /**
     * <code>true</code> if the user is confirming the sign out.
     */
    boolean confirmingShare;

    /**
     * Field of drifting, pulsing stars drawn only by renderChallengeResults. reset replaces it
     * with 50 newly placed stars each time it runs.
     */
    StarSystem starSystem;

    /**
     * The prompts used in review requests.
     */
    List<String> reviewPrompts;

    /**
     * The current review prompt.
     */
    String reviewPrompt;

    /**
     * Owns a fixed set of 50 stars laid out on a 10 by 5 grid. Stars are never removed, only
     * respawned in place, so the list size stays at 50.
     */
    class StarSystem
    {
        List<Star> stars;

        public StarSystem()
        {
            stars = new ArrayList<Star>();
            // The loop counter becomes the star's index, which respawn turns into a grid cell:
            // index % 10 picks the column and index / 10 picks the row.
            for (int i = 0; i < 50; i++)
            {
                stars.add(new Star((float)i));
            }
        }

        /**
         * Draws all the star sprites.
         * @param spriteBatch The sprite batch to draw with.
         * @param delta The time since the last frame.
         */
        public void drawAll(SpriteBatch spriteBatch, float delta)
        {
            // Each star updates itself inside draw, so calling drawAll once per frame is what
            // moves the stars; the stars only change on frames where this runs.
            for (Star star : stars)
            {
                // Draw all star sprites.
                star.draw(spriteBatch, delta);
            }
        }
    }

    /**
     * Inner class, so each star reads the enclosing fragment's controller and slideOffset
     * directly. This ties every star's horizontal position to the slide-out of the popup.
     */
    class Star
    {
        /**
         * Resting centre of the star in screen units, jitter included. x and y are derived from it
         * on every update.
         */
        float baseX;
        float baseY;
        float width;
        float height;
        /**
         * Seconds into the current size pulse. Once it passes 6.285, just over 2π, the star
         * respawns at a new spot.
         */
        float pulsePhase;
        /**
         * Drives the sway, the bob and the rotation. It starts at a random value in [0, 6.285) so
         * the stars do not move in step.
         */
        float phase;
        /**
         * Random size factor in [0.4, 1.6), set on each respawn.
         */
        float scale;
        float rotation;
        float x;
        float y;
        float jitterX;
        float jitterY;
        /**
         * Grid slot from 0 to 49 given by StarSystem. It is stored as a float and cast back to int
         * when the row is computed.
         */
        float index;
        TextureRegion region;
        Sprite sprite;

        public Star(float index)
        {
            this.index = index;

            // Every star uses the same full-star region but has its own Sprite, so size, position
            // and rotation can differ per star.
            region = controller.assets.starFullRegion;
            sprite = new Sprite(region);
            // The random starting pulse phase stops all 50 stars from growing and shrinking in
            // unison. respawn(true) keeps this value rather than zeroing it.
            pulsePhase = controller.random.nextFloat() * 6.285f;

            respawn(true);
        }

        /**
         * Sets a random position for this star.
         * @param initial <code>true</code> if initializing position.
         */
        public void respawn(boolean initial)
        {
            // Later respawns restart the pulse at 0, where the width formula gives exactly zero.
            // The jump to the new position therefore happens while the star has no size.
            if (!initial)
            {
                // Restart the pulse when respawning.
                pulsePhase = 0.0f;
            }

            phase = controller.random.nextFloat() * 6.285f;
            // Columns are 9.2% of the screen width apart, starting from a 7% margin. Index 23 is
            // column 3, so baseX = 3 × 0.092W + 0.07W = 0.346W before jitter. Column 9 sits at
            // 0.898W.
            baseX = (index % 10.0f) * controller.screenWidth * 0.092f + controller.screenWidth * 0.07f;
            // Rows are 2.3% of the screen height apart, starting at 70%. Integer division puts
            // index 23 in row 2, giving 0.746H. Row 4 reaches 0.792H.
            baseY = ((int)index / 10) * controller.screenHeight * 0.023f + controller.screenHeight * 0.7f;
            // nextFloat is in [0, 1), so subtracting 0.5 centres the jitter on zero. The result is
            // up to ±2% of the width horizontally and up to ±1.5% of the height vertically.
            jitterX = ((controller.random.nextFloat() * 1.0f) - 0.5f) * controller.screenWidth * 0.04f;
            jitterY = ((controller.random.nextFloat() * 1.0f) - 0.5f) * controller.screenHeight * 0.03f;
            baseX += jitterX;
            baseY += jitterY;
            scale = controller.random.nextFloat() * 1.2f + 0.4f;
        }

        /**
         * Updates this star for new frame.
         * @param delta The time since the last frame.
         */
        public void update(float delta)
        {
            pulsePhase += delta;
            // Passing one full cycle respawns the star. Because respawn(false) zeros pulsePhase,
            // the next pulse grows from nothing.
            if (pulsePhase > 6.285f)
            {
                respawn(false);
            }

            // -(cos(5p) - 1) equals 1 - cos(5p), which runs from 0 to 2. Width therefore swings
            // between 0 and 3% of the screen width times scale, five times per 6.285-second cycle.
            // Example: scale 1, width 1000 and p = 0.628 give 5p ≈ π, so width = 15 × 2 = 30.
            width = controller.screenWidth * 0.015f * scale * (-1 * ((float)Math.cos(pulsePhase * 5) - 1));
            // Height is the width times the region's height-to-width ratio, so the star keeps its
            // proportions while it pulses.
            height = width * ((float) region.getRegionHeight() / (float) region.getRegionWidth());

            phase += delta;
            // Subtracting half the width keeps the star centred on baseX as it pulses. The cosine
            // adds a sway of ±2% of the width. Subtracting slideOffset moves the stars left
            // together with the panel when the popup is dismissed.
            x = baseX - width * 0.5f + (float) Math.cos(phase * 2.0f) * (controller.screenWidth * 0.02f) - slideOffset;
            // The bob frequency is multiplied by jitterY, a per-star value in pixels that can be
            // negative or near zero. Each star therefore bobs at its own rate, and stars with
            // jitterY near zero barely move. The amplitude is ±1% of the height.
            y = baseY - height * 0.5f + (float) Math.sin(phase * 2.0f * jitterY) * (controller.screenHeight * 0.01f);
            // Rocks the star within ±65 degrees, at three times the frequency of the sway.
            rotation = (float) Math.cos(phase * 6.0f) * 65.0f;

            sprite.setSize(width, height);
            sprite.setPosition(x, y);
            // The origin is set back to the centre after resizing, so that rotation pivots on the
            // middle of the star rather than its corner.
            sprite.setOrigin(sprite.getWidth() * 0.5f, sprite.getHeight() * 0.5f);
            sprite.setRotation(rotation);
        }

        public void draw(SpriteBatch spriteBatch, float delta)
        {
            // update runs first so the frame is drawn with positions for the current delta. The
            // 0.15 alpha modulation keeps the stars faint over the coloured band.
            update(delta);
            sprite.draw(spriteBatch, 0.15f);
        }
    }

    /**
     * The time since the current message was opened.
     */
    float time;

    float angle;

    /**
     * The alpha used when drawing the panel.
     */
    float alpha;

    /**
     * The decay value used in offset calculation.
     */
    float decay;

    /**
     * The current x offset of the flip animation.
     */
    float offsetX;

    /**
     * The current y offset of the flip animation.
     */
    float offsetY;

    /**
     * The x swing size.
     */
    float swing;

    /**
     * The y resting position.
     */
    float baseY;

    /**
     * <code>true</code> if currently animating.
     */
    boolean animating;

    /**
     * <code>true</code> once the current message has been dismissed.
     */
    boolean contentShown;

    /**
     * Public, and laid out by renderChallengeResults on each frame. A tap, checked with
     * isTappedEnlarged, queues an EXPERIENCE popup and dismisses the current one.
     */
    public Button xpInfoButton;

    /**
     * Positioned next to the results score by renderChallengeResults. A tap queues the same
     * EXPERIENCE popup as xpInfoButton.
     */
    public Button powerupInfoButton;

    /**
     * Game object that supplies the screen size, assets, random numbers, preferences and the
     * managers this fragment calls. Every layout value here is a fraction of its screenWidth or
     * screenHeight.
     */
    GameController controller;

    /**
     * A list of the messages to display.
     */
    List<String> messages;

    /**
     * A list of the message types to display.
     */
    List<InfoType> messageTypes;

    /**
     * <code>true</code> if the current message has not been displayed.
     */
    boolean hasNewMessage;

    /**
     * render rebuilds this rectangle on every frame. Some render methods rebuild it again for a
     * taller or wider panel. The other rectangles and most buttons are placed as fractions of it,
     * so changing it moves the whole popup.
     */
    Rectangle panelBounds;
    Rectangle imageBounds;
    Rectangle lowerBounds;
    Rectangle hiddenBounds;

    /**
     * Headline for the challenge results popup. It is chosen on the first frame of each message,
     * while hasNewMessage is true, so it stays fixed for that popup.
     */
    String challengeMessage;

    /**
     * Band for body text, from 70% to 80% of the panel height. The render methods draw text from
     * 80% of its height because drawWrapped takes y as the top of the text.
     */
    Rectangle textBounds;
    Rectangle titleBounds;

    /**
     * Sized and placed by renderChallengeResults on every frame. A tap starts a new challenge
     * against the same opponent.
     */
    Button rematchButton;
    Button useButton;
    Button closeButton;
    Button collectButton;
    Button okayButton;
    Button googlePlusOkayButton;
    Button googlePlusLaterButton;
    /**
     * Yes and no are shared by the sign-out, Facebook settings and challenge reminder popups.
     * render resets their bounds on every frame, and renderChallengeReminder moves them again
     * afterwards for its own layout.
     */
    Button yesButton;
    Button noButton;
    Button laterButton;
    Button neverButton;
    Button signOutButton;

    Button shareButton;
    Button toggleButton;
    Button registerButton;
    Button shareIconButton;
    Button facebookShareToggle;
    Button facebookSignInButton;

    /**
     * Three decorative star buttons above the bonus and Google+ panels. Those render methods place
     * them from screen fractions minus slideOffset, so they leave with the panel.
     */
    Button leftStar;
    Button rightStar;
    Button centerStar;

    /**
     * Four icons previewing later daily bonuses. Slot i is labelled Day i + 2, so the row shows
     * days 2 to 5.
     */
    Button[] dayButtons;

    Sprite backgroundSprite;
    /**
     * Construct and populate constants.
     */
    public InfoFragment(GameController controller)
    {
        // Only the queue lists, the background sprite and the colour are built here. The buttons,
        // rectangles and star system are created in reset, which must run before render or
        // handleInput use them.
        this.controller = controller;

        messages = new ArrayList<String>();
        messageTypes = new ArrayList<InfoType>();

        backgroundSprite = new Sprite(controller.assets.crumpleBackgroundRegion);
        // Color.valueOf parses a hex colour string. The result is kept in a field so that the
        // bonus and Google+ screens can hand it to the font each frame without parsing it again.
        greenColor = new Color(Color.valueOf("00ff36"));
    }

    Color greenColor;

    /**
     * Restores the animation state and rebuilds every button from the current screen size, so
     * screen size changes made before this call take effect here. It leaves the message queue
     * untouched.
     */
    public void reset()
    {
        visible = false;
        time = 0.0f;
        decay = 1.0f;
        alpha = 1.0f;
        angle = 180.0f;
        currentText = "";

        // A new StarSystem gives all 50 stars new random positions, phases and sizes.
        starSystem = new StarSystem();

        offsetX = 0.0f;
        offsetY = 0.0f;

        challengeMessage = "";

        frameCounter = 0;
        pendingCounter = 0;

        // Starting colour for the results band. renderChallengeResults overwrites this same object
        // in place with set, so it is reused across messages until the next reset.
        bgColor = new Color(Color.valueOf("42ff05ff"));

        // animating starts true so that the first updateAnimation call computes the swing.
        // contentShown starts false so that the panel stays in place until it is dismissed.
        animating = true;
        confirmingShare = false;

        // render overwrites panelBounds, lowerBounds, hiddenBounds, titleBounds and textBounds
        // before it draws anything. The values set here matter only to code that reads them
        // earlier, such as swing further down, which uses this 0.9-width panel.
        panelBounds = new Rectangle(controller.screenWidth * 0.05f, controller.screenHeight * 0.1f, controller.screenWidth * 0.9f, controller.screenHeight * 0.8f);

        imageBounds = new Rectangle(controller.screenWidth * 0.05f, controller.screenHeight * 0.4f, controller.screenWidth * 0.9f, controller.screenWidth * 0.9f);
        lowerBounds = new Rectangle(controller.screenWidth * 0.05f, controller.screenHeight * 0.1f, controller.screenWidth * 0.9f, controller.screenHeight * 0.2f);
        textBounds = new Rectangle(controller.screenWidth * 0.05f, controller.screenHeight * 0.1f, controller.screenWidth * 0.9f, controller.screenHeight * 0.2f);
        titleBounds = new Rectangle(controller.screenWidth * 0.05f, controller.screenHeight * 0.1f, controller.screenWidth * 0.9f, controller.screenHeight * 0.2f);
        hiddenBounds = new Rectangle(0, 0, 0, 0);

        /**
         * The xp info button.
         */
        xpInfoButton = new Button(controller, controller.screenWidth * 0.67f, controller.screenHeight * 0.55f, controller.screenWidth * 0.04f, controller.screenHeight * 0.15f, true);
        xpInfoButton.setBackground(controller.assets.questionMarkRegion);
        xpInfoButton.setColor(new Color(0.8f, 0.8f, 0.8f, 1.0f));
        xpInfoButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1.0f));
        xpInfoButton.setSettling(true);
        xpInfoButton.setClickSound(controller.assets.bubblePressSound);

        /**
         * The powerup info tap button.
         */
        powerupInfoButton = new Button(controller, controller.screenWidth * 0.29f, controller.screenHeight * 0.545f, controller.screenWidth * 0.04f, controller.screenHeight * 0.15f, true);
        powerupInfoButton.setBackground(controller.assets.expBonusIconRegion);
        powerupInfoButton.setColor(new Color(1.0f, 1.0f, 0.0f, 1.0f));
        powerupInfoButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1.0f));
        powerupInfoButton.setSettling(true);
        powerupInfoButton.setClickSound(controller.assets.bubblePressSound);

        /**
         * The share button.
         */
        shareButton = new Button(controller, controller.screenWidth * 0.1f, controller.screenHeight * 0.29f, controller.screenWidth * 0.8f, controller.screenHeight * 0.1f, false);
        shareButton.setBackground(controller.assets.buttonRegion);
        shareButton.setColor(new Color(0.0f, 0.65f, 0.0f, 1.0f));
        shareButton.setPressedColor(new Color(0.0f, 0.35f, 0.0f, 1.0f));
        shareButton.setSettling(true);
        shareButton.setText("Share");
        shareButton.setClickSound(controller.assets.bubblePressSound);

        /**
         * The close button.
         */
        closeButton = new Button(controller, controller.screenWidth * 0.1f, controller.screenHeight * 0.29f, controller.screenWidth * 0.8f, controller.screenHeight * 0.1f, true);
        closeButton.setBackground(controller.assets.popupCloseRegion);
        closeButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
        closeButton.setPressedColor(new Color(0.4f, 0.4f, 0.4f, 1.0f));
        closeButton.setSettling(true);
        closeButton.setClickSound(controller.assets.bubblePressSound);

        /**
         * The use button.
         */
        useButton = new Button(controller, controller.screenWidth * 0.2f, controller.screenHeight * 0.29f, controller.screenWidth * 0.8f, controller.screenHeight * 0.1f, false);
        useButton.setBackground(controller.assets.buttonRegion);
        useButton.setColor(new Color(0.1f, 0.1f, 1.0f, 1.0f));
        useButton.setPressedColor(new Color(0.0f, 0.0f, 0.35f, 1.0f));
        useButton.setSettling(true);
        useButton.setText("Use");
        useButton.setClickSound(controller.assets.bubblePressSound);

        /**
         * The collect button.
         */
        collectButton = new Button(controller, controller.screenWidth * 0.2f, controller.screenHeight * 0.29f, controller.screenWidth * 0.8f, controller.screenHeight * 0.1f, false);
        collectButton.setBackground(controller.assets.buttonBlueRegion);
        collectButton.setColor(Color.valueOf("f04980"));
        collectButton.setPressedColor(new Color(0.5f, 0.0f, 0.08f, 1.0f));
        collectButton.setSettling(true);
        collectButton.setText("Collect Bonus!");
        collectButton.setClickSound(controller.assets.bubblePressSound);
        collectButton.setGlitterer(new Glitterer(controller, collectButton.bounds.x, collectButton.bounds.y));

        /**
         * The later button.
         */
        laterButton = new Button(controller, controller.screenWidth * 0.1f, controller.screenHeight * 0.09f, controller.screenWidth * 0.25f, controller.screenHeight * 0.1f, false);
        laterButton.setBackground(controller.assets.buttonRegion);
        laterButton.setColor(new Color(0.0f, 0.0f, 0.65f, 1.0f));
        laterButton.setPressedColor(new Color(0.0f, 0.0f, 0.35f, 1.0f));
        laterButton.setSettling(true);
        laterButton.setText("Later");
        laterButton.setClickSound(controller.assets.bubblePressSound);

        /**
         * The yes button.
         */
        yesButton = new Button(controller, controller.screenWidth * 0.1f, controller.screenHeight * 0.29f, controller.screenWidth * 0.25f, controller.screenHeight * 0.1f, false);
        yesButton.setBackground(controller.assets.buttonRegion);
        yesButton.setColor(new Color(0.0f, 0.0f, 0.65f, 1.0f));
        yesButton.setPressedColor(new Color(0.0f, 0.0f, 0.35f, 1.0f));
        yesButton.setSettling(true);
        yesButton.setText("Yes");
        yesButton.setClickSound(controller.assets.bubblePressSound);

        /**
         * The no button.
         */
        noButton = new Button(controller, controller.screenWidth * 0.1f, controller.screenHeight * 0.29f, controller.screenWidth * 0.25f, controller.screenHeight * 0.1f, false);
        noButton.setBackground(controller.assets.buttonRegion);
        noButton.setColor(new Color(0.0f, 0.0f, 0.65f, 1.0f));
        noButton.setPressedColor(new Color(0.0f, 0.0f, 0.35f, 1.0f));
        noButton.setSettling(true);
        noButton.setText("No");
        noButton.setClickSound(controller.assets.bubblePressSound);

        /**
         * The never button.
         */
        neverButton = new Button(controller, controller.screenWidth * 0.1f, controller.screenHeight * 0.09f, controller.screenWidth * 0.25f, controller.screenHeight * 0.1f, false);
        neverButton.setBackground(controller.assets.buttonRegion);
        neverButton.setColor(new Color(0.0f, 0.0f, 0.65f, 1.0f));
        neverButton.setPressedColor(new Color(0.0f, 0.0f, 0.35f, 1.0f));
        neverButton.setSettling(true);
        neverButton.setText("Never");
        neverButton.setClickSound(controller.assets.bubblePressSound);

        /**
         * Okay button.
         */
        okayButton = new Button(controller, controller.screenWidth * 0.32f, controller.screenHeight * 0.3f, controller.screenWidth * 0.36f, controller.screenHeight * 0.15f, false);
        okayButton.setBackground(controller.assets.buttonRegion);
        okayButton.setColor(new Color(0.0f, 0.8f, 0.0f, 1.0f));
        okayButton.setPressedColor(new Color(0.0f, 0.35f, 0.0f, 1.0f));
        okayButton.setSettling(true);
        okayButton.setText("Okay!");
        okayButton.setClickSound(controller.assets.bubblePressSound);
        okayButton.setAlignment(BitmapFont.HAlignment.CENTER);
        okayButton.setGlitterer(new Glitterer(controller, okayButton.bounds.x, okayButton.bounds.y));

        /**
         * Okay button.
         */
        googlePlusOkayButton = new Button(controller, controller.screenWidth * 0.32f, controller.screenHeight * 0.3f, controller.screenWidth * 0.36f, controller.screenHeight * 0.15f, false);
        googlePlusOkayButton.setBackground(controller.assets.buttonBlueRegion);
        googlePlusOkayButton.setColor(new Color(0.0f, 0.8f, 0.0f, 1.0f));
        googlePlusOkayButton.setPressedColor(new Color(0.0f, 0.35f, 0.0f, 1.0f));
        googlePlusOkayButton.setSettling(true);
        googlePlusOkayButton.setText("Okay!");
        googlePlusOkayButton.setClickSound(controller.assets.bubblePressSound);
        googlePlusOkayButton.setAlignment(BitmapFont.HAlignment.CENTER);
        googlePlusOkayButton.setGlitterer(new Glitterer(controller, googlePlusOkayButton.bounds.x, googlePlusOkayButton.bounds.y));

        /**
         * Google plus later button.
         */
        googlePlusLaterButton = new Button(controller, controller.screenWidth * 0.1f, controller.screenHeight * 0.09f, controller.screenWidth * 0.25f, controller.screenHeight * 0.1f, false);
        googlePlusLaterButton.setBackground(controller.assets.buttonRegion);
        googlePlusLaterButton.setColor(Color.valueOf("f04980"));
        googlePlusLaterButton.setPressedColor(new Color(0.0f, 0.0f, 0.35f, 1.0f));
        googlePlusLaterButton.setSettling(true);
        googlePlusLaterButton.setText("Later");
        googlePlusLaterButton.setClickSound(controller.assets.bubblePressSound);

        /**
         * Share icon button.
         */
        shareIconButton = new Button(controller, controller.screenWidth * 0.3f, controller.screenHeight * 0.4f, controller.screenWidth * 0.2f, controller.screenHeight * 0.1f, false);
        shareIconButton.setBackground(controller.assets.buttonBlueRegion);
        shareIconButton.setImage(controller.assets.shareIconRegion);
        shareIconButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
        shareIconButton.setSettling(true);
        shareIconButton.setClickSound(controller.assets.bubblePressSound);
        shareIconButton.setProgress(0.02f);

        /**
         * The toggle.
         */
       toggleButton = new Button(controller, controller.screenWidth * 0.3f, controller.screenHeight * 0.4f, controller.screenWidth * 0.2f, controller.screenHeight * 0.1f, true);
       toggleButton.setBackground(controller.assets.gplusHandRegion);
       toggleButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
       toggleButton.setSettling(true);
       toggleButton.setClickSound(controller.assets.bubblePressSound);

        /**
         * The facebook sign in button.
         */
        facebookSignInButton = new Button(controller, controller.screenWidth * 0.05f, controller.screenHeight * 0.6f, controller.screenWidth * 0.9f, controller.screenHeight * 0.15f, false);
        facebookSignInButton.setBackground(controller.assets.buttonRegion);
        facebookSignInButton.setImage(controller.assets.facebookIconRegion);
        facebookSignInButton.setProgress(0.2f);
        facebookSignInButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
        facebookSignInButton.setPressedColor(new Color(0.35f, 0.35f, 0.35f, 1.0f));
        facebookSignInButton.setSettling(true);
        facebookSignInButton.setText("Facebook Sign-in");
        facebookSignInButton.setClickSound(controller.assets.bubblePressSound);
        facebookSignInButton.setAlignment(BitmapFont.HAlignment.CENTER);
        facebookSignInButton.setGlitterer(new Glitterer(controller, facebookSignInButton.bounds.x, facebookSignInButton.bounds.y));

        /**
         * The sign out button.
         */
        signOutButton = new Button(controller, controller.screenWidth * 0.05f, controller.screenHeight * 0.6f, controller.screenWidth * 0.9f, controller.screenHeight * 0.15f, false);
        signOutButton.setBackground(controller.assets.buttonRegion);
        signOutButton.setColor(new Color(0.8f, 0.4f, 0.4f, 1.0f));
        signOutButton.setPressedColor(new Color(0.3f, 0.1f, 0.1f, 1.0f));
        signOutButton.setSettling(true);
        signOutButton.setText("sign out");
        signOutButton.setClickSound(controller.assets.bubblePressSound);
        signOutButton.setAlignment(BitmapFont.HAlignment.CENTER);

        /**
         * The facebook share toggle.
         */
        facebookShareToggle = new Button(controller, controller.screenWidth * 0.05f, controller.screenHeight * 0.6f, controller.screenWidth * 0.9f, controller.screenHeight * 0.15f, false);

        // The checkbox image is chosen here from the saved preference. handleInput swaps it again
        // after each tap on the toggle, so both places must follow isAllowFacebookWallPosts.
        if (controller.userPrefs.isAllowFacebookWallPosts())
        {
            facebookShareToggle.setBackground(controller.assets.checkYesRegion);
        }
        else
        {
            facebookShareToggle.setBackground(controller.assets.checkNoRegion);
        }

        facebookShareToggle.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
        facebookShareToggle.setPressedColor(new Color(0.35f, 0.35f, 0.35f, 1.0f));
        facebookShareToggle.setSettling(true);
        facebookShareToggle.setClickSound(controller.assets.bubblePressSound);

        /**
         * The register button.
         */
        registerButton = new Button(controller, controller.screenWidth * 0.05f, controller.screenHeight * 0.6f, controller.screenWidth * 0.9f, controller.screenHeight * 0.15f, false);
        registerButton.setBackground(controller.assets.buttonRegion);
        registerButton.setImage(controller.assets.profEditRegion);
        registerButton.setProgress(0.2f);
        registerButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
        registerButton.setPressedColor(new Color(0.35f, 0.35f, 0.35f, 1.0f));
        registerButton.setSettling(true);
        registerButton.setText("Register Now");
        registerButton.setClickSound(controller.assets.bubblePressSound);
        registerButton.setAlignment(BitmapFont.HAlignment.CENTER);
        registerButton.setGlitterer(new Glitterer(controller, registerButton.bounds.x, registerButton.bounds.y));

        // Used as the rematch label indent, 2% of the screen height.
        float padding = controller.screenHeight * 0.02f;

        /**
         * The rematch button.
         */
        rematchButton = new Button(controller, controller.screenWidth * 0.5f, controller.screenHeight * 0.15f, controller.screenWidth * 0.45f, controller.screenHeight * 0.15f, false);
        rematchButton.setBackground(controller.assets.buttonRegion);
        rematchButton.setBadge(controller.assets.gameAtlas.findRegion("menuIcons/challenge"));
        rematchButton.setProgress(0.08f);
        rematchButton.setTextIndent(padding);
        rematchButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
        rematchButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1.0f));
        rematchButton.setSettling(true);
        rematchButton.setText("Rematch");
        rematchButton.setClickSound(controller.assets.bubblePressSound);
        rematchButton.setAlignment(BitmapFont.HAlignment.CENTER);

        /**
         * Stars.
         */
        centerStar = new Button(controller, controller.screenWidth * 0.43f, controller.screenHeight * 0.68f, controller.screenWidth * 0.14f, controller.screenHeight * 0.15f, true);
        centerStar.setBackground(controller.assets.starFullRegion);
        centerStar.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
        centerStar.setWobbleMaxX(1.0f);
        centerStar.setWobbleMaxY(1.0f);
        centerStar.setPulsing(true);

        leftStar = new Button(controller, controller.screenWidth * 0.31f, controller.screenHeight * 0.68f, controller.screenWidth * 0.1f, controller.screenHeight * 0.15f, true);
        leftStar.setBackground(controller.assets.starFullRegion);
        leftStar.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
        leftStar.setWobbleMaxX(1.0f);
        leftStar.setWobbleMaxY(1.0f);
        leftStar.setPulsing(true);

        rightStar = new Button(controller, controller.screenWidth * 0.59f, controller.screenHeight * 0.68f, controller.screenWidth * 0.1f, controller.screenHeight * 0.15f, true);
        rightStar.setBackground(controller.assets.starFullRegion);
        rightStar.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
        rightStar.setWobbleMaxX(1.0f);
        rightStar.setWobbleMaxY(1.0f);
        rightStar.setPulsing(true);
        leftStar.setPulseInterval(2);
        centerStar.setPulseInterval(2);
        rightStar.setPulseInterval(2);
        leftStar.setTime(6.0f);
        centerStar.setTime(3.0f);
        rightStar.setTime(0.0f);

        // Slots 0 and 1 share the experience bonus icon in two different tints, and slots 2 and 3
        // each get their own badge icon. All four start with the same bounds because
        // renderDailyBonus lays them out in a row on each frame.
        dayButtons = new Button[4];
        for (int i = 0; i < 4; i++)
        {
            dayButtons[i] = new Button(controller, controller.screenWidth * 0.43f, controller.screenHeight * 0.68f, controller.screenWidth * 0.1f, controller.screenHeight * 0.15f, true);

            if (i == 0)
            {
               dayButtons[i].setBackground(controller.assets.expBonusIconRegion);
               dayButtons[i].setColor(new Color(0.0f, 1.0f, 0.0f, 1.0f));
            }
            if (i == 1)
            {
                dayButtons[i].setBackground(controller.assets.expBonusIconRegion);
                dayButtons[i].setColor(new Color(1.0f, 0.0f, 0.0f, 1.0f));
            }
            if (i == 2)
            {
                dayButtons[i].setBackground(controller.assets.bonusSupermanRegion);
                dayButtons[i].setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
            }
            if (i == 3)
            {
                dayButtons[i].setBackground(controller.assets.bonusIceCreamRegion);
                dayButtons[i].setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
            }
        }

        iconPosition = new Vector2(0.0f, 0.0f);
        iconSize = new Vector2(0.0f, 0.0f);

        lastIconPosition = new Vector2(0.0f, 0.0f);
        lastIconSize = new Vector2(0.0f, 0.0f);

        // When dismissed, the bonus icon tweens toward the point (screenWidth, screenHeight) while
        // shrinking to hiddenSize.
        hiddenPosition = new Vector2(controller.screenWidth, controller.screenHeight);
        hiddenSize = new Vector2(controller.screenWidth * 0.02f, controller.screenWidth * 0.02f);

        // Example: on a screen 1080 wide the reset panel is 972 wide, so swing = 972 × 0.33 ≈
        // 320.8. This is the resting offsetX the flip animation settles on.
        swing = panelBounds.width * 0.33f;
        baseY = 0.0f;
        slideOffset = 0.0f;
        animTime = 0.0f;

        contentShown = false;

        // The prompts are rebuilt here, so every reset also clears reviewPrompt to the empty
        // string until show picks one for a REVIEW message.
        populateReviewPrompts();
    }

    /**
     * Populates the prompts used in the review request.
     */
    public void populateReviewPrompts()
    {
        // show passes this list's size to Random.nextInt, which throws for a size of zero, so the
        // list must stay non-empty.
        reviewPrompts = new ArrayList<String>();
        reviewPrompt = "";
        reviewPrompts.add("We made this app for you, now please review us!");
        reviewPrompts.add("We need your help, please review this app now!");
        reviewPrompts.add("We would appreciate your review!");
        reviewPrompts.add("Reviewing us would make our day!");
        reviewPrompts.add("Your opinion matters, please review us!");
        reviewPrompts.add("We need your review now!");
        reviewPrompts.add("Your review matters to us!");
        reviewPrompts.add("Please give us 5 stars!");
        reviewPrompts.add("Take 4 seconds to give us 5 stars!");
        reviewPrompts.add("We need your help, please give us stars!");
        reviewPrompts.add("Take 3 seconds and give us some stars!");
        reviewPrompts.add("Can you please give us some stars?");
        reviewPrompts.add("Please give us a review!");
        reviewPrompts.add("Your review would help us!");
        reviewPrompts.add("Take 5 seconds to give us a review!");
        reviewPrompts.add("I only takes 5 seconds, we need your review!");
        reviewPrompts.add("If you give us a review, we will be grateful!");
    }

    /**
     * Updates the flip animation.
     */
    public void updateAnimation()
    {
        if (animating)
        {
            // decay is -0.15 × ln(1.2 × time). It is large just after open and falls to zero at
            // time ≈ 0.833 s. Example: time 0.1 gives ln(0.12) ≈ -2.12, so decay ≈ 0.318. render
            // advances time before calling this method, so the log never gets a zero argument in
            // that path.
            decay = (float) Math.log(time * 1.2f) * -0.15f;
            // A cosine at 15 radians per second, scaled by decay, swings offsetX around swing and
            // fades as decay shrinks. Example: time 0.1 gives cos(1.5) ≈ 0.071, so offsetX ≈ swing
            // × (1 - 0.071 × 0.318) ≈ 0.977 × swing.
            offsetX = swing - (float) Math.cos(time * 15.0f) * swing * decay;
            offsetY = baseY - (float) Math.cos(time * 15.0f) * swing * decay;
            // The factor -0.7 flips offsetY and damps it after the cosine term, so it moves
            // against offsetX at 70% of the strength.
            offsetY *= -0.7f;

            // offsetX is kept at zero or above while decay is large early in the swing.
            if (offsetX < 0)
            {
                offsetX = 0.0f;
            }

            // Once 1.2 × time exceeds 1, the log turns positive and decay turns negative. The
            // offsets then snap to their resting values and animating goes false, so later frames
            // skip this math until open sets it again.
            if (decay < 0)
            {
                offsetX = swing;
                offsetY = baseY;
                animating = false;
            }
        }
    }

    /**
     * Dismisses the current message and awards the daily bonus badges.
     */
    public void awardDailyRewards()
    {
        // This is the only method that sets contentShown, which starts the slide-out in render.
        // Every dismissal in handleInput calls it, whatever the message type. animTime is zeroed
        // so that the icon tween starts from the last shown position.
        contentShown = true;
        animTime = 0.0f;

        // Only the two bonus types award anything. For every other type the method just dismisses
        // the popup.
        if (currentType == InfoType.DAILY_BONUS || currentType == InfoType.SPECIAL_DAY_BONUS)
        {
            boolean hasShown = false;

            // The daily bonus reads the login bonus list from the powerup manager; the special-day
            // bonus reads the special-day list.
            for (Powerup powerup : currentType == InfoType.DAILY_BONUS ? controller.powerupManager.loginBonusPowerups : controller.powerupManager.specialDayPowerups)
            {
                // The badge checks run for every powerup in the list with no early exit. If a list
                // holds the same badge powerup twice, addBadge is called twice.
                if (powerup.getType() == PowerupType.BADGE_SUPERMAN)
                {
                    // Unlock the superman badge.
                    controller.initializer.selfUser.addBadge(controller.initializer.getOrCreateBadge("dailyLogin_general_4", (Category) null));
                }
                if (powerup.getType() == PowerupType.BADGE_5_DAYS)
                {
                    // Unlock the 5 days badge.
                    controller.initializer.selfUser.addBadge(controller.initializer.getOrCreateBadge("dailyLogin_general_5", (Category) null));
                }

                // The alert and sound play at most once per call, for the first EXP_X2, EXP_X3 or
                // EXP_X4 powerup found, even when the list holds several.
                if (!hasShown)
                {
                    if (powerup.getType() == PowerupType.EXP_X4 || powerup.getType() == PowerupType.EXP_X3 || powerup.getType() == PowerupType.EXP_X2)
                    {
                        controller.alertManager.show("You received a powerup!\nPowerups multiply your experience earned");
                        controller.assets.playSoundAtVolume(controller.assets.correctAnswerSound, 0.6f);
                        hasShown = true;
                    }
                }
            }
        }
    }

    /**
     * Updates and draws the background and content.
     * @param spriteBatch The sprite batch to update
     * @param delta The time since the last frame.
     */
    public void render(SpriteBatch spriteBatch, float delta)
    {
        // Nothing is drawn while the queue is empty, so render can be called every frame. The head
        // is read again on each frame, which is how currentType follows the queue after a removal.
        if (messages.size() > 0)
        {
            // The shake receives time before time is advanced, so the first frame after open
            // passes 0.
            controller.uiCamera.shake(time);

            currentText = messages.get(0);
            currentType = messageTypes.get(0);

            // time feeds both updateAnimation and the next frame's shake. Only open sets it back
            // to zero.
            time += delta;
            updateAnimation();

            // Once the panel is more than a full screen width to the left, the message is
            // finished. The frame that removes it draws nothing.
            if (slideOffset > controller.screenWidth)
            {
                // Both lists drop their head together. If nothing else is waiting, slideOffset
                // stays past the screen edge until show opens a new message.
                messages.remove(0);
                messageTypes.remove(0);
                visible = false;
                // The sign-out confirmation belongs to one message, so it is cleared here and does
                // not carry over to the next Facebook settings popup.
                confirmingShare = false;

                if (messages.size() > 0)
                {
                    open();
                }
            }
            else
            {
                if (contentShown)
                {
                    // The panel slides three screen widths per second. Example at 60 frames per
                    // second: each frame adds 0.05 × screenWidth, so the offset passes screenWidth
                    // after about 21 frames, roughly a third of a second.
                    slideOffset += controller.screenWidth * delta * 3.0f;
                    // animTime also grows at three times real time, so it reaches 1 after about a
                    // third of a second, close to the moment the slide ends.
                    animTime += delta * 3.0f;
                }

                // Default panel: 80% of the width and 60% of the height, starting 21% up, shifted
                // left by slideOffset. Every rectangle and button below is derived from it, so all
                // of them slide together.
                panelBounds.set(controller.screenWidth * 0.1f - slideOffset, controller.screenHeight * 0.21f, controller.screenWidth * 0.8f, controller.screenHeight * 0.6f);

                lowerBounds.set(panelBounds.x + (panelBounds.width * 0.05f), panelBounds.y + (panelBounds.height * 0.0f), panelBounds.width * 0.45f, panelBounds.height * 0.24f);
                hiddenBounds.set(panelBounds.x + (panelBounds.width * 0.05f), panelBounds.y + (panelBounds.height * 0.0f), panelBounds.width * 0.9f, panelBounds.height * 0.34f);
                titleBounds.set(panelBounds.x + (panelBounds.width * 0.03f), panelBounds.y + (panelBounds.height * 0.0f), panelBounds.width * 0.94f, panelBounds.height * 0.57f);
                textBounds.set(panelBounds.x + (panelBounds.width * 0.1f), panelBounds.y + (panelBounds.height * 0.7f), panelBounds.width * 0.8f, panelBounds.height * 0.1f);

                // Buttons are laid out again on every frame rather than once in reset, because the
                // panel moves during the slide-out. Render methods that use a different panel call
                // setBounds again for the buttons they draw.
                shareButton.setBounds(panelBounds.x + (panelBounds.width * 0.6f), panelBounds.y + (panelBounds.height * 0.03f), panelBounds.width * 0.26f, panelBounds.height * 0.08f);
                useButton.setBounds(panelBounds.x + (panelBounds.width * 0.15f), panelBounds.y + (panelBounds.height * 0.03f), panelBounds.width * 0.26f, panelBounds.height * 0.08f);
                // The close button is square, since both sides use the panel width. It starts at
                // 95% of the panel width and height, so it overhangs the top-right corner by half
                // its size.
                closeButton.setBounds(panelBounds.x + (panelBounds.width * 0.95f), panelBounds.y + (panelBounds.height * 0.95f), panelBounds.width * 0.1f, panelBounds.width * 0.1f);
                facebookSignInButton.setBounds(panelBounds.x + (panelBounds.width * 0.1f), panelBounds.y + (panelBounds.height * 0.23f), panelBounds.width * 0.8f, panelBounds.height * 0.14f);
                okayButton.setBounds(panelBounds.x + (panelBounds.width * 0.35f), panelBounds.y + (panelBounds.height * 0.26f), panelBounds.width * 0.3f, panelBounds.height * 0.12f);
                laterButton.setBounds(panelBounds.x + (panelBounds.width * 0.37f), panelBounds.y + (panelBounds.height * 0.11f), panelBounds.width * 0.26f, panelBounds.height * 0.08f);
                neverButton.setBounds(panelBounds.x + (panelBounds.width * 0.15f), panelBounds.y + (panelBounds.height * 0.11f), panelBounds.width * 0.26f, panelBounds.height * 0.08f);
                noButton.setBounds(panelBounds.x + (panelBounds.width * 0.6f), panelBounds.y + (panelBounds.height * 0.19f), panelBounds.width * 0.26f, panelBounds.height * 0.08f);
                yesButton.setBounds(panelBounds.x + (panelBounds.width * 0.15f), panelBounds.y + (panelBounds.height * 0.19f), panelBounds.width * 0.26f, panelBounds.height * 0.08f);
                registerButton.setBounds(panelBounds.x + (panelBounds.width * 0.1f), panelBounds.y + (panelBounds.height * 0.18f), panelBounds.width * 0.8f, panelBounds.height * 0.14f);
                signOutButton.setBounds(panelBounds.x + (panelBounds.width * 0.35f), panelBounds.y + (panelBounds.height * 0.27f), panelBounds.width * 0.3f, panelBounds.height * 0.10f);
                facebookShareToggle.setBounds(panelBounds.x + (panelBounds.width * 0.8f), panelBounds.y + (panelBounds.height * 0.49f), panelBounds.width * 0.16f, panelBounds.width * 0.16f);

                // All type-specific drawing happens inside this one begin and end pair, so the
                // render methods draw straight into the open batch.
                spriteBatch.begin();
                // A black quad at 70% alpha dims the game behind the popup. It extends 10% beyond
                // each screen edge. Its colour stays on the batch until the chosen render method
                // sets its own.
                spriteBatch.setColor(0.0f, 0.0f, 0.0f, 0.7f);
                spriteBatch.draw(controller.assets.emptyRegion, -controller.screenWidth * 0.1f, -controller.screenHeight * 0.1f, controller.screenWidth * 1.2f, controller.screenHeight * 1.2f);

                // Every InfoType constant has a case here, so each queued message draws with
                // exactly one of the render methods below.
                switch (currentType)
                {
                    case GENERAL:
                        renderGeneral(spriteBatch, delta);
                        break;
                    case LEVEL:
                        renderLevel(spriteBatch, delta);
                        break;
                    case EXPERIENCE:
                        renderExperience(spriteBatch, delta);
                        break;
                    case CONNECT_FACEBOOK:
                        renderConnectFacebook(spriteBatch, delta);
                        break;
                    case REGISTER:
                        renderRegister(spriteBatch, delta);
                        break;
                    case REVIEW:
                        renderReview(spriteBatch, delta);
                        break;
                    case DAILY_BONUS:
                        renderDailyBonus(spriteBatch, delta);
                        break;
                    case SPECIAL_DAY_BONUS:
                        renderSpecialDayBonus(spriteBatch, delta);
                        break;
                    case SIGN_OUT:
                        renderSignOut(spriteBatch, delta);
                        break;
                    case FACEBOOK_SETTINGS:
                        renderFacebookSettings(spriteBatch, delta);
                        break;
                    case GOOGLE_PLUS:
                        renderGooglePlus(spriteBatch, delta);
                        break;
                    case CHALLENGE_REMINDER:
                        renderChallengeReminder(spriteBatch, delta);
                        break;
                    case CHALLENGE_RESULTS:
                        renderChallengeResults(spriteBatch, delta);
                        break;
                    default:
                        break;
                }

                spriteBatch.end();
                // Cleared after the first full draw, so per-message choices such as the results
                // headline are made only once.
                hasNewMessage = false;
            }
        }
    }

    /**
     * Renders the general type.
     * @param spriteBatch The sprite batch to draw with.
     * @param delta The time since the last frame.
     */
    public void renderGeneral(SpriteBatch spriteBatch, float delta)
    {
        // Uses the default panel and textBounds from render, with large text and the close button
        // as its only control.
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        spriteBatch.draw(controller.assets.popupRegion, panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.setScale(controller.assets.scaleLarge);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.drawWrapped(spriteBatch, "" + currentText, textBounds.x + (textBounds.width * 0.0f), textBounds.y + (textBounds.height * 0.8f), textBounds.width * 1.0f, BitmapFont.HAlignment.CENTER);
        // The font's scale persists between calls, so it is set back to medium for the next code
        // that draws with this font.
        controller.assets.font.setScale(controller.assets.scaleMedium);

        closeButton.draw(spriteBatch, delta);
    }

    /**
     * Renders the connect facebook type.
     * @param spriteBatch The sprite batch to draw with.
     * @param delta The time since the last frame.
     */
    public void renderConnectFacebook(SpriteBatch spriteBatch, float delta)
    {
        // Same panel as the general popup but with medium text, plus the sign-in button below it.
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        spriteBatch.draw(controller.assets.popupRegion, panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.setScale(controller.assets.scaleMedium);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.drawWrapped(spriteBatch, "" + currentText, textBounds.x + (textBounds.width * 0.0f), textBounds.y + (textBounds.height * 0.8f), textBounds.width * 1.0f, BitmapFont.HAlignment.CENTER);
        controller.assets.font.setScale(controller.assets.scaleMedium);

        // The batch and font colours are set to opaque white before the button, so the button and
        // its label do not take on the panel alpha.
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        facebookSignInButton.draw(spriteBatch, delta);
        facebookSignInButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.62f, controller.assets.scaleMedium);
        closeButton.draw(spriteBatch, delta);
    }

    /**
     * Renders the facebook settings type.
     * @param spriteBatch The sprite batch to draw with.
     * @param delta The time since the last frame.
     */
    public void renderFacebookSettings(SpriteBatch spriteBatch, float delta)
    {
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        spriteBatch.draw(controller.assets.popupRegion, panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.setScale(controller.assets.scaleMedium);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
        // This text is anchored at 85% of the panel height instead of textBounds, leaving room for
        // the toggle and its caption below.
        controller.assets.font.drawWrapped(spriteBatch, "" + currentText, textBounds.x + (textBounds.width * 0.0f), panelBounds.y + (panelBounds.height * 0.85f), textBounds.width * 1.0f, BitmapFont.HAlignment.CENTER);
        controller.assets.font.setScale(controller.assets.scaleMedium);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        controller.assets.font.setScale(controller.assets.scaleSmall);

        // The controls depend on the current login type. A Facebook login gets the wall-post
        // toggle and sign-out; any other login gets the sign-in button. handleInput makes the same
        // check, so the drawn buttons and the polled buttons match.
        if (controller.connectionManager.getAuthType() == ConnectionManager.AuthType.FACEBOOK)
        {
            controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
            controller.assets.font.drawWrapped(spriteBatch, "Allow Trivia Zoo to share on your wall?", textBounds.x + (textBounds.width * 0.0f), panelBounds.y + (panelBounds.height * 0.59f), textBounds.width * 0.8f, BitmapFont.HAlignment.LEFT);
            facebookShareToggle.draw(spriteBatch, delta);

            // While confirmingShare is set, the sign-out button is replaced by a confirmation
            // question with yes and no buttons, drawn in their render positions.
            if (confirmingShare)
            {
                controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
                controller.assets.font.setScale(controller.assets.scaleTiny);
                controller.assets.font.drawWrapped(spriteBatch, "Are you sure?", textBounds.x + (textBounds.width * 0.0f), panelBounds.y + (panelBounds.height * 0.34f), textBounds.width * 1.0f, BitmapFont.HAlignment.CENTER);
                yesButton.draw(spriteBatch, delta);
                yesButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.62f, controller.assets.scaleMedium);
                noButton.draw(spriteBatch, delta);
                noButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.62f, controller.assets.scaleMedium);
            }
            else
            {
                // Draw the sign out button.
                signOutButton.draw(spriteBatch, delta);
                signOutButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.62f, controller.assets.scaleMedium);
            }
        }
        else
        {
            // Draw the sign in button.
            facebookSignInButton.draw(spriteBatch, delta);
            facebookSignInButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.62f, controller.assets.scaleMedium);
        }

        closeButton.draw(spriteBatch, delta);
    }

    /**
     * Renders the review type.
     * @param spriteBatch The sprite batch to draw with.
     * @param delta The time since the last frame.
     */
    public void renderReview(SpriteBatch spriteBatch, float delta)
    {
        // Review popup: okay button, a banner image and a random prompt from show.
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        spriteBatch.draw(controller.assets.popupRegion, panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);

        controller.assets.font.setScale(controller.assets.scaleMedium);
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        okayButton.draw(spriteBatch, delta);
        okayButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.62f, controller.assets.scaleMedium);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // The banner's height is 70% of the panel width times the region's height-to-width ratio,
        // so the image keeps its proportions.
        spriteBatch.draw(controller.assets.reviewBannerRegion, panelBounds.x + (panelBounds.width * 0.15f), panelBounds.y + (panelBounds.height * 0.35f), panelBounds.width * 0.7f, ((float) controller.assets.reviewBannerRegion.getRegionHeight() / (float) controller.assets.reviewBannerRegion.getRegionWidth()) * (panelBounds.width * 0.7f));

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.setScale(controller.assets.scaleMedium);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
        // reviewPrompt was picked at random in show. It is the empty string set by
        // populateReviewPrompts if no REVIEW message has been shown since the last reset.
        controller.assets.font.drawWrapped(spriteBatch, reviewPrompt, textBounds.x + (textBounds.width * 0.0f), panelBounds.y + (panelBounds.height * 0.9f), textBounds.width * 1.0f, BitmapFont.HAlignment.CENTER);

        closeButton.draw(spriteBatch, delta);
    }

    /**
     * Renders the google plus type.
     * @param spriteBatch The sprite batch to draw with.
     * @param delta The time since the last frame.
     */
    public void renderGooglePlus(SpriteBatch spriteBatch, float delta)
    {
        // This popup uses a taller panel, 70% of the height starting at 16%, than the render
        // default. It therefore sets panelBounds again and then lays out every button it draws,
        // including the close button.
        panelBounds.set(controller.screenWidth * 0.1f - slideOffset, controller.screenHeight * 0.16f, controller.screenWidth * 0.8f, controller.screenHeight * 0.7f);

        closeButton.setBounds(panelBounds.x + (panelBounds.width * 0.95f), panelBounds.y + (panelBounds.height * 0.95f), panelBounds.width * 0.1f, panelBounds.width * 0.1f);
        shareIconButton.setBoundsKeepAspect(panelBounds.x + (panelBounds.width * 0.36f), panelBounds.y + (panelBounds.height * 0.27f), panelBounds.width * 0.15f, panelBounds.height * 0.1f, false);
        toggleButton.setBoundsKeepAspect(panelBounds.x + (panelBounds.width * 0.51f), panelBounds.y + (panelBounds.height * 0.30f), panelBounds.width * 0.08f, panelBounds.height * 0.1f, true);
        googlePlusOkayButton.setBounds(panelBounds.x + (panelBounds.width * 0.25f), panelBounds.y + (panelBounds.height * 0.14f), panelBounds.width * 0.5f, panelBounds.height * 0.12f);
        googlePlusLaterButton.setBounds(panelBounds.x + (panelBounds.width * 0.37f), panelBounds.y + (panelBounds.height * 0.048f), panelBounds.width * 0.26f, panelBounds.height * 0.076f);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        spriteBatch.draw(controller.assets.popupRegion, panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        // scale is the icon region's height-to-width ratio and sets the drawn height of the icon.
        float scale = (float) controller.assets.gplusIconRegion.getRegionHeight() / (float) controller.assets.gplusIconRegion.getRegionWidth();
        spriteBatch.draw(controller.assets.gplusIconRegion, panelBounds.x + (panelBounds.width * 0.2f), panelBounds.y + (panelBounds.height * 0.73f), (panelBounds.width * 0.6f), panelBounds.width * 0.7f * scale);

        // The stars are placed from screen fractions minus slideOffset rather than from
        // panelBounds, so they follow the slide independently of the panel size.
        centerStar.setBoundsKeepAspect(controller.screenWidth * 0.44f - slideOffset, controller.screenHeight * 0.67f, controller.screenWidth * 0.12f, controller.screenHeight * 0.15f, true);
        leftStar.setBoundsKeepAspect(controller.screenWidth * 0.32f - slideOffset, controller.screenHeight * 0.66f, controller.screenWidth * 0.1f, controller.screenHeight * 0.15f, true);
        rightStar.setBoundsKeepAspect(controller.screenWidth * 0.58f - slideOffset, controller.screenHeight * 0.66f, controller.screenWidth * 0.1f, controller.screenHeight * 0.15f, true);

        spriteBatch.draw(controller.assets.dividerLineRegion, panelBounds.x + (panelBounds.width * 0.03f), panelBounds.y + (panelBounds.height * 0.27f), panelBounds.width * 0.94f, panelBounds.height * 0.007f);

        spriteBatch.draw(controller.assets.dividerLineRegion, panelBounds.x + (panelBounds.width * 0.03f), panelBounds.y + (panelBounds.height * 0.37f), panelBounds.width * 0.94f, panelBounds.height * 0.007f);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.setScale(controller.assets.scaleSmall);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.drawWrapped(spriteBatch, "Share this app on Google+ and earn", panelBounds.x + (panelBounds.width * 0.05f), panelBounds.y + (panelBounds.height * 0.68f), panelBounds.width * 0.9f, BitmapFont.HAlignment.CENTER);
       // Markup is enabled only for this line so the bracketed colour tags are read as colours
       // rather than printed. It is switched off right afterwards for the rest of the text on this
       // font.
       controller.assets.font.setMarkupEnabled(true);
        controller.assets.font.setScale(controller.assets.scaleMedium * 0.8f);
        // With markup on, text after the closing [] tag falls back to the font colour set here,
        // greenColor.
        controller.assets.font.setColor(greenColor);
        controller.assets.font.drawWrapped(spriteBatch, "[#ff0054]EXP POWERUP []X2", panelBounds.x + (panelBounds.width * 0.05f), panelBounds.y + (panelBounds.height * 0.42f), panelBounds.width * 0.9f, BitmapFont.HAlignment.CENTER);
        controller.assets.font.setMarkupEnabled(false);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);

        closeButton.draw(spriteBatch, delta);

        centerStar.draw(spriteBatch, delta);
        leftStar.draw(spriteBatch, delta);
        rightStar.draw(spriteBatch, delta);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        googlePlusOkayButton.draw(spriteBatch, delta);
        googlePlusOkayButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.69f, controller.assets.scaleMedium);
        googlePlusLaterButton.draw(spriteBatch, delta);
        googlePlusLaterButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.64f, controller.assets.scaleSmall);
        toggleButton.draw(spriteBatch, delta);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        shareIconButton.draw(spriteBatch, delta);

        // The preview rectangle is recomputed from the panel on each frame and copied into the
        // last values, but this popup does not tween it on dismissal the way the bonus screens do.
        iconPosition.set(panelBounds.x + (panelBounds.width * 0.32f), panelBounds.y + (panelBounds.height * 0.45f));
        iconSize.set(panelBounds.width * 0.27f, panelBounds.height * 0.14f);

        lastIconPosition.set(iconPosition.x, iconPosition.y);
        lastIconSize.set(iconSize.x, iconSize.y);

        controller.powerupManager.renderPreview(spriteBatch, delta, iconPosition.x, iconPosition.y, iconSize.x, iconSize.y, contentShown);
    }

    /**
     * Renders the special day bonus type.
     * @param spriteBatch The sprite batch to draw with.
     * @param delta The time since the last frame.
     */
    public void renderSpecialDayBonus(SpriteBatch spriteBatch, float delta)
    {
        // Special-day panel: same taller panel as the Google+ popup, with the collect button along
        // the bottom edge.
        panelBounds.set(controller.screenWidth * 0.1f - slideOffset, controller.screenHeight * 0.16f, controller.screenWidth * 0.8f, controller.screenHeight * 0.7f);

        collectButton.setBounds(panelBounds.x + (panelBounds.width * 0.2f), panelBounds.y + (panelBounds.height * 0.05f), panelBounds.width * 0.6f, panelBounds.height * 0.1f);
        closeButton.setBounds(panelBounds.x + (panelBounds.width * 0.95f), panelBounds.y + (panelBounds.height * 0.95f), panelBounds.width * 0.1f, panelBounds.width * 0.1f);

        centerStar.setBoundsKeepAspect(controller.screenWidth * 0.44f - slideOffset, controller.screenHeight * 0.67f, controller.screenWidth * 0.12f, controller.screenHeight * 0.15f, true);
        leftStar.setBoundsKeepAspect(controller.screenWidth * 0.32f - slideOffset, controller.screenHeight * 0.66f, controller.screenWidth * 0.1f, controller.screenHeight * 0.15f, true);
        rightStar.setBoundsKeepAspect(controller.screenWidth * 0.58f - slideOffset, controller.screenHeight * 0.66f, controller.screenWidth * 0.1f, controller.screenHeight * 0.15f, true);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        spriteBatch.draw(controller.assets.popupRegion, panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);

        spriteBatch.draw(controller.assets.dividerLineRegion, panelBounds.x + (panelBounds.width * 0.03f), panelBounds.y + (panelBounds.height * 0.34f), panelBounds.width * 0.94f, panelBounds.height * 0.007f);

        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.setScale(controller.assets.scaleMedium);
        // currentText is the heading here, drawn at the top of the panel.
        controller.assets.font.drawWrapped(spriteBatch, currentText, panelBounds.x + (panelBounds.width * 0.1f), panelBounds.y + (panelBounds.height * 0.95f), panelBounds.width * 0.8f, BitmapFont.HAlignment.CENTER);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.setScale(controller.assets.scaleMedium);
        // The hex colours are parsed with Color.valueOf each time this runs.
        controller.assets.font.setColor(Color.valueOf("ff0054"));
        controller.assets.font.drawWrapped(spriteBatch, "You Earned", panelBounds.x + (panelBounds.width * 0.05f), panelBounds.y + (panelBounds.height * 0.70f), panelBounds.width * 0.9f, BitmapFont.HAlignment.CENTER);
        controller.assets.font.setScale(controller.assets.scaleMedium * 0.8f);

        controller.assets.font.setColor(greenColor);
        // The bonus name comes from the powerup manager rather than from currentText.
        controller.assets.font.drawWrapped(spriteBatch, controller.powerupManager.getSpecialDayName(), panelBounds.x + (panelBounds.width * 0.05f), panelBounds.y + (panelBounds.height * 0.43f), panelBounds.width * 0.9f, BitmapFont.HAlignment.CENTER);
        controller.assets.font.setScale(controller.assets.scaleTiny * 0.75f);
        controller.assets.font.setColor(Color.valueOf("00ff36"));
        controller.assets.font.drawWrapped(spriteBatch, "Make sure you play Trivia Zoo on special days for a bonus", panelBounds.x + (panelBounds.width * 0.03f), panelBounds.y + (panelBounds.height * 0.19f), panelBounds.width * 0.94f, BitmapFont.HAlignment.CENTER);

        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);

        closeButton.draw(spriteBatch, delta);

        centerStar.draw(spriteBatch, delta);
        leftStar.draw(spriteBatch, delta);
        rightStar.draw(spriteBatch, delta);

        collectButton.draw(spriteBatch, delta);
        collectButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.69f, controller.assets.scaleMedium);

        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.setScale(controller.assets.scaleSmall * 0.8f);

        // After dismissal the icon is moved from the last shown position and size toward
        // hiddenPosition and hiddenSize by animTime. Before that, the position is recomputed from
        // the panel and copied into the last values on each frame, so the tween starts where the
        // icon was on the final shown frame.
        if (contentShown)
        {
            Tweener.interpolate(iconPosition, lastIconPosition, hiddenPosition, animTime);
            Tweener.interpolate(iconSize, lastIconSize, hiddenSize, animTime);
        }
        else
        {
            iconPosition.set(panelBounds.x + (panelBounds.width * 0.32f), panelBounds.y + (panelBounds.height * 0.46f));
            iconSize.set(panelBounds.width * 0.33f, panelBounds.height * 0.17f);

            lastIconPosition.set(iconPosition.x, iconPosition.y);
            lastIconSize.set(iconSize.x, iconSize.y);
        }

        // The powerup manager draws the bonus icon itself in the computed rectangle and is passed
        // contentShown as well.
        controller.powerupManager.renderSpecialDayBonus(spriteBatch, delta, iconPosition.x, iconPosition.y, iconSize.x, iconSize.y, contentShown);
    }

    /**
     * Renders the daily bonus type.
     * @param spriteBatch The sprite batch to draw with.
     * @param delta The time since the last frame.
     */
    public void renderDailyBonus(SpriteBatch spriteBatch, float delta)
    {
        // Daily bonus panel: same taller panel as the special-day popup, plus the row of day
        // previews and the arrows between them.
        panelBounds.set(controller.screenWidth * 0.1f - slideOffset, controller.screenHeight * 0.16f, controller.screenWidth * 0.8f, controller.screenHeight * 0.7f);

        collectButton.setBounds(panelBounds.x + (panelBounds.width * 0.2f), panelBounds.y + (panelBounds.height * 0.05f), panelBounds.width * 0.6f, panelBounds.height * 0.1f);
        closeButton.setBounds(panelBounds.x + (panelBounds.width * 0.95f), panelBounds.y + (panelBounds.height * 0.95f), panelBounds.width * 0.1f, panelBounds.width * 0.1f);

        centerStar.setBoundsKeepAspect(controller.screenWidth * 0.44f - slideOffset, controller.screenHeight * 0.67f, controller.screenWidth * 0.12f, controller.screenHeight * 0.15f, true);
        leftStar.setBoundsKeepAspect(controller.screenWidth * 0.32f - slideOffset, controller.screenHeight * 0.66f, controller.screenWidth * 0.1f, controller.screenHeight * 0.15f, true);
        rightStar.setBoundsKeepAspect(controller.screenWidth * 0.58f - slideOffset, controller.screenHeight * 0.66f, controller.screenWidth * 0.1f, controller.screenHeight * 0.15f, true);

        // Day slots are 23% of the panel width apart, starting from a 10% margin. With a panel 800
        // wide, slot 2 starts at x + 80 + 368 = x + 448. Slots 0 and 1 are 7% of the screen width
        // wide, slot 2 is 10% and slot 3 is 8%.
        for (int i = 0; i < 4; i++)
        {
            float width = controller.screenWidth * 0.1f;
            if (i < 2)
            {
                width = controller.screenWidth * 0.07f;
            }
            if (i == 3)
            {
                width = controller.screenWidth * 0.08f;
            }
            dayButtons[i].setBoundsKeepAspect(panelBounds.x + (panelBounds.width * 0.1f) + (panelBounds.width * 0.23f * i), panelBounds.y + (panelBounds.height * 0.29f), width, controller.screenHeight * 0.15f, true);
        }

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        spriteBatch.draw(controller.assets.popupRegion, panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);
        spriteBatch.draw(controller.assets.dailyBonusRegion, panelBounds.x + (panelBounds.width * 0.15f), panelBounds.y + (panelBounds.height * 0.72f), panelBounds.width * 0.7f, ((float) controller.assets.dailyBonusRegion.getRegionHeight() / (float) controller.assets.dailyBonusRegion.getRegionWidth()) * (panelBounds.width * 0.7f));

        spriteBatch.draw(controller.assets.dividerLineRegion, panelBounds.x + (panelBounds.width * 0.03f), panelBounds.y + (panelBounds.height * 0.21f), panelBounds.width * 0.94f, panelBounds.height * 0.007f);
        spriteBatch.draw(controller.assets.dividerLineRegion, panelBounds.x + (panelBounds.width * 0.03f), panelBounds.y + (panelBounds.height * 0.39f), panelBounds.width * 0.94f, panelBounds.height * 0.007f);

        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.setScale(controller.assets.scaleMedium);
        // For this type currentText holds the day number, drawn after the word Day.
        controller.assets.font.drawWrapped(spriteBatch, "Day " + currentText, panelBounds.x + (panelBounds.width * 0.13f), panelBounds.y + (panelBounds.height * 0.60f), panelBounds.width * 1.0f, BitmapFont.HAlignment.LEFT);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.setScale(controller.assets.scaleMedium);
        controller.assets.font.setColor(Color.valueOf("ff0054"));
        controller.assets.font.drawWrapped(spriteBatch, "You Earned", panelBounds.x + (panelBounds.width * 0.05f), panelBounds.y + (panelBounds.height * 0.70f), panelBounds.width * 0.9f, BitmapFont.HAlignment.CENTER);
        controller.assets.font.setScale(controller.assets.scaleMedium * 0.8f);
        controller.assets.font.setColor(greenColor);
        controller.assets.font.drawWrapped(spriteBatch, controller.powerupManager.getDailyBonusName(), panelBounds.x + (panelBounds.width * 0.05f), panelBounds.y + (panelBounds.height * 0.43f), panelBounds.width * 0.9f, BitmapFont.HAlignment.CENTER);
        controller.assets.font.setScale(controller.assets.scaleTiny * 0.75f);
        controller.assets.font.setColor(Color.valueOf("00ff36"));
        controller.assets.font.drawWrapped(spriteBatch, "Come back each day to get a better daily bonus", panelBounds.x + (panelBounds.width * 0.03f), panelBounds.y + (panelBounds.height * 0.19f), panelBounds.width * 0.94f, BitmapFont.HAlignment.CENTER);

        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);

        closeButton.draw(spriteBatch, delta);

        centerStar.draw(spriteBatch, delta);
        leftStar.draw(spriteBatch, delta);
        rightStar.draw(spriteBatch, delta);

        collectButton.draw(spriteBatch, delta);
        collectButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.69f, controller.assets.scaleMedium);

        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.setScale(controller.assets.scaleSmall * 0.8f);

        for (int i = 0; i < 4; i++)
        {
            dayButtons[i].draw(spriteBatch, delta);
            // Labels read Day 2 to Day 5 and sit just left of and below each icon's corner.
            controller.assets.font.drawWrapped(spriteBatch, "Day " + (i + 2), dayButtons[i].bounds.x - (panelBounds.width * 0.01f), dayButtons[i].bounds.y - (panelBounds.height * 0.02f), panelBounds.width * 1.0f, BitmapFont.HAlignment.LEFT);
            // Arrows are drawn only between neighbouring slots, three for four slots, and grow
            // with i: scale 1.0, 1.22 and 1.44, so the last arrow is 44% wider than the first.
            if (i < 3)
            {
                float scale = 1.0f + ((float)i * 0.22f);

                spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
                spriteBatch.draw(controller.assets.arrowBrownRegion, dayButtons[i].bounds.x + (panelBounds.width * 0.14f), dayButtons[i].bounds.y - (panelBounds.height * 0.06f), panelBounds.width * 0.04f * scale, ((float) controller.assets.arrowBrownRegion.getRegionHeight() / (float) controller.assets.arrowBrownRegion.getRegionWidth()) * (panelBounds.width * 0.04f * scale));
            }
        }

        // Same dismissal tween as the special-day panel, feeding renderDailyBonus on the powerup
        // manager.
        if (contentShown)
        {
            Tweener.interpolate(iconPosition, lastIconPosition, hiddenPosition, animTime);
            Tweener.interpolate(iconSize, lastIconSize, hiddenSize, animTime);
        }
        else
        {
            iconPosition.set(panelBounds.x + (panelBounds.width * 0.32f), panelBounds.y + (panelBounds.height * 0.46f));
            iconSize.set(panelBounds.width * 0.33f, panelBounds.height * 0.17f);

            lastIconPosition.set(iconPosition.x, iconPosition.y);
            lastIconSize.set(iconSize.x, iconSize.y);
        }

        controller.powerupManager.renderDailyBonus(spriteBatch, delta, iconPosition.x, iconPosition.y, iconSize.x, iconSize.y, contentShown);
    }

    /**
     * Renders the sign out type.
     * @param spriteBatch The sprite batch to draw with.
     * @param delta The time since the last frame.
     */
    public void renderSignOut(SpriteBatch spriteBatch, float delta)
    {
        // Sign-out popup: the default panel with currentText and the shared yes and no buttons.
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        spriteBatch.draw(controller.assets.popupRegion, panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.setScale(controller.assets.scaleMedium);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.drawWrapped(spriteBatch, "" + currentText, textBounds.x + (textBounds.width * 0.0f), textBounds.y + (textBounds.height * 0.8f), textBounds.width * 1.0f, BitmapFont.HAlignment.CENTER);
        controller.assets.font.setScale(controller.assets.scaleMedium);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Yes and no keep the positions render gave them: yes at 15% and no at 60% of the panel
        // width, both 19% up.
        noButton.draw(spriteBatch, delta);
        noButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.69f, controller.assets.scaleMedium);
        yesButton.draw(spriteBatch, delta);
        yesButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.69f, controller.assets.scaleMedium);

        closeButton.draw(spriteBatch, delta);
    }

    /**
     * Renders the challenge results type.
     * @param spriteBatch The sprite batch to draw with.
     * @param delta The time since the last frame.
     */
    public void renderChallengeResults(SpriteBatch spriteBatch, float delta)
    {
        // This panel spans 99% of the screen width from a 0.5% margin, so the close button moves
        // to 92% of the panel width to stay mostly on screen.
        panelBounds.set(controller.screenWidth * 0.005f  - slideOffset, controller.screenHeight * 0.16f, controller.screenWidth * 0.99f, controller.screenHeight * 0.7f);
        closeButton.setBounds(panelBounds.x + (panelBounds.width * 0.92f), panelBounds.y + (panelBounds.height * 0.95f), panelBounds.width * 0.1f, panelBounds.width * 0.1f);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        spriteBatch.draw(controller.assets.popupRegion, panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);
        // This popup reads gameState.challenge, gameState.user and the self user's avatar, so all
        // three must be set before a CHALLENGE_RESULTS message reaches the head of the queue.
        Challenge challenge = controller.gameState.challenge;

        controller.assets.font.setScale(controller.assets.scaleLarge);
        // The VS text is placed from the panel width minus slideOffset rather than from
        // panelBounds.x. With this panel's 0.5% margin the two give nearly the same position.
        controller.assets.font.drawWrapped(spriteBatch, "VS", panelBounds.width * 0.2f - slideOffset, panelBounds.y + panelBounds.height * 0.555f, panelBounds.width * 0.6f, BitmapFont.HAlignment.CENTER);
        rematchButton.setBounds(panelBounds.x + (panelBounds.width * 0.25f), panelBounds.y + (panelBounds.height * 0.04f), panelBounds.width * 0.5f, panelBounds.height * 0.25f);
        controller.assets.font.setScale(controller.assets.scaleLarge * 0.8f);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        rematchButton.draw(spriteBatch, delta);
        rematchButton.drawMultiLineText(spriteBatch, controller.assets.font, "Rematch", 0.32f);

        controller.assets.font.setColor(0.0f, 1.0f, 0.0f, 1.0f);
        controller.assets.font.setScale(controller.assets.scaleXXLarge);
        // The scores are placed by role: challengerScore in a half-width column starting at 10% of
        // the screen width, and challengeeScore in one starting at 40%. The avatar rows are the
        // self user's and the opponent's.
        controller.assets.font.drawWrapped(spriteBatch, "" + challenge.challengerScore, controller.screenWidth * 0.1f - slideOffset, panelBounds.y + panelBounds.height * 0.575f, controller.screenWidth * 0.5f, BitmapFont.HAlignment.CENTER);
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        controller.initializer.selfUser.avatar.drawRow(true, spriteBatch, panelBounds.width * 0.04f - slideOffset, panelBounds.y + (panelBounds.height * 0.509f) + 0.0f, panelBounds.width * 0.79f, panelBounds.height * 0.14f, controller.assets.font, delta);
        controller.assets.font.setColor(0.0f, 1.0f, 0.0f, 1.0f);
        controller.assets.font.setScale(controller.assets.scaleXXLarge);
        controller.assets.font.drawWrapped(spriteBatch, "" + challenge.challengeeScore, controller.screenWidth * 0.4f - slideOffset, panelBounds.y + panelBounds.height * 0.575f, controller.screenWidth * 0.5f, BitmapFont.HAlignment.CENTER);
        controller.gameState.user.avatar.drawRow(false, spriteBatch, panelBounds.width * 0.18f - slideOffset, panelBounds.y + (panelBounds.height * 0.509f) + 0.0f, panelBounds.width * 0.79f, panelBounds.height * 0.14f, controller.assets.font, delta);

        // The info buttons are placed from screen fractions minus slideOffset, so they leave
        // together with the panel.
        xpInfoButton.setBoundsKeepAspect(controller.screenWidth * 0.67f - slideOffset, controller.screenHeight * 0.45f, controller.screenWidth * 0.04f, controller.screenHeight * 0.15f, true);
        powerupInfoButton.setBoundsKeepAspect(controller.screenWidth * 0.25f - slideOffset, controller.screenHeight * 0.445f, controller.screenWidth * 0.04f, controller.screenHeight * 0.15f, true);

        powerupInfoButton.draw(spriteBatch, delta);
        xpInfoButton.draw(spriteBatch, delta);

        spriteBatch.draw(controller.assets.expBarMiddleRegion, controller.screenWidth * 0.35f - slideOffset, controller.screenHeight * 0.42f, controller.screenWidth * 0.3f, controller.screenHeight * 0.02f);

        // The XP shown is the challenger's score plus 9, plus another 9 when the challenger won.
        // Example: a 6 to 4 win gives 6 + 9 + 9 = 24; a 5 to 5 tie gives 14.
        float total = challenge.challengerScore + 9.0f;

        if (challenge.challengerScore > challenge.challengeeScore)
        {
            total += 9.0f;
        }

        // The multiplier shown is the self user's: the challenger's multiplier if the self user
        // issued the challenge, otherwise the challengee's.
        float powerUp = challenge.challengerUserId == controller.initializer.selfUser.userId ? challenge.challengerExpMultiplier : challenge.challengeeExpMultiplier;

        controller.assets.font.setScale(controller.assets.scaleTiny);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        controller.assets.font.drawWrapped(spriteBatch, "XP earned: ", controller.screenWidth * 0.32f - slideOffset, controller.screenHeight * 0.49f + 0.0f, controller.screenWidth * 0.33f, BitmapFont.HAlignment.LEFT);

        controller.assets.font.setColor(0.0f, 1.0f, 0.0f, 1.0f);
        // total is a float, so it prints with a decimal part, for example 24.0.
        controller.assets.font.drawWrapped(spriteBatch, "" + total, controller.screenWidth * 0.32f - slideOffset, controller.screenHeight * 0.49f + 0.0f, controller.screenWidth * 0.33f, BitmapFont.HAlignment.RIGHT);

        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        controller.assets.font.drawWrapped(spriteBatch, "PowerUp: ", controller.screenWidth * 0.32f - slideOffset, controller.screenHeight * 0.47f + 0.0f, controller.screenWidth * 0.33f, BitmapFont.HAlignment.LEFT);

        controller.assets.font.setColor(0.0f, 1.0f, 0.0f, 1.0f);
        // The cast drops any fraction, so the multiplier prints as, for example, X2.
        controller.assets.font.drawWrapped(spriteBatch, "X"+(int)powerUp, controller.screenWidth * 0.32f - slideOffset, controller.screenHeight * 0.47f + 0.0f, controller.screenWidth * 0.33f, BitmapFont.HAlignment.RIGHT);

        controller.assets.font.setColor(0.0f, 1.0f, 0.0f, 1.0f);
        controller.assets.font.setScale(controller.assets.scaleXXLarge);
        // The large figure is the challenge's own score field, which is separate from the total
        // computed above.
        controller.assets.font.drawWrapped(spriteBatch, "" + controller.gameState.challenge.score, controller.screenWidth * 0.15f - slideOffset, controller.screenHeight * 0.408f + 0.0f, controller.screenWidth * 0.34f, BitmapFont.HAlignment.RIGHT);

        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        controller.assets.font.setScale(controller.assets.scaleTiny);
        controller.assets.font.drawWrapped(spriteBatch, "XP", controller.screenWidth * 0.51f - slideOffset, controller.screenHeight * 0.37f + 0.0f, controller.screenWidth * 0.3f, BitmapFont.HAlignment.LEFT);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);

        // The headline and band colour are picked only on the first frame of this message.
        // Random.nextInt throws if the message list it samples is empty.
        if (hasNewMessage)
        {
            challengeMessage = "";

            if (challenge.challengerScore > challenge.challengeeScore)
            {
                // set copies the parsed colour into the existing bgColor object, so no new object
                // replaces the field.
                bgColor.set(new Color(Color.valueOf("27bf00")));
                int index = controller.random.nextInt((int) controller.resultsGroup.positiveMessages.size());
                challengeMessage = controller.resultsGroup.positiveMessages.get(index);
            }
            else if (challenge.challengerScore < challenge.challengeeScore)
            {
                bgColor.set(new Color(Color.valueOf("f67400")));
                int index = controller.random.nextInt((int) controller.resultsGroup.negativeMessages.size());
                challengeMessage = controller.resultsGroup.negativeMessages.get(index);
            }
            else
            {
                bgColor.set(new Color(Color.valueOf("00dbce")));
                int index = controller.random.nextInt((int) controller.resultsGroup.negativeMessages.size());
                challengeMessage = controller.resultsGroup.negativeMessages.get(index);
            }
        }

        // Blending is turned off so the band is drawn fully opaque in bgColor, whatever the
        // colour's alpha.
        spriteBatch.disableBlending();
        spriteBatch.setColor(bgColor);
        spriteBatch.draw(controller.assets.emptyRegion, panelBounds.x + (panelBounds.width * 0.03f) - slideOffset, panelBounds.y + (panelBounds.height * 0.72f), panelBounds.width * 0.94f, panelBounds.height * 0.24f);
        spriteBatch.enableBlending();
        // Blending is turned back on before the stars, which depend on their 0.15 alpha
        // modulation.
        starSystem.drawAll(spriteBatch, delta);

        controller.assets.font.setScale(controller.assets.scaleLarge);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // The headline is drawn last, over the band and the stars.
        controller.assets.font.drawWrapped(spriteBatch, challengeMessage, panelBounds.width * 0.2f - slideOffset, panelBounds.y + panelBounds.height * 0.855f, panelBounds.width * 0.6f, BitmapFont.HAlignment.CENTER);

        closeButton.draw(spriteBatch, delta);
    }

    /**
     * Renders the challenge reminder type.
     * @param spriteBatch The sprite batch to draw with.
     * @param delta The time since the last frame.
     */
    public void renderChallengeReminder(SpriteBatch spriteBatch, float delta)
    {
        // Challenge reminder popup: the default panel and text, with yes and no placed for this
        // layout.
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        spriteBatch.draw(controller.assets.popupRegion, panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);

        // These bounds override the ones render set for the shared yes and no buttons. On this
        // popup yes sits on the right at 58% of the screen width and no on the left at 16%.
        yesButton.setBoundsKeepAspect(controller.screenWidth * 0.58f - slideOffset, panelBounds.y + panelBounds.height * 0.26f, controller.screenWidth * 0.26f, controller.screenHeight * 0.1f, false);
        noButton.setBoundsKeepAspect(controller.screenWidth * 0.16f - slideOffset, panelBounds.y + panelBounds.height * 0.26f, controller.screenWidth * 0.26f, controller.screenHeight * 0.1f, false);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.setScale(controller.assets.scaleMedium);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.drawWrapped(spriteBatch, "" + currentText, textBounds.x + (textBounds.width * 0.0f), textBounds.y + (textBounds.height * 0.8f), textBounds.width * 1.0f, BitmapFont.HAlignment.CENTER);
        controller.assets.font.setScale(controller.assets.scaleMedium);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        noButton.draw(spriteBatch, delta);
        noButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.69f, controller.assets.scaleMedium);
        yesButton.draw(spriteBatch, delta);
        yesButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.69f, controller.assets.scaleMedium);

        closeButton.draw(spriteBatch, delta);
    }

    /**
     * Renders the register type.
     * @param spriteBatch The sprite batch to draw with.
     * @param delta The time since the last frame.
     */
    public void renderRegister(SpriteBatch spriteBatch, float delta)
    {
        // Register popup: slightly smaller text than the general type, and one register button.
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        spriteBatch.draw(controller.assets.popupRegion, panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.setScale(controller.assets.scaleMedium * 0.9f);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.drawWrapped(spriteBatch, "" + currentText, textBounds.x + (textBounds.width * 0.0f), textBounds.y + (textBounds.height * 0.8f), textBounds.width * 1.0f, BitmapFont.HAlignment.CENTER);
        controller.assets.font.setScale(controller.assets.scaleMedium);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        registerButton.draw(spriteBatch, delta);
        registerButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.62f, controller.assets.scaleMedium);

        closeButton.draw(spriteBatch, delta);
    }

    /**
     * Renders the level type.
     * @param spriteBatch The sprite batch to draw with.
     * @param delta The time since the last frame.
     */
    public void renderLevel(SpriteBatch spriteBatch, float delta)
    {
        // Same layout as the general popup: large text and the close button.
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        spriteBatch.draw(controller.assets.popupRegion, panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.setScale(controller.assets.scaleLarge);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.drawWrapped(spriteBatch, "" + currentText, textBounds.x + (textBounds.width * 0.0f), textBounds.y + (textBounds.height * 0.8f), textBounds.width * 1.0f, BitmapFont.HAlignment.CENTER);
        controller.assets.font.setScale(controller.assets.scaleMedium);

        closeButton.draw(spriteBatch, delta);
    }

    /**
     * Renders the experience type.
     * @param spriteBatch The sprite batch to draw with.
     * @param delta The time since the last frame.
     */
    public void renderExperience(SpriteBatch spriteBatch, float delta)
    {
        // Markup stays on for the whole method so the colour tags in all three text blocks are
        // read as colours. It is turned off at the end.
        controller.assets.font.setMarkupEnabled(true);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        spriteBatch.draw(controller.assets.popupRegion, panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);

        spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.setScale(controller.assets.scaleMedium);
        controller.assets.font.setScale(controller.assets.scaleMedium);
        controller.assets.font.setScale(controller.assets.scaleMedium * 0.9f);
        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
        // drawMultiLine breaks lines only at the explicit newlines in the string, so the line
        // breaks are written into the text.
        controller.assets.font.drawMultiLine(spriteBatch, "[#00FE6b]Earning XP[#FFFFFF] levels you up \nand unlocks achievements \nsuch as badges & titles.",
            panelBounds.x + (panelBounds.width * 0.05f), panelBounds.y + (panelBounds.height * 0.9f), panelBounds.width * 0.9f, BitmapFont.HAlignment.LEFT);

        spriteBatch.draw(controller.assets.levelUpIconRegion, panelBounds.x + (panelBounds.width * 0.06f), panelBounds.y + (panelBounds.height * 0.50f), panelBounds.width * 0.2f, panelBounds.width * 0.17f);
        spriteBatch.draw(controller.assets.statBadgesRegion, panelBounds.x + (panelBounds.width * 0.36f), panelBounds.y + (panelBounds.height * 0.50f), panelBounds.width * 0.2f, panelBounds.width * 0.17f);
        spriteBatch.draw(controller.assets.statTitlesRegion, panelBounds.x + (panelBounds.width * 0.66f), panelBounds.y + (panelBounds.height * 0.50f), panelBounds.width * 0.2f, panelBounds.width * 0.17f);

        controller.assets.font.setColor(1.0f, 1.0f, 1.0f, alpha);
        controller.assets.font.drawMultiLine(spriteBatch, "[#00FE6b]Earn XP[#FFFFFF] by playing,\nanswering correctly,\nwinning, and using\npowerups.",
            panelBounds.x + (panelBounds.width * 0.05f), panelBounds.y + (panelBounds.height * 0.40f), panelBounds.width * 0.9f, BitmapFont.HAlignment.LEFT);

        controller.assets.font.setScale(controller.assets.scaleMedium * 1.1f);
        // When the results popup queues this message, currentText is the challenge score plus "
        // XP", for example 120 XP, shown in the highlight colour.
        controller.assets.font.drawMultiLine(spriteBatch, "[#FFFFFF]You earned [#00FE6b]" + currentText + "[#FFFFFF]",
            panelBounds.x + (panelBounds.width * 0.05f), panelBounds.y + (panelBounds.height * 0.14f), panelBounds.width * 0.9f, BitmapFont.HAlignment.CENTER);
        controller.assets.font.setScale(controller.assets.scaleMedium);
        controller.assets.font.setMarkupEnabled(false);

        closeButton.draw(spriteBatch, delta);
    }

    /**
     * Checks for button presses.
     */
    public void handleInput()
    {
        // While any message is queued, input is marked consumed so code reading inputConsumed can
        // ignore the taps.
        if (messages.size() > 0)
        {
            controller.inputConsumed = true;
        }

        if (messages.size() > 0)
        {
            // The close button works for every type. Only three types send a close event first.
            if (closeButton.isTapped())
            {
                switch (currentType)
                {
                    case REGISTER:
                        controller.actionResolver.sendEvent("button press", "register popup", "close");
                        break;
                    case REVIEW:
                        controller.actionResolver.sendEvent("button press", "rate popup", "close");
                        break;
                    case CHALLENGE_RESULTS:
                        controller.actionResolver.sendEvent("button press", "challenge completed popup", "close");
                        break;
                }
                // Closing dismisses through awardDailyRewards, so closing a bonus popup still
                // awards it.
                awardDailyRewards();
            }

            // First switch: actions for the types with their own buttons. The else-if chains mean
            // at most one action fires per call.
            switch (currentType)
            {
                case REGISTER:
                    if (registerButton.isTapped())
                    {
                        controller.actionResolver.sendEvent("button press", "register popup", "okay");
                        // Register opens the login screen and dismisses the popup. The popup still
                        // slides out during the transition.
                        controller.transitionManager.transitionTo(GameController.GameStateType.LOGIN_TYPE, false);
                        awardDailyRewards();
                    }
                    break;
                case REVIEW:
                    if (okayButton.isTapped())
                    {
                        controller.actionResolver.sendEvent("button press", "rate popup", "okay");
                        // The review prompt is switched off before openRateLink runs.
                        controller.userPrefs.setShouldShowReviewRequest(false);
                        controller.actionResolver.openRateLink();
                        awardDailyRewards();
                    }
                    else if (!laterButton.isTapped())
                    {
                        // The never button is only polled when later was not tapped.
                        neverButton.isTapped();
                    }
                    break;
                case CONNECT_FACEBOOK:
                    if (facebookSignInButton.isTapped())
                    {
                        // Starts Facebook sign-up, turns off automatic reconnection and restarts
                        // the login wait group before dismissing.
                        controller.actionResolver.signUpFacebook();
                        controller.connectionManager.disableReconnect();
                        controller.loginWaitGroup.restart();
                        awardDailyRewards();
                    }
                    break;
                case DAILY_BONUS:
                    if (collectButton.isTapped())
                    {
                        awardDailyRewards();
                    }
                    // Falls through to the special day check.
                case SPECIAL_DAY_BONUS:
                    if (collectButton.isTapped())
                    {
                        awardDailyRewards();
                    }
                    break;
                case GOOGLE_PLUS:
                    // The Google+ okay button turns off future requests, grants one EXP_X2 powerup
                    // through the net intent manager, shows an alert and opens the rate link.
                    if (googlePlusOkayButton.isTapped())
                    {
                        controller.actionResolver.sendEvent("button press", "G+ popup", "okay");
                        controller.userPrefs.setShouldShowGooglePlusRequest(false);

                        // Give the user an EXP x2 powerup.
                        controller.netIntentManager.updatePowerups(PowerupType.EXP_X2.ordinal(), 1, false);
                        controller.alertManager.show("Powerup added!");

                        controller.actionResolver.openRateLink();
                        awardDailyRewards();
                    }
                    else if (googlePlusLaterButton.isTapped())
                    {
                        controller.actionResolver.sendEvent("button press", "G+ popup", "later");
                        awardDailyRewards();
                    }
                    break;
                case CHALLENGE_REMINDER:
                    // Yes sends the reminder and shows an alert naming the opponent. Yes and no
                    // both dismiss the popup.
                    if (yesButton.isTapped())
                    {
                        controller.alertManager.show("Reminder has been send to " + controller.gameState.user.username);
                        controller.netIntentManager.getSnsInfo(controller.gameState.user, controller.gameState.challenge);
                        awardDailyRewards();
                    }
                    else if (noButton.isTapped())
                    {
                        awardDailyRewards();
                    }
                    break;

                case CHALLENGE_RESULTS:
                    // The results actions are checked in a fixed priority: rematch, the XP info,
                    // the powerup info, then the opponent's avatar.
                    if (rematchButton.isTapped())
                    {
                        controller.actionResolver.sendEvent("button press", "challenge completed popup", "rematch");
                        // The transition category is looked up or created from the challenge's
                        // categoryId, while sendAsyncChallenge receives gameState.category and
                        // gameState.user.
                        controller.transitionManager.setTransitionCategory(controller.initializer.getOrCreateCategory(controller.gameState.challenge.categoryId));
                        controller.transitionManager.transitionTo(GameController.GameStateType.CHALLENGE, false);
                        controller.challengeManager.sendAsyncChallenge(controller.gameState.category, controller.gameState.user);
                        awardDailyRewards();
                    }
                    else if (xpInfoButton.isTappedEnlarged())
                    {
                        controller.actionResolver.sendEvent("button press", "challenge completed popup", "XP info question mark");
                        // Example trace: show appends a message with text such as 120 XP to the
                        // queue behind this one, then awardDailyRewards dismisses the results.
                        // After the slide-out, render removes the results and open starts the
                        // EXPERIENCE popup.
                        controller.infoFragment.show(controller.gameState.challenge.score + " XP", InfoType.EXPERIENCE);
                        awardDailyRewards();
                    }
                    else if (powerupInfoButton.isTappedEnlarged())
                    {
                        controller.actionResolver.sendEvent("button press", "challenge completed popup", "powerup info");
                        controller.infoFragment.show(controller.gameState.challenge.score + " XP", InfoType.EXPERIENCE);
                        awardDailyRewards();
                    }
                    else if (controller.gameState.user.avatar.isTapped())
                    {
                        controller.actionResolver.sendEvent("button press", "challenge completed popup", "opponent avatar");
                        controller.transitionManager.setTransitionUser(controller.gameState.user);
                        controller.netIntentManager.getStats(controller.gameState.user, false);
                        controller.transitionManager.transitionTo(GameController.GameStateType.USER, false);
                        awardDailyRewards();
                    }
                    break;
            }
            // Second switch: the types handled here never appear in the first one, so for any
            // message at most one of the two switches does any work.
            switch (currentType)
            {
                case FACEBOOK_SETTINGS:
                    if (controller.connectionManager.getAuthType() == ConnectionManager.AuthType.FACEBOOK)
                    {
                        // The first tap on sign out only asks for confirmation. The extra check on
                        // confirmingShare means further sign-out taps do nothing while the
                        // question is showing.
                        if (signOutButton.isTapped() && !confirmingShare)
                        {
                            confirmingShare = true;
                        }

                        // This runs in the same call that may have just set the flag, so yes and
                        // no are polled from that call onward.
                        if (confirmingShare)
                        {
                            if (yesButton.isTapped())
                            {
                                // Yes logs out both the connection manager and the Facebook
                                // session, then dismisses the popup.
                                controller.connectionManager.logOut();
                                controller.actionResolver.requestFacebookLogOut();
                                awardDailyRewards();
                            }
                            else if (noButton.isTapped())
                            {
                                confirmingShare = false;
                            }
                        }

                        // The toggle flips the saved wall-post preference, then the checkbox image
                        // is chosen again from the new value.
                        if (facebookShareToggle.isTapped())
                        {
                            if (controller.userPrefs.isAllowFacebookWallPosts())
                            {
                                controller.userPrefs.setAllowFacebookWallPosts(false);
                            }
                            else
                            {
                                controller.userPrefs.setAllowFacebookWallPosts(true);
                            }

                            if (controller.userPrefs.isAllowFacebookWallPosts())
                            {
                                facebookShareToggle.setBackground(controller.assets.checkYesRegion);
                            }
                            else
                            {
                                facebookShareToggle.setBackground(controller.assets.checkNoRegion);
                            }
                        }
                    }
                    else
                    {
                        // Without a Facebook login the popup offers sign-in, with the same steps
                        // as the connect popup.
                        if (facebookSignInButton.isTapped())
                        {
                            controller.actionResolver.signUpFacebook();
                            controller.connectionManager.disableReconnect();

                            controller.loginWaitGroup.restart();
                            awardDailyRewards();
                        }
                    }
                    break;
                case SIGN_OUT:
                    // Sign-out popup: yes logs out and dismisses; no only dismisses.
                    if (yesButton.isTapped())
                    {
                        controller.connectionManager.logOut();
                        awardDailyRewards();
                    }
                    else if (noButton.isTapped())
                    {
                        awardDailyRewards();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the specified information to the user.
     * @param text The information.
     * @param type The type of the information.
     */
    public void show(String text, InfoType type)
    {
        // While popups are suppressed by the developer manager, or another overlay is showing, the
        // message is dropped rather than queued.
        if (!controller.devManager.suppressPopups && !controller.isOverlayShown())
        {
            // An empty queue means nothing is showing, so the new message becomes the head and
            // opens at once. Otherwise it waits until render removes the messages ahead of it.
            if (messages.size() <= 0)
            {
                messages.add(text);
                messageTypes.add(type);

                String currentString  = messages.get(0);
                // currentType is set at once so that handleInput sees the new type even before the
                // next render.
                currentType = messageTypes.get(0);
                open();
            }
            else
            {
                messages.add(text);
                messageTypes.add(type);
            }

            // reviewPrompt is a single field, so the most recent REVIEW call picks the prompt,
            // even when that message waits behind others in the queue.
            if (type == InfoType.REVIEW)
            {
                // Get a random review prompt.
                int index = controller.random.nextInt((int) reviewPrompts.size());
                reviewPrompt = reviewPrompts.get(index);
            }

        }
    }

    /**
     * Starts showing the first queued message.
     */
    public void open()
    {
        // Resets the per-message state. time 0 restarts the flip and the shake. contentShown false
        // and slideOffset 0 bring the panel back on screen. hasNewMessage makes the first render
        // frame pick the per-message content.
        time = 0.0f;
        animating = true;
        contentShown = false;
        slideOffset = 0.0f;
        visible = true;
        hasNewMessage = true;

        // The shake is called with time already at 0, and the popup sound plays once for each
        // message that opens.
        controller.uiCamera.shake(time);
        controller.assets.playSound(controller.assets.popupSound);
    }
}
