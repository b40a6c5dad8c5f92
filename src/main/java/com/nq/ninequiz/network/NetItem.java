/*
 * Drives one pending server request through the SmartFox connection steps: connect, log in to the
 * zone, join a room, then send one extension request or finish. Each dispatch call reads the
 * shared connection status on manager.game.connectionManager and performs only the step for that
 * status, so a full request needs several dispatch calls as the status advances. Per-step counters
 * cap retries, and the cap calls finish(), which only raises the finished flag. The caller fills
 * the public payload fields (category, user, quiz, text, extra and so on) before start; each
 * request builder reads just the fields its intent needs.
 */
package com.nq.ninequiz.network;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.game.Quiz;
import com.nq.ninequiz.orm.Badge;
import com.nq.ninequiz.orm.Category;
import com.nq.ninequiz.orm.StoreItem;
import com.nq.ninequiz.orm.ThreadNq;
import com.nq.ninequiz.orm.UserNq;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.requests.CreateRoomRequest;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.JoinRoomRequest;
import sfs2x.client.requests.LoginRequest;
import sfs2x.client.requests.RoomSettings;

public class NetItem {
	private final NetIntentManager manager;
	public NetIntent intent;
	/**
	 * When true, the LOGGED step creates or joins a named waiting room instead of NqTestRoom, and
	 * dispatchInRoom skips its attempt-count gate.
	 */
	boolean roomSpecific;
	/**
	 * Set true by start() just before the first dispatch; this class never reads it.
	 */
	boolean active;
	/**
	 * Set only by finish(); nothing in this class clears it, so a finished item stays finished.
	 */
	boolean finished;
	/**
	 * Reset to zero when start() dispatches; this class never advances it.
	 */
	public float elapsedTime;
	/**
	 * Shared by every step that calls checkAttemptCount (room create or join, the in-room gate,
	 * and the account and login requests), with a limit of 2.
	 */
	public int attemptCount;
	public int connectAttempts;
	/**
	 * Not set in the constructor, so it starts at Java's default of 0.
	 */
	public int loginAttempts;
	/**
	 * Read by the waiting-room names, getQuiz and getRankings; getQuiz overwrites it when the
	 * connection is not official.
	 */
	public Category category; // only used on some
	/**
	 * Read as the opponent in challenge room names and as the target of getStats, getAvatarInfo,
	 * getSnsInfo, addFriend and removeFriend.
	 */
	public UserNq user; // only used on some
	public Badge badge;
	public Quiz quiz;
	public ThreadNq thread;
	public Challenge challenge;
	/**
	 * Starts as PENDING; dispatchCreatingAccount reads it to choose the authType string, and
	 * handleLoggingIn passes it on with userType.
	 */
	public ConnectionManager.AuthType authType;
	public ConnectionManager.UserType userType;
	/**
	 * Free-form payload: tagline, about text, avatar filename, search phrase, post content, or an
	 * integer in string form for powerups and inventory.
	 */
	public String text; // only used on some 
	/**
	 * Free-form payload: room name to accept, ranking scope, badge name, new thread title, or an
	 * integer in string form for counts.
	 */
	public String extra; // only used on some
	/**
	 * Read only by getThreads; addPost2 uses topicId instead.
	 */
	public Category topic; // only used on some
	public int topicId;
	/**
	 * Set by the first start() of a room-specific challenge-room item, so the next start() on it
	 * goes on to dispatch instead of disconnecting again.
	 */
	boolean disconnecting;
	/**
	 * Read only by orderPushMessage, which dereferences it without a null check.
	 */
	public PushMessage pushMessage;
	
	/**
	 * The same object as manager.game, cached at construction; the methods below use both
	 * references interchangeably.
	 */
	GameController controller;

	/**
	 * manager.game must already be set, because controller is copied from it here and is not
	 * refreshed later.
	 */
	public NetItem( NetIntentManager manager, NetIntent intent, boolean specificRoom ) {

		this.manager = manager;
		this.intent = intent;
		roomSpecific = specificRoom;
		active = false;
		finished = false;
		elapsedTime = 0f;
		attemptCount = 0;
		connectAttempts = 0;
		topicId = 0;
		authType =  ConnectionManager.AuthType.PENDING;
		userType =  ConnectionManager.UserType.PENDING;
		controller = manager.game;
	}

	/**
	 * Starts the item, or for a room-specific challenge room first tears down the SFS connection;
	 * in that case a second start() is needed to begin dispatching.
	 */
	public void start(){
		
		
		Gdx.app.log("NQ", "NetIntentManager item start, intent: " + intent.name() );
		// The first start() of a room-specific CREATING_CHALLENGE_WAITING_ROOM item only
		// disconnects and returns without dispatching; any other intent, or a repeated start(),
		// falls to the else branch.
		if( roomSpecific && !disconnecting && intent == NetIntent.CREATING_CHALLENGE_WAITING_ROOM ){
			controller.connectionManager.disconnectSfs( "net intent manager says challenge item wants specific room, disconnecting first" );
			disconnecting = true;
		}else{
			elapsedTime = 0f;
			active = true;
			// Publishes the intent to the connection manager before dispatching, so that object
			// can see which request is in progress.
			manager.game.connectionManager.netIntent = intent;
			dispatch( "within intent start()" );
		}
	}
	
