// Stand-in for the SmartFoxServer 2X client's extension request: a command and its parameters.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

public class ExtensionRequest extends Request {

	public final String cmd;
	public final ISFSObject params;

	public ExtensionRequest(String cmd, ISFSObject params) {
		this.cmd = cmd;
		this.params = params;
	}
}
