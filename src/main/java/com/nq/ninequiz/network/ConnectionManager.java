/*
 * Wraps a SmartFox client, routes its events into the game controller's event handler, tracks
 * connection status and keeps the player's identity (id, username, password, facebook_id) in
 * libGDX Preferences. initialize must run before anything else: it builds the client, sets user
 * and auth types to PENDING and opens the preferences, and loadCredentials then starts either an
 * email login or a guest login through the controller's netIntentManager. The server's verdict
 * comes back through authorizeUser, which advances userType and authType and, on the first
 * verdict, hands control to the controller for routing. logOut wipes the stored identity and
 * starts over as a guest.
 */
package com.nq.ninequiz.network;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.nq.ninequiz.game.GameController;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.util.Base64;

public class ConnectionManager  implements IEventListener {

public static final SimpleDateFormat timeFormat  = new SimpleDateFormat("h:mm:ss", Locale.US);
    
    /**
     * A new client object replaces this each time registerSfsListeners runs (in initialize and
     * forceDisconnect), so it is null until initialize has been called.
     */
    public SmartFox smartFox;
    GameController gameController;
    
    protected int userId;
    protected String facebookId;
    protected String username;
    protected String password;
    protected String extraCredential;
    protected String sessionKey;
    protected String pendingRoom;
    protected String pendingMessage;
    protected byte[] passwordHash;
    
    /**
     * True only after loadCredentials found every required stored value, or after saveCredentials;
     * clearCredentials and a failed load set it false.
     */
    private boolean hasCredentials;
    private UserType userType;
    private AuthType authType;
    
    private Preferences preferences;
    
    /**
     * Set when play starts as a guest; the next authorizeUser that makes the user OFFICIAL saves
     * the credentials and clears it.
     */
    public boolean pendingGuestUpgrade;

    public enum UserType {PENDING, GUEST, OFFICIAL};
    public enum AuthType {PENDING, GUEST, EMAIL, FACEBOOK};

    public enum Status {
        DISCONNECTED,
        DISCONNECTING, 
        CONNECTED, 
        CONNECTING, 
        CONNECTION_ERROR, 
        CONNECTION_LOST, 
        LOGGED, 
        IN_A_ROOM
    }
    /**
     * Stays null until initialize, so the first setStatus call always gets past the equality
     * check.
     */
    public Status status = null;
    
    public NetIntent netIntent = null;
    
    public enum NetState {
        STAY, 
        GRAB_N_GO
    }
    public NetState netState = null;

    public boolean reconnectDisabled;
    
    public ConnectionManager(GameController gameController) {
        this.gameController  = gameController;
        reconnectDisabled = false;
    }
        
    public void initialize() {
        
        pendingGuestUpgrade = false;
        hasCredentials = false;
        userType = UserType.PENDING;
        authType = AuthType.PENDING;
        
        pendingRoom = "";
        pendingMessage = "";
        // Set before registerSfsListeners creates the client, so host lookups from then on prefer
        // IPv4 addresses.
        System.setProperty ("java.net.preferIPv6Addresses", "false");
        preferences = Gdx.app.getPreferences("com.ninequiz.authPrefs");
        
        registerSfsListeners();
        setStatus(Status.DISCONNECTED);
        netIntent = NetIntent.WAITING;
        netState = NetState.STAY;
        
        // Runs last because it may start a login through the controller at once, and by then the
        // client, status, intent and preferences are all in place.
        loadCredentials();
        
    }
    
    public void registerSfsListeners() {
        
        // Only the event types registered below reach dispatch; any other client event never gets
        // to the game.
        smartFox = new SmartFox(false);
        smartFox.addEventListener("extensionResponse", this);
        smartFox.addEventListener("connection", this);
        smartFox.addEventListener("connectionLost", this);
        smartFox.addEventListener("login", this);
        smartFox.addEventListener("loginError", this);
        smartFox.addEventListener("roomJoin", this);
        smartFox.addEventListener("handshake", this);
        smartFox.addEventListener("socketError", this);
        smartFox.addEventListener("roomAdd", this);
        smartFox.addEventListener("roomCreationError", this);
        smartFox.addEventListener("roomJoinError", this);
        smartFox.addEventListener("configLoadFailure", this);
        smartFox.addEventListener("objectMessage", this);
        
    }
    
