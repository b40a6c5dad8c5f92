/*
 * Holds one post's type, text, author, timestamp, thread id and count. Type and thread id start at
 * -1 and text as a single space.
 */
package com.nq.ninequiz.orm;

import com.nq.ninequiz.game.GameController;

public class Post {	
	public int type;
	public ThreadNq thread;
	public String text;
	private UserNq author;	
	private long timestamp;
	
	GameController controller;
	
	private int threadId;
	
	public int count;
	
	public Post(GameController controller) {
		this.controller = controller;
		
		text = " ";
		type = -1;
		threadId = -1;
		timestamp = 0;
		
		count = 0;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setText(String text) {
		this.text = text;		
	}

	public UserNq getAuthor() {
		return author;
	}
	
	public void setAuthor(UserNq author) {
		this.author = author;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getThreadId() {
		return threadId;
	}

	/**
	 * Setting the id also resolves the thread object through the controller's initializer, keeping
	 * threadId and thread in step.
	 */
	public void setThreadId(int threadId) {
		this.threadId = threadId;
		this.thread = controller.initializer.getOrCreateThread(threadId);
	}


}
