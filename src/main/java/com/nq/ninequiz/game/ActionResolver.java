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
    
    /* ANALYTICS */
    void sendEvent(String category, String action, String label);
    
    void sendTimedEvent(String category, String action, String label, long milis);
    
    void sendScreenView(String screenName);
    
    /* FACEBOOK */
    void openFacebookPanel();
    
    void requestFacebookLogOut();
    
    void requestFriendInvite(String message);
    
    void requestGameShare(String previous);
    
    void requestAchievementShare(String lastAchievementPercentageText, String lastAchievementRewardText, String lastAchievementNotificationIconId);
    
    /* SHARE */
    void shareText(String msg, String subject);
    
    void shareQuestion(String subject, String questionText, String imgUri);
    
    void sendSmsInvite(String phoneNumber);
    
    void openRateLink();
    
    void openWebsite();
    
    /* PUSH */
    void requestSnsRegIdCheck();
    
    void setBadgeCount(int count);
    
    /* ADS */
    void requestBannerVisible(boolean show);
    
    void requestInterstitial();
    
    /* STORE */
    String getAppPackageName();
    
    void purchaseProduct(String sku);
    
}
