/*
 * Draws a centred block of wrapped text over a faint panel, with an optional icon just left of the
 * text. setup measures the title at medium font scale and resets state. setIcon may follow setup.
 * layoutAt sizes the row from the measured text height, and render draws from the resulting
 * rectangles. Input goes through an invite button, and a tap on it reaches an empty activate.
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

import java.util.ArrayList;

/*
 * Text slide with an optional icon. The fixed space within the pane for the 
 * slide is the header bounds. The total bounds are header bounds + menu 
 * bounds. 
 */
public class SlideText extends Slide {
 
 Button inviteButton;
 Rectangle iconBounds;
 /**
  * Measured in setup. textHeight is zero for an empty title, and textWidth then keeps its earlier
  * value.
  */
 float textHeight;
 float textWidth;
 BitmapFont.TextBounds textBounds;
 TextureRegion icon3;
 boolean hasIcon;
 float iconRatio;
 /**
  * Extra factor on the medium scale in render. At 1, the drawn text matches the size measured in
  * setup.
  */
 float textScale2;
 
 public SlideText (GameController gameController) {
  super (gameController);
 }


  public void setup (String title, float x, float y, 
    float width, Pane currentPane) {


   // title must be non-null, since its length is read at once.
   this.title = title;
   textHeight = 0.0f;
   if (this.title.length () < 1) {
    textHeight = 0.0f;
   } else {
    controller.assets.font.setScale (controller.assets.scaleMedium);
    // Wrapping uses the bounds width this setup call will give (width less horizontal padding), and
    // it depends on the medium font scale set just above.
    textBounds = controller.assets.font.getWrappedBounds (this.title, width - width * 0.04f * 2);
    textHeight = textBounds.height;
    textWidth = textBounds.width;
   }
   
   
   setPane (currentPane);
   expanded = false;
   bouncing = false;
   retracting = false;
   elapsed = 0.0f;
   amplitude = 0;
   
   float height = width * 0.16f;
   y = y - height;
   headerBounds.set (x, y, width, height);
   paddingX = width * 0.04f;
   paddingY = height * 0.08f;
   pressed = false;
   buttons = new ArrayList<Button> ();

   bounds.set(x + paddingX, y + paddingY, width - paddingX * 2,
    height - paddingY * 2);
   touchBounds.set (bounds);
   
   backgroundBounds = new Rectangle(0, 0, 0, 0);
   
   tapSound = controller.assets.bubblePressSound;
   
   // Icon bounds.
   iconBounds = new Rectangle (0, y, width, height);
   
   // Invite button.
   inviteButton = new Button(controller, 
     0.1f * controller.screenWidth, 0.15f * controller.screenHeight,
     0.80f * width, 0.12f * controller.screenHeight, false);
   inviteButton.setBackground (controller.assets.buttonRegion);
   inviteButton.setProgress (0.2f);
   inviteButton.setColor (new Color (1.0f, 1.0f, 1.0f, 1.0f));
   inviteButton.setPressedColor (new Color (0.35f, 0.35f, 0.35f, 1.0f));
   inviteButton.setSettling (true);
   inviteButton.setText ("Invite Friends");
   inviteButton.setClickSound (controller.assets.bubblePressSound);
   inviteButton.setAlignment (BitmapFont.HAlignment.CENTER);
   
   // setup clears any icon, so setIcon must be called after setup, not before.
   hasIcon = false;
   
   textScale2 = 1.0f;
   
  }
  
  /**
   * Marks the icon for drawing and stores its width-to-height ratio (64 by 32 gives 2) so layoutAt
   * can size it. Also logs the ratio and the current text width.
   */
  public void setIcon (TextureRegion toSet) {
   hasIcon = true;
   icon3 = toSet;
   iconRatio = (float) toSet.getRegionWidth () / toSet.getRegionHeight ();
   Gdx.app.log ("NQ", "setting icon ratio: " + iconRatio);
   Gdx.app.log ("NQ", "setting icon, text width: " + textWidth);
  }

