/*
 * Routes SmartFoxServer client events into the game by way of the shared GameController.
 * dispatchEvent reads each event's type and updates the connection status, shows alerts, or calls
 * netIntentManager.onDispatch. Extension responses go to handleExtensionResponse, which reads a
 * numeric NqSfsCode from the params. A response is handled by a STAY handler when netState is
 * STAY, or else by a branch matched to the NetIntent current when the response arrived. Bound
 * responses that reach the end of it call retryHeadItem. Unbound push responses are turned into
 * PushMessage objects by fillPushMessage and queued.
 */
package com.nq.ninequiz.network;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.NqSfsCodes;
import com.nq.ninequiz.game.Quiz;
import com.nq.ninequiz.orm.Category;
import com.nq.ninequiz.orm.UserNq;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.core.BaseEvent;

public class DispatchHandler {
	
	/**
	 * Shared game context: every manager, UI group and piece of state this handler reads or
	 * changes is reached through it.
	 */
	GameController controller;
	
	public DispatchHandler(GameController controller) {
		this.controller = controller;
	}
	
	public void noOp() {
		
	}
	
	/**
	 * Event types are compared case-insensitively. A type that matches no branch is only logged.
	 */
	public void dispatchEvent(BaseEvent event) {
		ConnectionManager cm = controller.connectionManager;
		// Captured at entry, so the roomJoinError check sees the intent as it was when the event
		// arrived.
		NetIntent intent = controller.connectionManager.netIntent;
		
		Gdx.app.log("NQ", "Dispatching " + event.getType() + " (arguments=" + event.getArguments() + ")");
		Gdx.app.log("NQ", "SFS dispatch event : " + event.toString());
		
		// The "message" argument, when present, must be an SFSObject, or this cast throws a
		// ClassCastException.
		SFSObject o = (SFSObject) event.getArguments().get("message");
		if (o != null) {
			Gdx.app.log("NQ", "SFS o: " + o.getDump());
		}
		
		String m = (String) event.getArguments().get("errorMessage");
		if (m != null) {
			Gdx.app.log("NQ", "message: " + m);
		}
		
		SFSObject qr = (SFSObject) event.getArguments().get("message");
		if (qr != null) {
			Gdx.app.log("NQ", "result: " + qr.getUtfString("result"));
		}
		
		if (event.getType().equalsIgnoreCase("connection")) {	
			// A connection event must carry a "success" argument, since equals is called on it
			// directly.
			if (event.getArguments().get("success").equals(true)) {
				
				// The status records the connection mode, and onDispatch then lets the intent
				// queue send whatever was waiting for a connection.
				cm.setStatus(ConnectionManager.Status.CONNECTED, cm.smartFox.getConnectionMode());
				Gdx.app.log("NQ", "dispatchHandler: CONNECTION, calling dispatch");
				controller.netIntentManager.onDispatch();	
				
			} else {
				cm.setStatus(ConnectionManager.Status.CONNECTION_ERROR);
			}	
			
		} else if (event.getType().equalsIgnoreCase("connectionLost")) {
			Gdx.app.log("NQ", "dispatchHandler: CONNECTION_LOST");
			// The status is set to DISCONNECTED before disconnectSfs is called.
			cm.setStatus(ConnectionManager.Status.DISCONNECTED);
			cm.disconnectSfs("connection lost reported in dispatch handler");
	
		} else if (event.getType().equalsIgnoreCase("socketError")) {
			// Unlike connectionLost, a socket error shows an alert and disconnects without setting
			// a status first.
			controller.alertManager.show("Internet Connection is unstable, attempting recconnect...");
			cm.disconnectSfs("socket error reported in dispatch handler");
			
		} else if (event.getType().equalsIgnoreCase("login")) {
			// After login the status records the current zone, and the queue is advanced again.
			cm.setStatus(ConnectionManager.Status.LOGGED, cm.smartFox.getCurrentZone());
			controller.netIntentManager.onDispatch();	
			
		} else  if (event.getType().equalsIgnoreCase("roomAdd")) {
			Gdx.app.log("NQ", "DispatchHandler: ROOM_ADD");
			// Room add and room creation error both only advance the queue.
			controller.netIntentManager.onDispatch();		
			
	    } else if (event.getType().equalsIgnoreCase("roomCreationError")) {
	    	Gdx.app.log("NQ", "DispatchHandler: ROOM_CREATION_ERROR");
	    	controller.netIntentManager.onDispatch();	
		    	    	
	    } else if (event.getType().equalsIgnoreCase("roomJoinError")) {
	    	Gdx.app.log("NQ", "DispatchHandler: ROOM_JOIN_ERROR");
		    
	    	// A join failure while accepting a challenge into a waiting room is reported to
	    	// challengeManager as the challenger having started the match, before the queue
	    	// advances.
	    	if (intent == NetIntent.ACCEPTING_CHALLENGE_WAITING_ROOM) {
		    	controller.challengeManager.onChallengerStartedMatch();
		    }
	    	controller.netIntentManager.onDispatch();
		    	    	
	    } else if (event.getType().equalsIgnoreCase("roomJoin")) {
	    	Gdx.app.log("NQ", "DispatchHandler: ROOM_JOIN");
	    	// The status records the name of the last joined room.
	    	cm.setStatus(ConnectionManager.Status.IN_A_ROOM, cm.smartFox.getLastJoinedRoom().getName());
	    	controller.netIntentManager.onDispatch();
			
	    } else if (event.getType().equalsIgnoreCase("loginError")) {
	    	
		    String errMsg = (String)event.getArguments().get("errorMessage");
		    // The event must carry "errorCode" as a Short, because the cast unboxes it to a
		    // primitive.
		    short errCode = (Short)event.getArguments().get("errorCode");
		    
		    Gdx.app.log("NQ", "dispatchHandler: LOGIN_ERROR");
		    Gdx.app.log("NQ", "extracted errorCode: " + errCode);
		    
		    // The alert is shown only when alertManager exists, but logOut runs in every case.
		    if (controller.alertManager != null) {
		    	controller.alertManager.show(errMsg);
		    }
		    cm.logOut();
	    
	    } else if (event.getType().equalsIgnoreCase("extensionResponse")) {
		    
	    	handleExtensionResponse(event);		    
	    }
	}

