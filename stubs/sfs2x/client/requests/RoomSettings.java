// Stand-in for the SmartFoxServer 2X client's room settings: a name and whether it is a game room.
package sfs2x.client.requests;

public class RoomSettings {

	public final String name;
	public boolean game;

	public RoomSettings(String name) {
		this.name = name;
	}

	public void setGame(boolean game) {
		this.game = game;
	}
}
