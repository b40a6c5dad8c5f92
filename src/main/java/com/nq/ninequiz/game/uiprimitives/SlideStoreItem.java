/*
 * Draws one store entry as a tappable row inside a pane, and buys the item when the row is tapped.
 * setup takes the item, a top edge and a width, builds the arrow button and a tinted particle
 * effect, and sets the first bounds. layoutAt then recomputes every rectangle from a new top edge,
 * and render draws only from those rectangles. handleInput runs wasTapped, a per-frame touch state
 * machine, and a completed tap calls activate. The menu hooks inherited from Slide are empty.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.orm.StoreItem;

import java.util.ArrayList;

/*
 * Store item slide. The fixed space within the pane for the item is the 
 * header bounds. The total bounds are header bounds + menu bounds. 
 */
public class SlideStoreItem extends Slide {

 public StoreItem storeItem;
 public Rectangle iconBounds;
 /**
  * Animation clock advanced by both layoutAt and render. render restarts the particles only once
  * it passes 0.8.
  */
 float time;
 Color tint;
 /**
  * Copy of the shared effect made in setup, then tinted and scaled for this row.
  */
 ParticleEffect particles;
 
 /**
  * layoutAt and render both set these to zero before applying them, so they leave positions
  * unchanged.
  */
 float offsetX;
 float offsetY;
 /**
  * phaseX and phaseY are random in [0.2, 1.1) and speed is random in [0, 6.285). All three are
  * drawn once in setup.
  */
 float phaseX;
 float phaseY;
 float speed;
 
 public SlideStoreItem (GameController gameController) {
  super (gameController);
 }


  /**
   * Resets slide state for reuse and computes the first bounds from a top edge y. Example: width
   * 400 gives a header height of 64 with its bottom at y - 64, and padding of 16 across and 5.12
   * up, so bounds become 368 by 53.76. layoutAt reuses this padding unchanged. storeItem must be
   * non-null, since its title is read at once.
   */
  public void setup (StoreItem storeItem, float x, float y, 
    float width, Pane currentPane) {

   this.storeItem = storeItem;
   title = storeItem.title;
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
   
   // Icon bounds.
   iconBounds = new Rectangle (bounds.x + bounds.width * 0.02f,
    bounds.y + bounds.height * 0.05f, bounds.height * 0.9f,
    bounds.height * 0.9f);

   backgroundBounds = new Rectangle(0, 0, 0, 0);
   
   // Sounds.
   tapSound = controller.assets.bubblePressSound;
   
   // Arrow icon button.
   float scale = (float) controller.assets.slideArrowRightRegion.getRegionWidth ()
    / controller.assets.slideArrowRightRegion.getRegionHeight ();
   // The button keeps the arrow region's aspect ratio at 30% of the bounds height. For example, a
   // 2:1 region and a 53.76 height give about 32.3 wide.
   float buttonWidth = bounds.height * 0.30f * scale;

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
   
   
   // Only the RGB of this tint, scaled to 9%, reaches the emitter below. get(0) requires the
   // effect to have at least one emitter.
   tint = new Color (Color.valueOf ("AAADFF2F"));
   particles = new ParticleEffect(controller.assets.behindNumberEffect);
   
   float[] color = {
     0.09f * tint.r
   , 0.09f * tint.g
   , 0.09f * tint.b
   };
   ((ParticleEmitter) particles.getEmitters ().get (0)).getTint ()
    .setColors (color);
   controller.assets.scaleParticleEffect(particles, 0.45f);
   controller.assets.scaleEffectSpeed(particles, 0.85f);
   
   phaseX = controller.random.nextFloat () * 0.9f + 0.2f;
   phaseY = controller.random.nextFloat () * 0.9f + 0.2f;
   speed = controller.random.nextFloat () * 6.285f;
   offsetX = (float) Math.cos (time + phaseX) * controller.screenWidth * 0.02f;
   offsetY = (float) Math.sin (time + phaseY) * controller.screenHeight * 0.01f;
   time = 0;
   
  }

  /**
   * Recomputes all rectangles from a top edge y and width. The header is taller than in setup (22%
   * of width, or 2% when compact), and the padding comes from setup. Example: width 400 gives
   * height 88 and bounds of 368 by 77.76. The shadow is 1.0875 by 1.571 times the bounds and
   * centred on them, so it reaches 16.1 px past each side and 22.2 px above and below.
   */
  @Override
  public void layoutAt (float x, float y, float width) {
   // The clock runs 50 times faster here than in render.
   time += Gdx.graphics.getDeltaTime () * speed * 50;
   offsetX = (float) Math.cos (time + phaseX) * controller.screenWidth * 0.007f;
   offsetY = (float) Math.cos (time + phaseY) * controller.screenHeight * 0.004f;
   
   offsetX = 0;
   offsetY = 0;
   
   // Both offsets are zero here, so x and y pass through unchanged.
   x += offsetX;
   y += offsetY;
   
   // Header layout.
   float height = width * 0.22f;
   if (compact) height = width * 0.02f;
   y -= height;
   headerBounds.set (x, y, width, height);

   bounds.set (x + paddingX, y + paddingY, width - paddingX * 2, height
     - paddingY * 2);
   touchBounds.set (bounds);
   
   float w = bounds.width * 1.0875f;
   float h = bounds.height * 1.571f;
   backgroundBounds.set (bounds.x - (w - bounds.width) * 0.5f, bounds.y
     - (h - bounds.height) * 0.5f, w, h);
   iconBounds.set (bounds.x + bounds.width * 0.03f, bounds.y
    + bounds.height * 0.15f, bounds.height * 0.7f, bounds.height * 0.7f);
   particles
     .setPosition (bounds.x + bounds.width * 0.11f, bounds.y + bounds.height * 0.16f);
   
   toggleButton.setPosition (bounds.x + bounds.width * 0.93f, bounds.y
    + bounds.height * 0.30f);
      
   // Big bounds.
   totalBounds.set (headerBounds.x, menuBounds.y, headerBounds.width,
     headerBounds.height + menuBounds.height);

  }

