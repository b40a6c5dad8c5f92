/*
 * Checks how the client turns the server's category list into the category screens and the home
 * favourites. Each test starts and connects the app through GameTest, runs the client until it
 * asks for GET_CATEGORY_LIST, and then answers with a reply that categoryList builds from the
 * shared ROWS table. names and ids flatten lists of Category objects into strings and id lists, so
 * whole lists can be compared in one assertion. The second test starts the activity again to show
 * that favourites stored on the first run are read back.
 */
package com.nq.ninequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.nq.ninequiz.game.Initializer;
import com.nq.ninequiz.game.NqSfsCodes;
import com.nq.ninequiz.orm.Category;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CategoriesTest extends GameTest {

    /** The server's list; each row is category name, topic name, id, hot, topic id. */
    static SFSObject categoryList(Object... rows) {
        // Reads rows five values at a time, so row i becomes the keys cn_i, tn_i, id_i, ih_i and
        // tid_i. The 35 values of ROWS give keys cn_0 to tid_6. A count that is not a multiple of
        // five makes the last row read past the array, and a value of the wrong type fails its
        // cast.
        SFSObject list = reply(NqSfsCodes.GET_CATEGORY_LIST_SUCCESS);
        for (int i = 0; i * 5 < rows.length; i++) {
            list.putUtfString("cn_" + i, (String) rows[i * 5]);
            list.putUtfString("tn_" + i, (String) rows[i * 5 + 1]);
            list.putInt("id_" + i, (Integer) rows[i * 5 + 2]);
            list.putBool("ih_" + i, (Boolean) rows[i * 5 + 3]);
            list.putInt("tid_" + i, (Integer) rows[i * 5 + 4]);
        }
        return list;
    }

    /**
     * Rows whose id equals their topic id (1 and 2) are the topics themselves. The two hot rows,
     * 114 and 80, are the ones the first test expects as featured.
     */
    static final Object[] ROWS = {
            "Entertainment", "Entertainment", 1, false, 1,
            "Sci-fi Movies", "Entertainment", 114, true, 1,
            "Cartoons", "Entertainment", 28, false, 1,
            "Science", "Science", 2, false, 2,
            "Astronomy", "Science", 80, true, 2,
            "Chemistry", "Science", 81, false, 2,
            "Video Games", "Entertainment", 5, false, 1 }; // the app's own category (Specializer)

    /**
     * Keeps list order, so the assertions below check the sort order as well as the members.
     */
    static String names(List<Category> categories) {
        List<String> names = new ArrayList<String>();
        for (Category category : categories) names.add(category.name);
        return String.join(", ", names);
    }

    /**
     * Only categories whose isLocked is true are collected, in list order. An entry that is not
     * locked never shows up in the compared list.
     */
    static List<Integer> ids(List<Category> categories) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Category category : categories) if (category.isLocked()) ids.add(category.categoryId);
        return ids;
    }

    @Test
    public void theCategoryListFillsTheCategoryScreens() throws Exception {
        start();
        connect();
        // The answer is given only after the client has sent the request, because answer replies
        // to that request.
        assertNotNull(serveUntil("GET_CATEGORY_LIST"));
        answer("GET_CATEGORY_LIST", categoryList(ROWS));
        Initializer initializer = controller.initializer;

        // all categories and the topics screen list the topics; a topic's overview its categories
        assertEquals("Entertainment, Science", names(initializer.categoryList));
        Category entertainment = initializer.categoryList.get(0);
        assertTrue(entertainment.isReady());
        // Sub-categories come back sorted by name, not in row order. Sci-fi Movies is listed
        // before Cartoons in ROWS but follows it here.
        assertEquals("Cartoons, Sci-fi Movies, Video Games", names(initializer.getSubCategories(entertainment)));
        assertSame(entertainment, initializer.getOrCreateCategory(28).getParent());
        // subCategories spans both topics, sorted by name, and leaves out the two topic rows.
        assertEquals("Astronomy, Cartoons, Chemistry, Sci-fi Movies, Video Games", names(initializer.subCategories));
        // hot, and home's popular categories drawn from them
        assertEquals("Sci-fi Movies, Astronomy", names(initializer.featuredCategories));
        // Only containment is asserted, so the pick may add other categories or change their
        // order.
        assertTrue(initializer.pickFeaturedCategories().containsAll(initializer.featuredCategories));
        // Once the list is handled, the client goes on to ask for random opponents.
        assertNotNull(serveUntil("GET_RANDOM_OPPONENTS"));
    }

    @Test
    public void favouritesOnHomeAreKeptAcrossStarts() throws Exception {
        // A stored id, user name and password make this start a registered one rather than a guest
        // start.
        Gdx.app.getPreferences("com.ninequiz.authPrefs").putInteger("id", 4711).putString("un", "ann")
                .putString("pw", "c2FsdGVkLWhhc2g=").flush();
        start();
        connect();
        serveUntil("GET_CATEGORY_LIST");
        answer("GET_CATEGORY_LIST", categoryList(ROWS));
        // A new registered user starts with the starter favourites.
        assertEquals("[114, 28, 80]", ids(controller.userPrefs.getFavorites()).toString());

        // The star on a slide adds or drops a favourite; a topic is no favourite.
        Initializer initializer = controller.initializer;
        // Toggling 81 adds it, toggling 28 removes it, and toggling the Entertainment topic
        // changes nothing. The result [114, 80, 81] shows that an added id goes to the end.
        controller.userPrefs.toggleFavorite(initializer.getOrCreateCategory(81));
        controller.userPrefs.toggleFavorite(initializer.getOrCreateCategory(28));
        controller.userPrefs.toggleFavorite(initializer.categoryList.get(0));
        assertEquals("[114, 80, 81]", ids(controller.userPrefs.getFavorites()).toString());

        // A new activity followed by start and connect stands for a fresh launch that reads the
        // stored preferences.
        startActivity();
        start();
        connect();
        serveUntil("GET_CATEGORY_LIST");
        answer("GET_CATEGORY_LIST", categoryList(ROWS));
        // The app's own category was stored as a favourite on the first install.
        List<Integer> kept = ids(controller.userPrefs.getFavorites());
        // Order is not checked here, only the four members. Category 28, dropped before the
        // restart, stays unlocked.
        assertEquals(4, kept.size());
        assertTrue(kept.containsAll(List.of(5, 114, 80, 81)));
        assertFalse(controller.initializer.getOrCreateCategory(28).isLocked());
    }
}
