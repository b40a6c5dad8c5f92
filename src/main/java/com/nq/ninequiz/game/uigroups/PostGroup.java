/*
 * Message board for the current game thread. A Scroller lists the thread's posts above an input
 * field with a post button. requestRebuild() only sets a flag, and render() rebuilds the list on
 * the next frame. While the field is focused, the field and button are lifted to mid-screen over a
 * dimmed list, and update() stops scrolling. A submitted post sets isPosting, which draws a
 * "posting..." overlay and freezes input until the content is rebuilt.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;
import com.nq.ninequiz.game.uiprimitives.InputField;
import com.nq.ninequiz.orm.UserNq;

public class PostGroup {

	Rectangle bounds;
    Pane friendPane;
    TextureRegion backgroundTexture;
    
    Button postButton;
    
    InputField messageField;
    
    /**
     * True while the message field is in use. render() and update() set it from focus, and only
     * closeInput() and rebuildContent() clear it.
     */
    boolean inputActive;
    
    Sprite postingSprite;
    float postingTime;
    float postingAlpha;
    
    /**
     * Within this class, only init() and rebuildContent() clear it, so the posting overlay and the
     * input freeze last until a rebuild.
     */
    boolean isPosting;
    
    GameController controller;
    Scroller scroller;
    
    public boolean needsRefresh;
    /**
     * render() recomputes this every frame from inputActive, so a value from setShiftY() is
     * overwritten on the next render.
     */
    int shiftY;
    
    public PostGroup(GameController controller) {
        this.controller = controller;

        scroller = new Scroller(controller);
        
        needsRefresh = false;
        shiftY = 0;
    }

    public void init() {

    	// Square button in the bottom-right corner, sized from screen width in both directions.
    	postButton = new Button(
                controller,
                controller.screenWidth * 0.90f,
                controller.screenHeight * 0.02f,
                controller.screenWidth * 0.10f,
                controller.screenWidth * 0.10f,
                false
        );

        postButton.setColor(new Color(1f, 1f, 1f, 1f));
        postButton.setPressedColor(new Color(0.35f, 0.35f, 0.35f, 0.3f));
        postButton.setIcon(controller.assets.pencilRegion);
        postButton.setSettling(true);
        postButton.setClickSound(controller.assets.bubblePressSound);
    	
        messageField = new InputField(controller);
        messageField.setBackground(controller.assets.textInputBgRegion);
        messageField.setBounds(
        		controller.screenWidth * 0.01f,
        		controller.screenHeight * 0.02f,
        		controller.screenWidth * 0.98f,
        		controller.screenWidth * 0.16f
        );
        
        messageField.setHint("Write your message here");
        // 165 matches the upper bound enforced in submitPost().
        messageField.setMaxLength(165);
        messageField.setPadY(controller.screenWidth * 0.03f);
        
    	postingSprite = new Sprite(controller.assets.pencilRegion);
    	postingSprite.setSize(controller.screenWidth * 0.1f, controller.screenHeight * 0.1f);
    	
    	postingTime = 0;
    	postingAlpha = 0;
    	
    	isPosting = false;
    }
    
    public void onHide() {
        Gdx.input.setInputProcessor(null);
    }

    public void dispose() {
    }
    
    public void setShiftY(int shiftY) {
    	this.shiftY = shiftY;
    }

    public void requestRebuild() {

        needsRefresh = true;
    }

    private void rebuildContent() {
    	inputActive = false;
    	isPosting = false;
    	
        // Rebuilding clears the old panes and also drops any open input and posting state. The
        // list height stops at the top fragment's y position.
        scroller.clearPanes();
        scroller.setBounds(
                0,
                0,
                controller.screenWidth,
                controller.topFragment.position.y
                
        );
        
        
        bounds = new Rectangle(0,0,controller.screenWidth, controller.topFragment.position.y);
        backgroundTexture = controller.assets.gameAtlas.findRegion("backgrounds/crumple");
        
        // Only logs each friend's username; the pane content comes from the thread's posts.
        for (UserNq f : controller.initializer.selfUser.friends) {
            Gdx.app.log("NQ", "friend: " + f.username);
        }
        
        friendPane = new Pane(controller);
        scroller.addPostPane(friendPane, "", controller.gameState.thread.posts, controller.specializer.getDefaultColor(), 0);
        friendPane.setSpacing(controller.screenHeight * 0.14f);
        friendPane.setBackground(new Color(0,0,0,0));
        friendPane.setHasBackground(false);
        scroller.addPane(friendPane);
        // Scrolls to the end so the newest posts are visible after each rebuild.
        scroller.scrollToEnd();
    }
    
    public void render(SpriteBatch batch, float delta) {
    	// The flag is cleared before rebuilding, so the rebuild happens once per request.
    	if (needsRefresh) {
            needsRefresh = false;
            rebuildContent();
        }
    	
    	if (messageField.isFocused()) {
    		inputActive = true;
    	}
    	
    	if (inputActive) {
    		// Lifts the field and button to half the screen height, for example y = 400 on an
    		// 800-pixel screen.
    		shiftY = (int)controller.screenHeight / 2;
    	} else {
    		shiftY = 0;
    	}
    	
    	messageField.setY(shiftY);
    	postButton.setY(shiftY);
    		
    	
        batch.begin();
        batch.setColor(1f,1f,1f,1f);
        
        controller.homeGroup.drawBackground(batch, delta);
        
        controller.assets.font.setColor(
	    		1f,
	    		1f,
	    		1f,
	    		1f
	    );
        
        scroller.draw(batch, delta);
        
        if (inputActive) {
        	// Dims the post list to 30% black behind the lifted field while typing.
        	batch.setColor(0f,0f,0f,0.3f);
        	batch.draw(
    			controller.assets.backgroundRegion,
    			0, 
    			0,
    			controller.screenWidth,
    			controller.screenHeight
    		);
        }
        
	    messageField.draw(batch, controller.assets.font, delta);
	    
	    postButton.draw(batch, delta);
    		
        batch.end();
        
    	if (isPosting) {
    		postingTime += delta;
    		// Fades in at 3 per second and caps at 0.6 after 0.2 seconds. The sprite draws at 1.2
    		// times this alpha and the text at 1.3 times.
    		postingAlpha = postingTime * 3f;
    		
    		if (postingAlpha > 0.6f) {
    			postingAlpha = 0.6f;
    		}
    		
            batch.begin();
    		batch.setColor(0,0,0,postingAlpha);
    	    batch.draw(
        			controller.assets.backgroundRegion, 
        			0, 
        			0,
        			controller.screenWidth,
        			controller.screenHeight
        			
        	);
    	    // The pencil swings up to 0.4 screen widths either side of centre while wobbling up to
    	    // 15 degrees.
    	    postingSprite.setPosition(controller.screenWidth * 0.5f - postingSprite.getWidth() * 0.5f + (float)Math.sin(postingTime * 3f) * controller.screenWidth * 0.4f, controller.screenHeight * 0.7f);
    	    postingSprite.setRotation((float)Math.cos(postingTime * 15f) * 15f);
    	    postingSprite.draw(batch, postingAlpha * 1.2f);
    	    
	        controller.assets.font.setColor(    
	                0.6f,
	                0.6f,
	                0.6f,
	                postingAlpha * 1.3f
	        );
	        
            controller.assets.font.setScale(controller.assets.scaleMedium);
	        
	        controller.assets.font.drawWrapped(
	        	batch,
        		"posting...",
                controller.screenWidth * 0.1f,
                controller.screenHeight * 0.87f, 
                controller.screenWidth * 0.8f, 
                BitmapFont.HAlignment.CENTER
        	);
	        
            batch.end();
    	} else {
    		// Resetting here makes the next post's overlay fade in from zero.
    		postingTime = 0;
    		postingAlpha = 0;
    	}
    }

    public void update(float delta) {

        // While a post is in flight, taps, field updates and scrolling are all ignored.
        if (isPosting) {
        	return;
        }

        // Input y is measured from the top, so it is flipped before comparing with the field's top
        // edge. With an 800-pixel screen, the field at 400 and 76.8 high, any tap with getY below
        // 323.2 closes the input.
        if (inputActive && Gdx.input.justTouched() && (controller.screenHeight - Gdx.input.getY() > messageField.getHeight() + messageField.getY())) {
        	closeInput();
        	Gdx.input.setOnscreenKeyboardVisible(false);
        	return;
        }
        
        if (postButton.isTapped()) {
        	submitPost();
        	// Unfocused after submitPost() so the focus check below does not set inputActive again
        	// in the same frame.
        	messageField.unfocus(false);
        }
        
        if (messageField.update(Gdx.graphics.getDeltaTime(), false)) {}
    		
    	if (messageField.isFocused()) {
    		inputActive = true;
    	}    	
    	
        // Scroller updates are skipped while typing, so drags over the dimmed list do not scroll
        // it.
        if (inputActive) return;
        

        scroller.update(delta);

    }
    
    public boolean dismissInput() {
    	if (inputActive) {
    		// Unlike closeInput(), this also discards the typed text; the return value tells
    		// whether there was any input to dismiss.
    		messageField.setText("");
    		closeInput();
    		return true;
    	} else {
    		return false;
    	}
    }
    
    public void closeInput() {
    	messageField.unfocus(false);
    	inputActive = false;
		Gdx.input.setOnscreenKeyboardVisible(false);
    }
    
    public void submitPost() {
    	// Accepts 2 to 165 characters. The id -1 and null argument are passed to addPost as they
    	// stand, and the field is emptied at once, before any reply.
    	if (messageField.getText().length() >= 2 && messageField.getText().length() <= 165) {

    		isPosting = true;
    		controller.netIntentManager.addPost(-1, controller.gameState.thread, null, messageField.getText(), false);
    		messageField.setText("");
    		Gdx.input.setOnscreenKeyboardVisible(false);
    		closeInput();
    	} else {
    		controller.alertManager.show("Posts must be between 2 and 165 characters.");
    	}
    }

}
