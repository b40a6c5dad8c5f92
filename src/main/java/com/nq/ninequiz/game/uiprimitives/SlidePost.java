/*
 * Shows a wall post as a row with the author's name, avatar and wrapped text, and handles taps on
 * it. On the wall overview a tap opens the post's thread. Elsewhere a tap drops down a two-button
 * menu for viewing the author's profile or starting a challenge. bind builds the geometry and
 * buttons and measures the wrapped text, and layoutAt uses that measurement to size the row. The
 * flags expanded, bouncing and retracting choose between bounceMenu and retractMenu, which render
 * advances each frame. Both methods resize menuBounds and totalBounds and ask the pane's scroller
 * to lay the rows out again.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.orm.Post;

import java.util.ArrayList;

public class SlidePost extends Slide {

    //Control
    public int position;
    public int index;

    //Data
    public Post post;

    //Rectangles
    public Rectangle avatarBounds;
    /**
     * x and width are fixed in bind, height comes from the measured wrapped text, and y is set in
     * layoutAt.
     */
    Rectangle textBounds;

    //Constructor
    public SlidePost(GameController controller) {
        super(controller);
    }

    public void bind(Post post,int index,float x,float y,float width,Pane pane)
    {
        this.post = post;
        title = post.text;
        setPane(pane);

        this.position = position;
        this.index = index;
        expanded = false;
        bouncing = false;
        retracting = false;
        elapsed = 0.0f;
        amplitude = 0.0f;

        float height = 0.16f * width;
        headerBounds.set(x, y - height, width, height);

        paddingX = width*0.04f;
        paddingY = height*0.08f;

        pressed = false;
        buttons = new ArrayList<Button>();
        bounds.set(x+paddingX, y - height + paddingY, width-paddingX*2.0f, height-paddingY*2.0f);
        touchBounds.set(bounds);
        avatarBounds = new Rectangle(bounds.x+bounds.width*0.02f, bounds.y+bounds.height*0.05f, bounds.height*0.9f, bounds.height*0.9f);
        backgroundBounds = new Rectangle(0, 0, 0, 0);

        // Text wraps at 73% of the full row width.
        float inset = width*0.73f;
        textBounds = new Rectangle(bounds.x+bounds.width*0.2f, 0, inset, 0);
        // The font scale is set before measuring because the wrapped height depends on it, and
        // render draws at the same scaleSmall, so the measured and drawn heights agree.
        controller.assets.font.setScale(controller.assets.scaleSmall);
        textBounds.height = controller.assets.font.getWrappedBounds(post.text,inset).height;

        tapSound = controller.assets.bubblePressSoundB;
        // The open menu is as tall as the bind-time row and sits just below bounds, inset by
        // paddingX on each side; layoutAt keeps this fullHeight.
        fullHeight = bounds.height*1.0f;
        expandedBounds.set(bounds.x+paddingX, bounds.y - fullHeight, bounds.width - paddingX * 2.0f, fullHeight);
        // The menu starts closed, as a zero-height strip on the bottom edge of bounds.
        this.menuBounds.set(expandedBounds.x, bounds.y, expandedBounds.width, 0.0f);
        TextureRegion r = controller.assets.slideArrowDownRegion;
        float buttonHeight = bounds.height*0.3f;
        // Keeps the arrow's aspect ratio: a 64 by 32 region at height 20 gives width 40.
        float buttonWidth = buttonHeight*((float)r.getRegionWidth()/r.getRegionHeight());
        toggleButton = new Button(controller,bounds.x+bounds.width*0.87f,bounds.y+bounds.height*0.2f,buttonWidth, buttonHeight,false);
        toggleButton.setBackground(r);
        toggleButton.setColor(new Color(0.9f,0.9f,0.9f, 1.0f));
        toggleButton.setSettling(true);
        toggleButton.setText(" ");
        toggleButton.setClickSound(controller.assets.bubblePressSoundB);

        // Needs menuBounds and buttons set up first, since the buttons are placed from menuBounds
        // and added to the list.
        createMenuButtons();
    }

    @Override
    public void createMenuButtons()
    {
        //PlayButton
        TextureRegion playImage = controller.assets.buttonRegion;
        // These starting bounds come from a zero-height menu; layoutAt places both buttons again
        // on every layout.
        playButton = new Button(controller, menuBounds.x + menuBounds.width * 0.02f, menuBounds.y + menuBounds.height * 0.52f, menuBounds.width * 0.47f, menuBounds.height * 0.3f,false);
        playButton.setClickSound(controller.assets.bubblePressSoundC);
        if (playImage!=null) {playButton.setBackground(playImage);}
        playButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
        playButton.setPressedColor(new Color(0.8f, 0.8f, 0.8f, 0.8f));
        playButton.setSettling(true);
        playButton.setText("View Profile");
        playButton.setAlignment(BitmapFont.HAlignment.LEFT);
        playButton.setClickSound(controller.assets.bubblePressSoundB);

        //Challenge Button
        TextureRegion challengeImage = controller.assets.challengeMenuIconRegion;
        TextureRegion challengeBackground = controller.assets.buttonRegion;
        challengeButton = new Button(controller, menuBounds.x + menuBounds.width * 0.02f, menuBounds.y + menuBounds.height * 0.52f, menuBounds.width * 0.47f,menuBounds.height * 0.3f,false);
        if (challengeImage!=null) {challengeButton.setImage(challengeImage);}
        if (challengeBackground!=null) {challengeButton.setBackground(challengeBackground);}
        challengeButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
        challengeButton.setPressedColor(new Color(0.8f, 0.8f, 0.8f, 0.8f));
        challengeButton.setSettling(true);
        challengeButton.setText("Challenge");
        challengeButton.setAlignment(BitmapFont.HAlignment.LEFT);
        challengeButton.setClickSound(controller.assets.bubblePressSoundB);

        buttons.add(playButton);
        buttons.add(challengeButton);
    }

    //Positioning
    @Override
    public void layoutAt(float x,float y,float width)
    {
        // On the wall overview, where render also draws the thread title above the row, the slide
        // gets an offset of 4.5% of screen height.
        if(controller.gameState.state == GameController.GameStateType.WALL_OVERVIEW) {
            setOffset(0.045f*controller.screenHeight);
        }
        else{
            setOffset(0.0f);
        }
        // The row is 4% of screen height plus the text height plus both paddings, with a floor of
        // 10% of the screen. With screenHeight 1000, text height 30 and paddingY 6.4 this gives
        // 82.8, which is raised to 100.
        float height = 0.04f*(float)controller.screenHeight+textBounds.height+paddingY*2.0f;
        if(height<0.1f*controller.screenHeight){height = 0.1f*controller.screenHeight;}
        headerBounds.set(x, y - height, width, height);

        bounds.set(x + paddingX, y - height + paddingY, width - paddingX * 2.0f, height - paddingY * 2.0f);
        headerBounds.set(x, y, width, height);
        touchBounds.set(bounds);

        float imageScale = 1.0875f;
        float scalarValue = 1.571f;
        backgroundBounds.set(bounds.x - (bounds.width * imageScale - bounds.width) * 0.5f, bounds.y - (bounds.height * scalarValue - bounds.height) * 0.5f, bounds.width * imageScale, bounds.height * scalarValue);
        // Rebuilt under the new bounds, but still with the bind-time fullHeight.
        expandedBounds.set(bounds.x + paddingX, bounds.y - fullHeight, bounds.width - paddingX * 2.0f, fullHeight);
        // A zero delta makes a running animation re-apply its current state at the new position;
        // otherwise the menu, open or closed, is pinned under bounds.
        if (bouncing) {bounceMenu(0.0f, false);}
        else if (retracting) {retractMenu(0.0f, false);}
        else {this.menuBounds.y = bounds.y - this.menuBounds.height;}

        float scaleValue = 0.81f;
        // Each button is 81% of the menu height and 48% of its width, with 1% margins and a 2% gap
        // between them.
        float buttonHeight = this.menuBounds.height*scaleValue;
        playButton.setBounds(this.menuBounds.x + this.menuBounds.width*0.01f, this.menuBounds.y + this.menuBounds.height*0.06f, this.menuBounds.width*0.48f, buttonHeight);
        challengeButton.setBounds(this.menuBounds.x + this.menuBounds.width*0.51f, this.menuBounds.y + this.menuBounds.height*0.06f, this.menuBounds.width*0.48f, buttonHeight);

        float avatarScale = controller.screenHeight*0.05f;
        // The avatar is a square 5% of screen height on a side, placed 3% of screen height below
        // the top of the row.
        avatarBounds.set(bounds.x+bounds.width*0.02f, bounds.y+bounds.height-avatarScale-controller.screenHeight*0.03f, avatarScale, avatarScale);
        textBounds.setY(bounds.y+controller.screenHeight*0.01f);
        toggleButton.setPosition(bounds.x+bounds.width*0.93f,bounds.y+bounds.height*0.3f);
        totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
    }

    //Rendering
    @Override
    public void render(SpriteBatch spriteBatch,float delta)
    {
        // The menu animation advances here every frame, with a scroller re-layout, before anything
        // is drawn.
        if (bouncing) {bounceMenu(delta,true);}
        else if (retracting) {retractMenu(delta,true);}
        if (expanded)
        {
            spriteBatch.setColor(0, 0, 0, 0.45f);
            if(!compact){spriteBatch.draw(controller.assets.paneRegion, this.menuBounds.x, this.menuBounds.y, this.menuBounds.width, this.menuBounds.height);}
            // Labels fade in with the menu, using the current height over the target height,
            // capped at 1 because the bounce overshoots; a menu 30 tall out of 60 gives alpha 0.5.
            float alpha = (this.menuBounds.height/expandedBounds.height);
            if(alpha>1.0f){alpha = 1.0f;}
            controller.assets.font.setColor(0,0,0,alpha);
            playButton.draw(spriteBatch,delta);
            playButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.55f, controller.assets.scaleMedium);
            challengeButton.draw(spriteBatch,delta);
            challengeButton.drawScaledLabel(spriteBatch, controller.assets.font, 0.55f, controller.assets.scaleMedium);
        }
        spriteBatch.setColor(normalColor);
        if (pressed) {spriteBatch.setColor(pressedColor);}
        if(controller.gameState.state == GameController.GameStateType.WALL_OVERVIEW) {
            // Up to two extra shadows, one per step of post.count, each stepped 1.5% of width left
            // and 1% up; the farthest is drawn first so nearer ones overlap it.
            int shadowCount = post.count;
            if(shadowCount>2){shadowCount = 2;}
            for (int r=shadowCount; r>0; r-=1)
            {float multiplier = 0.015f;
                float multiplier2 = 0.010f;
                spriteBatch.draw(controller.assets.slideShadowBlueRegion, backgroundBounds.x - (float) r * backgroundBounds.width * multiplier, (float) r * backgroundBounds.width * multiplier2 + backgroundBounds.y, backgroundBounds.width, backgroundBounds.height);
            }
        }
        // Posts whose author equals selfUser get the blue background.
        if(post.getAuthor()!=null && post.getAuthor().equals(controller.initializer.selfUser)){spriteBatch.draw(controller.assets.slideShadowBlueRegion, backgroundBounds.x, backgroundBounds.y, backgroundBounds.width, backgroundBounds.height);}
        else{spriteBatch.draw(controller.assets.slideShadowRegion, backgroundBounds.x, backgroundBounds.y, backgroundBounds.width, backgroundBounds.height);}
        controller.assets.font.setColor(0, 0, 0, 1);
        controller.assets.font.setScale(controller.assets.scaleSmall);
        // drawWrapped takes the top of the text, so drawing starts at the top of textBounds plus a
        // small margin.
        controller.assets.font.drawWrapped(spriteBatch, title, textBounds.x, textBounds.y+textBounds.height+controller.screenHeight*0.007f, textBounds.width*1.0f, BitmapFont.HAlignment.LEFT);
        if (post.getAuthor()!=null)
        {
            controller.assets.font.setScale(controller.assets.scaleSmall);
            controller.assets.font.drawWrapped(spriteBatch, ""+post.getAuthor().username, bounds.x + bounds.width * 0.026f, bounds.y + bounds.height-controller.screenHeight*0.003f, bounds.width * 0.8f, BitmapFont.HAlignment.LEFT);
        }
        if (post.getAuthor()!=null) {post.getAuthor().avatar.drawBackdrop(spriteBatch, delta, avatarBounds.x, avatarBounds.y, avatarBounds.width);}

        if(controller.gameState.state == GameController.GameStateType.WALL_OVERVIEW) {
            controller.assets.font.setColor(1,1,1,1);
            controller.assets.font.setScale(controller.assets.scaleMedium);
            // The thread title is drawn in white above the row, only on the wall overview.
            controller.assets.font.drawWrapped(spriteBatch, post.thread.title+"...", bounds.x + bounds.width * 0.1f, bounds.y + bounds.height+controller.screenHeight*0.029f, textBounds.width*1.0f, BitmapFont.HAlignment.LEFT);
        }
    }

    @Override
    public void activate()
    {
        // On the wall overview a tap opens the post's thread; anywhere else it toggles the menu.
        if (controller.gameState.state == GameController.GameStateType.WALL_OVERVIEW) {
            controller.transitionManager.setTransitionThread(controller.initializer.getOrCreateThread(post.getThreadId()));
            controller.transitionManager.transitionTo(GameController.GameStateType.THREAD_POSTS, false);
        }
        else if (this.expanded) {collapse();}
        else {expand();}
    }

    //Touch Input
    @Override
    public void handleInput()
    {
        // In one frame a tap is handled first, then the menu buttons; the else-if lets at most one
        // menu action run per frame.
        if (wasTapped()) {activate();}
        if (this.expanded)
        {
            if (this.playButton.isTapped())
            {
                // The author goes to both the transition manager and the game state before
                // switching screens, and collapse then starts the menu's retraction.
                controller.transitionManager.setTransitionUser(post.getAuthor());
                controller.gameState.setUser(post.getAuthor());
                controller.transitionManager.transitionTo(GameController.GameStateType.USER, false);
                collapse();
            }
            else if (this.challengeButton.isTapped())
            {
                controller.transitionManager.setTransitionUser(post.getAuthor());
                controller.gameState.setUser(post.getAuthor());
                controller.transitionManager.transitionTo(GameController.GameStateType.CATEGORIES_ALL_CHALLENGE,false);
                collapse();
            }
        }
    }

    @Override
    public void deselect()
    {
        collapse();
        pressed = false;

        for (Button b: buttons) {b.pressed = false; }
    }

    @Override
    public void expand()
    {
        // Compact rows never open a menu.
        if(!compact){
        this.expanded = true;
        bouncing = true;
        retracting = false;
        elapsed = 0.0f;
        amplitude = 1.0f;
        playButton.setSettling(true);
        challengeButton.setSettling(true);
        toggleButton.setBackground(controller.assets.upArrowRegion);
        }
    }

    @Override
    public void collapse()
    {
        if(!compact){
        // expanded stays true while retracting so render keeps drawing the shrinking menu;
        // retractMenu clears it once the height reaches zero.
        this.expanded = true;
        bouncing = false;
        retracting = true;
        elapsed = 0.0f;
        amplitude = 1.0f;
        toggleButton.setBackground(controller.assets.slideArrowDownRegion);
        }
    }

    @Override
    public void bounceMenu(float delta, boolean updateScroller)
    {
        elapsed += delta;
        // Amplitude is -0.17·ln(1.9·elapsed). It shrinks as time passes and turns negative after
        // about 0.526 s, which ends the bounce; at elapsed 0.2, ln(0.38) ≈ -0.968, giving about
        // 0.165.
        amplitude = (float)Math.log((1.9f)*elapsed)*-0.17f;
        // The menu's bottom edge swings around its final position at 15 rad/s, by amplitude times
        // the full menu height.
        this.menuBounds.y = expandedBounds.y + (float)Math.cos(15.0f*elapsed)*expandedBounds.height*amplitude;
        // Height is measured from the bottom of the row down to the moving edge, so the header
        // stays put.
        this.menuBounds.height = bounds.y - this.menuBounds.y;
        this.menuBounds.width = expandedBounds.width;
        this.menuBounds.x = expandedBounds.x;
        // Once amplitude goes negative the menu snaps to its final bounds and the bounce stops.
        if (amplitude<0) {this.menuBounds.set(expandedBounds);bouncing = false;}
        totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
        // Re-running the scroller layout lets the rows below follow the changing menu size;
        // layoutAt passes false here.
        if (updateScroller) {pane.scroller.layoutPanes();}
    }

    @Override
    public void retractMenu(float delta, boolean updateScroller)
    {
        if(this.menuBounds.height > 0.0f) {
            // Closes at five full menu heights per second, so a fully open menu folds away in
            // about 0.2 s.
            this.menuBounds.y += 5.0f * delta * expandedBounds.height;
            this.menuBounds.height = bounds.y - this.menuBounds.y;
        }
        // At zero height the menu resets to the closed strip and expanded is cleared, so render
        // stops drawing it.
        if (this.menuBounds.height<=0) {retracting = false;this.expanded = false;this.menuBounds.set(expandedBounds.x, bounds.y, expandedBounds.width, 0.0f);}
        // These clamps keep the menu inside its fully open extent.
        if (this.menuBounds.height>expandedBounds.height){this.menuBounds.height = expandedBounds.height;}
        if (this.menuBounds.y<expandedBounds.y){this.menuBounds.y = expandedBounds.y;}
        totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
        if (updateScroller) {pane.scroller.layoutPanes();}
    }

    @Override
    public boolean isButtonPressed(){return false;}

    @Override
    public boolean wasTapped()
    {
        // Uses the same cross-frame tracking as the contact row: a press inside sets pressed,
        // drags update touchPoint, and release inside returns true once.
        if (Gdx.input.justTouched())
        {
            touchPoint.x = Gdx.input.getX();
            touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
            if (touchBounds.contains(touchPoint.x, touchPoint.y)) {pressed = true;}
            touching = true;
        }
        else if (Gdx.input.isTouched())
        {
            touchPoint.x = Gdx.input.getX();
            touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
            touching = true;
        }
        else if (touching)
        {
            if (pressed && touchBounds.contains(touchPoint.x, touchPoint.y))
            {
                pressed = true;
                // Parks the point off-screen, so the next untouched frame takes the reset branch
                // instead of reporting the same tap again.
                touchPoint.x = -99;
                touchPoint.y = -99;
                if (tapSound !=null&&controller.userPrefs.isSoundOn()) {tapSound.play();}
                return true;
            }
            else
            {
                pressed = false;
                touching = false;
            }
        }
        return false;
    }
}
