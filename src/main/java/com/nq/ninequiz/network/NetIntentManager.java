/*
 * Serializes network requests into a first-in, first-out queue of NetItem objects, and the game
 * loop works through that queue one item at a time. Each request method fills a NetItem with its
 * payload, sometimes writes credentials into the shared connection manager, and appends the item.
 * update(dt) hands the head to handleHeadItem, which starts it, waits until it is finished, then
 * removes it. When the queue empties under the grab-n-go net state, it also disconnects. A head
 * still in progress after 8 seconds is re-queued as a copy at the tail. reset() creates the queue,
 * so it must run before any other method.
 */
package com.nq.ninequiz.network;

import com.badlogic.gdx.Gdx;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.Quiz;
import com.nq.ninequiz.network.ConnectionManager.AuthType;
import com.nq.ninequiz.network.ConnectionManager.NetState;
import com.nq.ninequiz.network.ConnectionManager.Status;
import com.nq.ninequiz.network.ConnectionManager.UserType;
import com.nq.ninequiz.network.PushMessage.MessageType;
import com.nq.ninequiz.orm.Badge;
import com.nq.ninequiz.orm.Category;
import com.nq.ninequiz.orm.ThreadNq;
import com.nq.ninequiz.orm.UserNq;

import java.util.ArrayList;
import java.util.List;

public class NetIntentManager {
	/**
	 * Only the head (index 0) is ever started, and new requests always append at the tail, so work
	 * runs in request order.
	 */
	List<NetItem> items;
	GameController game;
	public String statusText;
	/**
	 * Both flags are public. Here, waiting is only cleared by the one-second timeout in update,
	 * which then sets timedOut for the next pass.
	 */
	public boolean waiting, timedOut;
	/**
	 * All in seconds. quizTimer counts time since the last accepted stats upload and feeds
	 * updateStats' 10-second throttle. cycleTimer wraps at 90 and restarts whenever a head item is
	 * started.
	 */
	public float waitTimer, cycleTimer, quizTimer;
	/**
	 * Set once an official, non-Facebook account has a Facebook upgrade queued. Until
	 * clearFacebookUpgradeQueued is called, later Facebook callbacks do nothing.
	 */
	boolean facebookUpgradeQueued;
	
	public NetIntentManager(GameController g) {
		this.game = g;
	}
	
	public void reset() {
		// A fresh list drops every queued request, including one already started.
		items = new ArrayList<NetItem>();	
		
		statusText = "";
		
		waiting = false;
		timedOut = false;
		
		facebookUpgradeQueued = false;
		
		waitTimer = 0;
		cycleTimer = 0;
		// No stats were sent yet, so the first upload (a challenger's result at login) is not held back.
		quizTimer = 10f;
	}
	
	public List<NetItem> getItems() {
		return items;
	}
	
	public void clearFacebookUpgradeQueued() {
		this.facebookUpgradeQueued = false;
	}
	
