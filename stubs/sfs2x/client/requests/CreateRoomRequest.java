// Stand-in for the SmartFoxServer 2X client's create-room request: the room's settings.
package sfs2x.client.requests;

public class CreateRoomRequest extends Request {

	public final RoomSettings settings;

	public CreateRoomRequest(RoomSettings settings) {
		this.settings = settings;
	}
}