  /**
   * Row height is 2.5 text heights (2% of width when compact), so an empty title gives a
   * zero-height header. Example: textHeight 30 gives height 75. An icon with ratio 1 is then 60 by
   * 60. With bounds width 368 and textWidth 200, the text starts 84 in, so the icon's left edge is
   * at bounds.x + 84 - 78 = bounds.x + 6. That leaves a gap of 0.3 icon widths before the text.
   */
  @Override
  public void layoutAt (float x, float y, float width) {
   
   // Header layout.
   float height = textHeight * 2.5f;
   if (compact) height = width * 0.02f;
   y = y - height;
   headerBounds.set (x, y, width, height);

   bounds.set (x + paddingX, y + paddingY, width - paddingX * 2, height
     - paddingY * 2);
   touchBounds.set (bounds);
   
   if (hasIcon) {
    // Icon sits to the left of the centered text.
    iconBounds.setSize (height * 0.8f * iconRatio, height * 0.8f);
    float width2 = (bounds.width - textWidth) * 0.5f;
    float x2 = bounds.x + width2 - iconBounds.width * 1.3f;
    
    // 10% of the height below plus the 80% icon leaves 10% above, so the icon is centred
    // vertically.
    iconBounds.setPosition (x2, y + height * 0.10f);
   }
   
   // The panel is the bounds grown 8.75% wider and 57.1% taller, around the same centre.
   float w = bounds.width * 1.0875f;
   float h = bounds.height * 1.571f;
   backgroundBounds.set (bounds.x - (w - bounds.width) * 0.5f, bounds.y
     - (h - bounds.height) * 0.5f, w, h);
   
   // Big bounds.
   totalBounds.set (headerBounds.x, menuBounds.y, headerBounds.width,
     headerBounds.height + menuBounds.height);

  }
 
  @Override
  public void render (SpriteBatch spriteBatch, float deltaTime) {
    
    // The second setColor overrides the first, so the panel is white at 18% alpha.
    spriteBatch.setColor (normalColor);
    spriteBatch.setColor (1.0f, 1.0f, 1.0f, 0.18f);
    spriteBatch.draw (controller.assets.emptyRegion, backgroundBounds.x, backgroundBounds.y,
      backgroundBounds.width, backgroundBounds.height);
    
    controller.assets.font.setColor (0, 0, 0, 1.0f);
    controller.assets.font.setScale (controller.assets.scaleMedium * textScale2);
    controller.assets.font.drawWrapped (spriteBatch, title,
      bounds.x, bounds.y + textHeight * 1.15f, 
      bounds.getWidth (), BitmapFont.HAlignment.CENTER);
    
    // Draw icon.
    if (hasIcon) {
     // The tint is reset to opaque white so the icon is not drawn at the panel's 18% alpha.
     spriteBatch.setColor (1.0f, 1.0f, 1.0f, 1.0f);
     spriteBatch.draw (icon3, iconBounds.x, iconBounds.y, 
      iconBounds.width, iconBounds.height);
    }

  }
  
  @Override
  public void activate () {

   // Nothing to do.
  }

  @Override
  public void handleInput () {
   
   // Taps are read from the invite button, not from wasTapped. activate does nothing, so a tap has
   // no further effect here.
   if (inviteButton.isTapped ()) {
    activate ();
   }
      
  }
  
  
  
  @Override
  public void deselect () {
   collapse ();
   pressed = false;
   for (Button b : buttons) {
    b.pressed = false;
   }
  }
  



 @Override
 public void expand() {
  
 }



 @Override
 public void collapse() {
  
 }

 @Override
 public void bounceMenu(float v, boolean cooldown) {
  
 }



 @Override
 public void retractMenu(float v, boolean cooldown) {
  
 }

 @Override
 public boolean isButtonPressed() {
  return false;
 }


 /**
  * Same touch state machine as the other slides. A touch down inside sets pressed, and a tap is
  * reported on the first frame after release if the last point is still inside. The (-99, -99)
  * reset makes the following idle frame clear the state.
  */
 @Override
 public boolean wasTapped() {
  
  boolean result = false;
  
  if (Gdx.input.justTouched()) {

   touchPoint.x = Gdx.input.getX();
   touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();

   if (touchBounds.contains(touchPoint.x, touchPoint.y)) {
    pressed = true;
   }
   touching = true;
  } else if (Gdx.input.isTouched()) {

   touchPoint.x = Gdx.input.getX();
   touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
   touching = true;
  } else if (touching) {

   if (pressed
     && touchBounds.contains(touchPoint.x, touchPoint.y)) {
    pressed = true;
    result = true;
    touchPoint.x = -99;
    touchPoint.y = -99;
    if (tapSound != null
      && controller.userPrefs.isSoundOn()) {
     tapSound.play();
    }
   } else {
    pressed = false;
    touching = false;
   }
  }

  return result;
 }
 
}
