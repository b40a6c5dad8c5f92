/*
 * Shows one phone contact as a tappable row whose check-box button marks whether the contact is
 * invited, and flips that invitation on a tap. bind must run first, because it creates
 * avatarBounds, backgroundBounds and friendButton, which layoutAt then repositions and render
 * draws. Each frame, handleInput asks wasTapped for a completed tap and passes it to activate,
 * which updates the shared PhoneContact and swaps the button image. The row has no drop-down menu,
 * so expand, collapse and the menu animation methods do nothing.
 */
package com.nq.ninequiz.game.uiprimitives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.orm.PhoneContact;

import java.util.ArrayList;

public class SlidePhoneContact extends Slide {

    //Data
    public PhoneContact contact;

    //LibGDX
    public Rectangle avatarBounds;
    public Button friendButton;

    //Constructor
    public SlidePhoneContact(GameController controller) {
        super(controller);
    }

    /**
     * Resets the slide's animation flags and sizes it from width: the header is 16% of width tall,
     * so width 500 gives height 80, paddingX 20 and paddingY 6.4, and bounds comes out 460 by
     * 67.2.
     */
    public void bind(PhoneContact contact,float x,float y,float width,Pane pane,int position)
    {
        this.contact = contact;
        title = contact.displayName;
        setPane(pane);
        expanded = false;
        bouncing = false;
        retracting = false;
        elapsed = 0.0f;
        amplitude = 0.0f;

        float height = 0.16f * width;
        headerBounds.set(x, y - height, width, height);
        paddingX = width*0.04f;
        paddingY = height*0.08f;

        pressed = false;
        // A fresh, empty list; deselect walks it to clear pressed flags.
        buttons = new ArrayList<Button>();
        bounds.set(x+paddingX, y - height + paddingY, width-paddingX*2.0f, height-paddingY*2.0f);
        touchBounds.set(bounds);
        avatarBounds = new Rectangle(bounds.x+bounds.width*0.02f, bounds.y+bounds.height*0.05f, bounds.height*0.9f, bounds.height*0.9f);
        // Zero-sized until layoutAt computes it, and render draws the shadow from it.
        backgroundBounds = new Rectangle(0, 0, 0, 0);
        tapSound = controller.assets.bubblePressSoundB;

        friendButton = new Button(controller,bounds.x+bounds.width*0.87f,bounds.y+bounds.height*0.1f,bounds.height*0.8f, bounds.height*0.8f,false);
        // The starting image follows contact.invited, so a re-bound row shows the contact's
        // current invite state.
        friendButton.setBackground(contact.invited ? controller.assets.checkYesRegion : controller.assets.checkNoRegion);
        friendButton.setColor(new Color(0, 0, 0, 1.0f));
        friendButton.setSettling(true);
        friendButton.setText(" ");
        friendButton.setClickSound(controller.assets.bubblePressSoundB);
    }

    //Positioning
    @Override
    public void layoutAt(float x,float y,float width)
    {
        float height = 0.16f * width;
        // Compact mode shrinks the row to 2% of width.
        if(compact){height = width*0.02f;}
        headerBounds.set(x, y - height, width, height);

        bounds.set(x + paddingX, y - height + paddingY, width - paddingX * 2.0f, height - paddingY * 2.0f);
        touchBounds.set(bounds);

        float imageScale = 1.0875f;
        float scalarValue = 1.571f;
        // The background is centred on bounds but 8.75% wider and 57.1% taller; bounds of 460 by
        // 67.2 gives about 500.3 by 105.6, shifted about 20.1 left and 19.2 down.
        backgroundBounds.set(bounds.x - (bounds.width * imageScale - bounds.width) * 0.5f, bounds.y - (bounds.height * scalarValue - bounds.height) * 0.5f, bounds.width * imageScale, bounds.height * scalarValue);
        avatarBounds.set(bounds.x+bounds.width*0.02f, bounds.y+bounds.height*0.05f, bounds.height*0.9f, bounds.height*0.9f);
        friendButton.setPosition(bounds.x+bounds.width*0.88f,bounds.y+bounds.height*0.1f);
        // menuBounds is never set in this class, so totalBounds takes its y and height from the
        // state the parent slide holds.
        totalBounds.set(headerBounds.x, menuBounds.y, headerBounds.width, headerBounds.height + menuBounds.height);
    }