	/**
	 * Account creation and existing-user login log in under temporary names, so they take their
	 * own paths. Every other intent advances one step per call according to the connection status.
	 */
	public void dispatch( String callerName ){
		Gdx.app.log("NQ", "NetIntentManager item onDispatch, intent: " + intent.name() );
		Gdx.app.log("NQ", "NetIntentManager item onDispatch, dispatch called from: " + callerName );
		if( intent == NetIntent.CREATING_ACCOUNT ){
			dispatchCreatingAccount();
		}else if( intent == NetIntent.LOGGING_IN_EXISTING ){
			dispatchLoginExisting();
		}else{
			
			// While the connection is DISCONNECTING this call does nothing and spends no counters,
			// so a later dispatch has to retry.
			if( manager.game.connectionManager.getStatus() != ConnectionManager.Status.DISCONNECTING ){
				
				// Creates the SmartFox client and its listeners on demand, so the sends below have
				// a client to use.
				if( manager.game.connectionManager.smartFox  == null ){
					manager.game.connectionManager.registerSfsListeners();
				} 
					
				ConnectionManager.Status state = manager.game.connectionManager.status;
				
				// A null status counts as disconnected. CONNECTING matches no branch, so
				// dispatching while a connect is pending does nothing.
				if( state == ConnectionManager.Status.DISCONNECTED || manager.game.connectionManager.status == null ){
					Gdx.app.log("NQ", "NetItem onDispatch issueing sfs connect request" );
					// Up to seven connect attempts; on the eighth call checkConnectCount finishes
					// the item instead.
					if( !checkConnectCount() ){
						manager.game.connectionManager.connect( "203.0.113.10", "9933" );
						// Marks CONNECTING at once so later dispatch calls fall through until the
						// connection result changes the status.
						manager.game.connectionManager.setStatus( ConnectionManager.Status.CONNECTING );
					}
				}else if( state == ConnectionManager.Status.CONNECTED ){ 
					Gdx.app.log("NQ", "NetItem onDispatch issueing sfs login request" );
					// Up to three login requests; the fourth call finishes the item.
					if( !checkLoginCount() ){
						// Facebook accounts log in with their facebook id as the password and
						// email accounts with the stored password; any other auth type sends an
						// empty password.
						String password = "";
						if(  controller.connectionManager.getAuthType() == ConnectionManager.AuthType.FACEBOOK )
							password = manager.game.connectionManager.facebookId;
						else if(  controller.connectionManager.getAuthType() == ConnectionManager.AuthType.EMAIL )
							password = manager.game.connectionManager.password;
						
						// The zone login name is the numeric user id turned into a string, for
						// example userId 42 gives "42".
						LoginRequest request = new LoginRequest( "" + manager.game.connectionManager.userId, password, "NqTestZone" );
						manager.game.connectionManager.smartFox.send( request );
						
						// Status stays CONNECTED after the login is sent, so a dispatch before the
						// login reply sends another login, and loginAttempts caps these repeats.
						manager.game.connectionManager.setStatus( ConnectionManager.Status.CONNECTED, manager.game.connectionManager.smartFox.getConnectionMode() );
						Gdx.app.log("NQ", "Logging in **********" );
					}
				}else if( state == ConnectionManager.Status.LOGGED ){ // logged in, dispatch specific actions
					Gdx.app.log("NQ", "NetItem logged in, checking what to do next" );
					if( roomSpecific ){
						if( intent == NetIntent.CREATING_CATEGORY_WAITING_ROOM ){
					
							// checkAttemptCount allows only the first call here: attemptCount goes
							// 0 to 1 and the request is sent; on the next call it reaches 2 and
							// the item finishes.
							if( !checkAttemptCount() ){
								// Creating and joining build the same name from the category id,
								// for example categoryId 12 gives "w8_12".
								String name = "w8_" + category.categoryId;
								RoomSettings settings = new RoomSettings( name );
								manager.statusText = name;
								// The waiting room is created with setGame(false) in its
								// RoomSettings.
								settings.setGame( false );
								Gdx.app.log("NQ", "NetItem sending CREATING_CATEGORY_WAITING_ROOM request" );
								manager.game.connectionManager.smartFox.send( new CreateRoomRequest( settings ) );
							}
						}else if( intent == NetIntent.JOINING_CATEGORY_WAITING_ROOM ){
						
							if( !checkAttemptCount() ){
								String name = "w8_" + category.categoryId;
								JoinRoomRequest request = new JoinRoomRequest( name );
								manager.statusText = name;
								Gdx.app.log("NQ", "NetItem sending JOINING_CATEGORY_WAITING_ROOM request" );
								manager.game.connectionManager.smartFox.send( request );
							}
						}else if( intent == NetIntent.CREATING_CHALLENGE_WAITING_ROOM ){
						
							if( !checkAttemptCount() ){
								// The name is opponent id, then own id, then category, for example
								// user 5, self 9 and category 3 give "c8_5-9#3";
								// JOINING_CHALLENGE_WAITING_ROOM builds it with the same formula.
								String name = "c8_" + this.user.userId + "-" + manager.game.initializer.selfUser.userId + "#" + category.categoryId;
								RoomSettings settings = new RoomSettings( name );
								manager.statusText = name;
								settings.setGame( false );
								manager.game.connectionManager.smartFox.send( new CreateRoomRequest( settings ) );
							}
						}else if( intent == NetIntent.JOINING_CHALLENGE_WAITING_ROOM ){
						
							if( !checkAttemptCount() ){
								String name = "c8_" + this.user.userId + "-" + manager.game.initializer.selfUser.userId + "#" + category.categoryId;
								JoinRoomRequest request = new JoinRoomRequest( name );
								manager.statusText = name;
								Gdx.app.log("NQ", "JOINING_CHALLENGE_WAITING_ROOM: " + name  );
								manager.game.connectionManager.smartFox.send( request );
							}
						}else if( intent == NetIntent.ACCEPTING_CHALLENGE_WAITING_ROOM ){
							
						
							if( !checkAttemptCount() ){
								// Accepting joins the room named by extra exactly as given, with
								// no name built here.
								JoinRoomRequest request = new JoinRoomRequest( extra );
								manager.statusText = extra;
								manager.game.connectionManager.smartFox.send( request );
							}
						}
					}else{
						// Items that are not room-specific join NqTestRoom with no attempt limit
						// on this step; their limit applies once they are in the room.
						manager.game.connectionManager.smartFox.send( new JoinRoomRequest( "NqTestRoom" ) );
						manager.statusText = "NqTestRoom";
					}
				}else if( state == ConnectionManager.Status.IN_A_ROOM ){ // in room, dispatch specific actions
					// Any exception from a request builder, such as a null payload field or an
					// unparsable number, is reported through actionResolver and ends the item, so
					// the same failing step is not repeated.
					try{
						dispatchInRoom();
					}catch ( Exception e ){
						e.printStackTrace();
						manager.game.actionResolver.sendEvent( "error", "net intent error", e.toString() );
						finish();
					}
				}
			}
		}
	}

	
	
