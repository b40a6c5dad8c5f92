/*
 * One settings row. setup sizes the row from the given width and builds two buttons: an arrow
 * drawn for action rows and a check box drawn when useToggle is set. The title decides behaviour:
 * for preference titles a check-box tap flips the matching userPrefs flag and its icon, and for
 * the two titles handled by activate a row tap opens a dialog through infoFragment. setup must run
 * before layoutAt, because it allocates iconBounds, labelBounds and backgroundBounds and creates
 * both buttons that layoutAt moves.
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
import com.nq.ninequiz.game.uifragments.InfoFragment;

import java.util.ArrayList;

public class SlideSetting extends Slide {

	public Rectangle iconBounds;

	/**
	 * Check-box button; its background switches between checkYesRegion and checkNoRegion to show
	 * the preference state.
	 */
	Button toggleButton2;

	/**
	 * Chooses which of the two buttons render draws.
	 */
	boolean useToggle;

	/**
	 * x is fixed 16% into bounds and width is 84% of the slide width; height stays 0, and layoutAt
	 * changes only y.
	 */
	Rectangle labelBounds;

	/*----------------------------------------------------------------------*/

	public SlideSetting(GameController game) {

		super(game);
	}

	/*----------------------------------------------------------------------*/

	public void setup(String title, 
                      int index,
                      boolean useToggle,
                      float x, float y, float slideWidth,
					  Pane pane) {

		this.title = title;
		this.useToggle = useToggle;
        float f = 0.16f;

		// Only an empty title attaches the pane.
		if (title.equals("")) {

			setPane(pane);
		}

		expanded = false;
		bouncing = false;
		retracting = false;

		elapsed = 0;
		amplitude  = 0;

        // Width 500 gives an 80-high header, padding 20 by 6.4, and bounds 460 by 67.2.
        float headerHeight = slideWidth * f;

        float slideX = x;
        float slideY = y - headerHeight;

		headerBounds.set(slideX, slideY, slideWidth, headerHeight);
        this.paddingX = 0.04f * slideWidth;
        paddingY = 0.08f * headerHeight;
     
        pressed = false;

    	buttons = new ArrayList<Button>();

    	bounds.set(slideX + paddingX, slideY + paddingY, slideWidth -  2 * paddingX,  
    			   headerHeight - 2 * paddingY);
    	touchBounds.set(bounds);
    	
    	iconBounds = new Rectangle(bounds.x + 0.02f * bounds.width, 
    				 bounds.y + 0.05f * bounds.height, 
    				 bounds.height * 0.9f, bounds.height * 0.9f);

        // Zero-sized until layoutAt centres it on bounds.
        backgroundBounds = new Rectangle(0,0, 0, 0);

		// A height of 0 adds nothing to the header height computed in layoutAt.
		labelBounds =  new Rectangle(bounds.x + 0.16f * bounds.width, 0, 0.84f * slideWidth, 0);

		controller.assets.font.setScale(controller.assets.scaleMedium);
		tapSound = controller.assets.bubblePressSound;

		TextureRegion iconRegion = controller.assets.slideArrowRightRegion;
		float toggleHeight = bounds.height * 0.3f;
		// Keeps the arrow's aspect ratio: bounds height 67.2 gives a toggle height of about 20.2,
		// and a region 40 wide and 60 tall then gives a width of about 13.4.
		float toggleWidth = toggleHeight * (1.0f * iconRegion.getRegionWidth()/iconRegion.getRegionHeight());

		// Button drawn when the slide has no toggle
		toggleButton = new Button(controller,
 				 bounds.x + 0.87f * bounds.width, 
				 bounds.y + 0.20f * bounds.height, 
				 toggleWidth,
                 toggleHeight, false);

		toggleButton.setBackground(iconRegion);
		toggleButton.setColor(new Color(0.9f, 0.9f, 0.9f, 1f));
		toggleButton.setSettling(true);
		toggleButton.setText(" ");		
		toggleButton.setClickSound(controller.assets.bubblePressSound);

		// On/off toggle drawn when useToggle is set
		toggleButton2 = new Button(controller,
 				 bounds.x + 0.87f * bounds.width,
				 bounds.y + 0.10f * bounds.height, 
				 bounds.height * 0.8f,
				 bounds.height * 0.8f, false);
		
		// Starts unchecked; refreshToggleIcon below sets the real state from userPrefs, so it must
		// run after this button exists.
		toggleButton2.setBackground(controller.assets.checkNoRegion);
		toggleButton2.setColor(new Color(0.9f, 0.9f, 0.9f, 1f));
		toggleButton2.setSettling(true);
		toggleButton2.setText(" ");		
		toggleButton2.setClickSound(controller.assets.bubblePressSound);
		
		
		refreshToggleIcon();
	}

	/*----------------------------------------------------------------------*/
	
    @Override
    public void layoutAt(float x, float y, float width) {

        float f = 0.14f;

        // layoutAt uses 14% of the width rather than the 16% in setup, while paddingX and paddingY
        // keep their setup values; width 500 gives 70, so bounds is 57.2 high.
        float headerHeight = width * f + labelBounds.height;

        float slideX = x;
        float slideY = y - headerHeight;

        headerBounds.set(slideX, slideY, width, headerHeight);
        bounds.set(slideX + paddingX, slideY + paddingY, width -  2 * paddingX,  headerHeight - 2 * paddingY);
        touchBounds.set(bounds);

        float expandedWidth = bounds.width * 1.0875f;
        float expandedHeight = bounds.height * 1.571f;
        // Background is centred on the bounds and slightly larger
        backgroundBounds.set(bounds.x - 0.5f * (expandedWidth - bounds.width) ,
                             bounds.y - 0.5f * (expandedHeight - bounds.height),
                expandedWidth, expandedHeight);

        iconBounds.set(bounds.x + 0.03f * bounds.width,
                       bounds.y + 0.05f * bounds.height, bounds.width * 0.12f, bounds.width * 0.12f);

        // The title's baseline goes 4.5% of the screen height above the bottom of bounds; because
        // height is 0, render draws the title at this y.
        labelBounds.setY(bounds.y + controller.screenHeight * 0.045f);

        // Only positions change here; the button sizes stay as setup made them.
        toggleButton.setPosition(bounds.x + 0.93f * bounds.width, bounds.y + 0.30f * bounds.height);
        toggleButton2.setPosition(bounds.x + 0.88f * bounds.width, bounds.y + 0.10f * bounds.height);

        totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
    }

	  /*----------------------------------------------------------------------*/

	  @Override
	  public void expand() {

	   // do nothing
	  }

	  @Override
	  public void collapse() {

		  // do nothing
	  }

	  /*----------------------------------------------------------------------*/

	  @Override
	  public void render(SpriteBatch spriteBatch, float delta) {

			spriteBatch.setColor(normalColor);
	        // The background is tinted with pressedColor while a touch that began inside the row
	        // is held.
	        if (pressed) spriteBatch.setColor(pressedColor);

			spriteBatch.draw(controller.assets.popupRegion,
            		         backgroundBounds.x, backgroundBounds.y, backgroundBounds.width, backgroundBounds.height);

			// Exactly one of the two buttons is drawn per frame.
			if (useToggle)
			{
				toggleButton2.draw(spriteBatch, delta);
			}
			else
			{
				toggleButton.draw(spriteBatch, delta);
			}
			
			controller.assets.font.setColor(1, 1, 1, 1);
			controller.assets.font.setScale(controller.assets.scaleMedium);
            // Text wraps at 80% of labelBounds width, which is 67.2% of the slide width set in
            // setup.
            controller.assets.font.drawWrapped(spriteBatch, title, labelBounds.x, labelBounds.y + labelBounds.height,  0.8f * labelBounds.width, BitmapFont.HAlignment.LEFT);
	  }

	@Override
	public void activate() {

		// Titles are compared exactly and case-sensitively; any other title does nothing here.
		if (title.equals("Sign out"))
		{
				controller.infoFragment.show("Are you sure you want to sign out of Trivia Zoo?", InfoFragment.InfoType.SIGN_OUT);
		}
		else if (title.equals("Facebook"))
		{
				controller.infoFragment.show("Facebook Settings", InfoFragment.InfoType.FACEBOOK_SETTINGS);
		}
	}

	public void refreshToggleIcon() 
	{
		// Sound Effects and Sound both read the same sound flag; a title that matches none of
		// these leaves the icon as it is.
		if (title.equals("Music"))
		{
			if (controller.userPrefs.isMusicOn())
			{
				toggleButton2.setBackground(controller.assets.checkYesRegion);
			}	
			else
			{
				toggleButton2.setBackground(controller.assets.checkNoRegion);
			}	
		}
		else if (title.equals("Vibration"))
		{
			if (controller.userPrefs.isVibrationOn())
			{
				toggleButton2.setBackground(controller.assets.checkYesRegion);
			}	
			else
			{
				toggleButton2.setBackground(controller.assets.checkNoRegion);
			}	
		}
		else if (title.equals("Sound Effects"))
		{
			if (controller.userPrefs.isSoundOn())
			{
				toggleButton2.setBackground(controller.assets.checkYesRegion);
			}	
			else
			{
				toggleButton2.setBackground(controller.assets.checkNoRegion);
			}	
		}
		else if (title.equals("Sound"))
		{
			if (controller.userPrefs.isSoundOn())
			{
				toggleButton2.setBackground(controller.assets.checkYesRegion);
			}	
			else
			{
				toggleButton2.setBackground(controller.assets.checkNoRegion);
			}	
		}
		else if (title.equals("Chat Notification"))
		{
			if (controller.userPrefs.isChatNotificationOn())
			{
				toggleButton2.setBackground(controller.assets.checkYesRegion);
			}	
			else
			{
				toggleButton2.setBackground(controller.assets.checkNoRegion);
			}	
		}
		else if (title.equals("Challenge Notification"))
		{
			if (controller.userPrefs.isChallengeNotificationOn())
			{
				toggleButton2.setBackground(controller.assets.checkYesRegion);
			}	
			else
			{
				toggleButton2.setBackground(controller.assets.checkNoRegion);
			}	
		}
	}
	
	@Override
	public void handleInput() {


		// Each matching branch flips the preference and sets the icon to the new state at once.
		if (toggleButton2.isTapped()) {
			
			if (title.equals("Music"))
			{
				if (controller.userPrefs.isMusicOn())
				{
					controller.userPrefs.setMusicOn(false);
					toggleButton2.setBackground(controller.assets.checkNoRegion);
				}	
				else
				{
					controller.userPrefs.setMusicOn(true);
					toggleButton2.setBackground(controller.assets.checkYesRegion);					
				}	
			}
			else if (title.equals("Vibration"))
			{
				if (controller.userPrefs.isVibrationOn())
				{
					controller.userPrefs.setVibrationOn(false);
					toggleButton2.setBackground(controller.assets.checkNoRegion);
				}	
				else
				{
					controller.userPrefs.setVibrationOn(true);
					toggleButton2.setBackground(controller.assets.checkYesRegion);					
				}	
			}
			else if (title.equals("Sound Effects"))
			{
				if (controller.userPrefs.isSoundOn())
				{
					controller.userPrefs.setSoundOn(false);
					toggleButton2.setBackground(controller.assets.checkNoRegion);
				}	
				else
				{
					controller.userPrefs.setSoundOn(true);
					toggleButton2.setBackground(controller.assets.checkYesRegion);					
				}	
			}
			else if (title.equals("Sound"))
			{
				if (controller.userPrefs.isSoundOn())
				{
					controller.userPrefs.setSoundOn(false);
					toggleButton2.setBackground(controller.assets.checkNoRegion);
				}	
				else
				{
					controller.userPrefs.setSoundOn(true);
					toggleButton2.setBackground(controller.assets.checkYesRegion);					
				}	
			}
			else if (title.equals("Chat Notification"))
			{
				if (controller.userPrefs.isChatNotificationOn())
				{
					controller.userPrefs.setChatNotificationOn(false);
					toggleButton2.setBackground(controller.assets.checkNoRegion);
				}	
				else
				{
					controller.userPrefs.setChatNotificationOn(true);
					toggleButton2.setBackground(controller.assets.checkYesRegion);					
				}	
			}
			else if (title.equals("Challenge Notification"))
			{
				if (controller.userPrefs.isChallengeNotificationOn())
				{
					controller.userPrefs.setChallengeNotificationOn(false);
					toggleButton2.setBackground(controller.assets.checkNoRegion);
				}	
				else
				{
					controller.userPrefs.setChallengeNotificationOn(true);
					toggleButton2.setBackground(controller.assets.checkYesRegion);					
				}	
			}

			// Reads the preference again, so the icon shows whatever userPrefs reports after the
			// setter.
			refreshToggleIcon();
		}

        // wasTapped is called on every frame so its touch state keeps advancing. The check box
        // lies inside touchBounds, so a row tap is ignored while it is pressed.
        if (wasTapped() && !toggleButton2.pressed) {

        	activate();
        }
	}

	@Override
	public void deselect() {
		
		collapse();
		
		pressed = false;

		for (Button button: buttons) {

			button.pressed = false;
		}		
	}

	@Override
	public void bounceMenu(float amount, boolean play) {

		// do nothing
	}

	@Override
	public void retractMenu(float amount, boolean play) {

		// do nothing
	}

	  @Override
	  public boolean isButtonPressed() {

	     // The row always reports that none of its buttons is pressed.
	     return false;
	  }