	/**
	 * Per-frame tick, where dt is the number of seconds since the last call.
	 */
	public void update(float dt) {
		cycleTimer += dt;
		quizTimer += dt;
		
		if(cycleTimer > 90f) {
			cycleTimer = 0f;
		}
		
		// While waiting is set, the queue is frozen. After more than one second the wait ends and
		// timedOut is set, which suppresses the disconnect-driven redispatch below for one pass.
		if(waiting) {
			waitTimer += dt;
			
			if(waitTimer > 1f) {
				waitTimer = 0f;
				waiting = false;
				timedOut = true;
			}
		} else {
			//handle head item, if any
			if(items.size() > 0) {
				
				// A socket that reports not connected while the status still says DISCONNECTING
				// has finished dropping. The status is settled and, unless this pass follows a
				// wait timeout, the head is dispatched again.
				if((game.connectionManager.smartFox.isConnected() == false)
						&& (game.connectionManager.getStatus() == Status.DISCONNECTING)) {
					game.connectionManager.setStatus(Status.DISCONNECTED);
					
					
					
					if(!timedOut) {
						Gdx.app.log("NQ", "net intent manager calling dispatch after waiting, connection timeout");
						this.onDispatch();
					}
				}
				
				// Cleared whether or not it was used, so a timeout affects only the first pass
				// after it.
				timedOut = false;
				
				// Taken before handleHeadItem, which may remove it. It is only used when
				// handleHeadItem returns true, meaning it is still the in-progress head.
				NetItem item = items.get(0);
				
				boolean x = handleHeadItem();
				
				if (x == true) {
					// elapsedTime only builds while the item is in progress. At 60 frames per
					// second it passes 8 after about 481 frames.
					item.elapsedTime += dt;
					
					if (item.elapsedTime > 8f) {
						// The reviewer-mode check is not retried: after 8 seconds it is ended and
						// startup continues through onReviewerModeChecked as if the check had
						// answered.
						if (item.intent == NetIntent.CHECKING_REVIEWER_MODE) {
							item.finish();
							game.initializer.onReviewerModeChecked();
						}
						else {
							// Timeouts for login info, random opponents and logging in retry
							// silently. Other timeouts alert the player, with the intent name
							// appended when debug is on.
							if ((item.intent != NetIntent.LOGGING_INFO)
									&& (item.intent != NetIntent.GETTING_RANDOM_OPPONENTS)
									&& (item.intent != NetIntent.LOGGING_IN)) {
								
								if (game.devManager.debugEnabled) {
									game.alertManager.show("No internet response, attempting action again..." + item.intent.name());
								}
								else {
									game.alertManager.show("No internet response, attempting action again...");
								}
							}
							
							//retry item
							NetItem newItem = new NetItem(this, item.intent, item.roomSpecific);
							
							newItem.badge = item.badge;
							newItem.category = item.category;
							newItem.text = item.text;
							newItem.quiz = item.quiz;
							newItem.extra = item.extra;
							newItem.thread = item.thread;
							newItem.topic = item.topic;
							newItem.user = item.user;
							newItem.attemptCount = item.attemptCount;
							newItem.connectAttempts = item.connectAttempts;
							newItem.topicId = item.topicId;
							newItem.authType = item.authType;
							newItem.userType = item.userType;
							newItem.pushMessage = item.pushMessage;
							newItem.challenge = item.challenge;
							
							items.add(newItem);
							
							// Ending the original lets handleHeadItem remove it on a later pass
							// and then start the next head.
							item.finish();
						}
					}
				}
			}
		}
	}
	
	//return true if still working on it
	public boolean handleHeadItem() {
		// Assumes a non-empty queue, which update checks first. Each call moves the head at most
		// one step: an inactive item is started (returns false), a finished item is removed
		// (returns false), and anything else returns true.
		boolean r = false;
		
		NetItem item = items.get(0);
		if(item.active == false) {
			//activate it
			item.start();
			// Restarting cycleTimer marks when the current head began.
			cycleTimer = 0f;
			r = false;
		} else if(item.finished == true) {
			//remove it
			Gdx.app.log("NQ", "NetIntentManager removing item, intent: " + item.intent.name());
			items.remove(0);
			
			//check if we need to disconnect
			if(items.size() <= 0) {
				// With nothing left, the connection manager is told the queue is idle. In the
				// GRAB_N_GO net state the empty queue also closes the SmartFox connection.
				game.connectionManager.setNetIntent(NetIntent.WAITING);
				
				//disconnect
				if(game.connectionManager.netState == NetState.GRAB_N_GO) {
					
					game.connectionManager.disconnectSfs("netintent manager says state is grab-n-go and queue is empty now");
				}
			}
		} else {
			//currently working on item
			r = true;
		}
		
		return r;
	}
	
	public void retryQuizItems() {
		// Ends every queued GETTING_QUIZ item, not only the head.
		for(NetItem item : items) {
			if(item.intent == NetIntent.GETTING_QUIZ) {
				item.finish();
			}
		}
	}
	
