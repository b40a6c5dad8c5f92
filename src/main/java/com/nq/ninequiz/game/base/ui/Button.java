/*
 * Draws a tappable rectangle built from a background, an image, a badge and an icon, with separate
 * artwork and colours for the pressed state, plus optional glitter and a count bubble. bounds is
 * the hit area and the layout base. baseBounds is the anchor that drawAt offsets from. drawBounds
 * is what actually gets drawn; each frame the wobble, pulse and settle steps stretch it about the
 * centre of bounds, then rebuild the image and badge rectangles from it. isTapped has to be polled
 * every frame, because it tracks touch-down, drag and release across calls.
 */
package com.nq.ninequiz.game.base.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.nq.ninequiz.game.BubbleGuide;
import com.nq.ninequiz.game.GameController;

import java.util.Random;

public class Button
{
    /**
     * prevAngle holds the previous pulse phase, in [0, 2π), so updatePulse can spot the wrap.
     * pulseScale is the current pulse strength, from 0 to 0.16.
     */
    float prevAngle = 0, pulseScale;
    Color pressedColor;
    Glitterer glitterer;
    TextureRegion image, background, pressedBackground, icon, pressedIcon, badge;
    public Rectangle bounds, drawBounds;
    /**
     * textArea is the box that label text wraps in and is centred in. savedBounds is scratch space
     * for isTappedEnlarged.
     */
    Rectangle textArea, savedBounds, baseBounds, imageBounds, badgeBounds;
    Bubble bubble;
    Vector2 touchPoint;
    Sound clickSound;
    GameController controller;
    BitmapFont.HAlignment alignment;
    Random random;
    public boolean pressed;
    /**
     * pressed marks both the pressed look and, after a touch-down inside, a pending click. touched
     * records that a touch has been seen since the last release.
     */
    boolean disabled, touched, wobbling, pulsing, settling, keepAspect, hasImage, hasGlitter, hasBubble, hasBadge, inset, hidden;
    public String text;
    public Color color, imageColor;
    /**
     * wobbleX and wobbleY are amplitudes given as fractions of the button size. angle is the
     * wobble phase in radians and time drives the pulse. idleTime counts seconds since the last
     * click.
     */
    float progress, wobbleX, wobbleY, wobbleMaxX, wobbleMaxY, angle, time, fontScale, textOffsetY, textIndent, aspectRatio, badgeAspect, idleTime;
    int pulseCount, pulseInterval;
    Color iconColor;

