/*
 * Provides a developer overlay and keyboard shortcuts. initLayout must run before render, because
 * it builds the panel bounds and the toggle button that render draws. Each frame, render draws the
 * faint D button and, while the panel is open, rows of connection, screen, user and transition
 * state; it also handles the H and right-arrow keys. update handles desktop shortcuts, using held
 * flags so that each press acts once. debugEnabled gates everything in render and can be set by
 * setEnabled, by initLayout on desktop, or by the D key.
 */
package com.nq.ninequiz.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.network.ConnectionManager;
import com.nq.ninequiz.orm.UserNq;

import java.text.DecimalFormat;

public class DevManager {
    
    public boolean enabled;
    public boolean initialized;
    /**
     * Set by setEnabled; read only in the constructor, where it is still false because setEnabled
     * cannot have run yet.
     */
    boolean overrideSet;
    public boolean debugEnabled;
    // developer switches: no popups (info, badge, title, level), no 10 s limit on stats uploads
    public boolean suppressPopups;
    public boolean ignoreStatsThrottle;
    /**
     * Whether the state rows are drawn; flipped by togglePanel.
     */
    boolean panelVisible;

    /**
     * Bottom 14% of the screen; the panel background is drawn at 1.4 times this height, and text
     * rows sit at steps of 0.2 of it.
     */
    Rectangle bottomBounds;
    Rectangle topBounds;
    Button devButton;
    
    /**
     * Held flags give edge detection: an action fires on the first frame a key is down, then waits
     * until the key is released.
     */
    boolean toggleKeyHeld, leftHeld, upHeld;
    
    DecimalFormat numberFormat;
    
    GameController controller;
    
    public DevManager(GameController controller) {
        this.controller = controller;
        // Groups digits in threes for the heap log line; for example 123456789 prints as
        // 123,456,789 under a comma-grouping locale.
        numberFormat = new DecimalFormat("###,###,###,###,###");
        if (!overrideSet) {
            debugEnabled = false;
            
        }
    }
    
    public void initLayout() {
        panelVisible = false;
        initialized = true;
        leftHeld = false; upHeld = false; toggleKeyHeld = false;
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            // On desktop this turns debug on at every layout, even after setEnabled(false).
            debugEnabled = true;
        }
        /* INITIALIZE MENU BUTTON */
        bottomBounds = new Rectangle(controller.screenWidth * 0.02f, controller.screenHeight*0.0f, controller.screenWidth * 0.96f, controller.screenHeight * 0.14f);
        topBounds = new Rectangle(controller.screenWidth * 0.02f, bottomBounds.y + bottomBounds.height, controller.screenWidth * 0.96f, controller.screenHeight * 0.14f);;
        // Placed at 25% of the width and 93.5% up the screen; its 6.5% height reaches the top
        // edge.
        devButton = new Button(controller, controller.screenWidth * 0.25f, controller.screenHeight*0.935f, controller.screenWidth * 0.09f, controller.screenHeight * .065f, false);
        devButton.setBackground(controller.assets.buttonRegion);
        
        // Low alpha keeps the button nearly invisible over the game.
        devButton.setColor(new Color(0.65f, 0.65f, 0.65f, 0.1f));
        devButton.setPressedColor(new Color(0.35f,0.35f,0.35f,0.2f));
    