	/**
	 * Refreshes powerups, then queues a fresh PINGING_HELLO request behind anything already
	 * waiting.
	 */
	public void retryPing() {
		game.powerupManager.refresh();
		
		pingHello();
	}
	
	public void retryPingAlternate() {
		game.powerupManager.refresh();
		
		pingHello();
	}
	
	public void retryHeadItem() {
		if (items.size() > 0) {
			NetItem item = items.get(0);
			
			if(item != null) {
				item.finish();
			}
		}
	}
	
	public void leaveQuizRoom() {
		// Ends the head request before dropping the connection to leave the quiz room.
		retryHead();
		
		game.connectionManager.disconnectSfs("netintent manager says quiz is finished so we want to leave the quiz room");
	}
	
	/**
	 * Scans the whole queue, including the in-progress head and a finished head not yet removed.
	 * The login and account methods use it to drop a duplicate request.
	 */
	public boolean hasPending(NetIntent i) {
		boolean r = false;
		
		for(NetItem item : items) {
			if(item.intent == i) {
				r = true;
			}
		}
		
		return r;
	}

	/**
	 * Sends the head request again through NetItem.dispatch. With an empty queue it only logs.
	 */
	public void onDispatch() {
		Gdx.app.log("NQ", "netIntentManager.onDispatch(), items in queue: " + items.size());
		
		if(items.size() > 0) {
			NetItem item = items.get(0);
			
			String s = "netintentmanager onDispatch()";
			
			item.dispatch(s);
		}
	}
	
	public void retryHead() {
		if(items.size() > 0) {
			NetItem item = items.get(0);
			item.finish();
		}
	}
	
	/**
	 * Routes a Facebook sign-in to one of three actions. A player who is neither official nor
	 * flagged as having credentials gets a new Facebook account. An official player using another
	 * auth type gets a Facebook upgrade queued. A flagged player is logged in with Facebook. An
	 * official player already on Facebook auth without the flag gets nothing.
	 */
	public void onFacebookUserInfo(String un, String facebookId) {
		Gdx.app.log("NQ", "netIntentManager.facebookUserInfoGotten()");
		Gdx.app.log("NQ", "facebookId: " + facebookId);
		Gdx.app.log("NQ", "un: " + un);
		
		if(facebookUpgradeQueued == false) {
			if((game.connectionManager.getUserType() != UserType.OFFICIAL)
					&& (!game.connectionManager.hasCredentialsFlag())) {
				game.connectionManager.facebookId = facebookId;
				game.connectionManager.username = un;
				
				final String NUMBER_STRING = game.actionResolver.getAccountEmail();
				
				createAccount(un, NUMBER_STRING, facebookId, "facebook", false, facebookId);
			}
			else if((game.connectionManager.getUserType() == UserType.OFFICIAL)
					&& (game.connectionManager.getAuthType() != AuthType.FACEBOOK)) {
				game.connectionManager.facebookId = facebookId;
				
				Gdx.app.log("NQ", "Adding facebook upgrade...");
				//add facebook upgrade to queue
				queueFacebookUpgrade(facebookId);
				
				this.facebookUpgradeQueued = true;
			}	
			else if(game.connectionManager.hasCredentialsFlag()) {
				game.connectionManager.facebookId = facebookId;
				game.connectionManager.username = un;
				game.netIntentManager.loginFacebook(un, facebookId, game.connectionManager.getUserId(), false);
			}
		}
	}
	
	public void queueFacebookUpgrade(String facebookId) {
		game.connectionManager.facebookId = facebookId;
		
		// Has no hasPending guard of its own; onFacebookUserInfo relies on facebookUpgradeQueued
		// to avoid queuing two upgrades.
		NetItem item = new NetItem(this, NetIntent.UPDATING_AUTH_FACEBOOK, false);
		item.authType = AuthType.FACEBOOK;
		item.userType = UserType.OFFICIAL;
		items.add(item);
	}
	
