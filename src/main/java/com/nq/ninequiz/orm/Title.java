/*
 * A named title tied to a category, with lock state, level and a progress value. init resets
 * description and progress, so values set earlier by setDescription or setProgress are lost.
 */
package com.nq.ninequiz.orm;

import com.nq.ninequiz.game.GameController;

public class Title {
	GameController controller;
	float progress;
	public String name, description;
	public int number;
	public Category category;
	public boolean unlocked;
	public int level;

	public Title(GameController controller){
		this.controller = controller;
	}
	public void init(String name, int number, Category category, boolean unlocked, int level){
		this.level = level;
		this.name = name;
		this.number = number;
		this.category = category;
		this.unlocked = unlocked;

		description = "";
		progress = 0f;
	}

	public int getNumber() {
		return number;
	}

	public float getProgress(){
		return progress;
	}

	public void setProgress(float progress){
		this.progress = progress;
	}

	public void setDescription(String description){
		this.description = description;
	}
}
