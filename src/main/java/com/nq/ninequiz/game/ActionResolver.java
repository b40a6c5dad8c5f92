/*
 * Declares the services each platform implements: analytics, sharing, social login, notifications,
 * game services, ads, store and push badges. Apart from getLanguage, the default methods only
 * forward their arguments to one of the abstract methods, so a platform needs to implement just
 * the abstract set.
 */
package com.nq.ninequiz.game;

/**
 * Platform bridge that the shared game code calls for services that live outside the core game.
 * A method that is the same job as another one hands on to it here, for every platform.
 */
public interface ActionResolver {
    /**
     * Reads the JVM default locale, so it returns a lowercase ISO language code such as en unless
     * a platform overrides it.
     */
    default String getLanguage() { return java.util.Locale.getDefault().getLanguage(); }
    
    void fetchFacebookProfile(String fbUserId);
    
    /**
     * The one-argument shareGame goes to requestGameShare, while the two-argument overload below
     * goes to shareText, so the two overloads reach different platform calls.
     */
    default void shareGame(String customMessage) { requestGameShare(customMessage); }
    
    void findAccountEmail();
    
    String getAccountEmail();
    
    /**
     * Both sendMessage and reportError pass their three strings on by position, as the category,
     * action and label of an analytics event.
     */
    default void sendMessage(String daMessage1, String daMessage2, String daWaitMessage) { sendEvent(daMessage1, daMessage2, daWaitMessage); }
    
    default void reportError(String daMessage1, String daMessage2, String daWaitMessage) { sendEvent(daMessage1, daMessage2, daWaitMessage); }
    
    void restartApp();
    
    default void launchPurchaseFlow(String productId) { purchaseProduct(productId); }
    
    void showDialog(String title, String message, String button);
    
    default void setAdsEnabled(boolean enabled) { requestBannerVisible(enabled); }
    
    /**
     * Same as setAdsEnabled(false).
     */
    default void hideBanner() { requestBannerVisible(false); }
    
    void signUpFacebook();
    
    /* NOTIFICATIONS */
    void scheduleNotification(String text, String channel, String smallText, long delayTime);
    
    /* SHARE */
    default void shareGame(String text, String title) { shareText(text, title); }
    
    void handlePendingAction();
    
    void loadFromStorage(String key);
    
    /* GAME SERVICES */
    void signIn();
    
    void signOut();
    
    void showAchievements();
    
    void showLeaderboard();
    
    /* GOOGLE PLAY INVITE */
    default void showInviteDialog(String message) { requestFriendInvite(message); }
    
    default void showShareGameDialog(String message) { requestGameShare(message); }
    
    /**
     * Forwards the integer unchanged to setBadgeCount; BubbleGuide.refresh calls it with the menu
     * bubble count.
     */
    default void getAdErrorMessage(int errorCode) { setBadgeCount(errorCode); }
    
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
