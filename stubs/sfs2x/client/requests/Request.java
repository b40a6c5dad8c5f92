// Stand-in for the SmartFoxServer 2X client's requests: the common type SmartFox.send takes and records.
package sfs2x.client.requests;

public abstract class Request {
}
