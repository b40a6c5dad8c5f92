// Stand-in for the SmartFoxServer 2X client's join-room request: the room's name.
package sfs2x.client.requests;

public class JoinRoomRequest extends Request {

	public final String roomName;

	public JoinRoomRequest(String roomName) {
		this.roomName = roomName;
	}
}
