/*
 * Data holder for one push notification: a MessageType plus optional challenge, count, sender and
 * recipient fields that callers fill before NetIntentManager queues it.
 */
package com.nq.ninequiz.network;

public class PushMessage {
	public MessageType type;
	public String challengeId;
	public String challengeName;
	public String challengeCategory;
	public Challenge challenge;
	public int count;
	public String senderName;
	public String recipientName;
	
	public PushMessage(MessageType type) {
		this.type = type;
	}
	
	public void setChallenge(Challenge challenge) {
		this.challenge = challenge;
	}
	
	public enum MessageType {
		CHALLENGE,
		THREAD,
		ALERT
	}
}
