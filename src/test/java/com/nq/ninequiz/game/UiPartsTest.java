/*
 * Drives the game's UI widgets through faked libGDX input and graphics and checks what each frame
 * leaves behind: scroller drag, coast and clamping, the tap rule for buttons and rows, row menus
 * pushing later panes down, case-insensitive pane search, pane stacking, and text-field typing
 * limits. The helpers build a scroller from comma-separated row names and move a finger given in
 * y-down screen coordinates (0 at the top of 800). Widget bounds are y-up, so every touch point is
 * converted with 800 minus y. Each helper steps the widget one update per finger position, so
 * every assertion rests on a fixed frame sequence.
 */
package com.nq.ninequiz.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.nq.ninequiz.GameTest;
import com.nq.ninequiz.game.base.ui.Button;
import com.nq.ninequiz.game.base.ui.Pane;
import com.nq.ninequiz.game.base.ui.Scroller;
import com.nq.ninequiz.game.base.ui.Slide;
import com.nq.ninequiz.game.uiprimitives.InputField;
import com.nq.ninequiz.orm.Category;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

/** The touch, list and text-entry rules the screens rest on, on a 480 x 800 screen with a fake finger. */
public class UiPartsTest extends GameTest {

    @Before
    public void fakeScreen() throws Exception {
        start();
        // Every arrow region gets this one texture region, so rows and scrollers can be built
        // without loading a real atlas.
        TextureRegion region = region();
        controller.assets.gameAtlas = new TextureAtlas();
        controller.assets.slideArrowRightRegion = region;
        controller.assets.slideArrowDownRegion = region;
        controller.assets.upArrowRegion = region;
        // Input and graphics are swapped for fakes before any widget exists, so touches come from
        // the test rather than a device.
        Gdx.input = fake(Input.class);
        Gdx.graphics = fake(Graphics.class);
    }

    /** A list over the top 700 px of the screen; each argument is one pane's comma-separated rows. */
    Scroller scroller(String... panes) {
        Scroller scroller = new Scroller(controller);
        // With y-up bounds from 0 to 700, the list's top sits 100 px below the screen top; the 700
        // px height drives the clamp numbers asserted later.
        scroller.setBounds(0, 0, 480, 700);
        for (String rows : panes) {
            List<Category> categories = new ArrayList<Category>();
            // Names are split on bare commas with no trimming, so a space after a comma would
            // become part of the next row's name.
            for (String name : rows.split(",")) {
                Category category = new Category(controller);
                category.name = name;
                categories.add(category);
            }
            Pane pane = new Pane(controller);
            // The pane is first filled with one row per category and only then added to the
            // scroller, as its own step.
            scroller.addCategoryPane(pane, "", categories, Color.WHITE);
            scroller.addPane(pane);
        }
        // Layout runs once here so that bounds and touchBounds hold real positions before any test
        // reads them.
        scroller.layoutPanes();
        return scroller;
    }

    static float top(Pane pane) {
        // Bounds grow upward, so a pane's top edge is its y plus its height.
        return pane.bounds.y + pane.bounds.height;
    }

    /** Press and release on the middle of the row, one list frame each. */
    void tap(Scroller scroller, Slide row) {
        // The row's centre in y-up bounds is turned into the y-down finger coordinate: 800 minus
        // the centre height.
        finger(row.touchBounds.x + row.touchBounds.width / 2, 800 - row.touchBounds.y - row.touchBounds.height / 2);
        scroller.update(0.1f);
        // A finger at (-1, 0) is lifted; the second update is the frame that sees the release.
        finger(-1, 0);
        scroller.update(0.1f);
    }

    /** Drags the finger from y to toY in 10 px steps, one list frame each, then lifts it. */
    void drag(Scroller scroller, int y, int toY) {
        // The loop steps 10 px toward toY and stops only on equality, so toY - y must be a
        // multiple of 10 or the loop never ends; 690 to 0 takes 70 press frames.
        for (int at = y; ; at += Integer.signum(toY - y) * 10) {
            finger(240, at);
            scroller.update(0.1f);
            if (at == toY) break;
        }
        finger(-1, 0);
        scroller.update(0.1f);
    }