    public Button(GameController controller, float x, float y, float width, float height, boolean keepAspect)
    {
        this.bounds = new Rectangle(x, y, width, height);
        this.controller = controller;
        // The text area starts 5% in from each side and 8% up, and is 84% tall. setBounds switches
        // it to a 10% and 92% layout.
        this.textArea = new Rectangle(x + (width * .05f), y + (height * .08f), width * .9f, height * .84f);
        textOffsetY = 0;
        this.drawBounds = new Rectangle(x, y, width, height);
        this.savedBounds = new Rectangle(x, y, width, height);
        this.baseBounds = new Rectangle(x, y, width, height);
        this.imageBounds = new Rectangle(x, y, 0, 0);
        this.badgeBounds = new Rectangle(x, y, 0, 0);
        this.pressed = false;
        this.touchPoint = new Vector2(0, 0);
        this.touched = false;
        this.wobbling = false;
        this.settling = false;
        this.pulsing = false;
        this.inset = false;
        this.hasBadge = false;
        this.hasBubble = false;
        this.keepAspect = keepAspect;
        this.progress = 0;
        this.text = "label not set";
        this.random = new Random();
        wobbleX = .004f;
        wobbleY = .015f;
        wobbleMaxX = .14f;
        wobbleMaxY = .14f;
        // A random starting phase keeps buttons made at the same moment from wobbling in step.
        angle = random.nextFloat() * 6.283f; // 0 to 2Pi
        time = 0;
        this.alignment = BitmapFont.HAlignment.CENTER;
        // drawLabel applies this scale as it is unless fitText has replaced it.
        fontScale = 100;
        textIndent = 0;
        pulseCount = 0;
        prevAngle = 0;
        idleTime = 10f;
        pulseInterval = 5;
        hasGlitter = false;
    }
    /**
     * Leaves the rectangles and controller unset, so the layout and drawing methods need them
     * assigned before use.
     */
    public Button()
    {

    }
    /**
     * Moves textArea by the same delta so its inset is kept. It moves the corner of drawBounds
     * without touching its size, so an animated stretch carries over.
     */
    public void setPosition(float x, float y)
    {
        textArea.x += x - bounds.x;
        textArea.y += y - bounds.y;
        bounds.x = x;
        bounds.y = y;
        drawBounds.x = x;
        drawBounds.y = y;
        baseBounds.x = x;
        baseBounds.y = y;
        updateImageBounds(progress);
    }
    public void setGlitterer(Glitterer glitterer)
    {
        this.glitterer = glitterer;
        this.hasGlitter = true;
    }
    public void setY(float y)
    {
        textArea.y += y - bounds.y;
        bounds.y = y;
        drawBounds.y = y;
        baseBounds.y = y;
        updateImageBounds(progress);
    }
    /**
     * Resets all three rectangles, which drops any wobble stretch, and lays textArea out 10% in
     * and 8% up. aspectRatio is refreshed from the image so that updateImageBounds fits it to the
     * new height.
     */
    public void setBounds(float x, float y, float width, float height)
    {
        this.bounds.set(x, y, width, height);
        this.baseBounds.set(x, y, width, height);
        this.drawBounds.set(x, y, width, height);
        this.textArea.set(x + (width * .1f), y + (height * .08f), width * .8f, height * .92f);
        if(image != null)
            this.aspectRatio = (float)image.getRegionWidth()/image.getRegionHeight();
        updateImageBounds(progress);
    }
    /**
     * Needs a background set, because its aspect is read first. With keepAspect the height is
     * derived: a 200×100 background and width 300 give bgAspect 0.5 and height 150.
     */
    public void setBoundsKeepAspect(float x, float y, float width, float height, boolean keepAspect)
    {
        this.keepAspect = keepAspect;
        float bgAspect = (float)background.getRegionHeight() / background.getRegionWidth();
        if(this.keepAspect)
            height = bgAspect * width;

        this.bounds.set(x, y, width, height);
        this.baseBounds.set(x, y, width, height);
        this.drawBounds.set(x, y, width, height);
        this.textArea.set(x + (width * .1f), y + (height * .08f), width * .8f, height * .92f);
        if(image != null)
            this.aspectRatio = (float)image.getRegionWidth()/image.getRegionHeight();
        updateImageBounds(progress);
    }
    /**
     * aspectRatio is width over height, so a 64×32 image gives 2 and is drawn twice as wide as
     * tall.
     */
    public void setImage(TextureRegion image)
    {
        this.image = image;
        this.hasImage = true;
        this.aspectRatio = (float)image.getRegionWidth()/image.getRegionHeight();
        updateImageBounds(progress);
    }
    public void setBadge(TextureRegion badge)
    {
        this.badge = badge;
        hasBadge = true;
        this.badgeAspect = (float)badge.getRegionWidth()/badge.getRegionHeight();
        updateBadgeBounds(progress);
    }
    /**
     * Registers this button with the controller's bubble guide first, then fetches the matching
     * Bubble, which draw renders last.
     */
    public void setBubble(BubbleGuide.BubbleType type, int count)
    {
        hasBubble = true;
        controller.bubbleGuide.attachButton(type, this, count);
        this.bubble = controller.bubbleGuide.getBubble(type, count);
    }
    public void setColor(Color color)
    {
        this.color = color;
    }
    public void setImageColor(Color color)
    {
        this.imageColor = color;
    }
    public void setAlignment(BitmapFont.HAlignment alignment)
    {
        this.alignment = alignment;
    }
    public void setPressedColor(Color color)
    {
        this.pressedColor = color;
    }
    /**
     * Restarts both amplitudes at their maxima so settle has a full wobble to decay. The
     * setWobbleMax calls must come first, because the maxima are copied here.
     */
    public void setSettling(boolean settling)
    {
        this.settling = settling;
        this.wobbleX = this.wobbleMaxX;
        this.wobbleY = this.wobbleMaxY;
    }
    /**
     * The pulse multiplies these amplitudes, so any setWobbleMaxX/Y call has to come before this
     * one to take effect.
     */
    public void setPulsing(boolean pulsing)
    {
        this.pulsing = pulsing;
        this.wobbleX = this.wobbleMaxX;
        this.wobbleY = this.wobbleMaxY;
    }
    public void setWobble(boolean wobbling, float wobbleX, float wobbleY)
    {
        this.wobbling = wobbling;
        this.wobbleX = wobbleX;
        this.wobbleY = wobbleY;
    }
    public void setText(String text)
    {
        this.text = text;
    }
    public void setTextAndFit(String text, BitmapFont font, float maxScale)
    {
        this.text = text;
        fitText(maxScale, font );
    }
    /**
     * Starts at 80% of maxScale and shrinks by 3% per try, up to 70 tries, until the wrapped text
     * fits textArea's height. It then stores half the spare height as textOffsetY: area height 100
     * and text height 60 give 20. If nothing fits, fontScale ends near 0.095 × maxScale and
     * textOffsetY keeps its old value. The scale is set on the font passed in.
     */
    public void fitText(float maxScale, BitmapFont font)
    {
        fontScale = maxScale * 0.8f;
        for(int i = 0; i < 70 ; i++)
        {
            font.setScale(fontScale);
            BitmapFont.TextBounds bounds = font.getWrappedBounds(text, textArea.width);
            if(bounds.height > textArea.height)
            {
                fontScale *= 0.97f;
            } else
            {
                textOffsetY = ((textArea.height) - bounds.height) * 0.5f;
                return;
            }
        }


    }
    /**
     * With keepAspect, only the heights of bounds and baseBounds follow the background's
     * height-to-width ratio. drawBounds and textArea keep their sizes until setBounds or an
     * animation step rebuilds them.
     */
    public void setBackground(TextureRegion background)
    {
        this.background = background;
        float bgAspect = (float)background.getRegionHeight() / background.getRegionWidth();
        if(keepAspect)
        {
            this.bounds.height = this.bounds.width * bgAspect;
            this.baseBounds.height = this.bounds.width * bgAspect;
        }
    }
    public void setVisible(boolean visible)
    {
        this.hidden = !visible;
    }
    public void setClickSound(Sound sound)
    {
        this.clickSound = sound;
    }
    public void setIcon(TextureRegion icon)
    {
        this.icon = icon;
    }
    /**
     * Requires color to be set. The tint is written into that same Color object and its components
     * are restored afterwards, so anything else holding that Color also sees the tint during this
     * draw.
     */
    public void drawTinted(Color color, SpriteBatch batch, float dt)
    {
        float r = this.color.r;
        float g = this.color.g;
        float b = this.color.b;
        float a = this.color.a;
        this.color.set(color.r, color.g, color.b, color.a);
        draw(batch, dt);

        this.color.set(r, g, b, a);
    }
    /**
     * Runs the animation steps first so drawBounds is current, then draws back to front: glitter,
     * background, image, badge, icon. The batch is left with the last colour set, so callers that
     * need white must reset it.
     */
    public void draw(SpriteBatch batch, float dt)
    {
        if(hidden)
            return;
        // Time only builds up while the button is visible. A click in isTapped resets it.
        idleTime += dt;
        if(this.wobbling)
            updateWobble(dt);
        if(this.settling)
            settle(dt);
        if(this.pulsing)
            updatePulse(dt);

        if(!pressed)
        {
            if(hasGlitter)
                glitterer.draw(batch, dt, drawBounds.x + (drawBounds.width * 0.5f), drawBounds.y + (drawBounds.height * 0.44f));
            if(color != null)
                batch.setColor(color);

            // draw background
            if(background != null)
                batch.draw(background, drawBounds.x, drawBounds.y, drawBounds.width, drawBounds.height);

            // draw image
            if(image != null)
            {
                // Resetting to white keeps the image free of the button's colour unless imageColor
                // is set.
                batch.setColor(1,1,1,1);
                if(imageColor != null)
                    batch.setColor(imageColor);
                batch.draw(image, imageBounds.x, imageBounds.y, imageBounds.width, imageBounds.height);
            }
            if(badge != null)
            {
                batch.setColor(1,1,1,1);
                if(imageColor != null)
                    batch.setColor(imageColor);
                batch.draw(badge, badgeBounds.x, badgeBounds.y, badgeBounds.width, badgeBounds.height);
            }

            // draw pattern
            if(iconColor != null)
                batch.setColor(iconColor);
            else
            if(color != null)
                batch.setColor(color);

            // The inset icon keeps 17% margins on the left, right and bottom and 34% at the top. A
            // 100×100 button gives an icon at (17,17) sized 66×49.
            if(inset)
            {
                if(icon != null)
                    batch.draw(icon, drawBounds.x + (drawBounds.width * .17f), drawBounds.y + (drawBounds.height * .17f), drawBounds.width * (1 - (2*.17f)), drawBounds.height * (1 - (3*.17f)));

            } else
            {
                if(icon != null)
                    batch.draw(icon, drawBounds.x, drawBounds.y, drawBounds.width, drawBounds.height);
            }
        }
        else
        {
            // While pressed, the glitter runs seven times faster and sits higher, at 64% of the
            // height.
            if(hasGlitter)
                glitterer.draw(batch, dt * 7, drawBounds.x + (drawBounds.width * 0.5f), drawBounds.y + (drawBounds.height * 0.64f));

            if(pressedColor != null)
                batch.setColor(pressedColor);
            else if(color != null)
                batch.setColor(color);

            if(pressedBackground != null)
                batch.draw(pressedBackground, drawBounds.x, drawBounds.y, drawBounds.width, drawBounds.height);
            else if(background != null)
                batch.draw(background, drawBounds.x, drawBounds.y, drawBounds.width, drawBounds.height);


            // Unlike the unpressed branch, the colour is not reset to white here, so the image
            // carries the pressed colour unless imageColor is set.
            if(image != null)
            {
                if(imageColor != null)
                    batch.setColor(imageColor);
                batch.draw(image, imageBounds.x, imageBounds.y, imageBounds.width, imageBounds.height);
            }
            if(badge != null)
            {

                if(imageColor != null)
                    batch.setColor(imageColor);
                batch.draw(badge, badgeBounds.x, badgeBounds.y, badgeBounds.width, badgeBounds.height);
            }

            if(pressedColor != null)
                batch.setColor(pressedColor);
            else if(color != null)
                batch.setColor(color);


            // pressedIcon is layered above the image and badge and below the regular icon.
            if(pressedIcon != null)
                batch.draw(pressedIcon, drawBounds.x, drawBounds.y, drawBounds.width, drawBounds.height);

            // draw pattern
            if(inset)
            {
                if(iconColor != null)
                    batch.setColor(iconColor);
                else if(color != null)
                    batch.setColor(color);
                if(icon != null)
                    batch.draw(icon, drawBounds.x + (drawBounds.width * .17f), drawBounds.y + (drawBounds.height * .17f), drawBounds.width * (1 - (2*.17f)), drawBounds.height * (1 - (3*.17f)));

            }
            else
            {
                if(iconColor != null)
                    batch.setColor(iconColor);
                else if(color != null)
                    batch.setColor(color);
                if(icon != null)
                    batch.draw(icon, drawBounds.x, drawBounds.y, drawBounds.width, drawBounds.height);
            }
        }
        // The bubble is placed from bounds, not drawBounds, so it stays still while the button
        // wobbles.
        if(hasBubble)
            this.bubble.render(batch, bounds.x, bounds.y, bounds.width, bounds.height,dt);
    }
    public void drawBubble(SpriteBatch batch, float dt)
    {
        if(hasBubble)
            this.bubble.render(batch, bounds.x, bounds.y, bounds.width, bounds.height,dt);
    }
    /**
     * Draws the given string rather than the text field, starting at initialYPercentage of the
     * height. With an image, the text starts after it, a 5% gap and textIndent, and the wrap width
     * shrinks by the image width.
     */
    public void drawMultiLineText(SpriteBatch batch, BitmapFont font, String text, float initialYPercentage)
    {
        float indent = 0;
        if(hasImage)
            indent = imageBounds.width + (drawBounds.width * .05f) + textIndent;
        font.drawMultiLine(batch, text, drawBounds.x + indent, drawBounds.y + (drawBounds.height * initialYPercentage), drawBounds.width - imageBounds.width , alignment);
        if(hasBubble)
            this.bubble.render(batch, bounds.x, bounds.y, bounds.width, bounds.height,Gdx.graphics.getDeltaTime());

    }
    /**
     * Uses fontScale from fitText and starts the text textOffsetY below the top of textArea, which
     * centres fitted text vertically.
     */
    public void drawLabel(SpriteBatch batch, BitmapFont font)
    {
        font.setScale(fontScale);
        font.drawWrapped(batch, text, textArea.x, textArea.y + (textArea.height * 1.0f) - textOffsetY, textArea.width, alignment);
        if(hasBubble)
            this.bubble.render(batch, bounds.x, bounds.y, bounds.width, bounds.height,Gdx.graphics.getDeltaTime());
    }
    /**
     * The scale factor is 1 when there is no wobble. A 100-wide button whose drawBounds sits 4 px
     * left of bounds gives (1 + 4 × 0.5 / 100) × scale = 1.02 × scale.
     */
    public void drawScaledLabel(SpriteBatch batch, BitmapFont font, float initialYPercentage, float scale)
    {
        float indent = 0;
        if(hasImage)
            indent = imageBounds.width + (drawBounds.width * .05f) + textIndent;
        // The scale grows as drawBounds shifts left of bounds, relative to the button's width.
        font.setScale((1 + ((bounds.x - drawBounds.x) * .5f)/bounds.width) * scale);
        font.drawMultiLine(batch, text, drawBounds.x + indent, drawBounds.y + (drawBounds.height * initialYPercentage), drawBounds.width - imageBounds.width , alignment);
        if(hasBubble)
            this.bubble.render(batch, bounds.x, bounds.y, bounds.width, bounds.height,Gdx.graphics.getDeltaTime());
    }
    /**
     * Uses the caller's indent instead of one derived from the image, though the wrap width still
     * shrinks by the image width.
     */
    public void drawScaledLabelAt(SpriteBatch batch, BitmapFont font, float initialYPercentage, float scale, float indent)
    {
        font.setScale((1 + ((bounds.x - drawBounds.x) * .5f)/bounds.width) * scale);
        font.drawMultiLine(batch, text, drawBounds.x + indent, drawBounds.y + (drawBounds.height * initialYPercentage), drawBounds.width - imageBounds.width, alignment);
        if(hasBubble)
            this.bubble.render(batch, bounds.x, bounds.y, bounds.width, bounds.height,Gdx.graphics.getDeltaTime());

    }
    /**
     * The phase advances at 6 rad/s, slowing to 0.7 while pressed. Width follows the cosine and
     * height the sine, a quarter cycle apart. With the default amplitudes a 100-wide, 100-tall
     * button swings ±0.4 px across and ±1.5 px down. The new size is then recentred on bounds.
     */
    public void updateWobble(float dt)
    {
        if(!pressed)
            angle += dt * 6;
        else
            angle += dt * 0.7f;
        drawBounds.width = bounds.width + (float)(Math.cos(angle) * bounds.width * wobbleX);
        drawBounds.height = bounds.height + (float)(Math.sin(angle) * bounds.height * wobbleY);

        drawBounds.x = bounds.x + ((bounds.width - drawBounds.width) * .5f);
        drawBounds.y = bounds.y + ((bounds.height - drawBounds.height) * .5f);
        if(hasImage)
            updateImageBounds(progress);
        if(hasBadge)
            updateBadgeBounds(progress);
    }
    /**
     * time runs at 4 rad/s, so one cycle lasts about 1.57 s, and each wrap of realScale adds one
     * to pulseCount. A pulse shows only when pulseCount % pulseInterval is 1. Its strength, (1 −
     * cos time) × 0.08, rises from 0 to 0.16 mid-cycle and falls back. Bubble's settings give an
     * amplitude of 1.9 × 0.16 ≈ 0.3, a ±30% stretch, every second cycle. An interval of 1 never
     * pulses, and 0 throws ArithmeticException.
     */
    public void updatePulse(float dt)
    {
        time += dt * 4;
        if(!pressed)
            angle += dt * 6;
        else
            angle += dt * 0.7f;
        float realScale = time % 6.2831855f;
        if(realScale < prevAngle)
        {
            pulseCount++;
        }
        prevAngle = realScale;
        if(pulseCount % pulseInterval == 1)
            pulseScale = 0 + (((float)Math.cos(time) * -1 )+ 1) * 0.08f;
        else
            pulseScale = 0;

        drawBounds.width = bounds.width + (float)(Math.cos(angle) * bounds.width * (wobbleX * pulseScale));
        drawBounds.height = bounds.height + (float)(Math.sin(angle) * bounds.height * (wobbleY * pulseScale));

        drawBounds.x = bounds.x + ((bounds.width - drawBounds.width) * .5f);
        drawBounds.y = bounds.y + ((bounds.height - drawBounds.height) * .5f);
        if(hasImage)
            updateImageBounds(progress);
        if(hasBadge)
            updateBadgeBounds(progress);
    }
    /**
     * Spins the phase at 15.7 rad/s while each amplitude drops by 0.25 per second down to zero.
     * The default 0.14 maximum dies out in 0.56 s, after which drawBounds matches bounds.
     */
    public void settle(float dt)
    {
        angle += dt * 15.7f;

        if(wobbleX > 0)
        {
            wobbleX -= dt * 0.25f;
            if(wobbleX < 0)
                wobbleX = 0;
        }
        if(this.wobbleY > 0)
        {
            wobbleY -= dt * 0.25f;
            if(wobbleY < 0)
                wobbleY = 0;
        }
        drawBounds.width = bounds.width + (float)(Math.cos(angle) * bounds.width * wobbleX);
        drawBounds.height = bounds.height + (float)(Math.sin(angle) * bounds.height * wobbleY);

        drawBounds.x = bounds.x + ((bounds.width - drawBounds.width) * .5f);
        drawBounds.y = bounds.y + ((bounds.height - drawBounds.height) * .5f);
        if(hasImage)
            updateImageBounds(progress);
        if(hasBadge)
            updateBadgeBounds(progress);
    }
    public void setTextIndent(float indent)
    {
        this.textIndent = indent;
    }
    /**
     * The image is 90% of the drawn height, with its width from aspectRatio, set 3% plus
     * textIndent from the left and 5% up. progress shrinks it about its vertical centre and toward
     * its left edge. At 0.25 a 100-tall button gets a 45-tall image starting 27.5 up; at 0.5 it
     * shrinks to nothing.
     */
    public void updateImageBounds(float progress)
    {
        imageBounds.set(drawBounds.x + (drawBounds.width * .03f) + textIndent, drawBounds.y + (drawBounds.height * .05f) + (drawBounds.height * .9f * progress), (drawBounds.height * .9f * aspectRatio) - (drawBounds.height * .9f * progress * aspectRatio * 2), drawBounds.height * .9f - (drawBounds.height * .9f * progress * 2));
    }
    /**
     * The badge is 60% of the drawn height times (1 − progress field), with its width from
     * badgeAspect. It is centred horizontally with its top textIndent below the top of drawBounds.
     */
    public void updateBadgeBounds(float progress)
    {
        float scale = drawBounds.height * 0.6f * (1 - this.progress);
        float x = this.badgeAspect * scale;
        this.badgeBounds.set(drawBounds.x + drawBounds.width * 0.5f - x * 0.5f, drawBounds.y + (drawBounds.height - this.textIndent) - scale, x, scale);
    }
    /**
     * Doubles the hit area about its centre just for this check: a 40×40 button at (100,100) tests
     * (80,80) to (160,160), then bounds are restored. Because isTapped keeps state between calls,
     * this method should be the one polled every frame.
     */
    public boolean isTappedEnlarged()
    {
        this.savedBounds.set(bounds.x, bounds.y, bounds.width, bounds.height);
        bounds.x = bounds.x - bounds.width * .5f;
        bounds.y = bounds.y - bounds.height * .5f;
        bounds.width = bounds.width * 2;
        bounds.height = bounds.height * 2;
        boolean result = isTapped();
        bounds.set(savedBounds.x, savedBounds.y, savedBounds.width, savedBounds.height);
        return result;
    }
    /**
     * Handles one frame of press and release. A touch-down inside sets pressed, and touchPoint
     * follows the finger while it stays down. On the first frame with no touch, a click counts
     * only if pressed is set and the last point lies inside bounds, so dragging out cancels it. Y
     * is flipped because input counts from the top while drawing counts from the bottom.
     */
    public boolean isTapped()
    {
        if(!disabled)
        {
            if (Gdx.input.justTouched())
            {
                touchPoint.x = Gdx.input.getX();
                touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();

                if(bounds.contains(touchPoint.x, touchPoint.y))
                    pressed = true;

                touched = true;
            } else if (Gdx.input.isTouched())
            {

                touchPoint.x = Gdx.input.getX();
                touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
                touched = true;
            }
            else if(touched)
            {
                if(pressed && bounds.contains(touchPoint.x, touchPoint.y))
                {
                    pressed = true;
                    // Moving the point away makes the next frame without touch fail the bounds
                    // check and clear pressed and touched. As a result the button looks pressed
                    // for one frame after the click.
                    touchPoint.x = -99;
                    touchPoint.y = -99;
                    if(this.settling)
                    {
                        this.wobbleX = this.wobbleMaxX;
                        this.wobbleY = this.wobbleMaxY;
                    }
                    // The sound plays only while the user preferences report sound on.
                    if(clickSound != null && controller.userPrefs.isSoundOn())
                        clickSound.play();
                    idleTime = 0;
                    return true;
                } else
                {
                    this.pressed = false;
                    touched = false;
                    return false;
                }
            }
        } else
        {
            // a tap inside toggles the pressed state
            if (Gdx.input.justTouched())
            {
                touchPoint.x = Gdx.input.getX();
                touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
                if(bounds.contains(touchPoint.x, touchPoint.y))
                {
                    if(!this.pressed)
                    {
                        this.pressed = true;
                        return true;
                    }
                    else
                    {
                        this.pressed = false;
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Sets bounds to baseBounds plus the offset, so offsets don't add up across frames. textArea
     * follows with setBounds' 10% and 8% insets, and drawBounds is recentred at its current
     * animated size before drawing.
     */
    public void drawAt(SpriteBatch batch, float dt, float offsetX, float offsetY)
    {
        this.bounds.x = this.baseBounds.x + offsetX;
        this.bounds.y = this.baseBounds.y + offsetY;
        this.textArea.x = bounds.x + (bounds.width * .1f);
        this.textArea.y = bounds.y + (bounds.height * .08f);
        this.drawBounds.x = bounds.x + ((bounds.width - drawBounds.width) * .5f);
        this.drawBounds.y = bounds.y + ((bounds.height - drawBounds.height) * .5f);
        if(hasImage)
            updateImageBounds(progress);
        draw(batch, dt);
    }
    /**
     * Only stores the value. The image and badge rectangles pick it up at the next animation step
     * or layout call.
     */
    public void setProgress(float x)
    {
        progress = x;
    }

    public void setWobbleMaxX(float x)
    {
        this.wobbleMaxX = x;
    }

    public void setWobbleMaxY(float y)
    {
        this.wobbleMaxY = y;
    }

    /**
     * Moves the pulse phase, which also decides when the next wrap adds to pulseCount.
     */
    public void setTime(float x)
    {
        this.time = x;
    }

    public void setPulseInterval(int interval)
    {
        this.pulseInterval = interval;
    }
}