    public void enableReconnect() {
        reconnectDisabled = false;
    }
    
    public void disableReconnect() {
        reconnectDisabled = true;
    }
    
    public void setStatus(Status status, String... temp) {
        
        // Repeated calls with the current status return early and change nothing.
        if (status == this.status)
            return;
        else {   
            this.status = status;
            
            switch (this.status) {
            
                case LOGGED:
                    break;
                case IN_A_ROOM:
                    break;
                    
            }
        }   
    }
    
    public void setNetState(NetState netState) {
        this.netState = netState;
        this.netState = NetState.STAY;
    }
    
    public Status getStatus(){return status;}
    
    public void setNetIntent(NetIntent netIntent) {this.netIntent = netIntent;} 
    
    /**
     * An empty port string uses the client's one-argument connect; a non-numeric port makes
     * parseInt throw NumberFormatException, and a null port throws NullPointerException on
     * length().
     */
    public void connect(String ip, String port) {
        
        int portNumber;
        if (port.length() > 0) {
            portNumber = Integer.parseInt(port);
            Gdx.app.log("NQ", "Connecting to " + ip + ":" + port);
            smartFox.connect(ip, portNumber);
        }
        else {
            Gdx.app.log("NQ", "Connecting to " + ip);
            smartFox.connect(ip);
        }

    }
    
    /**
     * Listeners are removed last, after the disconnect request, and the status ends as
     * DISCONNECTED because the setStatus below overrides the DISCONNECTING set by disconnectSfs.
     */
    public void destroy()
    {
        Gdx.app.log("NQ", "removing SFS listeners");
        disconnectSfs("from onDestroy");
        setStatus(Status.DISCONNECTED);
        smartFox.removeAllEventListeners();
    }
    
    public void disconnectSfs(String reason)
    {
        Gdx.app.log("NQ", "ConnectionManager disconnectSfs() reason: " + reason);
        disconnect();
        setStatus(Status.DISCONNECTING);                                     
    }
    
    /**
     * The client is told to disconnect only while it is connected or still connecting; otherwise
     * this just logs.
     */
    public void disconnect()
    {
        Gdx.app.log("NQ", "Disconnecting");
        
            if (smartFox.isConnected())
        {
            Gdx.app.log("NQ", "Disconnect: Disconnecting client");
            smartFox.disconnect();
            Gdx.app.log("NQ", "Disconnect: Disconnected ? " + !smartFox.isConnected());
        }
            else if (smartFox.isConnecting())
        {
            Gdx.app.log("NQ", "Disconnect: Disconnecting client");
            smartFox.disconnect();
            Gdx.app.log("NQ", "Disconnect: Disconnected ? " + !smartFox.isConnected());
        }
    
    }
    
    /**
     * After killing the link, registerSfsListeners builds a fresh client with all listeners
     * attached, so the next connect goes through the new object.
     */
    public void forceDisconnect()
    {
        Gdx.app.log("NQ", "ConnectionManager forceDisconnect()");
        try {
            smartFox.killConnection();
            smartFox.disconnect();
            registerSfsListeners();
        }
        catch (NullPointerException e) {
            
            //eat
        }
        // Reached even when the calls above throw NullPointerException, since that is caught, so
        // the status always becomes DISCONNECTING.
        setStatus(Status.DISCONNECTING);
    }
    
    public void saveCredentials() {
        
        Gdx.app.log("NQ", "Saving credentials");
        preferences.putInteger("id", userId);
        // A null facebookId is written as "default", the same marker loadCredentials reads as "no
        // id", so such a user is loaded as non-FACEBOOK.
        if (facebookId != null)
            preferences.putString("facebook_id", facebookId);
        else
            preferences.putString("facebook_id", "default");
        
        preferences.putString("un", username);
        Gdx.app.log("NQ", "Saving credentials, pw");
        preferences.putString("pw", password);
        preferences.flush();
        hasCredentials = true;
    }
        
    public String getUsername() { return username; }    
    
    public int getUserId() { return userId;}    
    
