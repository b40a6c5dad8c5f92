/*
 * Asks the controller's specializer on every call, so the answer always follows the specializer's
 * current category.
 */
package com.nq.ninequiz.game;

import com.nq.ninequiz.orm.Category;

/**
 * The category a guest plays in: guests' quizzes are always asked for in the app's own category.
 */
public class CategoryPicker {

	GameController controller;

	public CategoryPicker(GameController controller) {
		this.controller = controller;
	}

	public Category getCategory() {
		return controller.specializer.getCategory();
	}
}
