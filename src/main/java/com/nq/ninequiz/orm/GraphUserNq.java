/*
 * Holds a user's name, email and picture URL, each starting as an empty string, plus a selected
 * flag.
 */
package com.nq.ninequiz.orm;

public class GraphUserNq {
	public String name;
	public String email;
	public String pictureUrl;	
	public boolean selected; 
	
	public GraphUserNq() {
		name = "";
		pictureUrl = "";
		email = "";
	}
	
	
    public String getName() {
        return name;
    }

}