    //Rendering
    @Override
    public void render(SpriteBatch spriteBatch,float delta)
    {
        spriteBatch.setColor(normalColor);
        if (pressed) {spriteBatch.setColor(pressedColor);}
        spriteBatch.draw(controller.assets.slideShadowRegion, backgroundBounds.x, backgroundBounds.y, backgroundBounds.width, backgroundBounds.height);
        controller.assets.font.setColor(0, 0, 0, 1);
        controller.assets.font.setScale(controller.assets.scaleSmall);
        // The title starts 8% in from the left and 60% up the row, and wraps at 80% of its width.
        controller.assets.font.drawWrapped(spriteBatch, title, bounds.x + bounds.width * 0.08f, bounds.y + bounds.height * 0.6f, bounds.width * 0.8f, BitmapFont.HAlignment.LEFT);
        friendButton.draw(spriteBatch, delta);
    }

    @Override
    public void activate()
    {
        // Invitation toggling only responds on the friends screen, in a pane with selection on.
        if (controller.gameState.state == GameController.GameStateType.FRIENDS && pane.selectionEnabled) {
            // This is a toggle, so two activations leave the contact as it started.
            if(contact.invited){removeFriend();}
            else{addFriend();}
        }
    }

    public void addFriend()
    {
        // Writes to the shared PhoneContact, so the choice survives when the row is re-bound.
        contact.invited = true;
        friendButton.setBackground(controller.assets.checkYesRegion);
    }

    public void removeFriend()
    {
        contact.invited = false;
        friendButton.setBackground(controller.assets.checkNoRegion);
    }

    //Touch Input
    @Override
    public void handleInput()
    {
        if (wasTapped()) {activate();}
    }

    @Override
    public void deselect()
    {
        // collapse is empty here, so only the pressed flags change.
        collapse();
        pressed = false;

        for (Button b: buttons) {b.pressed = false; }
    }

    @Override
    public void expand() { }

    @Override
    public void collapse() { }

    @Override
    public void bounceMenu(float delta, boolean updateScroller) {}

    @Override
    public void retractMenu(float delta, boolean updateScroller) { }

    @Override
    public boolean isButtonPressed() { return false; }

    @Override
    public boolean wasTapped()
    {
        // Tracks a tap across frames: a press inside sets pressed, a drag only updates touchPoint,
        // and the first frame with no touch reports a tap if the last point is still inside.
        if (Gdx.input.justTouched())
        {
            touchPoint.x = Gdx.input.getX();
            // LibGDX touch y grows downward, so it is flipped to match the bottom-up coordinates
            // of bounds.
            touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
            if (touchBounds.contains(touchPoint.x, touchPoint.y)) {pressed = true;}
            touching = true;
        }
        else if (Gdx.input.isTouched())
        {
            touchPoint.x = Gdx.input.getX();
            touchPoint.y = Gdx.graphics.getHeight() - Gdx.input.getY();
            touching = true;
        }
        else if (touching)
        {
            if (pressed&&touchBounds.contains(touchPoint.x, touchPoint.y))
            {
                pressed = true;
                // Parks the point off-screen, so the next untouched frame fails the contains test
                // and clears pressed and touching instead of reporting the same tap twice.
                touchPoint.x = -99;
                touchPoint.y = -99;
                if (tapSound!=null&&controller.userPrefs.isSoundOn()) {tapSound.play();}
                return true;
            }
            else
            {
                pressed = false;
                touching = false;
            }
        }
        return false;
    }
}