	public NetItem peekHead() {
		NetItem r = null;
		// Returns null rather than throwing when the queue is empty.
		if (items.size() < 1) {
			r = null;
		}
		else {
			r = items.get(0);
		}
		return r;
	}
	
	public void loginFacebook(String un, String facebookId, int id, boolean disconnect) {
		// A second request while a LOGGING_IN item is queued is dropped, including one from
		// loginGuest or loginEmail, since all three share the intent.
		if(hasPending(NetIntent.LOGGING_IN) == false) {
			Gdx.app.log("NQ", "netIntentManager.loginSfsFacebook()");
			Gdx.app.log("NQ", "facebookId: " + facebookId);
			Gdx.app.log("NQ", "un: " + un);
			Gdx.app.log("NQ", "id: " + id);
			
			
			// Drops any current connection before writing the new id, name and Facebook id into
			// the connection manager and queuing the login.
			game.connectionManager.disconnectSfs("netintent manager says initial facebook login requested, disconnecting first to be safe about auth");
			
			game.connectionManager.userId = id;
			game.connectionManager.username = un;
			game.connectionManager.facebookId = facebookId;
			
			NetItem item = new NetItem(this, NetIntent.LOGGING_IN, disconnect);
			item.authType = AuthType.FACEBOOK;
			item.userType = UserType.OFFICIAL;
			items.add(item);
		}
	}

	public void createAccount(String un, String email, String pw, String service, boolean disconnect, String facebookId) {
		// Ignored while a CREATING_ACCOUNT item is queued. Otherwise it disables reconnect, builds
		// the credentials for the chosen service and leaves them in the connection manager for the
		// queued item.
		if(hasPending(NetIntent.CREATING_ACCOUNT) == false) {
			game.connectionManager.disableReconnect();
			
			Gdx.app.log("NQ", "netIntentManager.createAccount()");
			Gdx.app.log("NQ", "un: " + un);
			Gdx.app.log("NQ", "facebookId: " + facebookId);
			
			NetItem item = new NetItem(this, NetIntent.CREATING_ACCOUNT, disconnect);
			
			//set password stuff
			byte[] salt = game.connectionManager.generateSalt();
			String pw2 = "";
			// Only non-Facebook sign-ups hash pw with the fresh salt; Facebook accounts keep an
			// empty password.
			if (!service.equals("facebook")) {
				pw2 = game.connectionManager.hashPassword(pw, salt);
			}
			
			//set up auth ivars
			String sessionKey = "";
			
			game.actionResolver.requestSnsRegIdCheck();
			
			// The session key depends on the service. For "facebook" it is the Facebook id. For
			// "email" it is "generic" plus a number from 1 to 8, since nextInt(8) gives 0 to 7.
			// Any other service gets an empty key and leaves authType as the constructor set it.
			if(service.equals("facebook")) {
				item.authType = AuthType.FACEBOOK;
				
				sessionKey = facebookId;
			}
			else if(service.equals("email")) {
				final int SESSION_KEY_RANGE = 8;
				sessionKey = "generic" + (game.random.nextInt(SESSION_KEY_RANGE) + 1);
				
				item.authType = AuthType.EMAIL;
			}
			
			item.userType = UserType.OFFICIAL;
			
			//set credentials in connection manager
			game.connectionManager.username = un;
			game.connectionManager.password = pw2;
			// Empty strings replace a null hash or email, so the connection manager does not hold
			// null for these credentials.
			if(game.connectionManager.password == null) {
				game .connectionManager.password = "";
			}
			
			if(email != null) {
				game.connectionManager.extraCredential = email;
			}
			else {
				game.connectionManager.extraCredential = "";
			}
			
			game.connectionManager.sessionKey = sessionKey;
			game.connectionManager.facebookId = facebookId;
			game.connectionManager.passwordHash = salt;
			
			game.connectionManager.pendingGuestUpgrade = true;
			
			items.add(item);
		}
	}

