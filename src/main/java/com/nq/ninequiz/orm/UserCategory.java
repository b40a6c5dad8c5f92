/*
 * A user's score and rank in one category. setUserAndCategory sets score to -1, and getScoreText
 * shows a single space for any score of zero or below.
 */
package com.nq.ninequiz.orm;

import com.nq.ninequiz.game.GameController;

public class UserCategory {
	int score;
	int rank;
	Category category;

	UserNq user;
	GameController controller;
	public UserCategory(GameController controller){
		this.controller = controller;

	}

	public void setUserAndCategory(UserNq user, Category category){
		this.user = user;
		this.category = category;

		score = -1;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getRank(){
		return rank;
	}

	public String getScoreText(){
		return (score <= 0) ? " " : ("" + score);
	}

	public int getScore(){
		return score;
	}
	public void setScore(int score){
		this.score = score;
	}
}
