/*
 * Sign-up form with username, email and password fields, a Save button and a facebookButton.
 * init() builds the widgets, and render() draws them over the home background. update() steps the
 * fields and acts on taps. Save hides the keyboard and runs submit(), which checks username, then
 * password, then email, and alerts on the first failure. Only when all three pass, and the user is
 * not official, does it show the wait screen and request account creation.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.uiprimitives.InputField;

public class LoginTypeGroup {

	InputField usernameField;
	InputField emailField;
	InputField passwordField;
	
	Button saveButton;
	Button facebookButton;
	
	GameController controller;
	
	public LoginTypeGroup(GameController controller) {
		this.controller = controller;
	}
	
	public void init() {
		
		// The font scale is set before any widgets are built, so they start from the medium scale.
		controller.assets.font.setScale(controller.assets.scaleMedium);
        Color color = controller.specializer.colors.get(0);
        Color color1 = controller.specializer.colors.get(1);
        
        // Save uses specializer colour 0 while the form stacks username (0.64), email (0.54) and
        // password (0.44) down the screen. Field heights are a tenth of the screen width.
        saveButton = new Button(
                  controller,
                  controller.screenWidth * 0.20f ,
                  controller.screenHeight * 0.17f,
                  controller.screenWidth * 0.60f,
                  controller.screenHeight * .12f,
                  false
          );
		
        saveButton.setBackground(controller.assets.buttonRegion);
        saveButton.setColor(color);
        saveButton.setPressedColor(new Color(0.35f, 0.35f, 0.35f, 1f));
        saveButton.setSettling(true);
        saveButton.setText("Save");
        saveButton.setClickSound(controller.assets.bubblePressSound);
        
        facebookButton = new Button(
        		controller,
                controller.screenWidth * 0.10f ,
                controller.screenHeight * 0.74f,
                controller.screenWidth * 0.80f,
                controller.screenHeight * .12f,
                false
        );
                			
        facebookButton.setBackground(controller.assets.buttonGreenRegion);
        facebookButton.setImage(controller.assets.facebookIconRegion);
        facebookButton.setProgress(0.2f);
        facebookButton.setColor(new Color(1.0f, 1.0f, 1.0f, 1f));
        facebookButton.setPressedColor(new Color(0.35f, 0.35f, 0.35f, 1f));
        facebookButton.setSettling(true);
        facebookButton.setText("Facebook Sign-in");
        facebookButton.setClickSound(controller.assets.bubblePressSound);
        facebookButton.setAlignment(BitmapFont.HAlignment.CENTER);
		
        usernameField = new InputField(controller);
        usernameField.setBackground(controller.assets.textInputBgRegion);
        usernameField.setBounds(
        		controller.screenWidth * 0.10f,
        		controller.screenHeight * 0.64f,
        		controller.screenWidth * 0.80f,
        		controller.screenWidth * 0.10f
        );
        
        usernameField.setHint("username");
        // 18 matches the upper bound that submit() checks for username and password, so typed
        // input cannot exceed it.
        usernameField.setMaxLength(18);
        
        emailField = new InputField(controller);
        emailField.setBackground(controller.assets.textInputBgRegion);
        emailField.setBounds(
        		controller.screenWidth * 0.10f,
        		controller.screenHeight * 0.54f,
        		controller.screenWidth * 0.80f,
        		controller.screenWidth * 0.10f
        );
        
        emailField.setHint("email");
        
        passwordField = new InputField(controller);
        passwordField.setBackground(controller.assets.textInputBgRegion);
        passwordField.setBounds(
        		controller.screenWidth * 0.10f,
        		controller.screenHeight * 0.44f,
        		controller.screenWidth * 0.80f,
        		controller.screenWidth * 0.10f
        );
        
        passwordField.setPassword(true);
        passwordField.setHint("password");
        passwordField.setMaxLength(18);
	}
	
	public void render(SpriteBatch batch, float delta) {
		batch.begin();

			// The batch is given a 70% alpha tint before the shared home background is drawn.
			batch.setColor(1f, 1f, 1f, 0.7f);
			controller.homeGroup.drawBackground(batch, delta);	
			
		    saveButton.draw(batch, delta);
      
	        controller.assets.font.setColor(    
	                1f,
	                1f,
	                1f,
	                1f
	        );
          
          saveButton.drawScaledLabel(batch, controller.assets.font, 0.64f, controller.assets.scaleMedium);
	      
          facebookButton.draw(batch, delta);
          facebookButton.drawScaledLabel(batch, controller.assets.font, 0.62f, controller.assets.scaleMedium);
          
	        controller.assets.font.setColor(
	                1.0f,
	                1.0f,
	                1.0f,
	                1.0f
	        );
	        // Small scale for the "Or with email" caption; it stays in force for the input fields
	        // drawn after it.
	        controller.assets.font.setScale(controller.assets.scaleSmall);
		
          
	        controller.assets.font.drawWrapped(
	                batch,
	                "Or with email",
	                controller.screenWidth * 0.1f,
	                controller.screenHeight * 0.73f, 
	                controller.screenWidth * 0.8f, 
	                BitmapFont.HAlignment.CENTER
	        );
	        
	        
	        emailField.draw(batch, controller.assets.font, delta);
	        passwordField.draw(batch, controller.assets.font, delta);
	        usernameField.draw(batch, controller.assets.font, delta);

		batch.end();
		
		// Restored after batch.end(), so later groups sharing the font start from the medium
		// scale.
		controller.assets.font.setScale(controller.assets.scaleMedium);
	}
	
	public void update() {
		// each field's update result is handed on to the fields below it
		boolean usernameActive = usernameField.update(Gdx.graphics.getDeltaTime(), false);
		boolean passwordActive = passwordField.update(Gdx.graphics.getDeltaTime(), usernameActive);
		if (emailField.update(Gdx.graphics.getDeltaTime(), (usernameActive || passwordActive))) {}
		
		
		// Buttons are tested with else-if, so one tap triggers at most one action per frame.
		if (facebookButton.isTapped()) {
			controller.actionResolver.signUpFacebook();
			controller.connectionManager.disableReconnect();
			controller.loginWaitGroup.restart();
		} else if (saveButton.isTapped()) {
			Gdx.input.setOnscreenKeyboardVisible(false);
			submit();
		}
	}
	
	public void submit() {
		// Checks are nested in order username, password, email, so only the first failing rule is
		// reported. A two-letter username yields the username alert even if the other fields are
		// also invalid.
		if (usernameField.getText().length() >= 3 && usernameField.getText().length() <= 18) {
		if (passwordField.getText().length() >= 6 && passwordField.getText().length() <= 18) {
		// Email only needs an '@' and a '.' anywhere in the text; their order is not checked.
		if (emailField.getText().contains("@") && emailField.getText().contains(".")) {
			
			// If the user is already official, a valid form does nothing and shows no alert.
			if (!controller.connectionManager.isOfficial()) {
				controller.loginWaitGroup.restart();
				controller.netIntentManager.createAccount(usernameField.getText(), emailField.getText(), passwordField.getText(), "email", false, "none");
			}
			
		} else {
			controller.alertManager.show("Please enter a valid email adress -- this is necessary in case you forget your password.");
		}
		} else {
			controller.alertManager.show("Password must be between 6 and 18 characters.");
		}
		} else {
			controller.alertManager.show("Username must be between 3 and 18 characters.");
		}
	}
	
	public void restoreEmailField() {
		// Fills the email field from the account email supplied by the actionResolver.
		emailField.setText(controller.actionResolver.getAccountEmail());
	}
	
	public void onHide() {
		// Clearing the input processor detaches keyboard input from the fields while the form is
		// hidden.
		Gdx.input.setInputProcessor(null);
	}

	public void dispose() {
		
	}
	
}
