// Stand-in for the SmartFoxServer 2X client: opens no socket; a test or a try takes the server's seat (see serve/pump).
package sfs2x.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.Room;
import sfs2x.client.requests.LoginRequest;
import sfs2x.client.requests.Request;

/**
 * Nothing is answered by itself. The server's seat: serve() queues an event with its arguments and
 * pump() hands the queued events to the listeners, so they always arrive after connect()/send()
 * have returned. Every request sent by any instance lands in {@link #sent}; {@link #current} is the
 * instance built last, as the client builds a new one on every forced disconnect.
 */
public class SmartFox {

	public static SmartFox current;
	public static final List<Request> sent = new ArrayList<Request>();

	private boolean connected, connecting;
	private String zone;
	private Room lastJoinedRoom;
	private final Map<String, List<IEventListener>> listeners = new HashMap<String, List<IEventListener>>();
	private final List<BaseEvent> queue = new ArrayList<BaseEvent>();

	/**
	 * The debug flag is ignored here; the real client uses it to turn on debug logging.
	 */
	public SmartFox(boolean debug) {
		current = this;
	}

	public void addEventListener(String type, IEventListener listener) {
		if (!listeners.containsKey(type)) {
			listeners.put(type, new ArrayList<IEventListener>());
		}
		listeners.get(type).add(listener);
	}

	public void removeAllEventListeners() {
		listeners.clear();
	}

	public void connect(String host, int port) {
		connecting = true;
	}

	public void connect(String host) {
		connect(host, -1);
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}

	/**
	 * Clears the flags without queuing connectionLost, whereas the real client reports a manual
	 * disconnect to its listeners.
	 */
	public void disconnect() {
		connected = false;
		connecting = false;
	}

	public void killConnection() {
		disconnect();
	}

	public void send(Request request) {
		sent.add(request);
		if (request instanceof LoginRequest) {
			zone = ((LoginRequest) request).zoneName;
		}
	}

	/**
	 * Fixed here; the real client reports the mode in use, which can be HTTP when the socket
	 * connection fails.
	 */
	public String getConnectionMode() {
		return "socket";
	}

	public String getCurrentZone() {
		return zone;
	}

	public Room getLastJoinedRoom() {
		return lastJoinedRoom;
	}

	/**
	 * Queues a server event; args are key, value pairs, e.g. serve("connection", "success", true),
	 * serve("roomJoin", "room", new Room("NqTestRoom")), serve("extensionResponse", "cmd", "GET_QUIZ", "params", obj).
	 */
	public void serve(String type, Object... args) {
		Map<String, Object> arguments = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < args.length; i += 2) {
			arguments.put((String) args[i], args[i + 1]);
		}
		queue.add(new BaseEvent(type, arguments));
	}

	/**
	 * Delivers the queued events in order (and any served meanwhile); returns how many.
	 */
	public int pump() {
		int n = 0;
		while (!queue.isEmpty()) {
			BaseEvent event = queue.remove(0);
			if (event.getType().equals("connection")) {
				connecting = false;
				connected = Boolean.TRUE.equals(event.getArguments().get("success"));
			} else if (event.getType().equals("connectionLost")) {
				connected = false;
			} else if (event.getType().equals("roomJoin")) {
				lastJoinedRoom = (Room) event.getArguments().get("room");
			}
			List<IEventListener> list = listeners.get(event.getType());
			if (list != null) {
				for (IEventListener listener : new ArrayList<IEventListener>(list)) {
					listener.dispatch(event);
				}
			}
			n++;
		}
		return n;
	}
}