    /**
     * extraCredential goes into the password field and is persisted under "pw"; sessionKey is kept
     * only in memory and is not saved.
     */
    public void setCredentials(int userId, String sessionKey, String extraCredential) {
        
        setUserId(userId);
        this.sessionKey = sessionKey;
        setPassword(extraCredential);
        saveCredentials();
        
    }
    
    public void authorizeUser(UserType toUserType, AuthType toAuthType) {
        
        Gdx.app.log("NQ", "ConnectionManager.authorizeUser");
        Gdx.app.log("NQ", "to user type: " + toUserType);
        Gdx.app.log("NQ", "to auth type: " + toAuthType);
        // The previous type is captured before it is overwritten, because the routing below
        // depends on where the user came from.
        boolean fromPending = false;
        boolean fromGuest = false;
        
        if (userType == UserType.PENDING) {
            fromPending = true;
        }
        if (userType == UserType.GUEST) {
            fromGuest = true;
        }

        userType = toUserType;
        
        authType = toAuthType;
        
        // Example: a guest started by loadCredentials (pendingGuestUpgrade true) becomes OFFICIAL,
        // so credentials are saved once, the flag is cleared, and initSystems2(true) runs below.
        if (pendingGuestUpgrade && userType == UserType.OFFICIAL) {
            saveCredentials();
            pendingGuestUpgrade = false;
            
        }
                
        
        // The first verdict after PENDING always routes by type; a move from OFFICIAL to anything
        // makes no controller call.
        if (fromPending) {
           gameController.routeByUserType(); 
        }
        else if (fromGuest && userType == UserType.OFFICIAL) {
            gameController.initSystems2(fromGuest);
        }
        
    }
    
    public void loginAsGuest() {
        setUserType(UserType.GUEST);
        setAuthType(AuthType.GUEST);
        
    }
       
