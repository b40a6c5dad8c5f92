/*
 * Shows a single toast message over the game. show sets the text and sizes the box to fit it, and
 * render, called every frame, draws the toast until its time runs out, fading it over the last
 * quarter second. reset must run before show, because reset creates the bounds that show measures
 * against.
 */
package com.nq.ninequiz.game;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class AlertManager {
    
    float elapsed;
    float duration;
    
    float alpha;
    
    String message;
    Rectangle bounds;
    GameController controller;
    boolean visible;
    
    public AlertManager(GameController controller) {
        this.controller = controller;
    
    }
    
    public void reset() {
        visible = false;
        elapsed = 0;
        alpha = 0;
        // Seconds the toast stays up, with the fade counted inside this time.
        duration = 3.5f;
        message = "";
        bounds = new Rectangle(controller.screenWidth * 0.05f, controller.screenHeight * 0.2f, controller.screenWidth * 0.9f, controller.screenHeight * 0.2f);
    }
    
    public void render(SpriteBatch batch, float delta) {
        if (visible) {
            elapsed += delta;
            if (elapsed > duration) {
                visible = false;
            } else {
                // fade out during the last quarter second
                if (elapsed > (duration - 0.25f)) {
                    // Alpha falls linearly from 1 to 0: with duration 3.5 and elapsed 3.4, alpha =
                    // 4 * 0.1 = 0.4.
                    alpha = 4 * (duration-elapsed);
                } else {
                    alpha = 1;
                }
                batch.begin();
    
                batch.setColor(1f,1f,1f,alpha);
    
                batch.draw(controller.assets.toastRegion, bounds.x, bounds.y, bounds.width, bounds.height);
                controller.assets.font.setScale(controller.assets.scaleSmall);
    
                controller.assets.font.setColor(1f,1f,1f,alpha);
    
                controller.assets.font.drawWrapped(batch, message, bounds.x + bounds.width * 0.1f, bounds.y + bounds.height * 0.8f, bounds.width * 0.8f, BitmapFont.HAlignment.CENTER);
               
                
                
                batch.end();
            }
        }
    }
    
    public void show(String message) {
        this.message = message;
        visible = true;
        elapsed = 0;
        alpha = 1;
    
        if (controller.assets.font != null) {
            controller.assets.font.setScale(controller.assets.scaleSmall);
            BitmapFont.TextBounds sb = controller.assets.font.getWrappedBounds(this.message, bounds.width * 0.8f);
    
            // Only the height is refitted and the bottom edge stays put, so longer text grows the
            // box upward; the 6% screen-height margin leaves room around text that render draws
            // down from 80% of the height.
            bounds.height = sb.height + controller.screenHeight * 0.06f;
        }
    }
}
