/*
 * Exercises the discussion wall through the net intent manager and scripted server replies: the
 * overview, a topic's threads, a thread's posts, and posting. Replies use indexed keys such as
 * content_0 and post_thread_id_0. The initializer turns these into shared Post, ThreadNq, UserNq
 * and Category objects, looked up by id. Tests then check both the requests sent and the sorted
 * lists built from the replies; topic 3 is held as category -3.
 */
package com.nq.ninequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nq.ninequiz.game.NqSfsCodes;
import com.nq.ninequiz.game.uigroups.PostGroup;
import com.nq.ninequiz.game.uigroups.WallOverviewGroup;
import com.nq.ninequiz.orm.Category;
import com.nq.ninequiz.orm.Post;
import com.nq.ninequiz.orm.ThreadNq;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.List;

import org.junit.Test;

import sfs2x.client.requests.ExtensionRequest;

public class WallTest extends GameTest {

    /** Two threads in topic 3; thread 11 has two posts, thread 12 one. */
    static SFSObject overview() {
        // Posts are rows of text, author, post id, thread id and create time. Thread 11 gets posts
        // at 1000 and 3000, and thread 12 gets one at 2000.
        SFSObject overview = reply(NqSfsCodes.GET_WALL_OVERVIEW_SUCCESS);
        Object[][] posts = { { "first", 7, 101, 11, 1000L }, { "second", 8, 102, 11, 3000L }, { "other", 7, 103, 12, 2000L } };
        for (int i = 0; i < posts.length; i++) {
            overview.putUtfString("content_" + i, (String) posts[i][0]);
            overview.putInt("from_user_id_" + i, (Integer) posts[i][1]);
            overview.putInt("post_id_" + i, (Integer) posts[i][2]);
            overview.putInt("post_thread_id_" + i, (Integer) posts[i][3]);
            overview.putUtfString("avatar_" + i, "generic2");
            overview.putUtfString("username_" + i, "user" + posts[i][1]);
            overview.putLong("create_time_" + i, (Long) posts[i][4]);
        }
        // Thread 11 reports 2 posts and time 500; thread 12 reports 1 post and time 501.
        for (int i = 0; i < 2; i++) {
            overview.putUtfString("tt_" + i, "Thread " + (11 + i));
            overview.putInt("thread_id_" + i, 11 + i);
            overview.putInt("ttid_" + i, 3);
            overview.putInt("post_count_" + i, 2 - i);
            overview.putInt("thread_user_id_" + i, 7);
            overview.putLong("ttm_" + i, 500L + i);
            overview.putUtfString("ta_" + i, "generic2");
            overview.putUtfString("tu_" + i, "user7");
        }
        return overview;
    }

    @Test
    public void overviewListsTheLatestPostOfEachThreadAndTheThreads() throws Exception {
        startAs(42, "alice");
        controller.wallOverviewGroup = new WallOverviewGroup(controller);
        // shown twice: a second visit gives the same counts
        for (int visit = 0; visit < 2; visit++) {
            controller.netIntentManager.getWallOverview();
            assertEquals(42, (int) serveUntil("GET_WALL_OVERVIEW").params.getInt("user_id"));
            answer("GET_WALL_OVERVIEW", overview());
        }
        List<Post> posts = controller.initializer.getSortedPosts();
        // One post per thread, newest first: "second" at 3000 comes before "other" at 2000. Its
        // count is the thread's post_count less one, so 1 and 0.
        assertEquals(2, posts.size());
        assertEquals("second", posts.get(0).text);
        assertEquals(1, posts.get(0).count);
        assertEquals("other", posts.get(1).text);
        assertEquals(0, posts.get(1).count);
        assertEquals("user8", posts.get(0).getAuthor().username);

        List<ThreadNq> threads = controller.initializer.getSortedThreads();
        // Threads also sort newest first, by ttm 501 over 500.
        assertEquals("Thread 12", threads.get(0).title);
        // Topic 3 in ttid maps to category -3.
        assertSame(controller.initializer.getOrCreateCategory(-3), threads.get(1).getCategory());
        assertTrue(controller.wallOverviewGroup.reloadRequested);
    }

