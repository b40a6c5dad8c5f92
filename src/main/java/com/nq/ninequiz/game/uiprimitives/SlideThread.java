/*
 * Draws one discussion-thread row with its title, author name, reply count, author avatar and
 * category icon, and opens the thread's posts when tapped. setup binds the thread, builds the
 * arrow button, looks up the category icon and sets the first bounds. layoutAt recomputes every
 * rectangle from a top edge and width, and render draws from them. handleInput turns a completed
 * tap, found by wasTapped, into activate. The inherited menu hooks are empty.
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
import com.nq.ninequiz.orm.ThreadNq;

import java.util.ArrayList;

public class SlideThread extends Slide {

 public ThreadNq thread;
 public int slot;
 public int index;
 /**
  * Category icon rectangle, placed at the right of the row by layoutAt.
  */
 public Rectangle imageBounds;
 /**
  * Author avatar rectangle, placed at the left of the row by layoutAt.
  */
 public Rectangle badgeBounds;
 TextureRegion image;
 /**
  * Width-to-height ratio of the category icon. layoutAt multiplies the icon height by it.
  */
 float imageRatio;
 
 public SlideThread (GameController gameController) {
  super (gameController);
 }


  /**
   * Binds the thread and computes the first bounds from a top edge y. With width 400, the header
   * is 64 high and the bounds are 368 by 53.76. thread must be non-null, since its title is read
   * at once. The badge and image rectangles start as the same square, and layoutAt moves them
   * apart.
   */
  public void setup (ThreadNq thread, int index, float x, float y, 
    float width, Pane currentPane) {

   this.thread = thread;
   title = thread.title;
   setPane (currentPane);
   slot = slot;
   this.index = index;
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
   
   badgeBounds = new Rectangle (bounds.x + bounds.width * 0.02f,
    bounds.y + bounds.height * 0.05f, bounds.height * 0.9f,
    bounds.height * 0.9f);
   imageBounds = new Rectangle (bounds.x + bounds.width * 0.02f,
    bounds.y + bounds.height * 0.05f, bounds.height * 0.9f,
    bounds.height * 0.9f);

    
   backgroundBounds = new Rectangle(0, 0, 0, 0);
   tapSound = controller.assets.bubblePressSound;
   
   // Arrow icon button.
   float scale = (float) controller.assets.slideArrowRightRegion.getRegionWidth ()
    / controller.assets.slideArrowRightRegion.getRegionHeight ();
   float buttonWidth = bounds.height * 0.30f * scale;

   // The arrow keeps its region's aspect ratio. layoutAt later moves it to 93% of the bounds
   // width.
   toggleButton = new Button(controller,
     bounds.x + bounds.width * 0.87f,
     bounds.y + bounds.height * 0.20f,
     buttonWidth,
     bounds.height * 0.30f, false);

   toggleButton.setBackground (controller.assets.slideArrowRightRegion);
   toggleButton.setColor (new Color (0.9f, 0.9f, 0.9f, 1.0f));
   toggleButton.setSettling (true);
   toggleButton.setText (" ");
   toggleButton.setClickSound (controller.assets.bubblePressSound);
   
   image = null;
   // imageRatio is set only when the thread's category has an icon; otherwise it keeps its earlier
   // value, which is zero on a new instance.
   if (thread.getCategory () != null) {
    // The icon lookup may return null, in which case render skips the image.
    image = controller.initializer.getCategoryIcon (thread.getCategory ());
    if (image != null)
     imageRatio = (float) image.getRegionWidth () 
      / (float) image.getRegionHeight ();
   }
   
  }

  /**
   * Uses the same 16% header height as setup (2% when compact) and the padding from setup.
   * Example: bounds of 368 by 53.76 give a 37.6 px square avatar 14.7 px in from the left. They
   * also give a category icon 43 px wide at 290.7 px in, whose height is 43 times imageRatio.
   */
  @Override
  public void layoutAt (float x, float y, float width) {
   
   float height = width * 0.16f;
   if (compact) height = width * 0.02f;
   y = y - height;
   headerBounds.set (x, y, width, height);

   bounds.set (x + paddingX, y + paddingY, width - paddingX * 2, height
     - paddingY * 2);
   touchBounds.set (bounds);

   float w = bounds.width * 1.0875f;
   float h = bounds.height * 1.571f;
   // The shadow is the bounds grown 8.75% wider and 57.1% taller, around the same centre.
   backgroundBounds.set (bounds.x - (w - bounds.width) * 0.5f, bounds.y
     - (h - bounds.height) * 0.5f, w, h); 
   
   badgeBounds.set (bounds.x + bounds.width * 0.04f, 
    bounds.y + bounds.height * 0.15f, bounds.height * 0.7f, 
    bounds.height * 0.7f);
   imageBounds.set (bounds.x + bounds.width * 0.79f, 
    bounds.y + bounds.height * 0.10f, bounds.height * 0.8f, 
    bounds.height * 0.8f * imageRatio);
   
   toggleButton.setPosition (bounds.x + bounds.width * 0.93f, bounds.y
     + bounds.height * 0.30f);
      
   // Big bounds.
   totalBounds.set (headerBounds.x, menuBounds.y, headerBounds.width,
     headerBounds.height + menuBounds.height);

  }

  /**
   * Draws the shadow (pressed color while pressed), the arrow and the category icon. Then it draws
   * the title and author name at 16.5% in, the reply count, and the author avatar last.
   */
  @Override
  public void render (SpriteBatch spriteBatch, float deltaTime) {

    spriteBatch.setColor (normalColor);
    if (pressed) spriteBatch.setColor (pressedColor);
    spriteBatch.draw (controller.assets.slideShadowRegion, backgroundBounds.x, backgroundBounds.y,
      backgroundBounds.width, backgroundBounds.height);

    toggleButton.draw (spriteBatch, deltaTime);
    

    controller.assets.font.setColor (0, 0, 0, 1.0f);
    if (image != null) {
     spriteBatch.draw (image, imageBounds.x, imageBounds.y, 
       imageBounds.width, imageBounds.height);
    }
    controller.assets.font.setScale (controller.assets.scaleLarge);
    controller.assets.font.drawWrapped (spriteBatch, title,
      bounds.x + bounds.width * 0.165f, bounds.y + bounds.height * 0.9f, 
      bounds.width * 0.8f, BitmapFont.HAlignment.LEFT);

    // Drawn only when both the author and the username exist. drawMultiLine breaks only at newline
    // characters, unlike drawWrapped.
    if (thread.getAuthor () != null && thread.getAuthor ().username != null) {
     controller.assets.font.setScale (controller.assets.scaleMedium);
     controller.assets.font.drawMultiLine (spriteBatch, thread.getAuthor ().username,
       bounds.x + bounds.width * 0.165f, bounds.y + bounds.height * 0.4f, 
       bounds.width * 0.8f, BitmapFont.HAlignment.LEFT);
    }

    // Reply count, right aligned.
    controller.assets.font.setScale (controller.assets.scaleSmall);
    // Right-aligned in a box from 16.5% to 95.5% of the bounds width. For width 368, the count
    // ends 351.4 px in.
    controller.assets.font.drawMultiLine (spriteBatch, thread.getReplyCount () + "",
      bounds.x + bounds.width * 0.165f, bounds.y + bounds.height * 0.35f, 
      bounds.width * 0.79f, BitmapFont.HAlignment.RIGHT);
    
    // The avatar is drawn whenever an author exists, sized by the badge width.
    if (thread.getAuthor () != null) {
     thread.getAuthor ().avatar.drawBackdrop (spriteBatch, deltaTime, badgeBounds.x,
       badgeBounds.y, badgeBounds.width);
    }


  }
  
  /**
   * Stores this thread on the transition manager, then starts the transition to the thread-posts
   * state with false as the second argument.
   */
  @Override
  public void activate () {
   controller.transitionManager.setTransitionThread (thread);
   controller.transitionManager.transitionTo (GameController.GameStateType.THREAD_POSTS, false);
  }

  @Override
  public void handleInput () {
   
   if (wasTapped ()) {
    activate();
   }
     
  }
  
  
  
  /**
   * collapse is empty and buttons is the empty list from setup, so this only clears pressed.
   */
  @Override
  public void deselect () {
   collapse ();
   pressed = false;
   for (Button b : buttons) {
    b.pressed = false;
   }
  }
  



 /**
  * Thread rows have no expandable menu, so these hooks do nothing and isButtonPressed returns
  * false.
  */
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
  * Press on touch down inside, then tap on the first frame after release if the last point is
  * still inside. The y value is flipped to bottom-up coordinates. The (-99, -99) reset lets the
  * next idle frame clear pressed and touching.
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
