/*
 * Holds one quiz challenge between a challenger and a challengee as plain public fields: category,
 * room, scores, multipliers and display text. The two setters store a push registration id and set
 * registrationPlatform to match it.
 */
package com.nq.ninequiz.network;

public class Challenge {
	public int challengeId=-1;
	public ChallengeManager.ChallengeState state;

	public int challengerUserId;
	public int challengeeUserId;
	public int categoryId;
	public String roomName;
	public int challengerExpMultiplier=0;
	public int challengeeExpMultiplier=0;
	public String registrationPlatform; //"ADM" or "GCM"
	public String admRegistrationId="";
	public String gcmRegistrationId="";
	public boolean matchConcluded = false;
	public int challengerScore;
	public int challengeeScore;

	public String challengerName;
	public String challengeeName;
	public long createTime;
	public boolean won=false;
	public int score=0;
	public String categoryName;
	public String timeAgoText;
	public boolean reminderSent;

	
	/**
	 * Whichever setter runs last decides registrationPlatform, and the other id field keeps its
	 * earlier value.
	 */
	public void setAdmRegistrationId(String admRegistrationId) {
		this.admRegistrationId = admRegistrationId;
		this.registrationPlatform="ADM";
	}

	public void setGcmRegistrationId(String gcmRegistrationId) {
		this.gcmRegistrationId = gcmRegistrationId;
		this.registrationPlatform="GCM";
	} 
}