    /**
     * Returns null if the salt algorithm is unavailable, since the exception is only printed.
     */
    public byte[] generateSalt() {
  
        byte[] salt = null;
        
        try {
            
            salt = new PasswordEncryptionService().generateSalt();
            
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        
        return salt;
    }
    
    public String hashPassword(String inputPass, byte[] xtraSalt) {
        
        byte[] encryptedPassword = null;
        
        try {
            encryptedPassword = new PasswordEncryptionService().hashPassword(inputPass, xtraSalt);
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        } catch (InvalidKeySpecException ex) {
           ex.printStackTrace();
        }
        
        // The raw hash bytes are returned as Base64 text.
        return Base64.encodeBytes(encryptedPassword);

    }
    
    public void loadCredentials() {
                
        // Starts true and every missing stored value below sets it false, so it stays true only
        // when all required values were found.
        hasCredentials = true;
        
        Gdx.app.log("NQ", "Checking for credentials");
        
        // A username counts only if it is neither the "default" marker nor empty.
        if (!preferences.getString("un", "default").equals("default") && !preferences.getString("un", "default").equals("")) {
            
            username = preferences.getString("un", "default");
            Gdx.app.log("NQ", "Un: " + username);
            
        }
        else {
            
            hasCredentials = false;
            Gdx.app.log("NQ", "Connection manager credential check, no username, setting to false");
            
        }
        
        // A stored facebook_id other than "default" or "none" marks the user FACEBOOK, which makes
        // a stored password unnecessary.
        if (!preferences.getString("facebook_id", "default").equals("default") && !preferences.getString("facebook_id", "default").equals("none")) {
            
            setAuthType(AuthType.FACEBOOK);
            facebookId = preferences.getString("facebook_id", "default");
            
        }
        
        // A missing id reads as -1, and any negative id counts as absent.
        if (preferences.getInteger("id", -1) < 0 ) {
            
            hasCredentials = false;
            Gdx.app.log("NQ", "Connection manager credential check, no id, setting to false");

        }
        else {
            
            userId = preferences.getInteger("id", -1);
            Gdx.app.log("NQ", "Id: " + userId);         
                        
        }
        
        //non-fb user: a stored password is required
        if (authType != AuthType.FACEBOOK) {
            
            if (!preferences.getString("pw", "default").equals("default") && !preferences.getString("pw", "default").equals("")) {          
                password = preferences.getString("pw", "default");
                setAuthType(AuthType.EMAIL);
            }
            else {
                
                hasCredentials = false;
                Gdx.app.log("NQ", "Connection manager credential check, no pw, setting to false");
            }
            
        }
        
        // Example: un "player1", id 7, a stored pw and facebook_id "default" give EMAIL with
        // hasCredentials true, so loginEmail is sent; a FACEBOOK user with full credentials is
        // only logged and gets no login request here.
        if (hasCredentials) {
           
            //user is fb
            if (authType == AuthType.FACEBOOK) {
                
                Gdx.app.log("NQ", "Connection Manager credentials found, fb user");
            }
            //user is not logged in with FB
            else if (authType == AuthType.EMAIL) {
                
                Gdx.app.log("NQ", "Connection Manager credentials found, non-fb, making login request ");
                gameController.netIntentManager.loginEmail(username, password, userId, false);
                            
            }
        }
        
        //no credentials, login as guest
        else {
            
            // Any missing value, even for a FACEBOOK user, ends here as a guest login, with the
            // flag set so a later upgrade to OFFICIAL gets saved.
            pendingGuestUpgrade = true;
            setAuthType(AuthType.GUEST);
            gameController.netIntentManager.loginGuest();
            
        }
        
    }

    public void logOut() {
        
       // The order matters: stored values are wiped first, types become GUEST, and forceDisconnect
       // replaces the client before netIntentManager is reset and the new guest login is sent.
       clearCredentials();
       loginAsGuest();
       gameController.resetForLogOut();
       forceDisconnect();
       gameController.netIntentManager.reset();
       // the signed-out player is a guest, as at a first start without credentials
       pendingGuestUpgrade = true;
       gameController.netIntentManager.loginGuest();
       gameController.transitionManager.transitionTo(GameController.GameStateType.LOGIN_MAIN, true);
       gameController.transitionManager.refresh();
    }
   
    public void clearCredentials() {
                
        // In offline mode nothing is wiped, and fields and stored values stay as they were, though
        // logOut still switches the types to GUEST.
        if (!gameController.appState.offlineMode) {
            
            preferences.putString("un", "default");
            preferences.putString("pw", "default");
            preferences.putString("facebook_id", "default");
            preferences.putInteger("id", -1);
            preferences.flush();
            
            username = null;
            password = null;
            facebookId = null;
            setAuthType(AuthType.GUEST);
            hasCredentials = false;       
        }
    
    }
    
        @Override
    public void dispatch(BaseEvent event) {
        // On desktop an exception from the handler propagates into the client; on other platforms
        // any Exception is caught, printed and reported through actionResolver when one is set.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            
            gameController.eventHandler.dispatchEvent(event);
            
        }
        else {
            
            try {
                gameController.eventHandler.dispatchEvent(event);
            }
            catch (Exception e) {
                
                e.printStackTrace();
                
                if (gameController.actionResolver != null)
                    gameController.actionResolver.sendEvent("error", "dispatch catch-all", e.toString());
                
            }

        }
    }
    
    public void setPendingRoom(String roomName) {        
        this.pendingRoom = roomName;        
    }
    
    public void setPendingMessage(String message) {
        this.pendingMessage = message;
    }
    
    private void setUserId(int userId) {        
        this.userId = userId;        
    }  
    
    public String getLoginName() {
        return this.username;
    }
        
    private void setPassword(String password) {
                
        this.password = password;
    }
    
    public boolean isOfficial() {
        // Only OFFICIAL counts; GUEST and PENDING both return false.
        return this.userType == UserType.OFFICIAL; 
    }
    
    public UserType getUserType() {
        return userType;
    }
    
    private void setUserType(UserType userType) {
        
        this.userType = userType;
    }
    
    /**
     * Called when the signed-in user's own stats arrive; nothing here depends on them, so it is
     * only logged.
     */
    public void onUserStatsReceived() {
        Gdx.app.log("NQ", "ConnectionManager user stats received, user type: " + userType);
    }

    /**
     * Reflects the last load, save or clear, not a fresh check of the fields or stored values.
     */
    public boolean hasCredentialsFlag(){
        return hasCredentials;
    }

    public AuthType getAuthType() {
        return authType;
    }

    private void setAuthType(AuthType authType) {
        
        this.authType = authType;
    }

}
