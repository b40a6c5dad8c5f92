// Stand-in for the SmartFoxServer 2X client's login request: holds what the client sends.
package sfs2x.client.requests;

public class LoginRequest extends Request {

	public final String userName, password, zoneName;

	public LoginRequest(String userName, String password, String zoneName) {
		this.userName = userName;
		this.password = password;
		this.zoneName = zoneName;
	}
}
