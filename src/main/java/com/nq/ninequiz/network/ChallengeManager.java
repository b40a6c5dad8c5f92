/*
 * Tracks quiz challenges for the current user and turns server events into screen changes, match
 * starts and push notifications. Event handlers set pending flags. While the connection is up,
 * update acts on screen requests, but it converts queued events into those requests only when the
 * user type is not PENDING, no quiz is running and no countdown is active. Realtime and async
 * match starts share a four-second countdown that ends in startGame. syncChallengesFromServer
 * rebuilds the sent, received and concluded lists from indexed server keys and reuses Challenge
 * objects cached by id. Each async flow overwrites one shared asyncChallenge, and push requests
 * send that object.
 */
package com.nq.ninequiz.network;

import com.badlogic.gdx.Gdx;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.Quiz;
import com.nq.ninequiz.orm.Category;
import com.nq.ninequiz.orm.UserNq;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ChallengeManager {
	GameController gameController;
	/**
	 * Set by requestManagerScreen and consumed by update, which then opens the challenge manager
	 * screen; it wins over startGamePending in the same frame.
	 */
	boolean showManagerPending;
	boolean startGamePending;
	/**
	 * Queued event flags that flushPending converts into showManagerPending; both flags lead to
	 * the same screen.
	 */
	boolean refreshPending;
	boolean receivedChallengePending;
	
	/**
	 * The challenge offered in the challenge popup: onChallengeReceived sets it, acceptChallenge2
	 * reads it and onChallengerStartedMatch clears it.
	 */
	public Challenge receivedChallenge;
	/**
	 * Holds realtime offers added by addReceivedChallenge and, after a sync, the async challenges
	 * where this user is challengee; processRealtimeReceived removes realtime entries as it shows
	 * them.
	 */
	List<Challenge> receivedChallenges;
	List<Challenge> sentChallenges;
	List<Challenge> realtimeChallenges;
	List<Challenge> concludedChallenges;
	/**
	 * One shared Challenge, created in the constructor and then rewritten by the send, receive,
	 * match-one and match-two flows.
	 */
	public Challenge asyncChallenge;
	/**
	 * Seconds elapsed in the pre-match countdown; update adds each frame's delta while
	 * matchTimerActive is true.
	 */
	public float matchTimer;
	public boolean matchTimerActive;
	/**
	 * Whole seconds left in the countdown, computed as 4 minus the timer and truncated; for
	 * example, a timer of 1.3 gives 2.
	 */
	public int matchCountdown;
	/**
	 * Caches Challenge objects by server id so repeated syncs update the same instance;
	 * getOrCreateChallenge fills it.
	 */
	HashMap<Integer, Challenge> challengesById;
	/**
	 * Set by markAsyncPending; flushAsyncPending turns it into startGamePending.
	 */
	boolean asyncStartPending;
	
	/**
	 * Only the shared asyncChallenge is created here. The lists and map stay null until initLists
	 * runs, so initLists must be called before any method that uses them.
	 */
	public ChallengeManager(GameController gameController) {
		super();
		this.gameController = gameController;
		asyncChallenge = new Challenge();
	}
	

	/**
	 * Resets every list, the id cache and the countdown, which drops any challenges cached by
	 * earlier syncs.
	 */
	public void initLists() {
		challengesById = new HashMap<Integer, Challenge>();
		receivedChallenges = new ArrayList<Challenge>();
		sentChallenges = new ArrayList<Challenge>();
		realtimeChallenges = new ArrayList<Challenge>();
		concludedChallenges = new ArrayList<Challenge>();
		matchTimerActive = false;
		matchTimer = 0;
		matchCountdown = 0;
	}

	

	/**
	 * Turns queued events into screen requests, each once.
	 */
	public void flushPending() {
		if (receivedChallengePending) {
			requestManagerScreen();
		}
		receivedChallengePending = false;

		if (refreshPending) {
			requestManagerScreen();
		}
		refreshPending = false;
		
		// Async start requests pass through the same gate as the other events, because update
		// calls flushPending only outside quizzes and countdowns.
		flushAsyncPending();
		
	}
	
	/**
	 * Turns a queued async start into startGamePending, which update shows as the challenge
	 * manager with tab 1 requested.
	 */
	public void flushAsyncPending() {
		if (asyncStartPending) {
			requestStartGame();
		}
		asyncStartPending = false;
	}

	public void requestManagerScreen() {
		showManagerPending = true;
	}

	/**
	 * Does not start a match itself; update reacts by opening the challenge manager and requesting
	 * tab 1.
	 */
	public void requestStartGame() {
		startGamePending = true;
	}

	public List<Challenge> getConcludedChallenges() {
		return concludedChallenges;
	}

	/**
	 * Collects async challenges waiting on either side: received ones in ASYNC_RECEIVED and sent
	 * ones in ASYNC_SENT, taken from the lists the last sync built. The sort below overrides the
	 * order from inserting at index 0.
	 */
	public List<Challenge> getActiveAsyncChallenges() {
		List<Challenge> challenges = new ArrayList<Challenge>();
		for (Challenge challenge : receivedChallenges){
			if (challenge.state == ChallengeState.ASYNC_RECEIVED) {
				challenges.add(0, challenge);
			}
		}
		for (Challenge challenge : sentChallenges){
			if (challenge.state == ChallengeState.ASYNC_SENT) {
				challenges.add(0, challenge);
			}
		}
		// createTime holds an age in milliseconds, so ascending order puts the newest challenge
		// first; equal ages compare as 0 and keep their order, since Collections.sort is stable.
		Collections.sort(challenges, new Comparator() {
			@Override
			public int compare(Object obj1, Object obj2) {
				return compareByCreateTime((Challenge) obj1,(Challenge) obj2);
			}
			public int compareByCreateTime(Challenge q1, Challenge q2){
				return q1.createTime == q2.createTime ? 0 : 
					q1.createTime > q2.createTime ? 1 : -1;
			}
		});
		return challenges;
	}

	

	/**
	 * Queues the challenge and raises receivedChallengePending so the next flush opens the
	 * challenge manager; the log calls are skipped when no libGDX application exists.
	 */
	public void addReceivedChallenge(Challenge challenge) {
		if (Gdx.app != null)Gdx.app.log("NQ","ChallengeManager addChallenge()");
		if (Gdx.app != null)Gdx.app.log("NQ","ChallengeManager addChallenge() categoryId: " + challenge.categoryId);
		receivedChallengePending = true;
		receivedChallenges.add(challenge);
	}

	public void requestRefresh() {
		refreshPending = true;
	}

	/**
	 * Only raises the flag; the challenge argument is not stored.
	 */
	public void markAsyncPending(Challenge challenge) {
		asyncStartPending = true;
	}

	/**
	 * Shows at most one REALTIME_RECEIVED challenge per call and returns true when it did; update
	 * calls this every connected frame, so queued offers appear one per frame.
	 */
	public boolean processRealtimeReceived() {
		if (receivedChallenges.size()>0) {
			for (Challenge challenge : receivedChallenges) {
				if (challenge.state==ChallengeState.REALTIME_RECEIVED) {
					Category category = gameController.initializer.getOrCreateCategory(challenge.categoryId);
					UserNq fromUser = gameController.initializer.getOrCreateUser(challenge.challengerUserId);
					onChallengeReceived(fromUser, category, challenge.roomName);
					// The return right after the removal keeps the for-each from advancing over
					// the changed list.
					receivedChallenges.remove(challenge);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Does nothing while the SmartFox connection is down. Otherwise it marks the shared
	 * asyncChallenge as sent, grants the challenge badge, sends the challenge request with the
	 * async flag and plays the waiting sound.
	 */
	public void sendAsyncChallenge(Category category, UserNq currentOpponent) {
		if (gameController.connectionManager.smartFox.isConnected()) {
			gameController.transitionManager.setTransitionUser(currentOpponent);
			gameController.initializer.initOtherUser(currentOpponent.userId);
			asyncChallenge.state = ChallengeState.ASYNC_SENT;
			gameController.initializer.selfUser.addBadge(gameController.initializer.getOrCreateBadge("eventChallenge_general_1", (Category) null));
			gameController.netIntentManager.challengeUser(currentOpponent, category, true);
			gameController.assets.playSound(gameController.assets.waitingForPlayersSound);
		}
	}


	/**
	 * Shows the challenge popup again for a stored challenge, using the same lookups as
	 * processRealtimeReceived, without removing the challenge from any list.
	 */
	public void resendChallenge(Challenge challenge) {
		Category category = gameController.initializer.getOrCreateCategory(challenge.categoryId);
		UserNq fromUser = gameController.initializer.getOrCreateUser(challenge.challengerUserId);
		onChallengeReceived(fromUser, category, challenge.roomName);
	}

	public void notifyResultsReady(Challenge challenge) {
		gameController.alertManager.show("Results are in!\nCheck the results screen to see how you did against " + challenge.challengeeName);
	}

	/**
	 * Builds a fresh Challenge from the arguments and stores it as receivedChallenge, which
	 * acceptChallenge2 later reads.
	 */
	public void onChallengeReceived(UserNq fromUser, Category category, String roomName) {
		if (Gdx.app != null)Gdx.app.log("NQ","ChallengeManager challengeRecieved()");
		Challenge challenge = new Challenge();
		challenge.challengerUserId = fromUser.userId;
		challenge.categoryId = category.categoryId;
		challenge.roomName = roomName;
		// For a user that has no username yet, avatar info is requested before the popup is shown.
		if (fromUser.username==null) {
			gameController.netIntentManager.getAvatarInfo(fromUser, false);
		}
		receivedChallenge = challenge;
		gameController.challengeFragment.show(fromUser, category, roomName);
		gameController.netIntentManager.getAsyncChallenges();
	}

	/**
	 * Requires receivedChallenge to be non-null, as set by onChallengeReceived; the category and
	 * opponent are looked up from its ids before the accept request is sent.
	 */
	public void acceptChallenge2() {
		if (Gdx.app != null)Gdx.app.log("NQ","ChallengeManager acceptChallenge()");
	
		Category category = gameController.initializer.getOrCreateCategory(receivedChallenge.categoryId);
		UserNq currentOpponent = gameController.initializer.getOrCreateUser(receivedChallenge.challengerUserId);
		String roomName = receivedChallenge.roomName;
		if (Gdx.app != null)Gdx.app.log("NQ","ChallengeManager acceptChallenge() currentReceivedChallenge.fromUserId: " + receivedChallenge.challengerUserId);
		if (Gdx.app != null)Gdx.app.log("NQ","ChallengeManager acceptChallenge() currentReceivedChallenge.challengeCategoryId: " + receivedChallenge.categoryId);
		if (Gdx.app != null)Gdx.app.log("NQ","ChallengeManager acceptChallenge() currentReceivedChallenge.roomName: " + receivedChallenge.roomName);
		gameController.transitionManager.setTransitionCategory(category);
		gameController.gameState.setCategory(category);
		gameController.netIntentManager.acceptChallenge(currentOpponent, category,	roomName, true);

	}
	
	/**
	 * Marks the current quiz as an unsuspended realtime challenge, then starts the four-second
	 * countdown that update runs down to startGame.
	 */
	public void startRealtimeMatch(UserNq currentOpponent) {
		gameController.initializer.initOtherUser(currentOpponent.userId);
		gameController.initializer.currentQuiz.setSuspended(false);
		gameController.initializer.currentQuiz.setType(Quiz.QuizType.REALTIME_CHALLENGE);
		gameController.actionResolver.sendEvent("challenge", "match in realtime started", "count");
		matchTimerActive = true;
		matchTimer = 0;
		
	}

	/**
	 * Drops the pending offer so it can no longer be accepted, and closes the popup if it is open.
	 */
	public void onChallengerStartedMatch() {
		gameController.alertManager.show("The challenger has already started the match, check your Challenges later for your turn");
		receivedChallenge = null;
		if (gameController.challengeFragment.showing) {
			gameController.challengeFragment.close();
		}
		
	}

	public void update(float delta) {
		if(gameController.connectionManager.smartFox.isConnected()) {
			processRealtimeReceived();
			// This runs once the screens are built; queued events become screens once the user is
			// logged in, and not during a quiz or the countdown to one.
			if (gameController.connectionManager.getUserType() != ConnectionManager.UserType.PENDING
					&& gameController.gameState.state != GameController.GameStateType.QUIZ && !matchTimerActive) {
				flushPending();
			}
			// Opening the manager wins over starting a game; a startGamePending flag left set here
			// is handled on a later frame.
			if (showManagerPending) {
				gameController.transitionManager.transitionTo(GameController.GameStateType.CHALLENGE_MANAGER, false);
				showManagerPending = false;
			} else if (startGamePending) {
				gameController.transitionManager.transitionTo(GameController.GameStateType.CHALLENGE_MANAGER, false);
				// The tab request is skipped while the manager group has not been built.
				if (gameController.challengeManagerGroup!=null) {
					gameController.challengeManagerGroup.setRequestedTab(1);	
				}
				startGamePending = false;
			}
		}
		// Countdown of four seconds before the match starts
		if (matchTimerActive) {
			matchTimer += delta;
			// The int cast truncates toward zero: a timer of 0.5 gives 3, 3.7 gives 0, and 4.1
			// also gives 0 rather than -1.
			matchCountdown = (int)((4f - (matchTimer)));
			// Fires once, as startGame resets the timer and clears matchTimerActive.
			if (matchTimer > 4f) {
				startGame();
			}
		}
	}

	/**
	 * Switches to the quiz screen, closes the challenge popup if it is open, and stops the
	 * countdown so update does not call this again.
	 */
	public void startGame() {
		if (Gdx.app != null)Gdx.app.log("NQ","ChallengeManager startGame()");
		gameController.transitionManager.transitionTo(GameController.GameStateType.QUIZ, false);
		if (gameController.challengeFragment.showing) {
			gameController.challengeFragment.close();
		}
		resetMatchTimer(); 
		
	}

	public void resetMatchTimer() {
		matchTimerActive = false;
		matchTimer = 0;
	}

	/**
	 * Fills the shared asyncChallenge for a sent challenge from gameState's user and category, so
	 * both must be set before the call. challengeId goes back to -1, the Challenge default, until
	 * onMatchOneFinished stores the server's id.
	 */
	public void startAsyncMatch(UserNq currentOpponent) {
		asyncChallenge.state = ChallengeState.ASYNC_SENT;
		asyncChallenge.challengerUserId = gameController.initializer.selfUser.userId;
		asyncChallenge.challengerName = gameController.initializer.selfUser.username;
		asyncChallenge.challengeeUserId = gameController.gameState.user.userId;
		asyncChallenge.challengeeName = gameController.gameState.user.username;
		asyncChallenge.categoryId = gameController.gameState.category.categoryId;
		asyncChallenge.categoryName = gameController.gameState.category.name;
		asyncChallenge.challengeId = -1;
		gameController.initializer.initOtherUser(currentOpponent.userId);
		gameController.initializer.currentQuiz.setSuspended(false);
		gameController.initializer.currentQuiz.setType(Quiz.QuizType.ASYNC_CHALLENGE_MATCH_1);
		matchTimerActive = true;
		matchTimer = 0;
		// The quiz request goes out while the countdown is already running.
		gameController.netIntentManager.getQuiz(gameController.gameState.category, true);
	}

	/**
	 * Makes the sender the current user and the challenge's category current in gameState,
	 * transitionManager and initializer. Then it rewrites asyncChallenge as received by this user
	 * with the server's challenge id and opens the challenge screen.
	 */
	public void onAsyncChallengeReceived(Challenge challenge) {
		UserNq fromUser = gameController.initializer.getOrCreateUser(challenge.challengerUserId);
		gameController.gameState.setUser(fromUser);
		gameController.transitionManager.setTransitionUser(fromUser);
		gameController.initializer.currentUser = fromUser;
		Category category = gameController.initializer.getOrCreateCategory(challenge.categoryId);
		gameController.gameState.setCategory(category);
		gameController.transitionManager.setTransitionCategory(category);
		asyncChallenge.state = ChallengeState.ASYNC_RECEIVED;
		asyncChallenge.challengeeUserId = gameController.initializer.selfUser.userId;
		asyncChallenge.challengeeName = gameController.initializer.selfUser.username;
		asyncChallenge.challengerUserId = fromUser.userId;
		asyncChallenge.challengerName = fromUser.username;
		asyncChallenge.categoryId = category.categoryId;
		asyncChallenge.categoryName = category.name;
		asyncChallenge.challengeId = challenge.challengeId;
		gameController.initializer.initOtherUser(fromUser.userId);
		gameController.transitionManager.transitionTo(GameController.GameStateType.CHALLENGE, false);
	}

	/**
	 * Starts the countdown and requests the async quiz for asyncChallenge, so asyncChallenge must
	 * already hold the received challenge, as onAsyncChallengeReceived leaves it.
	 */
	public void startAsyncChallengeMatch() {
		matchTimerActive = true;
		matchTimer = 0;
		gameController.netIntentManager.getAsyncQuiz(asyncChallenge);
		
	}

	/**
	 * Builds the current quiz from the server params as the second match of an async challenge,
	 * applies the responses carried in params, and links the quiz to the cached Challenge for
	 * challenge_id; the same id is also copied into asyncChallenge.
	 */
	public void onAsyncMatchSecondStart(ISFSObject params) {
		gameController.initializer.initCurrentQuiz(params);
		gameController.initializer.currentQuiz.category = gameController.gameState.category;
		gameController.initializer.currentQuiz.setType(Quiz.QuizType.ASYNC_CHALLENGE_MATCH_2);
		gameController.initializer.currentQuiz.applyAsyncResponses(params);
		Challenge challenge = getOrCreateChallenge(params.getInt("challenge_id"));
		gameController.initializer.currentQuiz.setChallenge(challenge);
		asyncChallenge.challengeId = params.getInt("challenge_id");
	}

	/**
	 * Counts unconcluded sent challenges against this opponent, using sentChallenges as the last
	 * sync built it; five open gives false, while six or more shows an alert and returns true.
	 */
	public boolean hasTooManyPending(int opponentUserId) {
		
		boolean ret = false;
		int count = 0;
		for (Challenge challenge : sentChallenges){
			if (challenge.challengeeUserId==opponentUserId && !challenge.matchConcluded)
				count++;
		}
		if (count>=6) {
			ret = true;
			gameController.alertManager.show("You have too many pending challenges against that user!");
		}
		return ret;
		
	}

	/**
	 * Fills asyncChallenge with this user as challenger against initializer.currentUser, then
	 * passes the quiz to encodeAsyncChallenge.
	 */
	public void onAsyncQuizSetup(Quiz quiz) {
		UserNq challengeeUser = gameController.initializer.currentUser;
		Category category = quiz.category;
		asyncChallenge.challengeeUserId = challengeeUser.userId;
		asyncChallenge.challengerUserId = gameController.initializer.selfUser.userId;
		asyncChallenge.challengeeName = challengeeUser.username;
		asyncChallenge.challengerName = gameController.initializer.selfUser.username;
		asyncChallenge.categoryId = category.categoryId;
		asyncChallenge.categoryName = category.name;
		asyncChallenge.state = ChallengeState.ASYNC_SENT;
		gameController.netIntentManager.encodeAsyncChallenge(quiz);
	}
	
	
	/**
	 * The opponent has finished the second match. asyncChallenge becomes a concluded challenge
	 * with the opponent as challenger and this user as challengee, and a push is sent with the
	 * chosen registration id.
	 */
	public void onMatchTwoFinished(ISFSObject params) {
		gameController.actionResolver.sendEvent("challenge", "match 2 finished", "count");
		int opId = params.getInt("opId");
		int catId = params.getInt("categoryId");
		asyncChallenge.challengeId = params.getInt("challenge_id");
		asyncChallenge.state = ChallengeState.MATCH_CONCLUDED;
		UserNq opponent = gameController.initializer.getOrCreateUser(opId);
		asyncChallenge.challengerUserId = opponent.userId;
		asyncChallenge.challengerName = opponent.username;
		asyncChallenge.challengeeUserId = gameController.initializer.selfUser.userId;
		asyncChallenge.challengeeName = gameController.initializer.selfUser.username;
		Category category = gameController.initializer.getOrCreateCategory(catId);
		asyncChallenge.categoryId = category.categoryId;
		asyncChallenge.categoryName = category.name;
		String gcm_reg_id = params.getUtfString("gcmRegId");
		String adm_reg_id = params.getUtfString("admRegId");
		String lastPlatform = params.getUtfString("last_platform");
		// Missing values become empty strings, so the length checks below need no null tests.
		gcm_reg_id = (gcm_reg_id==null ? "" : gcm_reg_id);
		adm_reg_id = (adm_reg_id==null ? "" : adm_reg_id);
		lastPlatform = (lastPlatform==null ? "" : lastPlatform);
		Gdx.app.log("NQ", "DispatchHandler gcmRegId: " + gcm_reg_id);
		
		// Prefer the registration id of the opponent's last platform, then any available one
		boolean foundRegId = false;
		if (lastPlatform.length() > 0) {
			if (lastPlatform.equals("KINDLE")) {
				if (!foundRegId && adm_reg_id.length() > 0) {
					asyncChallenge.setAdmRegistrationId(adm_reg_id);
					foundRegId = true;
				}
			} else if (lastPlatform.equals("ANDROID") && gcm_reg_id.length() > 0){
				if (!foundRegId && gcm_reg_id.length() > 0) {
					asyncChallenge.setGcmRegistrationId(gcm_reg_id);
					foundRegId = true;
				}
			}
		}
		// Fallback: ADM when an ADM id exists, otherwise GCM when a GCM id exists; for example,
		// last_platform ANDROID with an empty GCM id and a non-empty ADM id ends here with ADM.
		if (!foundRegId) {
			if (!foundRegId && adm_reg_id.length() > 0) {
				asyncChallenge.setAdmRegistrationId(adm_reg_id);
				foundRegId = true;
			} else {
				if (!foundRegId && gcm_reg_id.length() > 0) {
					asyncChallenge.setGcmRegistrationId(gcm_reg_id);
					foundRegId = true;
				}
			}
		}
		// With no id at all, GCM is still chosen with an empty id, so registrationPlatform is set
		// before the push in every case.
		if (!foundRegId) {
			asyncChallenge.setGcmRegistrationId(gcm_reg_id);
		}
		gameController.netIntentManager.sendChallengePush(asyncChallenge);
	}

	/**
	 * Sends the first-match push only when opId and categoryId match the asyncChallenge this
	 * client set up; on a mismatch it reports an error event and sends nothing.
	 */
	public void onMatchOneFinished(ISFSObject params) {
		gameController.actionResolver.sendEvent("challenge", "match 1 finished", "count");
		Gdx.app.log("NQ","serverRequestsAsyncPushChallengeSend: begin");
		if (asyncChallenge!=null) {
			Gdx.app.log("NQ","serverRequestsAsyncPushChallengeSend: challenge not null");
			int opId = params.getInt("opId");
			int catId = params.getInt("categoryId");
			if (asyncChallenge.challengeeUserId==opId
					&& asyncChallenge.categoryId==catId) {
				Gdx.app.log("NQ","serverRequestsAsyncPushChallengeSend: ids are correct");
				// The server's challenge id replaces the -1 that startAsyncMatch left.
				asyncChallenge.challengeId = params.getInt("challenge_id");
				asyncChallenge.state = ChallengeState.ASYNC_SENT;
				
				String gcm_reg_id = params.getUtfString("gcmRegId");
				String adm_reg_id = params.getUtfString("admRegId");
				String lastPlatform = params.getUtfString("last_platform");
				gcm_reg_id = (gcm_reg_id==null ? "" : gcm_reg_id);
				adm_reg_id = (adm_reg_id==null ? "" : adm_reg_id);
				lastPlatform = (lastPlatform==null ? "" : lastPlatform);
				Gdx.app.log("NQ", "DispatchHandler gcmRegId: " + gcm_reg_id);
				
				// Prefer the registration id of the opponent's last platform, then any available one
				boolean foundRegId = false;
				if (lastPlatform.length() > 0) {
					if (lastPlatform.equals("KINDLE")) {
						if (!foundRegId && adm_reg_id.length() > 0) {
							asyncChallenge.setAdmRegistrationId(adm_reg_id);
							foundRegId = true;
						}
					} else if (lastPlatform.equals("ANDROID") && gcm_reg_id.length() > 0){
						if (!foundRegId && gcm_reg_id.length() > 0) {
							asyncChallenge.setGcmRegistrationId(gcm_reg_id);
							foundRegId = true;
						}
					}
				}
				if (!foundRegId) {
					if (!foundRegId && adm_reg_id.length() > 0) {
						asyncChallenge.setAdmRegistrationId(adm_reg_id);
						foundRegId = true;
					} else {
						if (!foundRegId && gcm_reg_id.length() > 0) {
							asyncChallenge.setGcmRegistrationId(gcm_reg_id);
							foundRegId = true;
						}
					}
				}
				// As in onMatchTwoFinished, an empty GCM id is stored when no id was found.
				if (!foundRegId) {
					asyncChallenge.setGcmRegistrationId(gcm_reg_id);
				}
				
				gameController.netIntentManager.sendChallengePush(asyncChallenge);
				
				Gdx.app.log("NQ","serverRequestsAsyncPushChallengeSend: challenge sent");
			} else {
				gameController.actionResolver.sendEvent("error", "challenge", "client push request mismatch opponentID/categoryID " + opId + "/" + catId);
			}
		}
	}

	public void onEmptyEvent(ISFSObject params) {
		
	}

	/**
	 * The server asks this user, waiting in a real-time challenge room, to push the invitation to
	 * the opponent; the registration id is chosen as for a thread push.
	 */
	public void sendChallengePush(ISFSObject params) {
		// Unlike the async paths, this builds a new Challenge and queues it inside a CHALLENGE
		// PushMessage; eventHandler.fillPushMessage takes the message's other fields from params.
		Challenge challenge = new Challenge();
		challenge.state = ChallengeState.REALTIME_SENT;
		challenge.challengerUserId = gameController.initializer.selfUser.userId;
		challenge.challengerName = gameController.initializer.selfUser.username;
		challenge.challengeeUserId = params.getInt("opId");
		Category category = gameController.initializer.getOrCreateCategory(params.getInt("categoryId"));
		challenge.categoryId = category.categoryId;
		challenge.categoryName = category.name;
		challenge.roomName = params.getUtfString("roomName");
		PushMessage message = new PushMessage(PushMessage.MessageType.CHALLENGE);
		gameController.eventHandler.fillPushMessage(params, message);
		message.setChallenge(challenge);
		gameController.netIntentManager.queuePushMessage(message);
	}

	/**
	 * Reads the snake_case keys gcm_reg_id and adm_reg_id, not the camelCase keys the match
	 * handlers use. It marks the given challenge as a sent async challenge with reminderSent set,
	 * names both sides, picks a registration id by the same rules, then pushes it and logs an
	 * analytics event.
	 */
	public void sendReminder(ISFSObject params, Challenge challenge) {
		String gcm_reg_id = params.getUtfString("gcm_reg_id");
		String adm_reg_id = params.getUtfString("adm_reg_id");
		String lastPlatform = params.getUtfString("last_platform");
		gcm_reg_id = (gcm_reg_id==null ? "" : gcm_reg_id);
		adm_reg_id = (adm_reg_id==null ? "" : adm_reg_id);
		lastPlatform = (lastPlatform==null ? "" : lastPlatform);
		
		challenge.challengeeName = gameController.initializer.getOrCreateUser(challenge.challengeeUserId).username;
		challenge.challengerName = gameController.initializer.selfUser.username;
		challenge.state = ChallengeState.ASYNC_SENT;
		challenge.reminderSent = true;
		
		// Prefer the registration id of the opponent's last platform, then any available one
		boolean foundRegId = false;
		if (lastPlatform.length() > 0) {
			if (lastPlatform.equals("KINDLE")) {
				if (!foundRegId && adm_reg_id.length() > 0) {
					challenge.setAdmRegistrationId(adm_reg_id);
					foundRegId = true;
				}
			} else if (lastPlatform.equals("ANDROID") && gcm_reg_id.length() > 0){
				if (!foundRegId && gcm_reg_id.length() > 0) {
					challenge.setGcmRegistrationId(gcm_reg_id);
					foundRegId = true;
				}
			}
		}
		if (!foundRegId) {
			if (!foundRegId && adm_reg_id.length() > 0) {
				challenge.setAdmRegistrationId(adm_reg_id);
				foundRegId = true;
			} else {
				if (!foundRegId && gcm_reg_id.length() > 0) {
					challenge.setGcmRegistrationId(gcm_reg_id);
					foundRegId = true;
				}
			}
		}
		if (!foundRegId) {
			challenge.setGcmRegistrationId(gcm_reg_id);
		}
		
		this.gameController.netIntentManager.sendChallengePush(challenge);
		gameController.actionResolver.sendEvent("challenge", "reminder requested", "count");
		
	}
	
	/**
	 * On the first request for an id, creates and caches a Challenge with only challengeId set; a
	 * repeated id returns the same object until initLists replaces the map.
	 */
	public Challenge getOrCreateChallenge(int challengeId) {
		Challenge challenge;
		if (!challengesById.containsKey(challengeId)) {
			challenge = new Challenge();
			challenge.challengeId = challengeId;
			challengesById.put(challengeId, challenge);
		}
		return challengesById.get(challengeId);
		
	}
	
	/**
	 * Rebuilds the three lists from a flat params object in which each challenge's keys carry an
	 * index suffix: challenge_id_0, challenger_user_id_0, then _1, and so on.
	 */
	public void syncChallengesFromServer(ISFSObject params) {
		sentChallenges.clear();
		receivedChallenges.clear();
		concludedChallenges.clear();
		int i = 0;
		boolean hasNext = true;
		// Reads indices up to the first missing challenge_id_i, at most 1000 of them; for example,
		// keys for 0, 1 and 2 give three challenges, and the loop stops at index 3.
		for (int j=0; j<1000; j++) {
			if (!params.containsKey("challenge_id_" + i)){
				hasNext = false;
			} else {
				int challengeId = params.getInt("challenge_id_" + i);
				Challenge c = getOrCreateChallenge(challengeId);
				c.challengerUserId = params.getInt("challenger_user_id_" + i);
				c.challengeeUserId = params.getInt("challengee_user_id_" + i);
				c.categoryId = params.getInt("category_id_" + i);
				c.categoryName = gameController.initializer.getOrCreateCategory(c.categoryId).name;
				c.matchConcluded = params.getBool("match_concluded_" + i);
				
				boolean challengerNotified = params.getBool("challenger_notified_" + i);
				// Stored as an age in milliseconds, the server's now minus the create time, not as
				// a timestamp.
				long createTime = params.getLong("now") - params.getLong("create_time_" + i);
				c.createTime = createTime;
				// Integer division gives whole units; for example, 90,000,000 ms is 1500 minutes,
				// 25 hours and 1 day, which the chain below turns into "1 day ago".
				long minutesAgo = createTime / (1000*60); 
				long hoursAgo = createTime / (1000*60*60); 
				long daysAgo = createTime / (1000*60*60*24);
				
				// Each unit is plural above 1 and singular at exactly 1; anything under one minute
				// shows "just now".
				if (daysAgo>1) {
					c.timeAgoText = daysAgo + " days ago";
				} else if (daysAgo>0) {
					c.timeAgoText = daysAgo + " day ago";
				} else if (hoursAgo>1) {
					c.timeAgoText = hoursAgo + " hours ago";
				} else if (hoursAgo>0) {
					c.timeAgoText = hoursAgo + " hour ago";
				} else if (minutesAgo>1) {
					c.timeAgoText = minutesAgo + " minutes ago";
				} else if (minutesAgo>0) {
					c.timeAgoText = minutesAgo + " minute ago";
				} else {
					c.timeAgoText = "just now";
				}
				c.categoryName = gameController.initializer.getOrCreateCategory(c.categoryId).name;
				// Concluded challenges go only to concludedChallenges. Open ones go to sent or
				// received according to this user's side, and a challenge that names this user on
				// neither side is left out of every list.
				if (c.matchConcluded) {
					concludedChallenges.add(c);
					c.state = ChallengeState.MATCH_CONCLUDED;
					UserNq challengee = gameController.initializer.getOrCreateUser(c.challengeeUserId);
					// Avatar info is requested only for a user whose dirty flag is false and who
					// is not this user.
					if (!challengee.dirty && c.challengeeUserId!=gameController.initializer.selfUser.userId) {
						gameController.netIntentManager.getAvatarInfo(challengee, false);	
					}
					
					UserNq challenger = gameController.initializer.getOrCreateUser(c.challengerUserId);
					if (!challenger.dirty && c.challengerUserId!=gameController.initializer.selfUser.userId) {
						gameController.netIntentManager.getAvatarInfo(challenger, false);
					}

					// When this user is the challenger and the server has not marked them
					// notified, the result is reported: the server is told to set the notified
					// mark and stats are updated.
					if (!challengerNotified && c.challengerUserId==gameController.initializer.selfUser.userId) {
						c.challengerExpMultiplier = params.getInt("challenger_exp_mult_" + i);
						Quiz quiz = new Quiz(gameController);
						// The quiz object is filled only to carry values to updateStats;
						// totalTime and totalDelay take the two scores.
						quiz.totalTime = params.getInt("challenger_score_" + i);
						quiz.totalDelay = params.getInt("challengee_score_" + i);
						quiz.category = gameController.initializer.getOrCreateCategory(c.categoryId);
						quiz.setAsyncMode(true);
						quiz.bonusMultiplier = params.getInt("challenger_exp_mult_" + i);
						gameController.netIntentManager.setAsyncChallengerNotified(c);
						gameController.netIntentManager.updateStats(quiz, true, false);
						gameController.bubbleGuide.guideCompletedChallenge(challengeId);
					}
					// The two scores are swapped when this user is the challengee, so in both
					// cases challengerScore holds this user's score and challengeeScore the
					// opponent's.
					if (c.challengerUserId==gameController.initializer.selfUser.userId) {
						c.challengerScore = params.getInt("challenger_score_" + i);
						c.challengeeScore = params.getInt("challengee_score_" + i);
					} else {
						c.challengeeScore = params.getInt("challenger_score_" + i);
						c.challengerScore = params.getInt("challengee_score_" + i);
					}
					// Score is a base of 9 plus this user's score, times this user's multiplier
					// raised to at least 1. For example, challenger scores of 5 against 3 with
					// multiplier 2 give (9 + 5) * 2 = 28; only a strict win sets won.
					c.score = 9;
					int challenger_score = params.getInt("challenger_score_" + i);
					int challengee_score = params.getInt("challengee_score_" + i);
					int challenger_exp_mult = params.getInt("challenger_exp_mult_" + i);
					int challengee_exp_mult = params.getInt("challengee_exp_mult_" + i);
					// Multipliers below 1, such as 0, are raised to 1 so the product keeps at
					// least the base and score.
					if (challenger_exp_mult<1) {
						challenger_exp_mult = 1;
					}
					if (challengee_exp_mult<1) {
						challengee_exp_mult = 1;
					}
					c.challengeeExpMultiplier = challengee_exp_mult;
					c.challengerExpMultiplier = challenger_exp_mult;
					if (c.challengerUserId==gameController.initializer.selfUser.userId) {
						if (challenger_score>challengee_score) {
							c.score = 9;
							c.won = true;
						}
						c.score = c.score + challenger_score;
						c.score = c.score * challenger_exp_mult;
					} else {
						if (challengee_score>challenger_score) {
							c.score = 9;
							c.won = true;
						}
						c.score = c.score + challengee_score;
						c.score = c.score * challengee_exp_mult;
					}
				} else {
					if (c.challengerUserId==gameController.initializer.selfUser.userId) {
						c.state = ChallengeState.ASYNC_SENT;
						sentChallenges.add(c);
						UserNq challengee = gameController.initializer.getOrCreateUser(c.challengeeUserId);
						if (challengee.username==null) {
							gameController.netIntentManager.getAvatarInfo(challengee, false);	
						}
					} else if (c.challengeeUserId==gameController.initializer.selfUser.userId) {
						c.state = ChallengeState.ASYNC_RECEIVED;
						receivedChallenges.add(c);
						UserNq challenger = gameController.initializer.getOrCreateUser(c.challengerUserId);
						if (challenger.username==null) {
							gameController.netIntentManager.getAvatarInfo(challenger, false);
						}
						// The bubble is added only for a challenge not yet marked seen.
						if (!gameController.userPrefs.getChallengeIds().contains(challengeId)) {
							gameController.bubbleGuide.guideSpecificChallenge(challengeId);
						}
					}
				}
			}
			i++;
			if (!hasNext) break;
			
		}
		
		// Same age ordering as getActiveAsyncChallenges: the smallest age, meaning the newest
		// challenge, comes first.
		Collections.sort(concludedChallenges, new Comparator() {
			@Override
			public int compare(Object obj1, Object obj2) {
				return compareByCreateTime((Challenge) obj1,(Challenge) obj2);
			}
			public int compareByCreateTime(Challenge q1, Challenge q2){
				return q1.createTime == q2.createTime ? 0 : 
					q1.createTime > q2.createTime ? 1 : -1;
			}
		});
	}

	/**
	 * Realtime and async challenges each have a sent and a received state; sync and
	 * onMatchTwoFinished set MATCH_CONCLUDED for finished async challenges.
	 */
	public enum ChallengeState {
		REALTIME_SENT, REALTIME_RECEIVED, ASYNC_SENT, ASYNC_RECEIVED, MATCH_CONCLUDED
	}
	
}