	/**
	 * Same step sequence as dispatch, but with no DISCONNECTING guard and a throwaway zone login,
	 * because the account does not exist yet.
	 */
	public void dispatchCreatingAccount(){
		
		Gdx.app.log( "NQ", "NetIntentManager NetItem.onDispatchForCreatingAccount() " + manager.game.connectionManager.username  );
		
		if( manager.game.connectionManager.smartFox  == null )
			manager.game.connectionManager.registerSfsListeners();
		ConnectionManager.Status state = manager.game.connectionManager.status;
		
		if( state == ConnectionManager.Status.DISCONNECTED || manager.game.connectionManager.status == null ){
			if( !checkConnectCount() ){
				manager.game.connectionManager.connect( "203.0.113.10", "9933" );
				manager.game.connectionManager.setStatus( ConnectionManager.Status.CONNECTING );
			}
		}else if( state == ConnectionManager.Status.CONNECTED ){ // log in to create new user
			if( !checkLoginCount() ){
				Gdx.app.log("NQ", "Logging in to create account");
				// nextInt(998) gives 0 to 997, so the temporary name ranges from "-1" to "-998";
				// for example 0 gives -1 and 997 gives -998. The password is a single space.
				manager.game.connectionManager.smartFox.send( new LoginRequest( "" + ( manager.game.random.nextInt( 998 ) * -1 - 1 ), " ", "NqTestZone" ) );
				manager.game.connectionManager.setStatus( ConnectionManager.Status.CONNECTED, manager.game.connectionManager.smartFox.getConnectionMode() );
			}
		}else if( state == ConnectionManager.Status.LOGGED ){ // joins main room in order to send new user request
			Gdx.app.log("NQ", "Joining room to create account" );
			// Joining the main room has no attempt limit; the CREATE_USER request is sent only
			// from inside a room.
			manager.game.connectionManager.smartFox.send( new JoinRoomRequest( "NqTestRoom" ) );
			manager.statusText = "NqTestRoom";
		}else if( state == ConnectionManager.Status.IN_A_ROOM ){ // in room, sends new user request
			Gdx.app.log( "NQ", "NetIntentManager NetItem IN_A_ROOM for creating account, about to try " );
			// CREATE_USER is sent at most once; the next in-room dispatch finishes the item.
			if( !checkAttemptCount() ){
						
			
				ISFSObject param = new SFSObject();
				param.putUtfString( "un", manager.game.connectionManager.username  );
				param.putUtfString( "pw", manager.game.connectionManager.password  );
				param.putUtfString( "email", manager.game.connectionManager.extraCredential  );
				
				// Uses this item's authType, not the connection manager's; when it is still
				// PENDING, no authType key is sent.
				if( authType == ConnectionManager.AuthType.FACEBOOK )
					param.putUtfString( "authType", "facebook" );
				else if( authType == ConnectionManager.AuthType.EMAIL )
					param.putUtfString( "authType", "email" );
				
				// avPath is filled from sessionKey and salt from passwordHash.
				param.putUtfString( "avPath", manager.game.connectionManager.sessionKey );
				param.putByteArray( "salt", manager.game.connectionManager.passwordHash );
				param.putUtfString( "facebook_id", manager.game.connectionManager.facebookId );
				// Desktop builds send fixed placeholder strings instead of push registration ids
				// and the device locale.
				if( Gdx.app.getType() == Application.ApplicationType.Desktop ){
					param.putUtfString( "gcmRegId", "desktop" );
					param.putUtfString( "locale", "Desktopia" );
				}else{
					// gcmRegId is taken from pendingRoom and admRegId from pendingMessage, with no
					// null replacement here, unlike logInfo.
					param.putUtfString( "gcmRegId", manager.game.connectionManager.pendingRoom  );
					param.putUtfString( "admRegId", manager.game.connectionManager.pendingMessage  );
					Gdx.app.log("NQ", "NetItem onDispatchForCreatingAccount() adm: " + manager.game.connectionManager.pendingMessage );
					param.putUtfString( "locale", manager.game.countryName  );
				}
				
				Gdx.app.log("NQ", "Sending CREATE user request, user: " + manager.game.connectionManager.username );
				Gdx.app.log("NQ", "Sending CREATE user request, email: " + manager.game.connectionManager.extraCredential );
				
				
				manager.game.connectionManager.smartFox.send( new ExtensionRequest( "CREATE_USER", param ) );
			}
		}

	}
	
	/**
	 * Same step sequence as dispatchCreatingAccount, ending in LOGIN_EXISTING instead of
	 * CREATE_USER.
	 */
	public void dispatchLoginExisting(){
	
		if( manager.game.connectionManager.smartFox  == null )
			manager.game.connectionManager.registerSfsListeners();
		ConnectionManager.Status state = manager.game.connectionManager.status;
		if( state == ConnectionManager.Status.DISCONNECTED || manager.game.connectionManager.status == null ){
			if( !checkConnectCount() ){
				manager.game.connectionManager.connect( "203.0.113.10", "9933" );
				manager.game.connectionManager.setStatus( ConnectionManager.Status.CONNECTING );
			}
		}else if( state == ConnectionManager.Status.CONNECTED ){ // log in with a temporary name
			if( !checkLoginCount() ){
				// The temporary name ranges from "-1001" to "-1998" (0 gives -1001 and 997 gives
				// -1998), so it never overlaps the account-creation range of -1 to -998.
				manager.game.connectionManager.smartFox.send( new LoginRequest( "" + ( manager.game.random.nextInt( 998 ) * -1 - 1001 ), " ", "NqTestZone" ) );
				manager.game.connectionManager.setStatus( ConnectionManager.Status.CONNECTED, manager.game.connectionManager.smartFox.getConnectionMode() );
			}
		}else if( state == ConnectionManager.Status.LOGGED ){ // joins main room in order to send login request
			Gdx.app.log("NQ", "onDispatchForLoginExisting, LOGGED "  );
			manager.game.connectionManager.smartFox.send( new JoinRoomRequest( "NqTestRoom" ) );
			manager.statusText = "NqTestRoom";
		}else if( state == ConnectionManager.Status.IN_A_ROOM ){ // in room, sends login request
			// LOGIN_EXISTING is sent at most once; the next in-room dispatch finishes the item.
			if( !checkAttemptCount() ){
				Gdx.app.log("NQ", "onDispatchForLoginExisting, IN_A_ROOM "  );
				ISFSObject param = new SFSObject();
				param.putUtfString( "un", manager.game.connectionManager.username  );
				param.putUtfString( "pw", manager.game.connectionManager.password  );
				if( Gdx.app.getType() == Application.ApplicationType.Desktop ){
					param.putUtfString( "gcmRegId", "desktop" );
				}else{
					param.putUtfString( "gcmRegId", manager.game.connectionManager.pendingRoom  );
					param.putUtfString( "admRegId", manager.game.connectionManager.pendingMessage  );
				}
				
				 
				manager.game.connectionManager.smartFox.send( new ExtensionRequest( "LOGIN_EXISTING", param ) );
				Gdx.app.log("NQ", "onDispatchForLoginExisting, send LOGIN_EXISTING extension request "  );
			}
		}
		
	}
	
	/**
	 * Increments before testing, so it returns false only while the count is below 2: the first
	 * call passes, and the second finishes the item and returns true.
	 */
	public boolean checkAttemptCount(){
		
		attemptCount++;
		boolean outLimits = false;
		if( attemptCount >= 2 ){
			Gdx.app.log("NQ", "NetIntentManager checkAttemptCount > 6, declaring finished" );
			finish();
			outLimits = true;
		}
		
		return outLimits;
	}
	
