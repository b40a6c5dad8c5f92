/*
 * Busy indicators built from one logo sprite. create() sizes and centres it, and each render
 * method advances the shared time and alpha fields. The logo then circles the screen centre with a
 * radius that swells and shrinks. renderLoading() also draws loading and help text,
 * renderTransition() only the fading logo, and renderBackdrop() a dark overlay with a smaller
 * orbit. restart() resets time and counts restarts, which hides the "Loading" line after the first
 * restart.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.nq.ninequiz.game.GameController;

public class LoginWaitGroup {
	
    Sprite logoSprite;
    /**
     * Advances at twice real time; its value modulo 4 chooses how many dots follow "Loading".
     */
    float loadingTime;
    String loadingText;
    /**
     * Once above 0, renderLoading() stops drawing the "Loading" line; only restart() increases it.
     */
    int restartCount;
    
    /**
     * Shared by all three render methods, so whichever one runs advances the same orbit and the
     * eight-second help timer.
     */
    float time = 0;

    float pulse = 0;
    float textAlpha = 0;
    /**
     * Fades in at 4 per second up to 1 and is never lowered here, so later screens start fully
     * opaque.
     */
    float alpha = 0;
    
	GameController controller;
	
	public LoginWaitGroup(GameController controller) {
		this.controller = controller;
	}
	
	public void create() {
        logoSprite = new Sprite(controller.assets.loadingLogoTexture);
        logoSprite.setSize(controller.screenWidth * 0.11f,
                controller.screenWidth * 0.11f * ((float)controller.assets.loadingLogoTexture.getHeight() / (float)controller.assets.loadingLogoTexture.getWidth()));
        logoSprite.setPosition(controller.screenWidth * 0.5f -logoSprite.getWidth() * 0.5f, controller.screenHeight * 0.5f -logoSprite.getHeight() * 0.5f);
        logoSprite.setOrigin(logoSprite.getWidth() * 0.5f, logoSprite.getHeight() * 0.5f);
        restartCount = 0;
	}
	
	public void restart() {
		// Resetting time restarts the orbit from the centre and delays the help text by another 8
		// seconds.
		restartCount++;
		time = 0;
	}

	public void renderLoading(SpriteBatch batch, float delta) {
		
        
        // render a busy screen
    	time += delta;
    	// Orbit radius is 0.16*screenWidth*sin(0.2t), which swells and shrinks over about 31
    	// seconds; the angle turns at 4 rad/s. At t = 8, sin(1.6) is about 1, so the logo circles
    	// at nearly the full 0.16 screen widths.
    	pulse = (float)Math.sin(time * 0.2f);
    	
        alpha +=  delta * 4.0f;
        if (alpha > 1.0f) {
            alpha = 1.0f;
        }

        batch.begin();
		batch.setColor(1.0f, 1.0f, 1.0f, 1);
		
		logoSprite.setPosition(controller.screenWidth * 0.5f -logoSprite.getWidth() * 0.5f + controller.screenWidth * 0.16f * (float)Math.cos(time * -4.0f) * pulse, 
				 controller.screenHeight * 0.5f -logoSprite.getHeight() * 0.5f + controller.screenWidth * 0.16f * (float)Math.sin(time * -4.0f) * pulse);	 
		logoSprite.draw(batch);

        // All text is skipped while the font is still null, so the logo can show before the font
        // is available.
        if (controller.assets.font != null) {

            textAlpha += 1.2f * delta;
            loadingTime += 2 * delta;

            if (textAlpha > 1) {
                textAlpha = 1;
            }

            controller.assets.font.setColor(
                    1.0f,
                    1.0f,
                    1.0f,
                    textAlpha
            );
	        
        	controller.assets.font.setScale(controller.assets.scaleMedium);
        
			// loadingTime rises by 2 per second, so each dot count lasts half a second and the
			// cycle repeats every 2 seconds. Example: loadingTime 5.3 gives 1.3, which shows
			// "Loading.".
			if (loadingTime % 4 < 1) {
				loadingText = "Loading";
			} else if (loadingTime % 4  < 2) {
				loadingText = "Loading.";
			} else if (loadingTime % 4  < 3) {
				loadingText = "Loading..";
			} else if (loadingTime % 4  < 4) {
				loadingText = "Loading...";
			}

			if (restartCount < 1) {
		        controller.assets.font.drawWrapped(batch,
		    		loadingText, 
		    		controller.screenWidth * 0.4f,
		    		controller.screenHeight * 0.33f,
		    		controller.screenWidth * 0.8f,
		            BitmapFont.HAlignment.LEFT
		        );
			}
            
            controller.assets.font.setColor(
                    0.6f,
                    0.6f,
                    0.6f,
                    textAlpha
            );
            
        	controller.assets.font.setScale(controller.assets.scaleSmall);
            
            // The help hint appears once 8 seconds have passed since create or the last restart,
            // in grey at the small scale.
            if (time > 8) {
	            controller.assets.font.drawWrapped(batch,
	        		"If you are stuck on this screen, and have internet, then clear the app data in your task manager",
	        		controller.screenWidth * 0.1f,
	        		controller.screenHeight * 0.18f,
	        		controller.screenWidth * 0.8f,
	                BitmapFont.HAlignment.CENTER
	            );
            }
        } 

        batch.end();
    }
	
	public void renderTransition(SpriteBatch batch, float delta) {
		
        
        // render a busy screen
    	time += delta;
    	pulse = (float)Math.sin(time * 0.2f);

        batch.begin();
        
        alpha +=  delta * 4.0f;
        if (alpha > 1.0f) {
            alpha = 1.0f;
        }
        
		batch.setColor(Color.BLACK);
		// Tints the logo with the rising alpha, so it fades in over the first quarter second.
		batch.setColor(1.0f,1.0f,1.0f,alpha);
		
		logoSprite.setPosition(controller.screenWidth * 0.5f -logoSprite.getWidth() * 0.5f + controller.screenWidth * 0.16f * (float)Math.cos(time * -4.0f) * pulse, 
				 controller.screenHeight * 0.5f -logoSprite.getHeight() * 0.5f + controller.screenWidth * 0.16f * (float)Math.sin(time * -4.0f) * pulse);	 
		logoSprite.draw(batch);
        
        batch.end();
	}

	public void renderBackdrop(SpriteBatch batch, float delta) {
        
        // render a busy screen
    	time += delta;
    	pulse = (float)Math.sin(time * 0.2f);
    	
        batch.begin();
        
        alpha +=  delta * 4.0f;
        if (alpha > 1.0f) {
            alpha = 1.0f;
        }

		// Overlay opacity ramps from 0.05 to 0.55 while the logo goes from 0.45 to 1. The orbit is
		// narrower here (0.09 by 0.05 screen widths) and sits lower than the centre.
		batch.setColor(0f, 0f, 0f, alpha * 0.5f + .05f);
		batch.draw(controller.assets.backgroundRegion, 0, 0, controller.screenWidth, controller.screenHeight);
		batch.setColor(1f,1f,1f,alpha * 0.55f + .45f);
		logoSprite.setPosition(controller.screenWidth * 0.5f -logoSprite.getWidth() * 0.5f + controller.screenWidth * 0.09f * (float)Math.cos(time * -4.0f) * pulse, 
				 controller.screenHeight * 0.5f- logoSprite.getHeight() * 0.9f + controller.screenWidth * 0.05f * (float)Math.sin(time * -4.0f) * pulse);	 
		logoSprite.draw(batch);

        batch.end();
    }
	
	public void dispose() {
		
	}
	
}
