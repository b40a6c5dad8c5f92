/*
 * Answers the game's platform calls when it runs on the desktop. Nearly every request is written
 * to the libGDX log with a desktop prefix and goes no further. The getters return fixed values,
 * and only the rate and website calls do something, opening the browser through Gdx.net.
 */
package com.nq.ninequiz.desktop;

import com.badlogic.gdx.Gdx;
import com.nq.ninequiz.game.ActionResolver;
import com.nq.ninequiz.game.GameController;

/**
 * Stand-in for the platform bridge on the desktop: there is no store, ads, push, sign-in, sharing or
 * analytics service here, so each call is only logged; the rate link and the website open in the
 * browser. Purchases are not made (the game stays unpaid).
 */
public class DesktopActionResolver implements ActionResolver {

    /**
     * DesktopLauncher sets this right after construction; openRateLink reads its links, so it must
     * be set before the game can make that call.
     */
    public GameController gameController;

    /**
     * Every line is tagged NQ and begins with "desktop", so these calls can be told apart in the
     * log.
     */
    void log(String message) {
        Gdx.app.log("NQ", "desktop: " + message);
    }

    @Override
    public void fetchFacebookProfile(String fbUserId) {
        log("no Facebook profile for " + fbUserId);
    }

    /**
     * There is no account to look up here, so nothing happens.
     */
    @Override
    public void findAccountEmail() {
    }

    @Override
    public String getAccountEmail() {
        return "";
    }

    @Override
    public void restartApp() {
        log("restart asked");
    }

    @Override
    public void showDialog(String title, String message, String button) {
        log(title + ": " + message);
    }

    @Override
    public void signUpFacebook() {
        log("no Facebook sign-in");
    }

    @Override
    public void scheduleNotification(String text, String channel, String smallText, long delayTime) {
        log("notification in " + delayTime + " ms: " + text);
    }

    /**
     * No action is ever pending here, so nothing runs.
     */
    @Override
    public void handlePendingAction() {
    }

    /**
     * Nothing is loaded for the key, and no result is handed back to the game.
     */
    @Override
    public void loadFromStorage(String key) {
    }

    @Override
    public void signIn() {
        log("no game services to sign in to");
    }

    @Override
    public void signOut() {
        log("no game services to sign out of");
    }

    @Override
    public void showAchievements() {
        log("no game services to show achievements");
    }

    @Override
    public void showLeaderboard() {
        log("no game services to show a leaderboard");
    }

    @Override
    public void sendEvent(String category, String action, String label) {
        log("event " + category + " / " + action + " / " + label);
    }

    @Override
    public void sendTimedEvent(String category, String action, String label, long milis) {
        log("timed event " + category + " / " + action + " / " + label + ": " + milis + " ms");
    }

    @Override
    public void sendScreenView(String screenName) {
        log("screen " + screenName);
    }

    @Override
    public void openFacebookPanel() {
        log("no Facebook panel");
    }

    @Override
    public void requestFacebookLogOut() {
        log("no Facebook session to log out of");
    }

    @Override
    public void requestFriendInvite(String message) {
        log("invite: " + message);
    }

    @Override
    public void requestGameShare(String previous) {
        log("share game: " + previous);
    }

    @Override
    public void requestAchievementShare(String lastAchievementPercentageText, String lastAchievementRewardText, String lastAchievementNotificationIconId) {
        log("share achievement: " + lastAchievementPercentageText + " " + lastAchievementRewardText);
    }

    @Override
    public void shareText(String msg, String subject) {
        log("share: " + subject + " " + msg);
    }

    @Override
    public void shareQuestion(String subject, String questionText, String imgUri) {
        log("share question: " + subject + " " + questionText);
    }

    @Override
    public void sendSmsInvite(String phoneNumber) {
        log("no SMS to " + phoneNumber);
    }

    @Override
    public void openRateLink() {
        // Opens the store page's web address from the game's links; if gameController has not been
        // set yet, this throws a NullPointerException.
        Gdx.net.openURI(gameController.links.storeWebUrl);
    }

    @Override
    public void openWebsite() {
        // Opens a fixed page in the default browser.
        Gdx.net.openURI("http://quizhub.example/?p=11");
    }

    @Override
    public void requestSnsRegIdCheck() {
        log("no push registration");
    }

    @Override
    public void setBadgeCount(int count) {
        log("badge count " + count);
    }

    @Override
    public void requestBannerVisible(boolean show) {
        // The flag is only written to the log, as shown or hidden.
        log("no ads (banner " + (show ? "shown" : "hidden") + ")");
    }

    @Override
    public void requestInterstitial() {
        log("no ads (interstitial)");
    }

    @Override
    public String getAppPackageName() {
        // Returns a fixed package name, because the desktop has no installed package to ask.
        return "com.VideoGameTriviaFun";
    }

    @Override
    public void purchaseProduct(String sku) {
        // Nothing is credited, so no purchase ever reaches the store manager.
        log("no store: " + sku + " not bought");
    }
}