	/**
	 * Returns false for calls one through seven; the eighth call reaches 8, finishes the item and
	 * returns true.
	 */
	public boolean checkConnectCount(){
		
		connectAttempts++;
		boolean outLimits = false;
		if( connectAttempts >= 8 ){
			Gdx.app.log("NQ", "NetIntentManager checkConnectCount > 8, declaring finished" );
			finish();
			outLimits = true;
		}
		
		return outLimits;
	}
	
	/**
	 * Returns false for calls one through three; the fourth call finishes the item and returns
	 * true.
	 */
	public boolean checkLoginCount(){
		
		loginAttempts++;
		boolean outLimits = false;
		if( loginAttempts >= 4 ){
			Gdx.app.log("NQ", "NetIntentManager loginCount > 4, declaring finished" );
			finish();
			outLimits = true;
		}
		
		return outLimits;
	}
	
	/**
	 * Runs two chains in turn. Intents in the first chain run whether or not the connection is
	 * official. An intent that matches none of them finishes the item when the connection is not
	 * official, so the second chain only runs for an official connection. Intents in the first
	 * chain also fall through the second chain without matching.
	 */
	public void dispatchInRoom(){
		
		// Items that are not room-specific pass only on their first in-room dispatch, and the
		// second finishes them with nothing sent. Room-specific items skip this gate: their create
		// or join request already raised attemptCount to 1, so another check would reach 2 and
		// finish them before their handler ran.
		if( !roomSpecific && checkAttemptCount() ){
		}else{
			Gdx.app.log("NQ", "NetItem in room" );
			if( intent == NetIntent.GETTING_QUIZ )
				getQuiz();
			else if( intent == NetIntent.CREATING_CATEGORY_WAITING_ROOM ){
				// Creating a waiting room needs nothing more once inside it, so these intents
				// finish on arrival without sending anything.
				finish();
			}else if( intent == NetIntent.CREATING_CHALLENGE_WAITING_ROOM ){
				finish();
			}else if( intent == NetIntent.GETTING_STATS )
				getStats();
			else if( intent == NetIntent.GETTING_CATEGORY_LIST )
				getCategoryList();
			else if( intent == NetIntent.GETTING_RANDOM_OPPONENTS  )
				getRandomOpponents();
			else if( intent == NetIntent.GETTING_AVATAR_INFO  )
				getAvatarInfo();
			else if( intent == NetIntent.LOGGING_IN )
				handleLoggingIn();
			else if( intent == NetIntent.JOINING_CATEGORY_WAITING_ROOM ){
				handleJoinedCategoryRoom();
			}else if( intent == NetIntent.JOINING_CHALLENGE_WAITING_ROOM ){
				handleJoinedChallengeRoom();
			}else if( intent == NetIntent.ACCEPTING_CHALLENGE_WAITING_ROOM ){
				handleInRoom();
			}else if( intent == NetIntent.SENDING_QUIZ_RESPONSE ){
				sendQuizResponse();
			}else if( intent == NetIntent.SENDING_QUIZ_BET ){
				sendQuizBet();
			}else if( intent == NetIntent.GETTING_FRIENDS ){
				getFriends();
			}else if( intent == NetIntent.GETTING_RANKINGS ){
				getRankings();
			}else if( intent == NetIntent.GETTING_THREADS ){
				getThreads();
			}else if( intent == NetIntent.GETTING_POSTS ){
				getPosts();
			}else if( intent == NetIntent.GETTING_WALL_OVERVIEW ){
				getWallOverview();
			}else if( intent == NetIntent.GETTING_ASYNC_CHALLENGES ){
				getAsyncChallenges();
			}else if( intent == NetIntent.LOGGING_INFO ){
				logInfo();
			}else if( intent == NetIntent.PINGING_HELLO ){
					pingHello();
			}else if( intent == NetIntent.UPDATING_POWERUPS ){
				updatePowerups();
			}else if( intent == NetIntent.UPDATING_INVENTORY ){
				updateInventory();
			}else if( intent == NetIntent.SEARCHING_USERS ){
				searchUsers();
			}else if( intent == NetIntent.GETTING_ASYNC_QUIZ ){
				getAsyncQuiz();
			}else if( intent == NetIntent.CHECKING_REVIEWER_MODE ){
				checkReviewerMode();
			}else if( ! manager.game.connectionManager.isOfficial() ){
				finish();// don't do any other requests when offline
				return;
			}
			
			// Runs only for an official connection, because the branch above returns otherwise.
			if( intent == NetIntent.REWARDING_BADGE )
				rewardBadge();
			else if( intent == NetIntent.ADDING_FRIEND )
				addFriend();
			else if( intent == NetIntent.REMOVING_FRIEND )
				removeFriend();
			else if( intent == NetIntent.GETTING_FACEBOOK_USERS )
				getFacebookUsers();
			else if( intent == NetIntent.UPDATING_STATS )
				updateStats();
			else if( intent == NetIntent.ADDING_POST ){
				addPost2();
			}else if( intent == NetIntent.SETTING_TAGLINE ){
				setTagline();
			}else if( intent == NetIntent.SETTING_BADGE ){
				setBadge();
			}else if( intent == NetIntent.SETTING_ABOUT_ME ){
				setAboutMe();
			}else if( intent == NetIntent.SETTING_AVATAR_IMAGE ){
				setAvatarImage();
			}else if( intent == NetIntent.UPDATING_AUTH_FACEBOOK ){
				updateAuthFacebook();
			}else if( intent == NetIntent.ENCODING_ASYNC_CHALLENGE ){
				encodeAsyncChallenge();
			}else if( intent == NetIntent.FINISHING_ASYNC_CHALLENGE ){
				finishAsyncChallenge();
			}else if( intent == NetIntent.GETTING_SNS_INFO ){
				getSnsInfo();
			}else if( intent == NetIntent.SETTING_ASYNC_CHALLENGER_NOTIFIED
					) {
				setAsyncChallengerNotified();
			}else if( intent == NetIntent.ORDERING_PUSH_MESSAGE
					){
				orderPushMessage();
			}
		}
	}
	
	/**
	 * Passes the item's userType and authType to the connection manager, then finishes; no request
	 * is sent from here.
	 */
	public void handleLoggingIn(){
		
		manager.game.connectionManager.authorizeUser( userType, authType );
		finish();
	}
	