        devButton.setSettling(true);
        devButton.setText("D");
        
    }
    
    
    public void render(SpriteBatch batch, float delta) {
        // Debug Panel
        if (debugEnabled) {
            // isKeyPressed is true on every frame the key is held, so the heap is logged once per
            // frame, not once per press.
            if (Gdx.input.isKeyPressed(Input.Keys.H)) {
                if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                    Gdx.app.log("NQ","Java Heap: " + numberFormat.format(Gdx.app.getJavaHeap()));
                }
            }
            // Also checked on every frame: holding the right arrow reruns the quiz setup on each
            // frame.
            if (Gdx.input.isKeyPressed(Input.Keys.DPAD_RIGHT)) {
                if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                
                    // The quiz type is set before onOpen and can then be changed by the state
                    // checks below.
                    controller.initializer.currentQuiz.setType(Quiz.QuizType.REGULAR);
                    controller.quizGroup.reset();
                    controller.quizGroup.onOpen();
                    // onOpen may move the game to another state, so these checks read the state
                    // after it. FIND_OPPONENT starts a match against the current user, and
                    // CHALLENGE starts a realtime match with gameState.user.
                    if (controller.gameState.state == GameController.GameStateType.FIND_OPPONENT) {
                        controller.initializer.currentQuiz.setType(Quiz.QuizType.REGULAR);
                        UserNq user = controller.initializer.currentUser;
                        controller.findOpponentGroup.startMatch(user.username, user.userId, false);
                    }
                    if (controller.gameState.state == GameController.GameStateType.CHALLENGE) {
                        controller.initializer.currentQuiz.setType(Quiz.QuizType.REALTIME_CHALLENGE);
                        controller.challengeOpponentGroup.setOpponent(controller.gameState.user.username, controller.gameState.user.userId, true);
                        controller.challengeManager.startRealtimeMatch(controller.gameState.user);
                    }
                    // Runs last, after the type and any opponent are set.
                    controller.quizGroup.startQuestion();
                }
            }
            batch.begin();
            if (panelVisible) {
                batch.setColor(1f,1f,1f,0.6f);
                // The background is 1.4 times the bottomBounds height, so it covers the rows up to
                // 1.38.
                batch.draw(controller.assets.popupRegion, bottomBounds.x, bottomBounds.y, bottomBounds.width, bottomBounds.height * 1.4f);
                controller.assets.font.setScale(controller.assets.scaleSmall * .9f);
                controller.assets.font.setColor(1f, 1f, 1f, 0.6f);
                controller.assets.font.drawWrapped(batch, "DEV PANEL", bottomBounds.x + bottomBounds.width * 0.01f, bottomBounds.y + bottomBounds.height * 1.38f, bottomBounds.width * 0.8f, BitmapFont.HAlignment.LEFT);

                // Any exception here, such as from a null current quiz or quiz type, only leaves
                // out the QUIZTYPE row, and the rest of the panel still draws.
                try {
                    controller.assets.font.setScale(controller.assets.scaleSmall * .9f);
                    controller.assets.font.setColor(1f, 0, 0, 0.8f);
                    controller.assets.font.drawWrapped(batch, "QUIZTYPE: " + controller.initializer.currentQuiz.getType().name(), bottomBounds.x + bottomBounds.width * 0.01f, bottomBounds.y + bottomBounds.height * 1.58f, bottomBounds.width * 0.8f, BitmapFont.HAlignment.LEFT);
                } catch (Exception e) {
                
                }
                controller.assets.font.setScale(controller.assets.scaleSmall * .9f);
                controller.assets.font.setColor(1f, 1f, 1f, 0.6f);
                // Rows share heights across left, centre and right alignment, so FPS in the centre
                // and AUTH on the right sit on the same line.
                controller.assets.font.drawWrapped(batch, "FPS:" + Gdx.graphics.getFramesPerSecond(), bottomBounds.x + bottomBounds.width * 0.01f, bottomBounds.y + bottomBounds.height * 0.98f, bottomBounds.width * 0.98f, BitmapFont.HAlignment.CENTER);
                controller.assets.font.drawWrapped(batch, "AUTH: " + (controller.connectionManager.getUserType() == ConnectionManager.UserType.OFFICIAL), bottomBounds.x + bottomBounds.width * 0.01f, bottomBounds.y + bottomBounds.height * 0.98f, bottomBounds.width * 0.98f, BitmapFont.HAlignment.RIGHT);
                controller.assets.font.drawWrapped(batch, "CRED: " + controller.connectionManager.hasCredentialsFlag(), bottomBounds.x + bottomBounds.width * 0.01f, bottomBounds.y + bottomBounds.height * 0.78f, bottomBounds.width * 0.98f, BitmapFont.HAlignment.RIGHT);
                controller.assets.font.drawWrapped(batch, "FB: " + (controller.connectionManager.getAuthType() == ConnectionManager.AuthType.FACEBOOK), bottomBounds.x + bottomBounds.width * 0.01f, bottomBounds.y + bottomBounds.height * 0.58f, bottomBounds.width * 0.98f, BitmapFont.HAlignment.RIGHT);
                controller.assets.font.drawWrapped(batch, "GUEST: " + (!controller.connectionManager.isOfficial()), bottomBounds.x + bottomBounds.width * 0.01f, bottomBounds.y + bottomBounds.height * 0.38f, bottomBounds.width * 0.98f, BitmapFont.HAlignment.RIGHT);
    
                controller.assets.font.drawWrapped(batch, "SCREEN: " + controller.gameState.state.name(), bottomBounds.x + bottomBounds.width * 0.02f, bottomBounds.y + bottomBounds.height * 0.78f, bottomBounds.width * .96f, BitmapFont.HAlignment.LEFT);
                controller.assets.font.drawWrapped(batch, "SFS Status: " + controller.connectionManager.status.name(), bottomBounds.x + bottomBounds.width * 0.02f, bottomBounds.y + bottomBounds.height * 0.58f, bottomBounds.width * .96f, BitmapFont.HAlignment.LEFT);
                controller.assets.font.drawWrapped(batch, "Room: " + controller.netIntentManager.statusText, bottomBounds.x + bottomBounds.width * 0.02f, bottomBounds.y + bottomBounds.height * 0.18f, bottomBounds.width * .96f, BitmapFont.HAlignment.RIGHT);
                controller.assets.font.drawWrapped(batch, "Net Intent: " + controller.connectionManager.netIntent.name(), bottomBounds.x + bottomBounds.width * 0.02f, bottomBounds.y + bottomBounds.height * 0.38f, 1.96f * bottomBounds.width, BitmapFont.HAlignment.LEFT);
                controller.assets.font.drawWrapped(batch, "Net Mode: " + controller.connectionManager.netState.name(), bottomBounds.x + bottomBounds.width * 0.02f, bottomBounds.y + bottomBounds.height * 0.18f, bottomBounds.width * .96f, BitmapFont.HAlignment.LEFT);

                controller.assets.font.drawWrapped(batch, "INIT: " + controller.isGroupsBuilt(), bottomBounds.x + bottomBounds.width * 0.01f, bottomBounds.y + bottomBounds.height * 1.38f, bottomBounds.width * 0.98f, BitmapFont.HAlignment.RIGHT);
                controller.assets.font.drawWrapped(batch, "ID: " + controller.initializer.selfUser.userId, bottomBounds.x + bottomBounds.width * 0.01f, bottomBounds.y + bottomBounds.height * 1.38f, bottomBounds.width * 0.98f, BitmapFont.HAlignment.CENTER);
                controller.assets.font.drawWrapped(batch, "Catg: " + controller.gameState.category.name, bottomBounds.x + bottomBounds.width * 0.01f, bottomBounds.y + bottomBounds.height * 1.18f, bottomBounds.width * 0.98f, BitmapFont.HAlignment.RIGHT);
                controller.assets.font.drawWrapped(batch, "User: " + controller.gameState.user.username, bottomBounds.x + bottomBounds.width * 0.01f, bottomBounds.y + bottomBounds.height * 1.18f, bottomBounds.width * 0.98f, BitmapFont.HAlignment.LEFT);
                
                if (controller.transitionManager.inTransition) {
                    controller.assets.font.drawWrapped(batch, "inTransition to:"+controller.transitionManager.targetState.name(), bottomBounds.x + bottomBounds.width * 0.02f, bottomBounds.y + bottomBounds.height * .98f, bottomBounds.width * .8f, BitmapFont.HAlignment.LEFT);
                }
                else controller.assets.font.drawWrapped(batch, "inTransition: false" , bottomBounds.x + bottomBounds.width * 0.02f, bottomBounds.y + bottomBounds.height * .98f, bottomBounds.width * .8f, BitmapFont.HAlignment.LEFT);
                
                
            }
            // These tints are not restored here, so later drawing with this batch or font inherits
            // them unless it sets its own.
            batch.setColor(1f,1f,1f,0.2f);
            controller.assets.font.setColor(1f,1f,1f,0.1f);
            
            if (debugEnabled) {
                devButton.draw(batch, delta);
            }
            
            if (debugEnabled) {
                devButton.drawScaledLabel(batch, controller.assets.font, 0.8f, controller.assets.scaleMedium);
            }
            // Menu Button Trigger
            if (devButton.isTapped()) {
                if (debugEnabled) {
                    togglePanel();
                }
            }
            batch.end();
        }
        
        
    }
    
    /**
     * Flips panel visibility; called from both the D button and the D key.
     */
    public void togglePanel() {
        if (panelVisible) {
            panelVisible = false;
        } else {
            panelVisible = true;
        }
        controller.actionResolver.signOut();
    }
    
    /**
     * Keyboard shortcuts run only on the desktop backend, whatever debugEnabled is: left arrow
     * acts as back, up arrow cycles pause and resume, and D turns debug on and toggles the panel.
     */
    public void update(float delta) {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            if (Gdx.input.isKeyPressed(Input.Keys.DPAD_LEFT)) {
                if (!leftHeld){
                    leftHeld = true;
                    controller.onBackPressed();
                }
            } else {
                leftHeld = false;
            }
            if (Gdx.input.isKeyPressed(Input.Keys.DPAD_UP)) {
                if (!upHeld){
                    upHeld = true;
                    controller.pause();
                    controller.resume();
                }
                else {
                    if (!Gdx.input.isKeyPressed(Input.Keys.Q)) {
                        controller.initializer.currentQuiz.totalTime += 1f;
                    }
                }
            } else {
                upHeld = false;
            }
            if (Gdx.input.isKeyPressed(Input.Keys.L)) {
                if (!controller.levelFragment.visible) {
                }
                
            }
            if (Gdx.input.isKeyPressed(Input.Keys.D)) {
                if (!toggleKeyHeld){
                    toggleKeyHeld = true;
                    if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                        debugEnabled = true;
                        togglePanel();
                    }
                }
            } else {
                toggleKeyHeld = false;
            }
        }
    
    
    }
    
    /**
     * Records the override, but on desktop initLayout still switches debug on, and so does the D
     * key in update.
     */
    public void setEnabled(boolean enabled){
        this.debugEnabled = enabled;
        overrideSet = true;
    
    
    }
}
