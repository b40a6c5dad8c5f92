package com.nq.ninequiz.orm;

import com.nq.ninequiz.game.GameController;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one user's experience in a topic; the category is the one found under the negated topic
 * id.
 */
public class UserTopic {
	UserNq user;
	Category category;
	GameController controller;
	int experience;
	List<Badge> badges;

	/**
	 * Construct the user data structure.
	 * 
	 * @param controller
	 */
	public UserTopic(GameController controller) {
		this.controller = controller;
		this.badges = new ArrayList<Badge>();
	}
	
	/**
	 * Assign the associated user and category.
	 * 
	 * @param user
	 * @param category
	 */
	public void setUserAndCategory(UserNq user, Category category) {
		this.user = user;
		this.category = category;
	}

	/**
	 * Getter/setter for experience.
	 */
	public void setExperience(int experience) {
		this.experience = experience;
	}

	public int getExperience() {
		return this.experience;
	}

}