@Override
public boolean wasTapped() {

    // Same three-case state machine as the tab strip: a press that starts inside sets pressed,
    // dragging only updates the point, and release inside returns true once.
    boolean tapped = true;

  if (Gdx.input.justTouched()) // Case 1: touch screen just touched
  {
          touchPoint.x = Gdx.input.getX();
          // Flips y from the input's top-left origin to the drawing's bottom-left origin.
          touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();

           if (touchBounds.contains(touchPoint.x, touchPoint.y)) {
                   pressed = true; 
           }
          touching = true;
  }
  else if (Gdx.input.isTouched()) // Case 2: touch screen still touched
  {
      touchPoint.x = Gdx.input.getX();
      touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
      
      touching = true;			
  }
  else if (touching) // Case 3: touch released
  {
        if (pressed && touchBounds.contains(touchPoint.x, touchPoint.y))
        { // Released inside the slide after a press: report a tap
              	pressed = true;

                  // Moving the point to (-99, -99) makes the next idle frame fail the contains
                  // test and clear pressed and touching, unless touchBounds covers that point.
                  touchPoint.x = -99;
                  	touchPoint.y = -99;
                  	
                  	if (tapSound != null && controller.userPrefs.isSoundOn())
                  		tapSound.play();
                  
                  return tapped;
        }
      
        pressed = false;
        touching = false;
  }

  return false;
}

	/*----------------------------------------------------------------------*/
	/*----------------------------------------------------------------------*/
}
