/*
 * Pairs a user with a rank and score, as one entry in a ranking list.
 */
package com.nq.ninequiz.orm;

public class RankedUser {
	UserNq user;
	int rank;
	int score;

	public RankedUser() {

	}

	public UserNq getUser() {
		return user;
	}

	public void setUser(UserNq user) {
		this.user = user;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