	/**
	 * Handles one extension response. The bound flag chooses between the unbound push path and the
	 * bound path. On the bound path, STAY handlers run first, then one branch chosen by the
	 * NetIntent captured on entry, and finally retryHeadItem.
	 */
	public void handleExtensionResponse(BaseEvent event) {
		ConnectionManager cm = controller.connectionManager;
		// Read once into a local, so the intent branches compare the value at entry even if a
		// handler changes connectionManager.netIntent.
		NetIntent intent = controller.connectionManager.netIntent;
		// The current queue item is captured up front because later calls such as disconnectSfs
		// or loginExisting can change the queue while this method is still reading authType and
		// userType.
		NetItem item = controller.netIntentManager.peekHead();
		
    	event.getArguments().get("cmd").toString();
	    ISFSObject params = new SFSObject();
	    
	    params = (ISFSObject) event.getArguments().get("params");		    	    
	    Gdx.app.log("NQ", "Recieved ExtensionRequest response ");
	    Gdx.app.log("NQ", "Sql message: " + params.getUtfString("message"));
	    Gdx.app.log("NQ", "NqSfsCode: " + params.getInt("NqSfsCode"));
	    // The server code is used as an ordinal of NqSfsCodes, so it must fall inside the enum's
	    // range or this lookup throws.
	    Gdx.app.log("NQ", "NqSfsCode: " + NqSfsCodes.values()[params.getInt("NqSfsCode")]);
	    
	    int nqSfsCode = params.getInt("NqSfsCode");
	    // responses without a "bound" flag are treated as bound
	    boolean responseBound = params.containsKey("bound") ? params.getBool("bound") : true;
	    
	    // Unbound responses return from this method without reaching retryHeadItem, so the queue
	    // head is left as it was.
	    if (responseBound == false) {
	    	handleUnboundResponse(event, NqSfsCodes.values()[nqSfsCode], params);
	    
	    } else { // bound
			
	    	/*
	    	 * STAY
	    	 * This group of responses can come back in any netIntent
	    	 */
		    if (controller.connectionManager.netState == ConnectionManager.NetState.STAY) {

			    // STAY handlers that return skip retryHeadItem at the end of the method, so they
			    // never complete the item the queue is waiting on, with one exception.
			    // FIND_OPPONENT_SUCCESS that matches no state falls through to the intent checks.
			    if (nqSfsCode == NqSfsCodes.FIND_OPPONENT_SUCCESS.ordinal()) {
			    	// Here opId arrives as a string and is parsed, so a non-numeric value throws a
			    	// NumberFormatException.
			    	int userId = Integer.valueOf(params.getUtfString("opId"));
			    	UserNq opponent = controller.initializer.getOrCreateUser(userId);
			    	
			    	// Avatar info is requested when the cached user has no username, including the
			    	// case where the username is the literal text "null".
			    	if (opponent.username == null) {
	    				controller.netIntentManager.getAvatarInfo(opponent, false);
	    			} else if (opponent.username.equals("null")) {
	    				controller.netIntentManager.getAvatarInfo(opponent, false);
	    			}
			    	
			    	// On the find-opponent screen the match starts at once, and the current quiz
			    	// is set to non-async and REGULAR.
			    	if (controller.gameState.state == GameController.GameStateType.FIND_OPPONENT) {
			    		controller.findOpponentGroup.startMatch(params.getUtfString("opName"), Integer.valueOf(params.getUtfString("opId")), true);
			    		controller.initializer.currentQuiz.setAsyncMode(false);
			    		controller.initializer.currentQuiz.setType(Quiz.QuizType.REGULAR);
			    		return;
			    	
			    	} else if (controller.gameState.state == GameController.GameStateType.CHALLENGE) {
			    		// On the challenge screen the opponent is shown and a realtime match
			    		// starts with the same user object.
			    		controller.challengeOpponentGroup.setOpponent(params.getUtfString("opName"), Integer.valueOf(params.getUtfString("opId")), true);;
			    		controller.challengeManager.startRealtimeMatch(opponent);
			    		return;
			    	
			    	} else if (controller.challengeFragment.active && opponent == controller.challengeFragment.challenger) {
			    		controller.challengeFragment.markAccepted();
			    		controller.challengeManager.startRealtimeMatch(opponent);
			    		return;
			    	}
			    	
			    	
			    // Quiz received	
			    } else if (nqSfsCode == NqSfsCodes.QUIZ_GET_SUCCESS.ordinal()) {
			    	Gdx.app.log("NQ", "DispatchHandler quiz received : " + params.toString());
			    	
			    	// The quiz is initialised no matter which screen is showing.
			    	controller.initializer.initCurrentQuiz(params);		    	
			    	
			    	// The queue head is completed only when it is a GETTING_QUIZ item. The return
			    	// then means the GETTING_QUIZ intent branch below is never reached for this
			    	// code while netState is STAY.
			    	if (controller.netIntentManager.getItems().size() > 0) {
			    		if (controller.netIntentManager.getItems().get(0) != null) {
			    			if (controller.netIntentManager.getItems().get(0).intent == NetIntent.GETTING_QUIZ) {
			    				controller.netIntentManager.retryHeadItem();
					    	}
			    		}
			    	}
			    	return;
			    	
			    // response recieved
			    } else if (nqSfsCode == NqSfsCodes.QUIZ_RESPONSE.ordinal()) {
			    	int response = params.getInt("response");
			    	int score = params.getInt("score");
		    		int question = params.getInt("question");
		    		float time = params.getFloat("time");
		    		boolean responseOccured = params.getBool("responseOccured");
		    		
		    		Gdx.app.log("NQ", "Opponent response recieved, question: " + controller.initializer.currentQuiz.getCurrentIndex());	
		    		Gdx.app.log("NQ", "Opponent response recieved, score: " + score);
		    		
		    		// When the opponent gave no answer, only the score is recorded. Otherwise the
		    		// chosen response and its time are recorded too, for the question index sent
		    		// by the server.
		    		if (responseOccured == false) {
		    			controller.initializer.currentQuiz.getQuestion(question).recordResponse(false, true, score);
		    		} else {			    		
		    			controller.initializer.currentQuiz.getQuestion(question).recordResponse(false, true, response, time, score);
		    		}
			    	return;
			    	
			    // opponent bet
			    } else if (nqSfsCode == NqSfsCodes.QUIZ_BET.ordinal()) {
			    	Gdx.app.log("NQ", "Opponent bet recieved");
			    	
			    	int bet = params.getInt("bet");
			    	// The bet goes on the quiz's current question, not on a question index from
			    	// the response.
			    	controller.initializer.currentQuiz.getQuestion(controller.initializer.currentQuiz.getCurrentIndex()).rightBadge.setAmount(bet);
			    	return;
			    	
			    // Challenge received from someone
			    } else if (nqSfsCode == NqSfsCodes.CHALLENGE_INVITATION.ordinal()) {		    		
			    	Gdx.app.log("NQ", "Challenge recieved");
			    	
			    	// Unlike FIND_OPPONENT_SUCCESS, this opId arrives as an int.
			    	int opIdNum = params.getInt("opId");
			    	int catId = params.getInt("categoryId");
			    	String asyncChallengeId = params.getUtfString("roomName");
			    	String categoryName = params.getUtfString("categoryName");
			    	
			    	UserNq op = controller.initializer.getOrCreateUser(opIdNum);
			    	Category cat = controller.initializer.getOrCreateCategory(catId);
			    	controller.challengeManager.onChallengeReceived(op, cat, asyncChallengeId);
			    	return;
			    	
			    // Challenge push request received, sending the push
			    } else if (nqSfsCode == NqSfsCodes.CHALLENGE_PUSH_REQUEST.ordinal()) {
			    	
			    	Gdx.app.log("NQ", "Challenge push request received, sending push");
			    	// The whole params object is handed over, and challengeManager reads the push
			    	// details from it.
			    	controller.challengeManager.sendChallengePush(params);
			    	return;
			    	
			    // Consecutive login reward
			    } else if (nqSfsCode == NqSfsCodes.REWARD_CONSEC_LOGIN.ordinal()) {
			    	Gdx.app.log("NQ", "REWARD_CONSEC_LOGIN");
			    	// Both reward codes hand the raw params to powerupManager and complete no
			    	// queue item.
			    	controller.powerupManager.loadDailyBonus(params);
			    	return;
			    	
			    // Special day reward
			    } else if (nqSfsCode == NqSfsCodes.REWARD_SPECIAL_DAY.ordinal()) {
			    	Gdx.app.log("NQ", "REWARD_SPECIAL_DAY");
			    	controller.powerupManager.loadSpecialDayBonus(params);
			    	return;
			    }
		    }
		    
		    
		    /*
		     *  Login dealt with first 
		     */
		    if (intent == NetIntent.CREATING_ACCOUNT) {
		    	// Reached only when no STAY branch returned above. From here on, every bound
		    	// response falls through to retryHeadItem at the end of the method.
		    	if (nqSfsCode == NqSfsCodes.USER_CREATION_SUCCESS.ordinal()) {
		    		// The new server user id is stored before disconnecting, so that authorizeUser
		    		// works on the new account.
		    		cm.userId = params.getInt("user_id");
		    		
		    		// Facebook sign-ups go straight to HOME. Email sign-ups go on to
		    		// AVATAR_BIRTHDAY. Both first disconnect and then authorize with the user and
		    		// auth types of the queued item.
		    		if (item.authType == ConnectionManager.AuthType.FACEBOOK) {
		    			controller.connectionManager.disconnectSfs("dispatch handler says facebook account creation success, disconnection to log back in with real credentials");
		    			controller.connectionManager.authorizeUser(item.userType, item.authType);
		    			controller.transitionManager.transitionTo(GameController.GameStateType.HOME, false);
			    		controller.alertManager.show("Registration successful, welcome " + cm.getUsername() + "!");
			    		
				    	// Any exception from adding the badge is swallowed, so a badge problem
				    	// cannot stop the registration flow.
				    	try {
				    		controller.initializer.selfUser.addBadge(controller.initializer.getOrCreateBadge("fbVerified_general_1", (Category)null));
				    	} catch (Exception e) {
				    		
				    	}
				    	
		    		} else if (controller.netIntentManager.peekHead().authType == ConnectionManager.AuthType.EMAIL) {
		    			controller.connectionManager.disconnectSfs("dispatch handler says account creation success, disconnection to log back in with real credentials");
		    			controller.connectionManager.authorizeUser(item.userType, item.authType);
		    			controller.transitionManager.transitionTo(GameController.GameStateType.AVATAR_BIRTHDAY, false);
		    		}    		
		    	} else if (nqSfsCode == NqSfsCodes.USERNAME_TAKEN.ordinal()) {
		    		// For Facebook a taken name means the account already exists. The returned
		    		// user id is kept, and a Facebook login is queued with the stored username,
		    		// facebookId and userId.
		    		if (item.authType == ConnectionManager.AuthType.FACEBOOK) {
		    			cm.userId = params.getInt("user_id");
		    			controller.connectionManager.disconnectSfs("dispatch handler says username taken, but since it is facebook we change this to a login attempt from account creation");
		    			controller.connectionManager.authorizeUser(item.userType, item.authType);
		    			controller.transitionManager.transitionTo(GameController.GameStateType.HOME, false);
		    			controller.netIntentManager.loginFacebook(cm.username, cm.facebookId, cm.userId, false);
			    	} else {
			    		controller.alertManager.show("That username is taken, please choose another.");
			    		// An email user who picks a taken name stays on the creation flow, with
			    		// reconnect enabled again for the next try.
			    		controller.connectionManager.enableReconnect();
			    	}
		    	}
		    	
		    } else if (intent == NetIntent.LOGGING_IN_EXISTING) {
		    	if (nqSfsCode == NqSfsCodes.LOGIN_EXISTING_SUCCESS.ordinal()) {
		    		Gdx.app.log("NQ", "Login existing success");
		    		
		    		controller.alertManager.show("Login successful, welcome " + cm.getUsername() + "!");
		    	
		    		// The credentials from the response are stored before authorizeUser and the
		    		// move to HOME.
		    		int userId = params.getInt("user_id");
		    		String avatarPath = params.getUtfString("avatar_path");
		    		String pw_encrypted = params.getUtfString("pw_encrypted");
		    		controller.connectionManager.setCredentials(userId, avatarPath, pw_encrypted);
		    		controller.connectionManager.authorizeUser(item.userType, item.authType);
		    		controller.transitionManager.transitionTo(GameController.GameStateType.HOME, false);
		    	
		    	} else if (nqSfsCode == NqSfsCodes.LOGIN_EXISTING_FAILURE.ordinal()) {
		    		// The password is cleared before disconnecting, so later reads of cm.password
		    		// see an empty string.
		    		cm.password = "";
		    		controller.connectionManager.disconnectSfs("dispatch handler says login existing error");
		    		
		    		controller.alertManager.show("Bad username/password.");
		    	}
		    }
		    
		    
		    /*
		     *  This stuff is only used if the client is waiting on a server response
		     */
		    else if (intent == NetIntent.GETTING_QUIZ) {
		    	if (nqSfsCode == NqSfsCodes.QUIZ_GET_SUCCESS.ordinal()) {
			    	
			    	// check to make sure screen is the same
			    	if (controller.gameState.state == GameController.GameStateType.FIND_OPPONENT ||
						controller.gameState.state == GameController.GameStateType.CHALLENGE ||
						controller.gameState.state == GameController.GameStateType.QUIZ ||
						controller.challengeFragment.active) {
			    		controller.initializer.initCurrentQuiz(params);
			    	}	
		    	} else if (nqSfsCode == NqSfsCodes.QUIZ_GET_FAILURE.ordinal()) {
		    		controller.alertManager.show("Error getting quiz");
		    	}
		    }
		    
		    else if (intent == NetIntent.GETTING_ASYNC_QUIZ) {
		    	if (nqSfsCode == NqSfsCodes.ASYNC_QUIZ_GET_SUCCESS.ordinal()) {
			    	// make sure we are still in challenge
			    	if (controller.gameState.state == GameController.GameStateType.CHALLENGE) {
			    		
			    		controller.challengeManager.onAsyncMatchSecondStart(params);
			    		
			    	}
			    	
		    	} else if (nqSfsCode == NqSfsCodes.ASYNC_QUIZ_GET_FAILURE.ordinal()) {
		    		controller.alertManager.show("Error getting quiz");
		    	} 
		    }		   
		    
		    else if (intent == NetIntent.UPDATING_STATS) {
		    	
		    	if (nqSfsCode == NqSfsCodes.UPDATE_STATS_SUCCESS.ordinal()) {
		    		// Stats and powerups from the server are applied only when connectionManager
		    		// reports isOfficial.
		    		if (controller.connectionManager.isOfficial()) {
		    			controller.initializer.selfUser.updateStats(params, true);
		    		}
		    	} else if (nqSfsCode == NqSfsCodes.UPDATE_STATS_FAILURE.ordinal()) {
		    		
		    	}
		    	
		    	
		    } else if (intent == NetIntent.UPDATING_POWERUPS) {
		    		
		    	if (nqSfsCode == NqSfsCodes.UPDATE_POWERUPS_SUCCESS.ordinal()) {
		    		if (controller.connectionManager.isOfficial()) {
		    			controller.powerupManager.loadPowerups(params);		
		    		}			
		    	} else if (nqSfsCode == NqSfsCodes.UPDATE_POWERUPS_FAILURE.ordinal()) {
		    		
		    	}	
		    	
		    } else if (intent == NetIntent.UPDATING_INVENTORY) {
		    	
		    	if (nqSfsCode == NqSfsCodes.UPDATE_INVENTORY_SUCCESS.ordinal()) {
		    		
		    	} else if (nqSfsCode == NqSfsCodes.UPDATE_INVENTORY_FAILURE.ordinal()) {
		    		
		    	}		    	
		    	
		    } else if (intent == NetIntent.UPDATING_AUTH_FACEBOOK) {
		    	
		    	if (nqSfsCode == NqSfsCodes.UPDATE_AUTH_FACEBOOK_SUCCESS.ordinal()) {
		    		controller.alertManager.show("Facebook connected!");
		    		controller.connectionManager.authorizeUser(item.userType, item.authType);
		    		// The session key is set to the Facebook id before saveCredentials runs.
		    		cm.sessionKey = cm.facebookId;
		    		
		    		controller.initializer.requestRefresh();
		    		controller.netIntentManager.getAvatarInfo(controller.initializer.selfUser, false);
		    		cm.saveCredentials();
		    		// The queued Facebook upgrade is cleared on both success and failure.
		    		controller.netIntentManager.clearFacebookUpgradeQueued();
		    		
		    		try {
		    			controller.initializer.selfUser.addBadge(controller.initializer.getOrCreateBadge("fbVerified_general_1", (Category) null));
		    		} catch (Exception e) {
		    			
		    		}
		    		
		    		
		    	} else if (nqSfsCode == NqSfsCodes.UPDATE_AUTH_FACEBOOK_FAILURE.ordinal()) {
		    		controller.netIntentManager.clearFacebookUpgradeQueued();
		    	}
		    	
		    } else if (intent == NetIntent.GETTING_STATS) {
		    	
		    	if (nqSfsCode == NqSfsCodes.GET_STATS_SUCCESS.ordinal()) {
		    		int userId = params.getInt("id");
		    		UserNq user = controller.initializer.getOrCreateUser(userId);
		    		
		    		user.updateStats(params, false);
		    		
		    		// The profile screen is reloaded only when it is showing this same user.
		    		if (controller.gameState.user == user && controller.gameState.state == GameController.GameStateType.USER) {
		    			controller.userGroup.requestReload();
		    		}
		    	}	    	
		    	
		    } else if (intent == NetIntent.SEARCHING_USERS) {
		    	// SUCCESS_BUT_LOTS shows the search results and also the "be more specific" alert
		    	// from the check below.
		    	if (nqSfsCode == NqSfsCodes.SEARCH_USERS_SUCCESS.ordinal() ||
		    		nqSfsCode == NqSfsCodes.SEARCH_USERS_SUCCESS_BUT_LOTS.ordinal()) {
		    		
		    		controller.initializer.initSearchedOpponents(params);
		    		controller.friendsGroup.showSearch();
		    	
		    	} else if (nqSfsCode == NqSfsCodes.SEARCH_USERS_NONE_FOUND.ordinal()) {
		    		controller.alertManager.show("No users found, please check your spelling.");
		    		controller.friendsGroup.stopSearch();
		    	}
		    	
		    	if (nqSfsCode == NqSfsCodes.SEARCH_USERS_SUCCESS_BUT_LOTS.ordinal()) {
		    		controller.alertManager.show("We found a lot! Try to be more specific.");
		    	}
		    		    	
		    } else if (intent == NetIntent.GETTING_FRIENDS) {
		    	if (nqSfsCode == NqSfsCodes.GET_FRIENDS_SUCCESS.ordinal()) {
		    		int remoteUserId = params.getInt("id");
		    		UserNq remoteUser = controller.initializer.getOrCreateUser(remoteUserId);
		    		// Friends are loaded onto the user whose id is in the response, which need not
		    		// be the local player.
		    		remoteUser.loadFriends(params);		    	
		    	}
		    	
		    } else if (intent == NetIntent.GETTING_ASYNC_CHALLENGES) {
		    	if (nqSfsCode == NqSfsCodes.GET_ASYNC_CHALLENGES_SUCCESS.ordinal()) {
		    		// Challenges are synced from the server before the challenge list group is
		    		// refreshed.
		    		controller.challengeManager.syncChallengesFromServer(params);
			    	controller.challengeManagerGroup.refresh();		    		
		    	
		    	} else if (nqSfsCode == NqSfsCodes.GET_ASYNC_CHALLENGES_FAILURE.ordinal()) {
		    		
		    	}    	
		    
		    } else if (intent == NetIntent.GETTING_FACEBOOK_USERS) {
		    	if (nqSfsCode == NqSfsCodes.GET_FACEBOOK_USERS_SUCCESS.ordinal()) {
		    		int requesterId = params.getInt("id");		    		
		    		UserNq requester = controller.initializer.getOrCreateUser(requesterId);
		    		// requester is looked up but not used. getOrCreateUser is still called for it.
		    		controller.initializer.storeFacebookFriends(params);
		    	}
		    	
		    } else if (intent == NetIntent.GETTING_RANKINGS) {
		    	if (nqSfsCode == NqSfsCodes.GET_RANKINGS_SUCCESS.ordinal()) {
		    		int categoryId = params.getInt("categoryId");
		    		Category category = controller.initializer.getOrCreateCategory(categoryId);
		    		// With no "scope" key, the value stays "normal". Any scope other than week,
		    		// friend or geo takes the final branch, and every branch refreshes
		    		// rankingsGroup.
		    		String scope = "normal";
		    		
		    		if (params.containsKey("scope")) {
		    			scope = params.getUtfString("scope");
		    		}
		    		
		    		if (scope.equals("week")) {
		    			category.loadSecondaryUsers(params);
		    			controller.rankingsGroup.refresh();
		    		} else if (scope.equals("friend")) {
		    			category.loadGlobalRanking(params);
		    			controller.rankingsGroup.refresh();
		    		} else if (scope.equals("geo")) {
		    			category.loadFriendRanking(params);
		    			controller.rankingsGroup.refresh();
		    		} else {
		    			category.loadTopUsers(params);
		    			controller.rankingsGroup.refresh();
		    		}
		    	}		    	
		    
		    } else if (intent == NetIntent.CHECKING_REVIEWER_MODE) {
		    	if (nqSfsCode == NqSfsCodes.CHECK_REVIEWER_MODE_SUCCESS.ordinal()) {
		    		float reviewerVer = params.getFloat("amazon_reviewer_version");

		    		float appVer;
		    		// Builds on platforms other than desktop parse controller.appVersion. If
		    		// parsing fails, appVer stays -1. The desktop build uses a fixed value
		    		// instead.
		    		if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
					 appVer = -1f;
					 try {
						appVer = Float.valueOf(controller.appVersion);
					 } catch (Exception e) {};
		    		} else {
		    			appVer = 1.41f;
		    		}

		    		// The two values must be exactly equal. Only then are the overlay and reviewer
		    		// mode both turned on. Any other value turns both off.
		    		if (reviewerVer == appVer) {
		    			controller.setOverlayShown(true);
		    			controller.loginMainGroup.setReviewerMode(true);
		    		} else {
		    			controller.setOverlayShown(false);
		    			controller.loginMainGroup.setReviewerMode(false);
		    		}
		    	}
		    	// This runs whether or not the check succeeded, so the initializer always learns
		    	// that the check is finished.
		    	controller.initializer.onReviewerModeChecked();

		    } else if (intent == NetIntent.GETTING_THREADS) {
		    	Gdx.app.log("NQ", "GETTING_THREADS response received");
		    	
		    	if (nqSfsCode == NqSfsCodes.GET_THREADS_SUCCESS.ordinal()) {
			    	Gdx.app.log("NQ", "GETTING_THREADS response success");
			    	
		    		int topId = params.getInt("topic_id");		    		
		    		// topics are stored as categories under negated ids
		    		Category topic = controller.initializer.getOrCreateCategory(topId * -1);
		    		topic.loadThreads(params);
		    		
		    		if (controller.gameState.state == GameController.GameStateType.TOPIC_THREADS) {
			    		controller.topicThreadsGroup.requestRebuild();
			    	}
		    	}
		    	
		    } else if (intent == NetIntent.GETTING_WALL_OVERVIEW) {
		    	Gdx.app.log("NQ", "GETTING_WALL_OVERVIEW response received");
		    	
		    	if (nqSfsCode == NqSfsCodes.GET_WALL_OVERVIEW_SUCCESS.ordinal()) {
			    	Gdx.app.log("NQ", "GETTING_WALL_OVERVIEW response success");
		    		
			    	controller.initializer.initPosts(params);
		    		controller.initializer.initThreads(params);
		    		
		    		// The wall group is only flagged here. It reloads on its own update, not in
		    		// this handler.
		    		controller.wallOverviewGroup.reloadRequested = true;	    		
		    	}		    	
		    	
		    } else if (intent == NetIntent.GETTING_POSTS) {
		    	if (nqSfsCode == NqSfsCodes.GET_POSTS_SUCCESS.ordinal()) {
		    		int threadId = params.getInt("thread_id");
		    		controller.initializer.getOrCreateThread(threadId).loadPosts(params);
		    		
		    		controller.postGroup.requestRebuild();
		    	}	    	
		    	
		    } else if (intent == NetIntent.ADDING_POST) {
		    	Gdx.app.log("NQ", "ADDING_POST dispatch received");  	
		    	if (nqSfsCode == NqSfsCodes.ADD_POST_SUCCESS.ordinal()) {
			    	Gdx.app.log("NQ", "ADDING_POST response success");
		    		
		    		if (controller.gameState.state == GameController.GameStateType.THREAD_POSTS) {
			    		// When the player is viewing a thread, its posts are fetched again so that
			    		// the new post shows.
			    		controller.netIntentManager.getPosts(null, controller.gameState.thread, false);
			    	}
		    		
		    		controller.netIntentManager.retryHeadItem();		    		
		    	}
		    	
		    	else if (nqSfsCode == NqSfsCodes.WALL_LOCKED.ordinal()) {
		    		// Each wall refusal code only shows its own alert.
		    		controller.alertManager.show("Wall posting is currently in maintenance mode, please try again later!");
		    	}
		    	
		    	else if (nqSfsCode == NqSfsCodes.WALL_POST_MAX_REACHED.ordinal()) {
		    		controller.alertManager.show("You have reached your current post maxiumum for the day, try again tomorrow!");
		    	}
		    	
		    	else if (nqSfsCode == NqSfsCodes.WALL_THREAD_MAX_REACHED.ordinal()) {
		    		controller.alertManager.show("You have reached your current thread maxiumum for the day, try again tomorrow!");
		    	}		    	
		    	
		    } else if (intent == NetIntent.GETTING_AVATAR_INFO) {
		    	
		    	if (nqSfsCode == NqSfsCodes.GET_AVATAR_INFO_SUCCESS.ordinal()) {
		    		int userId = params.getInt("id");
		    		Gdx.app.log("NQ", "Avatar info received, user id: " + userId);
		    		
		    		// The profile is updated on the user whose id is in the response.
		    		controller.initializer.getOrCreateUser(userId).updateProfile(params);
		    	}
		    	
		    } else if (intent == NetIntent.GETTING_SNS_INFO) {
		    	
		    	if (nqSfsCode == NqSfsCodes.GET_SNS_INFO_SUCCESS.ordinal()) {
		    		// The head item's extra must be non-null. A reminder is sent only when the
		    		// head item was queued for a challenge reminder, and it uses that item's
		    		// challenge.
		    		if (controller.netIntentManager.peekHead().extra.equals("SEND_CHALLENGE_REMINDER")) {
		    			controller.challengeManager.sendReminder(params, controller.netIntentManager.peekHead().challenge);
		    		}
		    		
		    	} else if (nqSfsCode == NqSfsCodes.GET_SNS_INFO_FAILURE.ordinal()) {
		    		
		    	}
		    	
		    } else if (intent == NetIntent.SETTING_TAGLINE) {
		    	if (nqSfsCode == NqSfsCodes.SET_TAGLINE_SUCCESS.ordinal()) {
		    		controller.alertManager.show("Your title has been changed.");
		    		// Tagline and about-me changes request fresh stats for the local user. A badge
		    		// change requests fresh avatar info instead.
		    		controller.netIntentManager.getStats(controller.initializer.selfUser, false);
		    	}		    	
		    	
		    } else if (intent == NetIntent.SETTING_BADGE) {
		    	if (nqSfsCode == NqSfsCodes.SET_BADGE_SUCCESS.ordinal()) {
		    		controller.alertManager.show("Your badge has been changed.");
		    		controller.netIntentManager.getAvatarInfo(controller.initializer.selfUser, false);
		    	}		    	
			    
		    } else if (intent == NetIntent.SETTING_ABOUT_ME) {
		    	if (nqSfsCode == NqSfsCodes.SET_ABOUT_ME_SUCCESS.ordinal()) {
		    		controller.alertManager.show("Your 'about me' has been changed.");
		    		controller.netIntentManager.getStats(controller.initializer.selfUser, false);
		    	}		    	
			    
		    } else if (intent == NetIntent.SETTING_AVATAR_IMAGE) {
		    	if (nqSfsCode == NqSfsCodes.SET_AVATAR_IMAGE_SUCCESS.ordinal()) {
		    		// a registration's avatar is stored: its wait screen leaves for home
		    		if (controller.gameState.state == GameController.GameStateType.LOGIN_WAIT) {
		    			controller.transitionManager.transitionTo(GameController.GameStateType.HOME, false);
		    		}
		    	}		    	
			    
		    } else if (intent == NetIntent.GETTING_RANDOM_OPPONENTS) {
		    	if (nqSfsCode == NqSfsCodes.RANDOM_OPPONENTS_GET_SUCCESS.ordinal()) {
		    		// The random opponent list is replaced from the response params.
		    		controller.initializer.initRandomOpponents(params);
			    }
		    	
		    } else if (intent == NetIntent.ENCODING_ASYNC_CHALLENGE) {
		    	if (nqSfsCode == NqSfsCodes.CHALLENGE_ASYNC_PUSH_REQUEST.ordinal()) {
		    		// The alert names gameState.user, the user currently selected in the game
		    		// state.
		    		controller.alertManager.show("Challenge quiz has been sent to " + controller.gameState.user.username);
		    		
		    		controller.challengeManager.onMatchOneFinished(params);
		    	}
		    } else if (intent == NetIntent.FINISHING_ASYNC_CHALLENGE) {
		    	if (nqSfsCode == NqSfsCodes.CHALLENGE_ASYNC_FINISHED_PUSH_REQUEST.ordinal()) {
		    		controller.netIntentManager.retryHeadItem();
		    		// The alert names gameState.user, and onMatchTwoFinished then gets the
		    		// response params.
		    		controller.alertManager.show("Results have been sent to " + controller.gameState.user.username);
		    		controller.challengeManager.onMatchTwoFinished(params);
		    	}
		    	
		    } else if (intent == NetIntent.GETTING_CATEGORY_LIST) {
		    	if (nqSfsCode == NqSfsCodes.GET_CATEGORY_LIST_SUCCESS.ordinal()) {
		    		controller.initializer.initCategories(params);
		    	}
		    }
		    // Every bound response that got past the STAY handlers reaches this call, even when no
		    // intent branch or code matched.
		    controller.netIntentManager.retryHeadItem();
	    }
    }
    
	
	
	/**
	 * Handles responses marked unbound. Both thread push codes share one body by falling through
	 * the case labels. Every other code is ignored, and nothing here touches the queue head.
	 */
	public void handleUnboundResponse(BaseEvent event, NqSfsCodes code, ISFSObject params) {
		Gdx.app.log("NQ", "DIspatchHandler onUnboundResponseEvent()");
		
		ConnectionManager cm = controller.connectionManager;
		NetIntent intent = controller.connectionManager.netIntent;
		
		switch(code) {
		
		// Thread Post
		case PUSH_REQUEST_THREAD_POST:
		// Reply Post
		case PUSH_REQUEST_POST_REPLY:
			// The thread id from the response is kept in the message's count field, and the
			// message is then queued for sending.
			PushMessage message = new PushMessage(PushMessage.MessageType.THREAD);
			fillPushMessage(params, message);
			message.count = params.getInt("threadID");
			controller.netIntentManager.queuePushMessage(message);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Picks the push channel for a message. The last platform comes first: "KINDLE" with an adm
	 * id, or "ANDROID" with a gcm id. Next comes any adm id, then any gcm id, and finally GCM with
	 * an empty id. For example, with last_platform "ANDROID", gcm empty and adm present, the first
	 * step fails and the second picks ADM.
	 */
	public void fillPushMessage(ISFSObject params, PushMessage push) {
		String gcm = params.getUtfString("gcm_reg_id");
		String adm = params.getUtfString("adm_reg_id");
		String last_plat = params.getUtfString("last_platform");
		String title = params.getUtfString("title");
		String message = params.getUtfString("message");
		
		// Missing strings become empty, so the length and equals checks below never meet null.
		if (gcm == null) {
			gcm = "";
		}
		if (adm == null) {
			adm = "";
		}
		if (title == null) {
			title = "";
		}
		if (message == null) {
			message = "";
		}
		
		if (last_plat == null) {
			last_plat = "";
		}
		
		// The title goes into senderName and the message into recipientName.
		push.senderName = title;
		push.recipientName = message;
		boolean good = false;
		
		// deal with the last platform first		
		if (last_plat.length() > 0) {
			if (last_plat.equals("KINDLE")) {
				if (adm.length() > 0) {
					// An ADM id is stored in challengeId, while a GCM id is stored in
					// challengeName. challengeCategory records which one was chosen.
					push.challengeId = adm;
					push.challengeCategory = "ADM";
					good = true;
				}
				
			} else if (last_plat.equals("ANDROID")) {
				if (gcm.length() > 0) {
					push.challengeName = gcm;
					push.challengeCategory = "GCM";
					good = true;
				}
			}
		}
		
		// no good, lets just use whatever is not empty
		if (good == false) {
			// ADM is tried before GCM here, whatever the last platform was.
			if (adm.length() > 0) {
				push.challengeId = adm;
				push.challengeCategory = "ADM";
				good = true;
				
			} else if (gcm.length() > 0) {
				push.challengeName = gcm;
				push.challengeCategory = "GCM";
				good = true;
			}
		}
		
		// fall back to GCM
		if (good == false) {
			// Reached only when both ids are empty, so challengeName is set to an empty string
			// with category GCM.
			push.challengeName = gcm;
			push.challengeCategory = "GCM";
		}
	}
}