	public void loginGuest() {
		Gdx.app.log("NQ", "netIntentManager.loginSfsGuest()");
		
		if(hasPending(NetIntent.LOGGING_IN) == false) {
			NetItem item = new NetItem(this, NetIntent.LOGGING_IN, false);
			
			// guestId is a negative number from -2002 to -981000: nextInt gives 0 to 979998, then
			// 2001 is added, the result is negated and 1 is subtracted. For 0 the id is -2002;
			// negating it again in the name gives "guest_2002".
			int guestId = ((game.random.nextInt(979999) + 2001) * -1) - 1;
			
			String un = "guest_" + guestId * -1;
			
			item.userType = UserType.GUEST;
			item.authType = AuthType.GUEST;
			
			game.connectionManager.disconnectSfs("netintent manager says we are logging in as guest, disconnecting first to be safe about auth");
			
			game.connectionManager.userId = guestId;
			game.connectionManager.username = un;
			game.connectionManager.password = "";
			
			items.add(item);
		}
	}
	
	public void loginEmail(String un, String pw, int id, boolean disconnect) {
		if(hasPending(NetIntent.LOGGING_IN) == false) {
			NetItem item = new NetItem(this, NetIntent.LOGGING_IN, disconnect);
			
			Gdx.app.log("NQ", "netIntentManager.loginSfs()");
			Gdx.app.log("NQ", "un: " + un);
			Gdx.app.log("NQ", "id: " + id);
			
			item.userType = UserType.OFFICIAL;
			item.authType = AuthType.EMAIL;
			
			// As with the other logins, the old connection is dropped before the new id, name and
			// password are stored.
			game.connectionManager.disconnectSfs("netintent manager says attemting an initial user login, disconnecting first to be safe about auth");
						
			game.connectionManager.userId = id;
			game.connectionManager.username = un;
			game.connectionManager.password = pw;
			
			items.add(item);
		}
	}
	
	public void loginExisting(String un, String pw, boolean disconnect) {
		// Uses its own intent, so a pending LOGGING_IN does not block it. Only the name and
		// password are stored, and the user id is left as it was.
		if(hasPending(NetIntent.LOGGING_IN_EXISTING) == false) {
			NetItem item = new NetItem(this, NetIntent.LOGGING_IN_EXISTING, disconnect);
			
			Gdx.app.log("NQ", "netIntentManager.loginSfsExisting()");
			Gdx.app.log("NQ", "un: " + un);
			
			game.actionResolver.requestSnsRegIdCheck();
			
			game.connectionManager.username = un;
			game.connectionManager.password = pw;
			
			item.userType = UserType.OFFICIAL;
			item.authType = AuthType.EMAIL;
			
			items.add(item);
		}
	}
	
	/**
	 * The server has no command of its own for this: the new name becomes the login name, which
	 * the stats, badge and account requests send as "un".
	 */
	public void sendUsernameChange(String un) {
		game.connectionManager.username = un;
	}
	
	/**
	 * From here on, request methods queue an item without checking for duplicates, so repeated
	 * calls queue repeated requests.
	 */
	public void getQuiz(Category cat, boolean disconnect) {
		NetItem item = new NetItem(this, NetIntent.GETTING_QUIZ, disconnect);
		item.category = cat;
		items.add(item);
	}
	
	public void getAsyncQuiz(Challenge challenge) {
		NetItem item = new NetItem(this, NetIntent.GETTING_ASYNC_QUIZ, false);
		item.challenge = challenge;
		items.add(item);
	}
	
	public void setAsyncChallengerNotified(Challenge challenge) {
		NetItem item = new NetItem(this, NetIntent.SETTING_ASYNC_CHALLENGER_NOTIFIED, false);
		item.challenge = challenge;
		items.add(item);
	}
	
	public void getThreads(Category topic, boolean disconnect) {
		NetItem item = new NetItem(this, NetIntent.GETTING_THREADS, disconnect);
		item.topic = topic;
		items.add(item);
	}
	