  /**
   * Draws back to front: the shadow (the green shadow region when this item is the controller's
   * selected item), the arrow button, the particles, the title, the description, and the item icon
   * on top. The font is shared, so each text block sets its own color and scale first.
   */
  @Override
  public void render (SpriteBatch spriteBatch, float deltaTime) {
   time += Gdx.graphics.getDeltaTime () * speed * 1;
   offsetX = (float) Math.cos (time + phaseX) * controller.screenWidth * 0.0005f;
   offsetY = (float) Math.cos (time + phaseY) * controller.screenHeight * 0.0004f;
   offsetX = 0;
   offsetY = 0;
   
   backgroundBounds.x += offsetX;
   backgroundBounds.y += offsetY;
   iconBounds.x += offsetX;
   iconBounds.y += offsetY;
   bounds.x += offsetX;
   bounds.y += offsetY;
   headerBounds.x += offsetX;
   headerBounds.y += offsetY;

    spriteBatch.setColor (normalColor);
    
    if (pressed) spriteBatch.setColor (pressedColor);
    // equals returns false when selectedItem is null, so the plain shadow is drawn.
    if (storeItem.equals (controller.initializer.selectedItem)) {
     spriteBatch.draw (controller.assets.slideShadowGreenRegion, backgroundBounds.x, backgroundBounds.y,
       backgroundBounds.width, backgroundBounds.height);     
    } else {
     spriteBatch.draw (controller.assets.slideShadowRegion, backgroundBounds.x, backgroundBounds.y,
       backgroundBounds.width, backgroundBounds.height);
    }

    // Particles restart only after the clock passes 0.8 and the previous run has completed, so
    // runs never overlap.
    if (time > 0.8f) {
     if (particles.isComplete ()) {
      particles.start ();
     }
    }

    // Arrow button.
    toggleButton.draw (spriteBatch, deltaTime);
    
    // The effect advances by 2.1 times the frame time.
    particles.draw (spriteBatch, 2.1f * deltaTime);

    // Empty label.
    controller.assets.font.setColor (0, 0, 0, 1.0f);
    controller.assets.font.setScale (controller.assets.scaleLarge);
    controller.assets.font.drawWrapped (spriteBatch, "",
      bounds.x + bounds.width * 0.02f, bounds.y + bounds.height * 0.60f, 
      bounds.width * 0.8f, BitmapFont.HAlignment.LEFT);

    // Item title text.
    controller.assets.font.setScale (controller.assets.scaleLarge * 0.7f);
    controller.assets.font.drawWrapped (spriteBatch, title,
      bounds.x + bounds.width * 0.285f, bounds.y + bounds.height * 0.81f, 
      bounds.width * 0.8f, BitmapFont.HAlignment.LEFT);

   // Item description text.
   controller.assets.font.setColor (0.23f, 0.23f, 0.23f, 1.0f);
   controller.assets.font.setScale (controller.assets.scaleSmall * 0.93f);
   controller.assets.font.drawWrapped (spriteBatch, storeItem.description, 
     bounds.x + bounds.width * 0.26f, bounds.y + bounds.height * 0.35f, 
     bounds.width * 0.88f, BitmapFont.HAlignment.LEFT);
   
   // Empty red label.
   controller.assets.font.setColor (0.0f, 0.0f, 0.0f, 1.0f);
   controller.assets.font.setColor (1.0f, 0.4f, 0.4f, 1.0f);
   controller.assets.font.setScale (controller.assets.scaleLarge); 
   controller.assets.font.drawWrapped (spriteBatch, "",
     bounds.x + bounds.width * 0.77f, bounds.y + bounds.height * 0.52f, 
     bounds.width * 0.28f, BitmapFont.HAlignment.LEFT);
   
   // Icon
   storeItem.draw (spriteBatch, deltaTime, 
     iconBounds.x, iconBounds.y, iconBounds.width, iconBounds.height);

  }
  
  /**
   * Hands the item to the store manager, then sends an event whose last argument is the item
   * title.
   */
  @Override
  public void activate () {

   controller.storeManager.purchaseItem (storeItem);
   controller.actionResolver.sendEvent ("button press", "store screen", 
     storeItem.title);
  }

  @Override
  public void handleInput () {

   if (wasTapped ()) {
    activate();
   }
      
  }
  
  
  
  /**
   * collapse is empty here and buttons is the empty list made in setup, so this only clears
   * pressed.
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
  * Store rows have no expandable menu. These hooks do nothing, and isButtonPressed always returns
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
  * Per-frame touch state machine. On touch down, y is flipped to bottom-up coordinates and pressed
  * is set if the point is inside. While the finger is held, the point follows it. On the first
  * frame after release, a press whose last point is still inside counts as a tap and plays the
  * sound if sound is on. Releasing outside clears pressed and touching instead.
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
    // touching stays true, so the next idle frame fails the bounds test at (-99, -99) and clears
    // the state instead of reporting a second tap. This holds as long as the bounds do not contain
    // that point.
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
