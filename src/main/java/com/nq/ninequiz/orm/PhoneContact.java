package com.nq.ninequiz.orm;

import com.nq.ninequiz.game.GameController;

public class PhoneContact {
	public String phoneNumber;
	public String displayName;
	GameController controller;
		
	public boolean invited;
			
	public PhoneContact(GameController controller) {
		this.controller = controller;
	}
	
	/**
	 * Assigning a new contact always clears the invited flag.
	 */
	public void setContact(String number, String displayName) {
		this.phoneNumber = number;
		this.displayName = displayName;
		invited = false;
	}
}