	public void getWallOverview() {
		NetItem item = new NetItem(this, NetIntent.GETTING_WALL_OVERVIEW, false);
		items.add(item);
	}
	
	public void getPosts(Category topic, ThreadNq thread, boolean disconnect) {
		NetItem item = new NetItem(this, NetIntent.GETTING_POSTS, disconnect);
		item.topic = topic;
		item.thread = thread;
		items.add(item);
	}
	
	/**
	 * The image file name travels in extra and the title in text.
	 */
	public void addPost(int topicId, ThreadNq thread, String imageFileName, String title, boolean disconnect) {
		NetItem item = new NetItem(this, NetIntent.ADDING_POST, disconnect);
		item.topicId = topicId;
		item.thread = thread;
		item.extra = imageFileName;
		item.text = title;
		items.add(item);
	}
	
	/**
	 * Both numbers are sent as strings: pw 3 and id 42 give text "3" and extra "42".
	 */
	public void updatePowerups(int pw, int id, boolean disconnect) {
		NetItem item = new NetItem(this, NetIntent.UPDATING_POWERUPS, disconnect);
		item.extra = "" + id;
		item.text = "" + pw;
		items.add(item);
	}
	
	/**
	 * Uses the same string encoding as updatePowerups, under the inventory intent.
	 */
	public void updateInventory(int pw, int id, boolean disconnect) {
		NetItem item = new NetItem(this, NetIntent.UPDATING_INVENTORY, disconnect);
		item.extra = "" + id;
		item.text = "" + pw;
		items.add(item);
	}
	
	public void getStats(UserNq u, boolean disconnect) {
		Gdx.app.log("NQ", "NetIntentManager receieved rewuest to get stats, user: " + u.username);
		
		NetItem item = new NetItem(this, NetIntent.GETTING_STATS, disconnect);
		item.user = u;
		items.add(item);
	}
	
	public void pingHello() {
		Gdx.app.log("NQ", "NetIntentManager receieved request to ping hello ");
		
		NetItem item = new NetItem(this, NetIntent.PINGING_HELLO, false);
		items.add(item);
	}
	
	public void setTagline(String tag, boolean disconnect) {
		Gdx.app.log("NQ", "NetIntentManager receieved rewuest to set tagline, tag: " + tag);
		
		NetItem item = new NetItem(this, NetIntent.SETTING_TAGLINE, disconnect);
		item.text = tag;
		items.add(item);
	}
	
	public void setBadge(String badge, boolean disconnect) {
		NetItem item = new NetItem(this, NetIntent.SETTING_BADGE, disconnect);
		item.extra = badge;
		items.add(item);
	}
	
	public void setAbout(String about, boolean disconnect) {
		Gdx.app.log("NQ", "NetIntentManager receieved rewuest to set about, about: " + about);
		
		NetItem item = new NetItem(this, NetIntent.SETTING_ABOUT_ME, disconnect);
		item.text = about;
		items.add(item);
	}
	
	public void setAvatarImage(String fName) {
		Gdx.app.log("NQ", "NetIntentManager receieved request to set image, fileName: " + fName);
		Gdx.app.log("NQ", "NetIntentManager game.connectionManager.id: " + game.connectionManager.userId);

		NetItem item = new NetItem(this, NetIntent.SETTING_AVATAR_IMAGE, false);
		// The file name is written to connectionManager.sessionKey as well as to item.text.
		game.connectionManager.sessionKey = fName;
		
		item.text = fName;
		
		items.add(item);
	}
	
	public void addFriend(UserNq u, boolean disconnect) {
		Gdx.app.log("NQ", "NetIntentManager receieved rewuest to add friend, user: " + u.username);
		
		// The local friend flag changes at once, before the server request has even started.
		u.setFriend(true);
		
		NetItem item = new NetItem(this, NetIntent.ADDING_FRIEND, disconnect);
		item.user = u;
		items.add(item);
	}
	
