// Stand-in for the SmartFoxServer 2X client's room: a name, given by a test in a "roomJoin" event.
package sfs2x.client.entities;

public class Room {

	private final String name;

	public Room(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
