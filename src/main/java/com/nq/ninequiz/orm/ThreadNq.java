/*
 * A forum thread with its metadata and a list of posts. loadPosts rebuilds that list from a server
 * object whose keys carry an index suffix, taking posts and users from the initializer's shared
 * caches, fetching missing user info, and finally sorting posts by timestamp, oldest first.
 */
package com.nq.ninequiz.orm;

import com.nq.ninequiz.game.GameController;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ThreadNq {
	private UserNq author;
	GameController controller;

	public String title;
	
	private long createTime;
	private int replyCount;

	public List<Post> posts;

	public int id;

	private Category category;

	public ThreadNq(GameController controller) {
		this.controller = controller;
		// Defaults: a one-space title and id -1 until set.
		title = " ";
		
		id = -1;
		createTime = 0;
		replyCount = 0;
		category = null;

		posts = new ArrayList<Post>();
	}

	public void setId(int id){
		this.id = id;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public Category getCategory() {
		return category;
	}

	public UserNq getAuthor() {
		return author;
	}

	public void setAuthor(UserNq author) {
		this.author = author;
	}

	public void loadPosts(ISFSObject params){
		boolean run = true;
		// The list is rebuilt from scratch each call, so earlier posts are dropped.
		posts.clear();

		// Reading stops at the first missing content_ key or after 1000 entries; l counts read
		// posts and forms each key suffix, e.g. content_0, content_1.
		for(int i=0, l=0; i<1000 && run; i++){
			String content = params.getUtfString("content_" + l);
			if(content == null){
				run = false;
				continue;
			}
			int authorId = params.getInt("from_user_id_" + l);
			int id = params.getInt("post_id_" + l);
			long timestamp = params.getLong("create_time_" + l);

			// Objects come from the initializer's caches, so the same post or user may also be used
			// elsewhere.
			Post post = controller.initializer.getOrCreatePost(id);
			UserNq author = controller.initializer.getOrCreateUser(authorId);

			// A null username means the cached user has no profile data yet, so an avatar info
			// request is sent.
			if(author.username == null)
				controller.netIntentManager.getAvatarInfo(author, false);

			post.setAuthor(author);
			post.setText(content);
			post.setTimestamp(timestamp);

			posts.add(post);
			l++;
		}
		Collections.sort(posts, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return comparePosts((Post)o1, (Post)o2);
			}
			public int comparePosts(Post p1, Post p2){
				// Compares timestamps directly instead of subtracting, which avoids long-to-int
				// overflow; equal times keep their relative order since the sort is stable.
				return p1.getTimestamp() == p2.getTimestamp() ? 0 :
				(p1.getTimestamp() > p2.getTimestamp() ? 1 : -1);
			}
		});
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
}