    @Test
    public void aTopicsThreadsAndAThreadsPostsAreLoaded() throws Exception {
        startAs(42, "alice");
        controller.postGroup = new PostGroup(controller);
        // Category -3 is topic 3's entry; the request below takes topic_id and topic_name from the
        // values set here.
        Category topic = controller.initializer.getOrCreateCategory(-3);
        topic.setCategoryId(3);
        topic.setName("Movies");

        controller.netIntentManager.getThreads(topic, false);
        ExtensionRequest threads = serveUntil("GET_THREADS");
        assertEquals(3, (int) threads.params.getInt("topic_id"));
        assertEquals("Movies", threads.params.getUtfString("topic_name"));
        answer("GET_THREADS", reply(NqSfsCodes.GET_THREADS_SUCCESS, "topic_id", 3,
                "title_0", "Old", "from_user_id_0", 7, "thread_id_0", 11,
                "title_1", "New", "from_user_id_1", 9, "thread_id_1", 12));
        // Threads are stored in the reverse of the reply's order, so "New" at index 1 comes first.
        assertEquals("New", topic.threads.get(0).title);
        ThreadNq thread = topic.threads.get(1);
        assertEquals(11, thread.id);
        // authors not known yet are asked for
        assertEquals(7, (int) serveUntil("GET_AVATAR_INFO").params.getInt("id"));
        settle();

        controller.netIntentManager.getPosts(null, thread, false);
        ExtensionRequest posts = serveUntil("GET_POSTS_NEW");
        assertEquals(11, (int) posts.params.getInt("thread_id"));
        // thread_user_id comes from the thread's author, id 7 from the threads reply.
        assertEquals(7, (int) posts.params.getInt("thread_user_id"));
        SFSObject reply = reply(NqSfsCodes.GET_POSTS_SUCCESS, "thread_id", 11,
                "content_0", "later", "from_user_id_0", 42, "post_id_0", 202,
                "content_1", "earlier", "from_user_id_1", 7, "post_id_1", 201);
        reply.putLong("create_time_0", 2000L);
        reply.putLong("create_time_1", 1000L);
        answer("GET_POSTS_NEW", reply);
        assertEquals(2, thread.posts.size());
        // Posts sort oldest first by create_time, which reverses the reply's order.
        assertEquals("earlier", thread.posts.get(0).text);
        // Author 42 resolves to the logged-in player's own object.
        assertSame(controller.initializer.selfUser, thread.posts.get(1).getAuthor());
    }

    @Test
    public void aNewThreadAndAReplyAreSent() throws Exception {
        startAs(42, "alice");
        // the new-topic panel: topic 3, title, message
        controller.netIntentManager.addPost(3, null, "My title", "Hello all", false);
        ExtensionRequest thread = serveUntil("ADD_POST_NEW");
        assertEquals(3, (int) thread.params.getInt("topic_id"));
        assertEquals(-1, (int) thread.params.getInt("thread_id"));
        assertEquals("My title", thread.params.getUtfString("thread_title"));
        assertEquals("Hello all", thread.params.getUtfString("content"));
        assertEquals(42, (int) thread.params.getInt("thread_user_id"));
        answer("ADD_POST_NEW", reply(NqSfsCodes.ADD_POST_SUCCESS));
        assertNull(alert());

        // a reply in a thread someone else began
        ThreadNq other = controller.initializer.getOrCreateThread(11);
        other.setAuthor(controller.initializer.getOrCreateUser(7));
        // For a reply, the topic is -1 and the title is null; the thread id and owner come from
        // the thread.
        controller.netIntentManager.addPost(-1, other, null, "Me too", false);
        ExtensionRequest reply = serveUntil("ADD_POST_NEW");
        assertEquals(11, (int) reply.params.getInt("thread_id"));
        assertEquals(7, (int) reply.params.getInt("thread_user_id"));
        assertEquals("Me too", reply.params.getUtfString("content"));
    }

    @Test
    public void aPostRefusedByTheServerIsExplained() throws Exception {
        startAs(42, "alice");
        NqSfsCodes[] refusals = { NqSfsCodes.WALL_LOCKED, NqSfsCodes.WALL_POST_MAX_REACHED, NqSfsCodes.WALL_THREAD_MAX_REACHED };
        String[] alerts = { "Wall posting is currently in maintenance mode, please try again later!",
                "You have reached your current post maxiumum for the day, try again tomorrow!",
                "You have reached your current thread maxiumum for the day, try again tomorrow!" };
        // Each refusal code gets its own alert text, checked one post at a time.
        for (int i = 0; i < refusals.length; i++) {
            controller.netIntentManager.addPost(3, null, "Title", "Text", false);
            serveUntil("ADD_POST_NEW");
            answer("ADD_POST_NEW", reply(refusals[i]));
            assertEquals(alerts[i], alert());
            settle();
        }
    }
}