	public void removeFriend(UserNq u, boolean disconnect) {
		Gdx.app.log("NQ", "NetIntentManager receieved rewuest to remove friend, user: " + u.username);
		
		u.setFriend(false);
		// GET_FRIENDS only adds to the list, so the removed friend leaves it here.
		game.initializer.selfUser.friends.remove(u);
		
		NetItem item = new NetItem(this, NetIntent.REMOVING_FRIEND, disconnect);
		item.user = u;
		items.add(item);
	}
	
	public void getRandomOpponents(boolean disconnect) {
		NetItem item = new NetItem(this, NetIntent.GETTING_RANDOM_OPPONENTS, disconnect);
		items.add(item);
	}
	
	public void getFacebookUsers() {
		NetItem item = new NetItem(this, NetIntent.GETTING_FACEBOOK_USERS, false);
		items.add(item);
	}
	
	public void getCategoryList(boolean disconnect) {
		NetItem item = new NetItem(this, NetIntent.GETTING_CATEGORY_LIST, disconnect);
		items.add(item);
	}
	
	public void getAsyncChallenges() {
		NetItem item = new NetItem(this, NetIntent.GETTING_ASYNC_CHALLENGES, false);
		items.add(item);
	}
	
	public void getAvatarInfo(UserNq u, boolean disconnect) {
		// Null users and users whose userId is below 1 are skipped without queuing anything.
		if (u != null) {
			if (u.userId >= 1) {
				NetItem item = new NetItem(this, NetIntent.GETTING_AVATAR_INFO, disconnect);
				item.user = u;
				items.add(item);
			}
		}
	}
	
	public void getSnsInfo(UserNq u, Challenge challenge) {
		Gdx.app.log("NQ", "Getting avatar info: " + (u != null ? u.username : null));
		
		if (u != null) {
			if (u.userId >= 1) {
				NetItem item = new NetItem(this, NetIntent.GETTING_SNS_INFO, false);
				item.user = u;
				// extra carries the SEND_CHALLENGE_REMINDER marker, and the challenge travels with
				// the item.
				item.extra = "SEND_CHALLENGE_REMINDER";
				item.challenge = challenge;
				items.add(item);
			}
		}
	}
	
	public void updateStats(Quiz quiz, boolean resetQuizTimer, boolean disconnect) {
		// A call less than 10 seconds after the last accepted upload is dropped, not delayed,
		// unless the dev manager turns the throttle off. For example, a second call 4 seconds
		// after the first queues nothing.
		if ((quizTimer < 10f) && (!game.devManager.ignoreStatsThrottle)) {
			//throttled, skip this update
		}
		else {
			NetItem item = new NetItem(this, NetIntent.UPDATING_STATS, disconnect);
			item.quiz = quiz;
			items.add(item);
			
			if (resetQuizTimer !=  true) {
				quizTimer = 0f;
			}
		}
	}
	
	public void requestLoginInfo(boolean disconnect) {
		game.actionResolver.requestSnsRegIdCheck();
		
		NetItem item = new NetItem(this, NetIntent.LOGGING_INFO, disconnect);
		items.add(item);
	}
	
	public void checkReviewerMode() {
		final String PLATFORM = "google_play";
		if (PLATFORM.equalsIgnoreCase("GOOGLE_PLAY")) {
			//Google Play builds skip the server check
			game.initializer.onReviewerModeChecked();
		}
		else {
			NetItem item = new NetItem(this, NetIntent.CHECKING_REVIEWER_MODE, false);
			items.add(item);
		}
	}
	
	public void encodeAsyncChallenge(Quiz quiz) {
		NetItem item = new NetItem(this, NetIntent.ENCODING_ASYNC_CHALLENGE, false);
		item.quiz = quiz;
		items.add(item);
	}
	
	public void finishAsyncChallenge(Quiz quiz) {
		NetItem item = new NetItem(this, NetIntent.FINISHING_ASYNC_CHALLENGE, false);
		item.quiz = quiz;
		items.add(item);
	}
	
