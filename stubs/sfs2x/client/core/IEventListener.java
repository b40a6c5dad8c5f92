// Stand-in for the SmartFoxServer 2X client's listener: SmartFox.pump hands each event to dispatch.
package sfs2x.client.core;

public interface IEventListener {

	void dispatch(BaseEvent event);
}
