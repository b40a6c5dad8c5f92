package com.nq.ninequiz.game;

/**
 * Platform bridge that the shared game code calls for services that live outside the core game.
 */
public interface ActionResolver {
    String getLanguage();
    
    void fetchFacebookProfile(String fbUserId);
    
    void shareGame(String customMessage);
    
    void findAccountEmail();
    
    String getAccountEmail();
    
    void sendMessage(String daMessage1, String daMessage2, String daWaitMessage);
    
    void reportError(String daMessage1, String daMessage2, String daWaitMessage);
    
    void restartApp();
    
    void launchPurchaseFlow(String productId);
    
    void showDialog(String title, String message, String button);
    
    void setAdsEnabled(boolean enabled);
    
    void hideBanner();
    
    void signUpFacebook2();
    
    /* NOTIFICATIONS */
    void scheduleNotification(String text, String channel, String smallText, long delayTime);
    
    /* SHARE */
    void shareGame(String text, String title);
    
    void handlePendingAction();
    
    void loadFromStorage(String key);
    
    /* GAME SERVICES */
    void signIn();
    
    void signOut();
    
    void showAchievements();
    
    void showLeaderboard();
    
    /* GOOGLE PLAY INVITE */
    void showInviteDialog(String message);
    
    void showShareGameDialog(String message);
    
    /**
     * Besides reporting ad errors, this is also called with the MENU bubble count whenever the
     * bubble guide refreshes.
     */
    void getAdErrorMessage(int errorCode);
    
}
