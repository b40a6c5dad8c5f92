/*
 * Login screen for an existing account, with username and password fields, a login button and a
 * Facebook sign-in button. init creates the widgets and must run before draw or update. update
 * advances both fields and handles at most one tap per call. attemptLogin sends the credentials
 * and restarts the login wait group, and onHide detaches the input processor.
 */
package com.nq.ninequiz.game.uigroups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.uiprimitives.InputField;

public class LoginExistingGroup  {
	Button loginButton, facebookButton;
	InputField usernameField, passwordField;
 	
	GameController game;
	
	public LoginExistingGroup(GameController game){
		this.game = game;
	}
	public void init(){
		game.assets.font.setScale(game.assets.scaleMedium);
		Color colorA = game.specializer.colors.get(0);
		Color colorB = game.specializer.colors.get(1);
		loginButton = new Button(game, game.screenWidth * 0.25f, game.screenHeight * 0.42f, game.screenWidth * 0.5f, game.screenHeight * 0.1f, false);
		// The main app uses the green button with a green tint; other apps use the plain button
		// tinted with the specializer's first color. The pressed color is dark green in both
		// cases.
		if(game.specializer.mainApp){
			loginButton.setBackground(game.assets.buttonGreenRegion);
			loginButton.setColor(new Color(0f, 0.65f, 0f, 1f));
		}else{
			loginButton.setBackground(game.assets.buttonRegion);
			loginButton.setColor(colorA);
		}
		loginButton.setPressedColor(new Color(0f, 0.35f, 0f, 1f));
		loginButton.setSettling(true);
		loginButton.setText("Login");
		loginButton.setClickSound(game.assets.bubblePressSound);
		
		facebookButton = new Button(game, game.screenWidth * 0.1f, game.screenHeight * 0.74f, game.screenWidth * 0.8f, game.screenHeight * 0.12f, false);
		facebookButton.setBackground(game.assets.buttonRegion);
		facebookButton.setIcon(game.assets.facebookIconRegion);
		facebookButton.setProgress(0.2f);
		facebookButton.setColor(new Color(1f, 1f, 1f, 1f));
		facebookButton.setPressedColor(new Color(0.35f, 0.35f, 0.35f, 1f));
		facebookButton.setSettling(true);
		facebookButton.setText("Facebook Sign-in");
		facebookButton.setClickSound(game.assets.bubblePressSound);
		facebookButton.setAlignment(BitmapFont.HAlignment.CENTER);
		
		usernameField = new InputField(game);
		usernameField.setBackground(game.assets.textInputBgRegion);
		// Field height is a fraction of screen width rather than screen height.
		usernameField.setBounds(game.screenWidth * 0.1f, game.screenHeight * 0.65f, game.screenWidth * 0.8f, game.screenWidth * 0.1f);
		usernameField.setHint("username");
		usernameField.setMaxLength(18);
		
		passwordField = new InputField(game);
		passwordField.setBackground(game.assets.textInputBgRegion);
		passwordField.setBounds(game.screenWidth * 0.1f, game.screenHeight * 0.55f, game.screenWidth * 0.8f, game.screenWidth * 0.1f);
		passwordField.setPassword(true);
		passwordField.setHint("password");
		passwordField.setMaxLength(18);
	}
	
	public void draw(SpriteBatch batch, float dt){	
		batch.begin();
		
		batch.setColor(1f, 1f, 1f, 1f);
		game.homeGroup.drawBackground(batch, dt);

		loginButton.draw(batch, dt);
		game.assets.font.setColor(1f, 1f, 1f, 1f);
		loginButton.drawScaledLabel(batch, game.assets.font, 0.63f, game.assets.scaleMedium);
		facebookButton.draw(batch, dt);
		facebookButton.drawScaledLabel(batch, game.assets.font, 0.62f, game.assets.scaleMedium);
		passwordField.draw(batch, game.assets.font, dt);
		usernameField.draw(batch, game.assets.font, dt);
		
		batch.end();
		game.assets.font.setScale(game.assets.scaleMedium);
	}
	public void update(){
		// The username field's update result is passed as the second argument to the password
		// field's update, so the password field sees what the username field reported this frame.
		boolean flagA = usernameField.update(Gdx.graphics.getDeltaTime(), false);
		boolean flagB = passwordField.update(Gdx.graphics.getDeltaTime(), flagA);
		
		// Facebook is checked first, so a frame that reports both taps only starts Facebook
		// sign-up.
		if(facebookButton.isTapped()){
			game.actionResolver.signUpFacebook();
			game.connectionManager.disableReconnect();
			game.loginWaitGroup.restart();
		}else if(loginButton.isTapped()){
			Gdx.input.setOnscreenKeyboardVisible(false);
			
			attemptLogin();
		}
	}
	public void attemptLogin(){
		// The exact text "guest" is rejected with an alert and no request is sent; any other text,
		// including empty, goes to the server.
		if(usernameField.getText().equals("guest")) game.alertManager.show("The username guest is already taken");
		else{
			game.netIntentManager.loginExisting(usernameField.getText(), passwordField.getText(), false);
			game.loginWaitGroup.restart();
		}
	}
	public void onShow(){
	}
	public void onHide(){
		Gdx.input.setInputProcessor(null);
	}
	public void onPause(){
		
	}
}
