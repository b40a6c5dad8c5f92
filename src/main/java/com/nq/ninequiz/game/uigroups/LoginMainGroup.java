/*
 * Entry screen with two layouts, chosen by controller.specializer.mainApp. build() creates the
 * buttons and logo geometry for whichever layout applies, and show() then tints the specialized
 * buttons, so build() must run before show(). show() and hide() only set the animation flags.
 * render() advances the bounce-in or slide-out that moves the artwork by slideOffset, then draws.
 * handleInput() turns taps into a guest login, a sign-up request or a state transition, and
 * reports a "button press" event for each.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.network.ConnectionManager;

public class LoginMainGroup {
	
	/**
	 * Only the specialized layout creates registerButton and guestButton; only the main layout
	 * creates facebookButton and mainRegisterButton. Each is null in the other layout, so every
	 * use below is guarded by the same mainApp test.
	 */
	Button registerButton;
	Button guestButton;
	Button loginButton;
	Button facebookButton;
	Button mainRegisterButton;
	
	float elapsedTime;
	float animTime;
	/**
	 * Horizontal shift applied to the logo panel (specialized) or the header and zebra art (main).
	 * 0 means in place and screenWidth means fully off-screen.
	 */
	float slideOffset;
	/**
	 * Decay factor of the bounce-in; recomputed each frame and ends the animation once it drops
	 * below zero.
	 */
	float bounce;
	/**
	 * render() checks animatingIn before slidingOut, so a slide-out requested mid-bounce starts
	 * only after the bounce finishes.
	 */
	boolean animatingIn;
	boolean slidingOut;

    /**
     * Read from specializer.colors in show(); render() tints the panel with topColor, so in the
     * specialized layout show() must precede the first render().
     */
    Color topColor;
    Color bottomColor;
    
    float imageAspect;
    float imageHeight;
    float imageWidth;
    float imageX;
    float imageY;
    float panelHeight;
    float panelWidth;
    float backgroundX;
    float backgroundY;
    
    TextureRegion backgroundRegion;
    
	GameController controller;
	
	public LoginMainGroup(GameController controller) {
		this.controller = controller;
	}
	
	public void show() {
		animatingIn = true;
		slidingOut = false;
		elapsedTime = 0;
		animTime = 0;
        
        // The main layout keeps the fixed colours set in build(); only the specialized buttons
        // take the specializer's first two colours.
        if (!controller.specializer.mainApp) {
        	
            topColor = controller.specializer.colors.get(0);
            bottomColor = controller.specializer.colors.get(1);
            
            registerButton.setColor(topColor);
            loginButton.setColor(topColor);
            guestButton.setColor(bottomColor);
        }
	}
	
	public void hide() {
		// slideOffset is not reset here, so the slide continues from wherever the panel currently
		// sits.
		slidingOut = true;
		animTime = 0;
		elapsedTime = 0;
	}
	
	public void setGuestLabel(boolean hasAccount) {
		// hasAccount true gives the shorter "Play" label; false restores the label set in build().
		if (hasAccount) {
			guestButton.setText("Play");
		} else {
			guestButton.setText("Play as Guest");
		}
	}
	
	/**
	 * Register and login hide through controller.isOverlayShown(); in reviewer mode the guest
	 * button of the specialized layout is then the way in.
	 */
	public void setReviewerMode(boolean reviewerMode) {
		if (!controller.specializer.mainApp) setGuestLabel(reviewerMode);
	}
	
	public void build() {
		// loginButton exists in both layouts and is drawn and tested outside the mainApp branches;
		// its background is replaced below for the specialized layout.
		loginButton = new Button(
                  controller,
			controller.screenWidth * 0.72f,
			controller.screenHeight * 0.04f,
			controller.screenWidth * 0.24f,
			controller.screenHeight * 0.1f,
			false
		);  
        loginButton.setBackground(controller.assets.buttonGreenRegion);
        loginButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1f));
        loginButton.setPressedColor(new Color(0.35f, 0.35f, 0.35f, 1f));
        loginButton.setSettling(true);
        loginButton.setText("Login");
        loginButton.setClickSound(controller.assets.bubblePressSound);
        
        
        if (!controller.specializer.mainApp) {	        		            
	        panelWidth = controller.screenWidth  * 0.96f;
	        panelHeight = controller.screenHeight * 0.10f;
	        
	        // Fits the logo into the panel. If the panel is taller relative to its width than the
	        // logo (ratio > imageAspect), width is the limit. Otherwise height is, and the logo
	        // ends up 0.85 of the panel height. Example on 480x800 with a 400x100 logo: panel
	        // 460.8x80, ratio about 0.174 < 0.25, so width = 80/0.25*0.85 = 272, height = 68,
	        // imageX = 9.6+94.4 = 104, imageY = 576+6 = 582.
	        float ratio = panelHeight / panelWidth;
	        
	        imageAspect = (float)controller.assets.logoLoginRegion.getRegionHeight() / controller.assets.logoLoginRegion.getRegionWidth();
	        
	        if (ratio > imageAspect) {
	        	imageWidth = panelWidth * 0.95f;
	        } else {
	        	imageWidth = (panelHeight / imageAspect) * 0.85f;
	        }
	        
	        imageHeight = imageWidth * imageAspect;
	        
	        backgroundX = controller.screenWidth * 0.02f;
	        backgroundY = controller.screenHeight * 0.72f;
	        imageX = backgroundX + (panelWidth - imageWidth) * 0.5f;
	        imageY = backgroundY + (panelHeight - imageHeight) * 0.5f;
	        
	        loginButton.setBackground(controller.assets.buttonRegion);
	        
            registerButton = new Button(
            		controller,
                    controller.screenWidth * 0.25f,
                    controller.screenHeight * 0.22f,
                    controller.screenWidth * 0.5f,
                    controller.screenHeight * 0.15f,
                    false
            );       
            
            registerButton.setBackground(controller.assets.buttonRegion);
            registerButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1f));
            registerButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1f));
            registerButton.setSettling(true);
            registerButton.setText("Register");
            registerButton.setClickSound(controller.assets.bubblePressSound);
            
            
            
            guestButton = new Button(
            		controller,
                    controller.screenWidth * 0.25f,
                    controller.screenHeight * 0.37f,
                    controller.screenWidth * 0.5f,
                    controller.screenHeight * 0.15f,
                    false
            );      
            
            guestButton.setBackground(controller.assets.buttonRegion);
            guestButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1f));
            guestButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1f));
            guestButton.setSettling(true);
            guestButton.setText("Play as Guest");
            guestButton.setClickSound(controller.assets.bubblePressSound);
            
            
            backgroundRegion = controller.assets.backgroundRegion;
            
        	} else {
 
                facebookButton = new Button(
                		controller,
                        controller.screenWidth * 0.26f ,
                        controller.screenHeight * 0.47f,
                        controller.screenWidth * 0.48f,
                        controller.screenHeight * .127f,
                        false
                );
                			
                facebookButton.setBackground(controller.assets.buttonGreenRegion);
                facebookButton.setImage(controller.assets.facebookIconRegion);
                facebookButton.setProgress(0.25f);
                facebookButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1f));
                facebookButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1f));
                facebookButton.setSettling(true);
                facebookButton.setText("Connect");
                facebookButton.setClickSound(controller.assets.bubblePressSound);
                facebookButton.setTextIndent(controller.screenWidth * -.02f);
           
            
                mainRegisterButton = new Button(
                		controller,
                        controller.screenWidth * 0.23f ,
                        controller.screenHeight * 0.32f,
                        controller.screenWidth * 0.54f,
                        controller.screenHeight * .14f,
                        false
                );
                			
                mainRegisterButton.setBackground(controller.assets.buttonShadedRegion);
                mainRegisterButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1f));
                mainRegisterButton.setPressedColor(new Color(0.5f, 0.5f, 0.5f, 1f));
                mainRegisterButton.setSettling(true);
                mainRegisterButton.setText("Register");
                mainRegisterButton.setClickSound(controller.assets.bubblePressSound);
                
                backgroundRegion = controller.assets.backgroundRegion;

        	}
        
		// Starting at slideOffset = screenWidth leaves the artwork off-screen until show() starts
		// the bounce-in, which overwrites the offset every frame.
		elapsedTime = 0;
		animTime = 0;
		bounce = 0;
		slideOffset = controller.screenWidth;
	}
	
	public void render(SpriteBatch batch, float delta) {
		
		// Animation state is stepped before drawing so this frame already uses the new offset.
		if (animatingIn) {
			updateBounceIn(delta);
		} else if (slidingOut) {
			updateSlideOut(delta);
		}
			
		batch.begin();
		
	        controller.assets.font.setColor(
	                1.0f,
	                1.0f,
	                1.0f,
	                1.0f
	        );
	
			batch.setColor(1.0f, 1.0f, 1.0f, 1f);
			
			if (!controller.specializer.mainApp) {
				
				// Dims the full-screen background to 60% in the specialized layout so the tinted
				// panel and buttons stand out.
				batch.setColor(.6f,.6f,.6f,1f);
				
			}
			
			    batch.draw(backgroundRegion,
			              0, 0, controller.screenWidth, controller.screenHeight);
			    
	          controller.assets.font.setColor(
	                  1.0f,
	                  1.0f,
	                  1.0f,
	                  1.0f
	          );
			
			if (controller.specializer.mainApp) {
			
				batch.setColor(1f, 1f, 1f, 1f);
				
				// Header art moves left by slideOffset while the zebra art below moves right by
				// it, so the two part in opposite directions during hide and bounce.
				batch.draw(
						controller.assets.headerIconRegion,
						controller.screenWidth * 0.1f - slideOffset,
						controller.screenHeight * 0.74f,
						controller.screenWidth * 0.8f,
						controller.screenWidth * 0.8f * ((float)controller.assets.headerIconRegion.getRegionHeight() / controller.assets.headerIconRegion.getRegionWidth())
				);
			  
				batch.setColor(1f, 1f, 1f, 1f);
				batch.draw(
						controller.assets.zebraRegion,
						controller.screenWidth * 0.0f + slideOffset,
						controller.screenHeight * 0.0f,
						controller.screenWidth * 0.5f,
						controller.screenWidth * 0.5f * ((float)controller.assets.zebraRegion.getRegionHeight() / controller.assets.zebraRegion.getRegionWidth())
				);
			
			    mainRegisterButton.draw(batch, delta);
			    mainRegisterButton.drawScaledLabel(batch, controller.assets.font, 0.62f, controller.assets.scaleMedium);
			    
			    facebookButton.draw(batch, delta);
                facebookButton.drawScaledLabel(batch, controller.assets.font, 0.62f, controller.assets.scaleMedium);
                
            } else {

		        // Panel and logo get slideOffset; the three buttons do not move with the slide.
		        batch.setColor(topColor);
		        
                    batch.draw(controller.assets.backgroundRegion,
                            slideOffset + backgroundX, backgroundY, panelWidth * 1f, panelHeight);
                    
		        batch.setColor(1f,1f,1f,1f);
		        
                batch.draw(controller.assets.logoLoginRegion,
                        slideOffset + imageX, imageY, imageWidth, imageHeight);
                
			    // Register is hidden while an overlay is shown; handleInput() applies the same
			    // test, so a hidden button cannot be tapped. Guest stays visible and tappable.
			    if (!controller.isOverlayShown()) {
    	            registerButton.draw(batch, delta);
    	            registerButton.drawScaledLabel(batch, controller.assets.font, 0.65f, controller.assets.scaleMedium);
	            }
            
                guestButton.draw(batch, delta);
                guestButton.drawScaledLabel(batch, controller.assets.font, 0.65f, controller.assets.scaleMedium);
                
            }
            
            if (!controller.isOverlayShown()) {
	            loginButton.draw(batch, delta);
	            loginButton.drawScaledLabel(batch, controller.assets.font, 0.65f, controller.assets.scaleMedium);  
            }
            
  	        // Leaves the shared font at scaleMedium for whatever draws next.
  	        controller.assets.font.setScale(controller.assets.scaleMedium);
              
		batch.end();

	}

	// damped swing in; stops once the log term turns negative
	public void updateBounceIn(float delta) {
		// elapsedTime is raised before the log, so its argument is positive whenever delta is.
		// Example with delta 0.016: log(0.0256) is about -3.665, so bounce is about 0.696, and the
		// offset is -cos(0.24)*0.5*W*0.696, roughly -0.34W. The offset oscillates as cos(15t) with
		// a shrinking amplitude. bounce reaches 0 at elapsedTime = 1/1.6 = 0.625 s.
		elapsedTime += delta;
		bounce = (float)Math.log(elapsedTime * 1.6f) * -0.19f;
		slideOffset = 0 - (float)Math.cos(elapsedTime * 15f) * controller.screenWidth * 0.5f * bounce;
		
		if (bounce < 0) {
			// Snaps to exactly 0 so the resting layout has no residual offset from the last cosine
			// swing.
			slideOffset = 0;
			animatingIn = false;
		}
	}
	
	public void updateSlideOut(float delta) {
		// Moves three screen widths per second, so a slide from 0 takes about a third of a second
		// before the clamp below.
		slideOffset += controller.screenWidth * delta * 3f;
		
		if (slideOffset > controller.screenWidth) {
			// Clamped to screenWidth and the flag cleared, so the group stays off-screen until
			// show() runs again.
			slideOffset = controller.screenWidth;
			slidingOut = false;
		}
	}
	
	public void handleInput() {
		if (!controller.specializer.mainApp) {
	        // Register and guest are tested with else-if, so at most one of them acts per call.
	        // With a FACEBOOK auth type, register goes straight to HOME instead of LOGIN_TYPE.
	        if (registerButton.isTapped() && !controller.isOverlayShown()) {
	        	if (controller.connectionManager.getAuthType() == ConnectionManager.AuthType.FACEBOOK) {
	        		controller.transitionManager.transitionTo(GameController.GameStateType.HOME, false);
	        	} else {
	        		controller.transitionManager.transitionTo(GameController.GameStateType.LOGIN_TYPE, false);
	        	}
	        	controller.actionResolver.sendEvent("button press", "entry screen", "(specialized app) register");
	        	
	        } else if (guestButton.isTapped()) {
	        	// An OFFICIAL user goes to HOME; anyone else goes straight to FIND_OPPONENT.
	        	if (controller.connectionManager.getUserType() == ConnectionManager.UserType.OFFICIAL) {
	        		controller.transitionManager.transitionTo(GameController.GameStateType.HOME, false);
	        	} else {
	        		controller.transitionManager.transitionTo(GameController.GameStateType.FIND_OPPONENT, false);
	        	}
	        	controller.actionResolver.sendEvent("button press", "entry screen", "(specialized app) guest play");
	        }
        } else {
        	if (mainRegisterButton.isTapped()) {
        		// A guest login is started before the transition in the main layout; the
        		// specialized register path does not do this.
        		controller.connectionManager.loginAsGuest();
        		
	        	if (controller.connectionManager.getAuthType() == ConnectionManager.AuthType.FACEBOOK) {
	        		controller.transitionManager.transitionTo(GameController.GameStateType.HOME, false);
	        	} else {
	        		controller.transitionManager.transitionTo(GameController.GameStateType.LOGIN_TYPE, false);
	        	}
	        	controller.actionResolver.sendEvent("button press", "entry screen", "(main app) register");
        		
        	} else if (facebookButton.isTapped()) {
        		
                // Hands sign-up to the platform resolver and shows the wait screen.
                // loginWaitGroup.restart() also suppresses its "Loading" text from then on.
                controller.actionResolver.signUpFacebook();
                controller.connectionManager.disableReconnect();
                controller.loginWaitGroup.restart();
                
        		controller.actionResolver.sendEvent("button press", "entry screen", "(main app) facebook connect");
            }
        }
        
        // Tested independently of the branches above, so a login tap is handled in either layout.
        // It also does a guest login before moving to LOGIN_EXISTING.
        if (loginButton.isTapped() && !controller.isOverlayShown()) {

            controller.connectionManager.loginAsGuest();
            controller.transitionManager.transitionTo(GameController.GameStateType.LOGIN_EXISTING, false);
            
            if (controller.specializer.mainApp) {
            	controller.actionResolver.sendEvent("button press", "entry screen", "(main app) login existing");
            } else {
            	controller.actionResolver.sendEvent("button press", "entry screen", "(specialized app) login existing");
            }
        }
        
	}
	
}