	public void sendQuizResponse(Quiz quiz, boolean disconnect) {
		NetItem item = new NetItem(this, NetIntent.SENDING_QUIZ_RESPONSE, disconnect);
		item.quiz = quiz;
		items.add(item);
	}
	
	public void rewardBadge(Badge badge, boolean disconnect) {
		Gdx.app.log("NQ", "*********");
		
		NetItem item = new NetItem(this, NetIntent.REWARDING_BADGE, disconnect);
		item.badge = badge;
		items.add(item);
	}
	
	public void getFriends(UserNq user,	boolean disconnect) {
		NetItem item = new NetItem(this, NetIntent.GETTING_FRIENDS, disconnect);
		item.user = user;
		items.add(item);
	}
	
	public void leaveCategoryWaitingRoom(boolean disconnect) {
		// Leaving the waiting room is only a disconnect; nothing is queued.
		game.connectionManager.disconnectSfs("net intent manager says leaving category waiting room");
	}
	
	public void joinCategoryWaitingRoom(Category category, boolean disconnect) {			
		game.connectionManager.disconnectSfs("net intent manager says joining category waiting room requested");
		
		// The connection is dropped first, then two items are queued in order: one creates the
		// room and the next joins it. Both are built with true as the third constructor argument.
		NetItem item = new NetItem(this, NetIntent.CREATING_CATEGORY_WAITING_ROOM, true);
		item.category = category;
		items.add(item);
		
		item = new NetItem(this, NetIntent.JOINING_CATEGORY_WAITING_ROOM, true);
		item.category = category;
		items.add(item);
	}
	
	public void challengeUser(UserNq user, Category category, boolean disconnect) {
		Gdx.app.log("NQ", "NetIntentManager challenging user: " + user.username);
		Gdx.app.log("NQ", "NetIntentManager challenging user: " + user.userId);
		
		// The same create-then-join pair as for category rooms, with the challenged user carried
		// on both items.
		NetItem item = new NetItem(this, NetIntent.CREATING_CHALLENGE_WAITING_ROOM, true);
		item.category = category;
		item.user = user;
		items.add(item);
		
		item = new NetItem(this, NetIntent.JOINING_CHALLENGE_WAITING_ROOM, true);
		item.category = category;
		item.user = user;
		items.add(item);
	}
	
	public void acceptChallenge(UserNq user, Category category, String body, boolean disconnect) {
		// Drops the connection, then queues a single accept item with the challenge body in extra.
		game.connectionManager.disconnectSfs("netintent manager says accept challenge occurred, leading to the accepting of a challenge waiting room");
		
		NetItem item = new NetItem(this, NetIntent.ACCEPTING_CHALLENGE_WAITING_ROOM, disconnect);
		item.category = category;
		item.user = user;
		item.extra = body;
		items.add(item);
	}
	
	public void getRankings(Category category, String type, boolean disconnect) {
		NetItem item = new NetItem(this, NetIntent.GETTING_RANKINGS, disconnect);
		item.category = category;
		item.extra = type;
		items.add(item);
	}
	
	public void searchUsers(String query, boolean disconnect) {
		NetItem item = new NetItem(this, NetIntent.SEARCHING_USERS, disconnect);
		item.text = query;
		items.add(item);
	}
	
	public void sendChallengePush(Challenge challenge) {
		// Wraps the challenge in a CHALLENGE push message and queues it like any other push.
		PushMessage m = new PushMessage(MessageType.CHALLENGE);
		m.challengeId = challenge.admRegistrationId;
		m.challengeName = challenge.gcmRegistrationId;
		m.challengeCategory = challenge.registrationPlatform;
		m.setChallenge(challenge);
		this.queuePushMessage(m);
	}
	
	public void queuePushMessage(PushMessage pushMessage) {
		// Push messages take their turn in the same first-in, first-out order as every other
		// request.
		NetItem item = new NetItem(this, NetIntent.ORDERING_PUSH_MESSAGE, false);
		item.pushMessage = pushMessage;
		items.add(item);
	}
}