    @Test
    public void aDragScrollsWithinTheContentCoastsToRestAndIsNoTapOnTheRow() {
        Scroller scroller = scroller("a,b,c,d,e,f,g,h,i,j", "k,l,m,n,o,p,q,r,s,t");
        Slide row = scroller.getPanes().get(0).slides.get(2);
        // The finger y of the third row's centre, so the drag starts on that row.
        int y = (int) (800 - row.touchBounds.y - row.touchBounds.height / 2);
        // Moving the finger from y to y - 30 drags up the screen in three 10 px steps.
        drag(scroller, y, y - 30);
        // more than 3% of the screen: the row the drag began on is not tapped
        assertFalse(row.pressed);
        assertFalse(row.bouncing);
        // the list follows the finger, then coasts on ever slower to rest
        assertEquals(-30f - 10f * 0.92f, scroller.scrollY, 0.01f);
        // A hundred idle frames are enough for the velocity to reach exactly zero, so the
        // tolerance is 0.
        for (int i = 0; i < 100; i++) scroller.update(0.1f);
        assertEquals(0f, scroller.velocity, 0f);
        // Coasting must carry the list more than 90 px beyond the -39.2 it reached at release.
        assertTrue(scroller.scrollY < -130f);
        // it stops with the content's end at 80% of the view, and at the top
        drag(scroller, 690, 0);
        drag(scroller, 690, 0);
        assertEquals(560f - scroller.contentHeight, scroller.scrollY, 0.01f);
        // Two downward drags from 120 to 700 pull the list back until it clamps at zero.
        drag(scroller, 120, 700);
        drag(scroller, 120, 700);
        assertEquals(0f, scroller.scrollY, 0f);
    }

    /** Taps counted over a press at from, a move to to, a release and two still frames. */
    int taps(BooleanSupplier tapped, float[] from, float[] to) {
        // Five frames: press at from, move to to, release, then two lifted frames. Since tapped is
        // polled on every frame, a result of exactly 1 also means the tap is reported on one frame
        // only.
        int taps = 0;
        for (float[] at : new float[][] {from, to, {-1, 0}, {-1, 0}, {-1, 0}}) {
            finger(at[0], at[1]);
            if (tapped.getAsBoolean()) taps++;
        }
        return taps;
    }

    @Test
    public void aTapIsAPressAndAReleaseBothInside() {
        Button button = new Button(controller, 100, 100, 200, 80, false);
        Slide row = scroller("a").getPanes().get(0).slides.get(0);
        // The button and the list row must obey the same tap rule, so both run through the same
        // three cases.
        BooleanSupplier[] parts = {button::isTapped, row::wasTapped};
        Rectangle[] areas = {button.bounds, row.touchBounds};
        // In y-up terms this point is 5 px above the bottom-left corner, chosen to be clear of
        // both the button and the list's only row.
        float[] outside = {5, 795};
        for (int i = 0; i < parts.length; i++) {
            float[] inside = {areas[i].x + areas[i].width / 2, 800 - areas[i].y - areas[i].height / 2};
            // Press and release inside gives one tap; pressing outside or releasing outside gives
            // none.
            assertEquals(1, taps(parts[i], inside, inside));
            assertEquals(0, taps(parts[i], outside, inside));
            assertEquals(0, taps(parts[i], inside, outside));
        }
    }

    @Test
    public void aTapOnARowOpensItsMenuPushingTheRestDownAndASecondTapClosesIt() {
        Scroller scroller = scroller("a,b,c", "d");
        Slide row = scroller.getPanes().get(0).slides.get(1);
        Pane below = scroller.getPanes().get(1);
        float belowTop = top(below);
        // Tapping the middle of three rows should open that row's menu.
        tap(scroller, row);
        // each drawn frame steps the menu's animation
        for (int i = 0; i < 20 && row.bouncing; i++) row.bounceMenu(0.1f, true);
        assertTrue(row.expanded);
        assertEquals(row.fullHeight, row.menuBounds.height, 0.01f);
        // The next pane's top drops by exactly the opened menu's full height.
        assertEquals(belowTop - row.fullHeight, top(below), 0.01f);
        tap(scroller, row);
        // The second tap starts the retract animation, stepped the same way, and the pane below
        // returns to its old top.
        for (int i = 0; i < 20 && row.retracting; i++) row.retractMenu(0.1f, true);
        assertFalse(row.expanded);
        assertEquals(belowTop, top(below), 0.01f);
    }

