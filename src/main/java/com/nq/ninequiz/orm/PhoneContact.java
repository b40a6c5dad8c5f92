/*
 * Holds a contact's display name and number; setContact replaces both and clears invited, so a
 * reused object starts uninvited.
 */
package com.nq.ninequiz.orm;

import com.nq.ninequiz.game.GameController;

public class PhoneContact {
	public String displayName;
	public String phoneNumber;
	GameController controller;
		
	public boolean invited;
			
	public PhoneContact(GameController controller) {
		this.controller = controller;
	}
	
	public void setContact(String displayName, String number) {
		this.displayName = displayName;
		this.phoneNumber = number;
		invited = false;
	}
}