	/**
	 * Sends the facebook id as both avatar_path and facebook_id. It does not call finish, so the
	 * item stays unfinished here.
	 */
	public void updateAuthFacebook(){

		Gdx.app.log("NQ", "netitem.updateAuthFacebook()"  );
		ISFSObject param=new SFSObject();
		
		param.putInt( "id", manager.game.connectionManager.userId );
		param.putUtfString( "auth_type", "facebook" );
		param.putUtfString( "avatar_path", manager.game.connectionManager.facebookId );
		param.putUtfString( "facebook_id", manager.game.connectionManager.facebookId );
	
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "UPDATE_AUTH_FACEBOOK", param ) );
		
		Gdx.app.log("NQ", "netitem.updateAuthFacebook() UPDATE_AUTH_FACEBOOK request sent"  );
	}
	
	/**
	 * Sends only the user id and leaves the item unfinished.
	 */
	public void checkReviewerMode(){

		ISFSObject param=new SFSObject();
		param.putInt( "id", manager.game.connectionManager.userId );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "CHECKING_REVIEWER_MODE", param ) );
	}
	
	/**
	 * Sends device details and finishes at once without waiting for a reply.
	 */
	public void logInfo(){
		
		ISFSObject param = new SFSObject();
		param.putInt( "id", manager.game.connectionManager.userId );
		// Desktop builds send fixed DESKTOP placeholders for every device field.
		if( Gdx.app.getType() == Application.ApplicationType.Desktop ){
			param.putUtfString( "uuid", "DESKTOP" );
			param.putUtfString( "gsf_android_id", "DESKTOP" );
			param.putUtfString( "imei", "DESKTOP" );
			param.putUtfString( "app_version", "DESKTOP" );
			param.putUtfString( "last_platform", "DESKTOP" );
			param.putUtfString( "locale", "Desktopia" );
			param.putUtfString( "gcmRegId", "DESKTOP" );
		}else{
			param.putUtfString( "uuid", manager.game.deviceUuid  );
			param.putUtfString( "gsf_android_id", manager.game.deviceGsfId  );
			param.putUtfString( "imei", manager.game.deviceImei  );
			param.putUtfString( "app_version", manager.game.appVersion  );
			param.putUtfString( "last_platform", manager.game.getExtraData()  );
			param.putUtfString( "locale", controller.countryName  );
			// A null push id becomes an empty string, so the key is always present in the request.
			if( manager.game.connectionManager.pendingRoom != null ){
				param.putUtfString( "gcmRegId", manager.game.connectionManager.pendingRoom  );
			}else{
				param.putUtfString( "gcmRegId", ""  );
			}
			if( manager.game.connectionManager.pendingMessage != null ){
				param.putUtfString( "admRegId", manager.game.connectionManager.pendingMessage  );
			}else{
				param.putUtfString( "admRegId", ""  );
			}
			
			Gdx.app.log("NQ", "NetItem logInfo() adm: " + manager.game.connectionManager.pendingMessage );
		}
		Gdx.app.log("NQ", "Sending device id log: " + manager.game.deviceUuid );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "LOGGING_INFO", param ) );
		finish();
	}
	
	/**
	 * Reports the left badge of the current question (score, chosen answer, time and whether a
	 * response occurred) and finishes right after sending.
	 */
	public void sendQuizResponse(){
		
		ISFSObject param = new SFSObject();
		param.putInt( "id", manager.game.connectionManager.userId );
		param.putInt( "opId", manager.game.initializer.currentUser.userId  );
		param.putUtfString( "op", manager.game.initializer.currentUser.username  );
		param.putInt( "score", quiz.getCurrentQuestion().leftBadge.score  );
		param.putInt( "response", quiz.getCurrentQuestion().leftBadge.selectedAnswer  );
		param.putInt( "question", quiz.getCurrentIndex()  );
		param.putFloat( "time", quiz.getCurrentQuestion().leftBadge.time  );
		param.putBool( "responseOccured", quiz.getCurrentQuestion().leftBadge.responseOccured  );
		Gdx.app.log( "NQ", "Sending quiz response request, opponentName: " + manager.game.initializer.currentUser.username );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "QUIZ_RESPONSE", param ) );
		finish();
	}
	
	/**
	 * Maps the pushMessage fields to request keys and finishes right after sending.
	 */
	public void orderPushMessage(){
		
		ISFSObject param = new SFSObject();
		param.putInt( "id", manager.game.connectionManager.userId );
		

		// last_platform, gcm_reg_id and adm_reg_id are added only when the source string is
		// non-null and non-empty; they come from challengeCategory, challengeName and challengeId.
		String platform = pushMessage.challengeCategory;
		if( platform != null && platform.length() > 0  )
			param.putUtfString( "last_platform", platform );
		
		String gcmId = pushMessage.challengeName;
		if( gcmId != null && gcmId.length() > 0  )
			param.putUtfString( "gcm_reg_id", gcmId );
		
		String admId = pushMessage.challengeId;
		if( admId != null && admId.length() > 0  )
			param.putUtfString( "adm_reg_id", admId );
		
		if( pushMessage.type == PushMessage.MessageType.CHALLENGE ){
			param.putUtfString( "message", "9Q Challenge" );
			param.putUtfString( "fromUserName", pushMessage.challenge.challengerName );
			param.putUtfString( "categoryName", pushMessage.challenge.categoryName );
			param.putUtfString( "fromUserId", "" + pushMessage.challenge.challengerUserId );
			param.putUtfString( "categoryId", "" + pushMessage.challenge.categoryId );
			
			
			// An async challenge with reminderSent set is sent as a reminder and the flag is
			// cleared, so the next order for the same challenge goes out as a plain async
			// challenge.
			if( pushMessage.challenge.state == ChallengeManager.ChallengeState.ASYNC_SENT){
				if( pushMessage.challenge.reminderSent  ){
					param.putUtfString( "isAsyncReminder", "true" );
					pushMessage.challenge.reminderSent  = false;
				}else{
					param.putUtfString( "isAsyncChallenge", "true" );
				}
				param.putUtfString( "challengeId", "" + pushMessage.challenge.challengeId );
			}
			else if( pushMessage.challenge.state == ChallengeManager.ChallengeState.REALTIME_SENT)
				param.putUtfString( "roomName", pushMessage.challenge.roomName );
			else if( pushMessage.challenge.state == ChallengeManager.ChallengeState.MATCH_CONCLUDED)
			{
				// Result messages also carry the sender's own username as toUserName.
				param.putUtfString( "isResults", "true" );
				param.putUtfString( "challengeId", "" + pushMessage.challenge.challengeId );
				param.putUtfString( "toUserName", controller.initializer.selfUser.username );
				Gdx.app.log("NQ", "toUserName: " + controller.initializer.selfUser.username );
			}
		}else if( pushMessage.type == PushMessage.MessageType.THREAD ){
			// Thread messages take message from recipientName, title from senderName and threadId
			// from count.
			param.putUtfString( "message", pushMessage.recipientName );
			param.putUtfString( "title", pushMessage.senderName );
			param.putUtfString( "threadId", "" + pushMessage.count );
		}
		
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "ORDER_PUSH_MESSAGE", param ) );
		finish();
	}
	
	/**
	 * Packs a finished quiz for an async challenge and leaves the item unfinished.
	 */
	public void encodeAsyncChallenge(){
		
		ISFSObject param = new SFSObject();
		param.putInt( "id", manager.game.connectionManager.userId );
		param.putInt( "opId", manager.game.initializer.currentUser.userId  );
		param.putInt( "catId", quiz.category.categoryId  );
		// userScore is totalTime cut to an int, for example 123.9 gives 123.
		param.putInt( "userScore", (int)quiz.totalTime    );
		param.putInt( "userExpMult", quiz.bonusMultiplier    );
		// Always reads questions 0 through 6, so the quiz must hold at least seven questions.
		for( int i = 0; i < 7; i++ ){
			param.putInt( "score_" + i, quiz.getQuestion( i ).leftBadge.score  );
			param.putInt( "response_" + i, quiz.getQuestion( i ).leftBadge.selectedAnswer  );
			param.putInt( "question_" + i, i );
			param.putFloat( "time_" + i, quiz.getQuestion( i ).leftBadge.time  );
			param.putBool( "responseOccured_" + i, quiz.getQuestion( i ).leftBadge.responseOccured  );
			param.putInt( "question_id_" + i, quiz.getQuestion( i ).questionId );
		}
		
		Gdx.app.log( "NQ", "Sending quiz encoding request, opponentName: " + manager.game.initializer.currentUser.username );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "ENCODE_ASYNC_CHALLENGE", param ) );
		
	
	}
	
	/**
	 * Marks the given challenge as notified and finishes right after sending.
	 */
	public void setAsyncChallengerNotified(){
		
		ISFSObject param = new SFSObject();
		param.putInt( "id", manager.game.connectionManager.userId );
		param.putInt( "challenge_id", challenge.challengeId    );
		controller.connectionManager.smartFox.send( new ExtensionRequest( "SET_ASYNC_CHALLENGER_NOTIFIED", param ) );
		
		finish();
	}
	
	/**
	 * Reads the challenge id from quiz.challenge and leaves the item unfinished.
	 */
	public void finishAsyncChallenge(){
		
		ISFSObject param = new SFSObject();
		param.putInt( "id", manager.game.connectionManager.userId );
		param.putInt( "opId", manager.game.initializer.currentUser.userId  );
		param.putInt( "challenge_id", quiz.challenge.challengeId    );
		param.putInt( "userScore", (int)quiz.totalTime    );
		param.putInt( "category_id", quiz.category.categoryId    );
		param.putInt( "userExpMult", quiz.bonusMultiplier    );
		Gdx.app.log( "NQ", "Sending quiz finish request, opponentName: " + manager.game.initializer.currentUser.username );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "FINISH_ASYNC_CHALLENGE", param ) );
		
	}
	
	/**
	 * A null or empty friend-id list finishes the item without any request.
	 */
	public void getFacebookUsers(){
	
		if( manager.game.initializer.getFriendIds() == null )
			finish();
		else if( manager.game.initializer.getFriendIds().size() < 1 )
			finish();
		else{
			ISFSObject param = new SFSObject();
			param.putLongArray( "fb_ids", manager.game.initializer.getFriendIds() );
			param.putInt( "id", manager.game.connectionManager.userId );
			// Float.valueOf throws on an appVersion that is not a number; dispatch's catch then
			// ends the item.
			param.putFloat( "version", Float.valueOf( manager.game.appVersion ) );
			manager.game.connectionManager.smartFox.send( new ExtensionRequest( "GET_FACEBOOK_USERS", param ) );
		}
	}
	
	/**
	 * The bet belongs to the question at index roundLength; Math.round turns a bet of 2.5 into 3.
	 */
	public void sendQuizBet(){
		
	
		ISFSObject param = new SFSObject();
		param.putInt( "bet", Math.round( quiz.getQuestion( quiz.roundLength ).leftBadge.bet )  );
		param.putInt( "question", quiz.roundLength  );
		Gdx.app.log( "NQ", "Sending quiz bet request, opponentName: " + manager.game.initializer.currentUser.username );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "QUIZ_BET", param ) );
		finish();
	}
	
	public void updateStats(){
		
		
		ISFSObject param = new SFSObject();
		// Exactly one of these three flags is true, for example totalTime 80 against totalDelay 75
		// gives a win, sent as counts 1, 0, 0.
		boolean resultWin = quiz.totalTime > quiz.totalDelay;
		boolean resultLoss = quiz.totalTime < quiz.totalDelay;
		boolean resultTie = quiz.totalTime == quiz.totalDelay;

		int winsAdd = resultWin ? 1 : 0;
		int lossesAdd = resultLoss ? 1 : 0;
		int tiesAdd = resultTie ? 1 : 0;
		
		param.putUtfString( "categoryName", quiz.category.name  );
		param.putInt( "category_id", quiz.category.categoryId  );
		// The category must have a parent, which is sent as topic_id.
		param.putInt( "topic_id", quiz.category.getParent().categoryId  );
		param.putInt( "userScore", (int)quiz.totalTime    );
		param.putInt( "winCountAddition", winsAdd  );
		param.putInt( "lossCountAddition", lossesAdd  );
		param.putInt( "tieCountAddition", tiesAdd  );
		param.putInt( "expMultiplier", quiz.bonusMultiplier  );
		
		param.putBool( "isChallenge", quiz.isAsyncMode() );

		param.putUtfString( "un", manager.game.connectionManager.username  );
		param.putInt( "id", manager.game.connectionManager.userId );
		Gdx.app.log( "NQ", "Sending update stats request, categoryName: " + quiz.category.name );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "UPDATE_STATS", param ) );
	}
	
	/**
	 * Sends badge data under fixed keys: name as imgNameFull, requirement as prettyName, hint as
	 * categoryName, plus five qualifier numbers.
	 */
	public void rewardBadge(){
	
		ISFSObject param = new SFSObject();
		// A badge with no name finishes the item without a request.
		if( badge.name == null ){
			finish();
			return;
		}
		param.putUtfString( "imgNameFull", badge.name  );
		param.putUtfString( "prettyName", badge.requirement  );
		param.putUtfString( "categoryName", badge.hint  );
		param.putInt( "totalPlays", badge.qualifier.minTotal  );
		param.putInt( "winsInARow", badge.qualifier.minLevelScore  );
		param.putInt( "winCount", badge.qualifier.minFirstStat  );
		param.putInt( "lossesInARow", badge.qualifier.minLastStat  );
		param.putInt( "userLevel", badge.qualifier.minDerived  );
		param.putUtfString( "un", manager.game.connectionManager.username  );
		param.putInt( "id", manager.game.connectionManager.userId );
		Gdx.app.log( "NQ", "Sending reward badge request, imgNameFull: " + badge.name );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "REWARD_BADGE", param ) );
	}
	
	public void pingHello(){
		
		
		ISFSObject param = new SFSObject();
		param.putInt( "id", manager.game.connectionManager.userId );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "PING_HELLO", param ) );
		finish();
	}
	
	/**
	 * On an official connection it uses the category set by the caller. Otherwise it replaces that
	 * with the specializer's category and stores it in the game state first.
	 */
	public void getQuiz(){
	
		// The empty statement keeps the caller's category when the connection is official.
		if( manager.game.connectionManager.isOfficial() );
		else{
			manager.game.gameState.setCategory( manager.game.specializer.getCategory() );
			category = manager.game.specializer.getCategory();
		}
		
		ISFSObject param = new SFSObject();
		param.putUtfString( "categoryName", category.name  );
		param.putInt( "category_id", category.categoryId  );
		Gdx.app.log( "NQ", "Sending quiz get request, category: " + category.name );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "GET_QUIZ", param ) );
	}
	
	/**
	 * Off an official connection, the challenge's category is looked up or created and set in the
	 * game state before the request is sent.
	 */
	public void getAsyncQuiz(){
	
		if( manager.game.connectionManager.isOfficial() ){}
		else{
			manager.game.gameState.setCategory( controller.initializer.getOrCreateCategory( challenge.categoryId ) );
		}
		
		ISFSObject param = new SFSObject();
		param.putInt( "id", manager.game.connectionManager.userId );
		param.putInt( "challenge_id", challenge.challengeId    );
		param.putInt( "category_id", challenge.categoryId  );
		Gdx.app.log( "NQ", "Sending async quiz get request, category: " + controller.initializer.getOrCreateCategory( challenge.categoryId ).getName() );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "GET_ASYNC_QUIZ", param ) );
	}
	
	/**
	 * extra supplies the ranking scope string; self id and category id identify the list.
	 */
	public void getRankings(){
		
		
		ISFSObject param = new SFSObject();
		param.putInt( "id", manager.game.initializer.selfUser.userId  );
		param.putInt( "category_id", category.categoryId  );
		param.putUtfString( "scope", extra  );
		
		Gdx.app.log( "NQ", "Sending rankings get request, category: " + category.name  );
		Gdx.app.log( "NQ", "Sending rankings get request, user id: " + manager.game.initializer.selfUser.userId  );
		Gdx.app.log( "NQ", "Sending rankings get request, scope: " + extra );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "GET_RANKINGS", param ) );
	}
	
	public void getWallOverview(){
	
		
		ISFSObject param = new SFSObject();
		// Uses the key user_id, where most other requests use id.
		param.putInt( "user_id", manager.game.initializer.selfUser.userId  );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "GET_WALL_OVERVIEW", param ) );
	}

	/**
	 * Reads the topic field, so topic must be set; topicId is not used here.
	 */
	public void getThreads(){
	
		ISFSObject param = new SFSObject();
		param.putInt( "id", manager.game.initializer.selfUser.userId  );

		param.putInt( "topic_id", topic.categoryId  );
		param.putUtfString( "topic_name", topic.name  );
		Gdx.app.log( "NQ", "Sending threads get request, topic: " + topic.categoryId  );
		Gdx.app.log( "NQ", "Sending threads get request, topic: " + topic.name  );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "GET_THREADS", param ) );
	}
	
	/**
	 * text carries the new tagline; the item is left unfinished.
	 */
	public void setTagline(){
	
		ISFSObject param = new SFSObject();
		param.putInt( "id", manager.game.initializer.selfUser.userId  );
		param.putUtfString( "tag", text  );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "SET_TAGLINE", param ) );
	}
	
	/**
	 * extra carries the badge name to show.
	 */
	public void setBadge(){
	
		ISFSObject param = new SFSObject();
		param.putInt( "id", manager.game.initializer.selfUser.userId  );
		param.putUtfString( "badge_name", extra  );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "SET_BADGE", param ) );
	}
	
	/**
	 * text carries the about-me content.
	 */
	public void setAboutMe(){
		
		ISFSObject param = new SFSObject();
		param.putInt( "id", manager.game.initializer.selfUser.userId  );
		param.putUtfString( "about", text  );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "SET_ABOUT_ME", param ) );
	}
	
	/**
	 * text carries the avatar filename.
	 */
	public void setAvatarImage(){
		
		ISFSObject param = new SFSObject();
		param.putInt( "id", manager.game.initializer.selfUser.userId  );
		param.putUtfString( "filename", text  );
		Gdx.app.log( "NQ", "Sending set avatar image request, relevantContent: " + text );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "SET_AVATAR_IMAGE", param ) );
	}
	
	/**
	 * Identifies the thread by its author's id and its own id.
	 */
	public void getPosts(){
		
		ISFSObject param = new SFSObject();
		param.putInt( "thread_user_id", thread.getAuthor().userId  );
		param.putInt( "thread_id", thread.id  );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "GET_POSTS_NEW", param ) );
	}
	
	/**
	 * Posts text to an existing thread, or opens a new one when thread is null.
	 */
	public void addPost2(){
		
		Gdx.app.log("NQ", "NetItem addPost()"  );
		ISFSObject param = new SFSObject();
		
		param.putInt( "id", manager.game.initializer.selfUser.userId  );
		param.putUtfString( "un", manager.game.initializer.selfUser.username  );
		param.putUtfString( "avatar", manager.game.initializer.selfUser.avatarPath  );
		param.putUtfString( "content", text  );
		param.putInt( "topic_id", topicId  );
		
		Gdx.app.log("NQ", "NetItem addPost() user info added"  );
		
		// A null thread sends id -1, the title from extra and the own user as thread author.
		if( thread == null ){
			param.putInt( "thread_id", -1  );
			param.putUtfString( "thread_title", extra  );
			param.putInt( "thread_user_id", manager.game.initializer.selfUser.userId  );
		}else{
			param.putInt( "thread_id", thread.id  );
			param.putInt( "thread_user_id", thread.getAuthor().userId  );
		}
		
		Gdx.app.log("NQ", "NetItem addPost() thread info added"  );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "ADD_POST_NEW", param ) );
		Gdx.app.log("NQ", "NetItem addPost() sent"  );
	}
	
	/**
	 * Requests stats for the user field, which may be another player rather than the self user.
	 */
	public void getStats(){
		
		Gdx.app.log("NQ", "NetIntentManager item doGetStats, intent: " + intent.name() );
		ISFSObject param=new SFSObject();
		param.putUtfString( "un", user.username  );
		param.putInt( "id", user.userId );
		Gdx.app.log("NQ", "Sending get stats request, user: " + user.username );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "GET_STATS", param ) );
	}
	
	/**
	 * Sends an empty parameter object; the extension name alone selects the request.
	 */
	public void getCategoryList(){
	
		Gdx.app.log("NQ", "NetIntentManager item getCategoryList, intent: " + intent.name() );
		SFSObject param=new SFSObject();
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "GET_CATEGORY_LIST", param ) );
	}
	
	public void getRandomOpponents(){
	
		Gdx.app.log("NQ", "NetIntentManager item getRandomOpponents, intent: " + intent.name() );
		SFSObject param=new SFSObject();
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "GET_RANDOM_OPPONENTS", param ) );
	}
	
	/**
	 * Both values must parse as integers: the count comes from extra and the type from text, and a
	 * parse failure ends the item through dispatch's catch.
	 */
	public void updatePowerups(){
		
		ISFSObject param = new SFSObject();
		param.putInt( "id", manager.game.connectionManager.userId );
		param.putInt( "powerupCount", Integer.parseInt( extra )  );
		param.putInt( "powerupType", Integer.parseInt( text )  );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "UPDATE_POWERUPS", param ) );
		
	}
	
	/**
	 * Only ad_free is sent, and only when text parses to the AD_FREE ordinal; extra must still
	 * parse as an integer, since a failure ends the item through dispatch's catch.
	 */
	public void updateInventory(){
		
		ISFSObject param = new SFSObject();
		param.putInt( "id", manager.game.connectionManager.userId );
		int count = Integer.parseInt( extra );
		if( Integer.parseInt( text ) == StoreItem.StoreItemType.AD_FREE.ordinal() )
			param.putBool( "ad_free", true );
		
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "UPDATE_INVENTORY", param ) );
		
	}
	
	/**
	 * A null username is sent as the literal string "null", so the key is always present.
	 */
	public void getAvatarInfo(){
		
		Gdx.app.log("NQ", "NetIntentManager item getAvatarInfo, intent: " + intent.name() );
		ISFSObject param=new SFSObject();
		param.putInt( "id", user.userId );
		if( user.username == null )
			param.putUtfString( "un", "null" );
		else
			param.putUtfString( "un", user.username );
		Gdx.app.log("NQ", "Sending get avatar info request, user: " + user.username );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "GET_AVATAR_INFO", param ) );
	}
	
	/**
	 * Sends only the user field's id.
	 */
	public void getSnsInfo(){
	
		ISFSObject param=new SFSObject();
		param.putInt( "id", user.userId );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "GET_SNS_INFO", param ) );
	}
	
	/**
	 * Adds the user field as a friend of the self user.
	 */
	public void addFriend(){
	
		Gdx.app.log("NQ", "NetIntentManager item addFriend, intent: " + intent.name() );
		ISFSObject param=new SFSObject();
		param.putInt( "id", manager.game.initializer.selfUser.userId );
		param.putInt( "friendId", user.userId );
		Gdx.app.log("NQ", "Sending add friend request, user: " + user.username );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "ADD_FRIEND", param ) );
	}
	
	/**
	 * Sends only the self id; user is read only for the log line but must still be set.
	 */
	public void getFriends(){
	
		Gdx.app.log("NQ", "NetIntentManager item getFriends, intent: " + intent.name() );
		
		ISFSObject param=new SFSObject();
		param.putInt( "id", manager.game.initializer.selfUser.userId );
		Gdx.app.log("NQ", "Sending getFriends request, user: " + user.username );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "GET_FRIENDS", param ) );
	}
	
	/**
	 * Sends only the self id.
	 */
	public void getAsyncChallenges(){
	
		Gdx.app.log("NQ", "NetIntentManager item getAsyncChallenges, intent: " + intent.name() );
		ISFSObject param=new SFSObject();
		param.putInt( "id", manager.game.initializer.selfUser.userId );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "GET_ASYNC_CHALLENGES", param ) );
	}
	
	/**
	 * text carries the search phrase.
	 */
	public void searchUsers(){
	
		Gdx.app.log("NQ", "NetIntentManager item searchUsers, intent: " + intent.name() );
		
		ISFSObject param=new SFSObject();
		param.putInt( "id", manager.game.initializer.selfUser.userId );
		param.putUtfString( "search_phrase", text );
		Gdx.app.log("NQ", "Sending searchUsers request, user: " + text );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "SEARCH_USERS", param ) );
	}
	
	/**
	 * Removes the user field from the self user's friends.
	 */
	public void removeFriend(){
	
		Gdx.app.log("NQ", "NetIntentManager item removeFriend, intent: " + intent.name() );
		
		ISFSObject param=new SFSObject();
		param.putInt( "id", manager.game.initializer.selfUser.userId );
		param.putInt( "friendId", user.userId );
		Gdx.app.log("NQ", "Sending remove friend request, user: " + user.username );
		manager.game.connectionManager.smartFox.send( new ExtensionRequest( "REMOVE_FRIEND", param ) );
	}
	
	/**
	 * Tells the connection manager to stay in the joined room, then finishes.
	 */
	public void handleJoinedCategoryRoom(){
		
		Gdx.app.log( "NQ", "In created room!"  );
		manager.game.connectionManager.setNetState(ConnectionManager.NetState.STAY);
		finish();
		
	}
	
	/**
	 * Records a "challenge sent" analytics event, tells the connection manager to stay, then
	 * finishes.
	 */
	public void handleJoinedChallengeRoom(){
		
		manager.game.actionResolver.sendEvent("challenge", "sent", "count");
		Gdx.app.log( "NQ", "In created room!"  );
		manager.game.connectionManager.setNetState( ConnectionManager.NetState.STAY );
		finish();
	}
	
	/**
	 * Used for accepted challenge rooms: tells the connection manager to stay, then finishes.
	 */
	public void handleInRoom(){
		
		Gdx.app.log( "NQ", "In room!" );
		manager.game.connectionManager.setNetState( ConnectionManager.NetState.STAY );
		finish();
	}
	
	/**
	 * Only raises the flag; it sends nothing and closes no connection, and calling it twice
	 * changes nothing.
	 */
	public void finish(){
		Gdx.app.log("NQ", "NetIntentManager item declaring self as finished, intent: " + intent.name() );
		finished = true;
	}
	
	
}
