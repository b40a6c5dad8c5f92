// Stand-in for the SmartFoxServer 2X client's room settings: the room's name (no server here reads the room type).
package sfs2x.client.requests;

public class RoomSettings {

	public final String name;

	public RoomSettings(String name) {
		this.name = name;
	}

	/**
	 * Ignored here; the real settings use this to mark the room as a game room.
	 */
	public void setGame(boolean game) {
	}
}
