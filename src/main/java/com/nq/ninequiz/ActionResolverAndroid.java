/*
 * Implements the game's ActionResolver on Android by forwarding each request to the MainActivity
 * passed to the constructor, which it reaches by casting the stored Context. Sharing, store,
 * website and SMS requests are built as Intents and started for result with fixed request codes.
 * Some of them fall back to a second Intent when no activity can handle the first. Several
 * requests first check the login type or ad-free state held by the activity's gameController. UI
 * work is moved onto the UI thread or onto mainHandler, and the game service calls such as signIn
 * and showLeaderboard only log.
 */
package com.nq.ninequiz;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.nq.ninequiz.game.ActionResolver;
import com.nq.ninequiz.network.ConnectionManager;

@SuppressLint("ValidFragment")
public class ActionResolverAndroid extends MainActivity implements ActionResolver {
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs
     * this object. scheduleNotification depends on that thread keeping a Looper.
     */
    Handler mainHandler = new Handler();
    /**
     * Every method casts this field to MainActivity, so it must hold a MainActivity instance or
     * each call throws ClassCastException.
     */
    Context context;

    public ActionResolverAndroid(Context context) {
        this.context = context;
    }

    public void shareText(final String msg, final String subject) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // The shared text is the subject, a space, the message, a newline and the app URL. For
        // subject Quiz, message Hi and URL u, it reads "Quiz Hi" with u on the next line.
        String m = msg + "\n" + ((MainActivity) context).gameController.links.appUrl;

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, subject + " " + m);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((MainActivity) context).startActivityForResult(Intent.createChooser(sendIntent, "Share via"), 1001);
    }

    public void openRateLink() {
        // Tries the store URL first. If no installed activity handles it, the catch below opens
        // storeWebUrl instead, with the same request code 1003.
        Uri uriUrl = Uri.parse(((MainActivity) context).gameController.links.storeUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ((MainActivity) context).startActivityForResult(intent, 1003);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((MainActivity) context).gameController.links.storeWebUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((MainActivity) context).startActivityForResult(intent, 1003);
        }
    }

    public void openAppLink() {
        Uri uriUrl = Uri.parse(((MainActivity) context).gameController.links.appUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((MainActivity) context).startActivity(intent);
    }

    public String getAccountEmail() {
        return ((MainActivity) context).getAccountEmail();
    }

    public void signUpFacebook() {
        ((MainActivity) context).signUpFacebook();
    }

    public void requestFriendInvite(String message) {
        ((MainActivity) context).inviteFriendsOnUiThread(message);
    }

    public void requestGameShare(String previous) {
        // Game sharing is offered only to players logged in with Facebook. For other auth types
        // this call does nothing.
        if (((MainActivity) context).gameController.connectionManager.getAuthType() == ConnectionManager.AuthType.FACEBOOK) {
            ((MainActivity) context).shareGameOnUiThread(previous);
        }
    }

    public void requestProfilePicture(String url) {
        ((MainActivity) context).downloadProfilePicture(url);
    }

    public void requestContactSync() {
        ((MainActivity) context).syncContacts();
    }

    public void sendSmsInvite(String phoneNumber) {

        String msg = "Play trivia with me! Get it here " + ((MainActivity) context).gameController.links.appUrl;
        // Tries an sms: view Intent first, then an smsto: send Intent. onSmsInviteSent runs only
        // after an Intent has started without throwing, and any failure becomes an error analytics
        // event rather than an exception.
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms",phoneNumber, null));

            sendIntent.putExtra("sms_body", msg);
            ((MainActivity) context).startActivityForResult(sendIntent, 1010);
            ((MainActivity) context).gameController.inviteManager.onSmsInviteSent();
        } catch (ActivityNotFoundException e) {
            try {
                Uri dataUri = Uri.parse("smsto:" + phoneNumber);
                Intent intent = new Intent(Intent.ACTION_SENDTO, dataUri);
                intent.putExtra("sms_body", msg);
                intent.setDataAndType(dataUri, "vnd.android-dir/mms-sms");
                ((MainActivity) context).startActivityForResult(intent, 1010);
                ((MainActivity) context).gameController.inviteManager.onSmsInviteSent();
            } catch (ActivityNotFoundException e1) {
                sendEvent("error", "sms sharing error", e1.toString());
            }
        } catch (Exception e1) {
            sendEvent("error", "sms sharing error", e1.toString());
        }
    }

    @Override
    public void sendEvent(String category, String action, String label) {
        ((MainActivity) context).trackEvent(category, action, label);
    }

    @Override
    public void sendTimedEvent(String category, String action, String label, long milis) {
        ((MainActivity) context).trackTimedEvent(category, action, label, milis);
    }

    @Override
    public void sendScreenView(String screenName) {
        ((MainActivity) context).trackScreenView(screenName);
    }

    @Override
    public void openFacebookPanel() {
        ((MainActivity) context).showFacebookPanel();
    }

    @Override
    public void requestSnsRegIdCheck() {
        ((MainActivity) context).checkSnsRegIds();
    }

    @Override
    public void shareQuestion(String subject, String questionText, String imgUri) {
        // Facebook users get a story share. Everyone else gets the system chooser with plain text
        // ending in the app URL, under request code 1013.
        if (((MainActivity) context).gameController.connectionManager.getAuthType() == ConnectionManager.AuthType.FACEBOOK) {
            ((MainActivity) context).shareStoryOnUiThread(subject, questionText, 0, imgUri);
        } else {

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            String m = questionText + "\n" + "Play trivia with me! Get it here " + ((MainActivity) context).gameController.links.appUrl;

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, m);
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((MainActivity) context).startActivityForResult(Intent.createChooser(sendIntent, "Share via"), 1013);
        }
    }

    @Override
    public void requestAchievementShare(String lastAchievementPercentageText, String lastAchievementRewardText, String lastAchievementNotificationIconId) {
        // Sharing needs both the wall-post preference and a Facebook login. Otherwise nothing is
        // shared.
        if (((MainActivity) context).gameController.userPrefs.isAllowFacebookWallPosts() && ((MainActivity) context).gameController.connectionManager.getAuthType() == ConnectionManager.AuthType.FACEBOOK) {
            ((MainActivity) context).autoShareAchievementOnUiThread(lastAchievementPercentageText, lastAchievementRewardText, lastAchievementNotificationIconId, 0);
        }
    }

    @Override
    public void requestBannerVisible(boolean show) {
        // If reading the ad-free flag throws, the exception is dropped and the banner follows the
        // requested value.
        try {
            if (((MainActivity) context).gameController.userPrefs.isAdFree()) {
                show = false;
            }
        } catch (Exception e) {

        }

        ((MainActivity) context).setBannerVisible(show);
    }

    @Override
    public void requestInterstitial() {

        // Ad-free users get no interstitial. If the flag cannot be read, the interstitial is still
        // shown.
        try {
            boolean eligible = !((MainActivity) context).gameController.userPrefs.isAdFree();
            if (!eligible) {
                return;
            }
        } catch (Exception e) {

        }

        ((MainActivity) context).showInterstitial();
    }

    @Override
    public void requestFacebookLogOut() {
        ((MainActivity) context).logOutFacebook();
    }

    @Override
    public String getAppPackageName() {
        return ((MainActivity) context).packageName;
    }

    @Override
    public void purchaseProduct(String sku) {
        // Both branches compare string literals, so the first is never taken and the Google
        // purchase flow always runs.
        if ("google_play".equalsIgnoreCase("amazon")) {
            ((MainActivity) context).buyAmazonProduct(sku);
        } else if ("google_play".equalsIgnoreCase("google_play")) {
            ((MainActivity) context).buyGoogleProduct(sku);
        }
    }

    @Override
    public void setBadgeCount(int count) {
        ((MainActivity) context).updateBadgeCount(count);
    }

    @Override
    public void openWebsite() {
        Uri uriUrl = Uri.parse("http://quizhub.example/?p=11");
        Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ((MainActivity) context).startActivityForResult(intent, 1203);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://quizhub.example/?p=11"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((MainActivity) context).startActivityForResult(intent, 1203);
        }
    }

    @Override
    public void fetchFacebookProfile(String fbUserId) {
        // The Facebook user ID is passed on as the url argument of requestProfilePicture, so
        // downloadProfilePicture receives the ID.
        requestProfilePicture(fbUserId);
    }

    @Override
    public void findAccountEmail() {
        // getAccountEmail reads it when asked; there is nothing to look up ahead.
    }

    @Override
    public void restartApp() {
        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).recreate();
            }
        });
    }

    @Override
    public void showDialog(final String title, final String message, final String button) {
        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built on the UI thread with a single positive button whose only
                // action is to dismiss it.
                new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, null).show();
            }
        });
    }

    @Override
    public void scheduleNotification(final String text, String channel, final String smallText, long delayTime) {
        // delayTime is in milliseconds. The text is wrapped in # marks as #text#smallText#, so Hi
        // and x give #Hi#x#. That string goes to postAlertNotification, the same method that
        // handles a pushed default text.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new MessageReceivingService().postAlertNotification("#" + text + "#" + smallText + "#", context);
            }
        }, delayTime);
    }

    @Override
    public void handlePendingAction() {
        // Nothing is left pending here: every request above completes or fails at once.
    }

    @Override
    public void loadFromStorage(String key) {
        // The game reads its stored values through its own preferences.
    }

    @Override
    public void signIn() {
        Log.d("NQ", "no game services here to sign in to");
    }

    @Override
    public void signOut() {
        Log.d("NQ", "no game services here to sign out of");
    }

    @Override
    public void showAchievements() {
        Log.d("NQ", "no game services here to show achievements");
    }

    @Override
    public void showLeaderboard() {
        Log.d("NQ", "no game services here to show a leaderboard");
    }

}