    /** What Pane.draw does on a frame the search field's text has changed. */
    static void search(Pane pane, String text) throws Exception {
        // query and previousQuery are private, so reflection sets them.
        Field query = Pane.class.getDeclaredField("query");
        Field previousQuery = Pane.class.getDeclaredField("previousQuery");
        query.setAccessible(true);
        previousQuery.setAccessible(true);
        // Order matters: the query is set, filtering runs, and previousQuery is set last so that
        // the next frame sees no pending change.
        query.set(pane, text);
        pane.filterSlides(text);
        previousQuery.set(pane, text);
    }

    static String titles(List<Slide> slides) {
        List<String> titles = new ArrayList<String>();
        for (Slide slide : slides) titles.add(slide.title);
        return String.join(",", titles);
    }

    @Test
    public void searchFiltersRowsIgnoringCaseUntilItIsStopped() throws Exception {
        Scroller scroller = scroller("Movies,Music,Sports");
        Pane pane = scroller.getPanes().get(0);
        pane.enableSearch();
        // "MU" matches only "Music", so the match ignores case.
        search(pane, "MU");
        assertEquals("Music", titles(pane.filteredSlides));
        // a shorter query brings rows back
        search(pane, "M");
        assertEquals("Movies,Music", titles(pane.filteredSlides));
        assertEquals("Movies,Music", titles(pane.visibleSlides));
        // scrolling keeps the search; leaving the screen ends it and shows every row
        scroller.stop();
        assertTrue(pane.filtering);
        pane.stopSearch();
        // A fresh layout is needed before visibleSlides shows every row again.
        scroller.layoutPanes();
        assertEquals("Movies,Music,Sports", titles(pane.visibleSlides));
    }

    @Test
    public void panesStackDownFromTheTopAndDisabledOnesTakeNoSpace() {
        Scroller scroller = scroller("a,b,c,d,e,f,g,h", "x", "y,z");
        Pane first = scroller.getPanes().get(0);
        Pane last = scroller.getPanes().get(2);
        // The middle pane is disabled and the layout redone before any positions are read.
        scroller.getPanes().get(1).setEnabled(false);
        scroller.layoutPanes();
        assertEquals(700f, top(first), 0.01f);
        // The last pane's top meets the first pane's bottom, so the disabled pane takes no height.
        assertEquals(first.bounds.y, top(last), 0.01f);
        assertEquals(first.bounds.height + last.bounds.height, scroller.contentHeight, 0.01f);
        // scrolled to the end, the last pane ends at 80% down the view
        scroller.scrollToEnd();
        scroller.layoutPanes(); // as the first draw after setBounds does
        assertEquals(first.bounds.y, top(last), 0.01f);
        // 140 = 700 - 0.8 × 700: the content's end sits 80% of the way down the view, measured
        // upward from its bottom at 0.
        assertEquals(140f, last.bounds.y, 0.01f);
    }

    /** Types the characters as the keyboard would, then runs one frame of the field. */
    void type(InputField field, String keys) {
        // Keys go straight into the input processor the focused field holds, then one field frame
        // applies them.
        for (char key : keys.toCharArray()) processor.keyTyped(key);
        field.update(0.1f, false);
    }

    @Test
    public void aFocusedFieldTakesTypedTextUpToItsMaxLength() {
        InputField field = new InputField(controller);
        field.setBounds(40, 500, 400, 60);
        field.setMaxLength(5);
        // The field covers y-up 500 to 560, which is finger y 240 to 300, so (100, 270) lands
        // inside it.
        finger(100, 270);
        field.update(0.1f, false);
        finger(-1, 0);
        field.update(0.1f, false);
        assertTrue(field.isFocused());
        // Newline and tab are not kept as text.
        type(field, "ab\n\t");
        assertEquals("ab", field.getText());
        // a backspace goes first; what was typed with it follows on the next frame
        type(field, "\bc");
        assertEquals("a", field.getText());
        type(field, "");
        assertEquals("ac", field.getText());
        // a word from the keyboard comes in one poll
        type(field, "defgh");
        assertEquals("acdef", field.getText());
        // keys past the limit are dropped, not kept for after a backspace
        type(field, "x");
        type(field, "\b");
        type(field, "y");
        assertEquals("acdey", field.getText());
        // a tap elsewhere gives the keys back
        finger(100, 100);
        field.update(0.1f, false);
        finger(-1, 0);
        field.update(0.1f, false);
        assertFalse(field.isFocused());
        // Losing focus leaves the test's processor reference null, so the field has given up
        // keyboard input.
        assertNull(processor);
    }
}
