/*
 * Starts the game on Android and links it to the device. onCreate records the launch time, builds
 * the game around an ActionResolverAndroid that wraps this activity, fills in the device details
 * and mounts the libGDX view in rootLayout. It also starts the push services and the daily alarm,
 * then reads the intent that launched it. Most results meant for the game, such as notification
 * taps and contacts, are sent through postRunnable, which runs them on libGDX's render thread
 * before a frame. Calls that need a service this build lacks only write a log line.
 */
package com.nq.ninequiz;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.widget.RelativeLayout;

import com.amazon.inapp.purchasing.AmazonPurchasing;
import com.android.vending.billing.GoogleBilling;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.FacebookSignIn;
import com.nq.ninequiz.game.GameController;
import com.nq.ninequiz.network.Challenge;
import com.nq.ninequiz.network.ChallengeManager;
import com.nq.ninequiz.network.ConnectionManager;
import com.nq.ninequiz.orm.GraphUserNq;
import com.nq.ninequiz.orm.PhoneContact;
import com.nq.ninequiz.orm.ThreadNq;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Android launcher: runs the game in a libGDX view inside rootLayout, with ActionResolverAndroid
 * as its platform bridge, and starts push registration and the daily check of TimedMessageService.
 * ActionResolverAndroid extends this class but is made with new, so nothing here may rely on
 * onCreate having run on it; its calls reach this activity through its context.
 */
public class MainActivity extends AndroidApplication {

	/**
	 * KeyboardHeightListener compares this view's height with the root view's height to work out
	 * the keyboard's height.
	 */
	public RelativeLayout rootLayout;
	/**
	 * Built in onCreate; KeyboardHeightListener reaches it by casting the resolver's context to
	 * this class.
	 */
	public GameController gameController;
	public String packageName;

	/**
	 * signUpFacebook uses this client, and each buy method uses its own store client.
	 */
	FacebookSignIn facebook = new FacebookSignIn();
	GoogleBilling googleBilling = new GoogleBilling();
	AmazonPurchasing amazonPurchasing = new AmazonPurchasing();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read first, because the version lookup and the badge broadcast both need it.
		packageName = getPackageName();

		// TimedMessageService measures the days since this.
		getSharedPreferences("com.VideoGameTriviaFun.prefsGeneral", Context.MODE_MULTI_PROCESS).edit()
				.putLong("lastLogin", System.currentTimeMillis()).commit();

		// The resolver wraps this activity; its calls come back here through its context, as
		// KeyboardHeightListener's do.
		final ActionResolverAndroid actionResolver = new ActionResolverAndroid(this);
		gameController = new GameController(actionResolver);
		// If the package info is not found, the stack trace is printed, appVersion stays null and
		// the launch goes on.
		try {
			gameController.appVersion = getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The country of the default locale, named in the default locale's language; it comes back
		// empty when the locale has no country.
		gameController.countryName = Locale.getDefault().getDisplayCountry();
		// ANDROID_ID from the secure settings is used as the device's uuid.
		gameController.deviceUuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// An app can no longer read the services id or the IMEI.
		gameController.deviceGsfId = "";
		gameController.deviceImei = "";

		// The game view is wrapped in rootLayout, so the keyboard listener has a view of its own
		// to measure against the root view.
		rootLayout = new RelativeLayout(this);
		rootLayout.addView(initializeForView(gameController, new AndroidApplicationConfiguration()));
		setContentView(rootLayout);
		actionResolver.requestContactSync();

		// The keyboard listener reads the game's keyboardListener, which create() makes on the GL
		// thread, so it is registered once the game runs.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				// This runnable runs on the GL thread after create(); views may only be changed on
				// the UI thread, so the work is handed back there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						KeyboardHeightListener listener = new KeyboardHeightListener();
						listener.resolver = actionResolver;
						// The listener fires on every global layout, so the height is sent again
						// on each layout pass, not only when it changes.
						rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
					}
				});
			}
		});

		// Both register for push messages when they are created.
		startService(new Intent(this, MessageReceivingService.class));
		startService(new Intent(this, ADMMessageHandler.class));

		AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every launch, so
		// setting the alarm again replaces the old one instead of adding a second.
		PendingIntent check = PendingIntent.getService(this, 0, new Intent(this, TimedMessageService.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The first check comes one day after launch and then roughly once a day; RTC does not
		// wake the device, and the inexact timing lets the system batch the alarm.
		alarms.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, check);

		// A launch from a tapped notification carries its extras in the starting intent; later
		// taps may arrive through onNewIntent.
		readNotification(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A notification tapped while the activity already exists is handled the same way.
		readNotification(intent);
	}

	/**
	 * Hands what a tapped notification is about (the extras MessageReceivingService puts) to the game
	 * on its thread: a live challenge to the received ones, which the challenge manager prompts for;
	 * a turn-based one as a refresh, which opens the challenge manager; a wall thread, once the user
	 * is logged in, opens as SlideThread opens it, or the wall overview where it isn't known yet.
	 */
	void readNotification(final Intent intent) {
		// Posted so the extras are read on the render thread, after create() has built the game's
		// systems.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				// An intent with none of these flags, such as a plain launch, does nothing.
				if (intent.getBooleanExtra("isChallenge", false)) {
					Challenge challenge = new Challenge();
					challenge.state = ChallengeManager.ChallengeState.REALTIME_RECEIVED;
					// A missing user or category id becomes 0.
					challenge.challengerUserId = intent.getIntExtra("fromUserId", 0);
					challenge.categoryId = intent.getIntExtra("categoryId", 0);
					challenge.roomName = intent.getStringExtra("roomName");
					gameController.challengeManager.addReceivedChallenge(challenge);
				} else if (intent.getBooleanExtra("isAsyncChallenge", false)
						|| intent.getBooleanExtra("isAsyncChallengeReminder", false)
						|| intent.getBooleanExtra("isResults", false)) {
					gameController.challengeManager.requestRefresh();
				} else if (intent.getBooleanExtra("isWall", false)) {
					// Asked again each frame until the login is done.
					if (gameController.connectionManager.getUserType() == ConnectionManager.UserType.PENDING) {
						// The same runnable, still holding the intent, stays queued for as long as
						// the user type stays PENDING; there is no limit on how many frames it
						// waits.
						postRunnable(this);
						return;
					}
					// A thread listed before (with its author) opens as SlideThread opens it; else the
					// wall overview lists the player's threads with their authors.
					ThreadNq thread = gameController.initializer.threads.get(intent.getIntExtra("threadId", 0));
					if (thread != null && thread.getAuthor() != null) {
						// The thread is set before the transition, so the posts screen opens on
						// it.
						gameController.transitionManager.setTransitionThread(thread);
						gameController.transitionManager.transitionTo(GameController.GameStateType.THREAD_POSTS, false);
					} else {
						gameController.transitionManager.transitionTo(GameController.GameStateType.WALL_OVERVIEW, false);
					}
				}
			}
		});
	}

	String getAccountEmail() {
		// Returns the name of the first Google account on the device, which is its email address,
		// or an empty string when the device has none.
		Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
		return accounts.length > 0 ? accounts[0].name : "";
	}

	void signUpFacebook() {
		// signIn returns null when no user signs in, and then nothing is sent to the game.
		String[] user = facebook.signIn();
		if (user != null) {
			gameController.netIntentManager.onFacebookUserInfo(user[0], user[1]);
			// The friends list goes to the Facebook tab (email holds the id, as the invites read it),
			// and their ids to the server.
			List<GraphUserNq> friends = new ArrayList<GraphUserNq>();
			List<Long> friendIds = new ArrayList<Long>();
			// Each friend is a pair of strings, name first; the second is parsed with
			// Long.valueOf, so a value that is not a number throws NumberFormatException and ends
			// the loop before the lists are handed over.
			for (String[] friend : facebook.friends()) {
				GraphUserNq graphUser = new GraphUserNq();
				graphUser.name = friend[0];
				graphUser.email = friend[1];
				friends.add(graphUser);
				friendIds.add(Long.valueOf(friend[1]));
			}
			// Both lists are handed over on the calling thread, not through postRunnable.
			gameController.initializer.setFacebookUsers(friends);
			gameController.initializer.setNewFriendIds(friendIds);
		}
	}

	/**
	 * This and the sharing, picture, panel and logout calls below only log the request.
	 */
	void inviteFriendsOnUiThread(String message) {
		Log.d("NQ", "no Facebook here to send the invite: " + message);
	}

	void shareGameOnUiThread(String previous) {
		Log.d("NQ", "no Facebook here to share the game: " + previous);
	}

	void shareStoryOnUiThread(String subject, String text, int storyType, String imgUri) {
		Log.d("NQ", "no Facebook here to share the story: " + subject + " " + text);
	}

	void autoShareAchievementOnUiThread(String percentageText, String rewardText, String iconId, int storyType) {
		Log.d("NQ", "no Facebook here to share the achievement: " + percentageText + " " + rewardText);
	}

	void downloadProfilePicture(String facebookId) {
		Log.d("NQ", "no Facebook here to fetch the picture of " + facebookId);
	}

	void showFacebookPanel() {
		Log.d("NQ", "no Facebook here to show its panel");
	}

	void logOutFacebook() {
		Log.d("NQ", "no Facebook session here to close");
	}

	/**
	 * Hands the phone's contacts to the game: the Phone tab shows and sorts them by name
	 * (PhoneContact.displayName), and the SMS invite goes to the number (phoneNumber).
	 */
	void syncContacts() {
		final List<PhoneContact> contacts = new ArrayList<PhoneContact>();
		// Queries one row per phone number, so a contact with two numbers gives two PhoneContact
		// entries; the null selection and sort order return every row in the provider's order.
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		// query can return null; an empty list is still posted to the game in that case.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				PhoneContact contact = new PhoneContact(gameController);
				// Columns come back in projection order: 0 is the display name and 1 is the
				// number, and either may be null.
				contact.setContact(cursor.getString(0), cursor.getString(1));
				contacts.add(contact);
			}
			cursor.close();
		}
		// The list is built on the calling thread and handed over on the render thread; it is
		// final so the runnable can hold it.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				gameController.initializer.setPhoneContacts(contacts);
			}
		});
	}

	/**
	 * The analytics calls only write to the log.
	 */
	void trackEvent(String category, String action, String label) {
		Log.d("NQ", "event: " + category + ", " + action + ", " + label);
	}

	void trackTimedEvent(String category, String action, String label, long millis) {
		Log.d("NQ", "timed event: " + category + ", " + action + ", " + label + ", " + millis + " ms");
	}

	void trackScreenView(String screenName) {
		Log.d("NQ", "screen: " + screenName);
	}

	/**
	 * The push registration ids go to the server with the next login or device log.
	 */
	void checkSnsRegIds() {
		// Opened with MODE_MULTI_PROCESS so values written by another process are read; an id that
		// was never stored is passed on as null.
		SharedPreferences snsPrefs = getSharedPreferences("com.VideoGameTriviaFun.snsPrefs", Context.MODE_MULTI_PROCESS);
		gameController.connectionManager.setPendingRoom(snsPrefs.getString("gcmRegId", null));
		gameController.connectionManager.setPendingMessage(snsPrefs.getString("admRegId", null));
	}

	/**
	 * The ad calls only write to the log.
	 */
	void setBannerVisible(boolean show) {
		Log.d("NQ", "no ad network here; banner visible: " + show);
	}

	void showInterstitial() {
		Log.d("NQ", "no ad network here to show an interstitial");
	}

	void buyGoogleProduct(String sku) {
		// The game credits the product only when the store returns a non-null result; a null
		// result leaves the game unchanged.
		if (googleBilling.purchase(sku) != null) {
			gameController.storeManager.purchaseProduct(sku);
		}
	}

	void buyAmazonProduct(String sku) {
		// Follows the same rule as buyGoogleProduct: the game credits the product only when this
		// store returns a non-null result.
		if (amazonPurchasing.purchase(sku) != null) {
			gameController.storeManager.purchaseProduct(sku);
		}
	}

	/**
	 * Launchers that show a count on the app's icon take it from this broadcast.
	 */
	void updateBadgeCount(int count) {
		// A broadcast that no receiver takes is dropped, so launchers without badge support ignore
		// it.
		Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		badge.putExtra("badge_count", count);
		badge.putExtra("badge_count_package_name", packageName);
		// The package name and class name together tell the launcher which icon gets the count.
		badge.putExtra("badge_count_class_name", MainActivity.class.getName());
		sendBroadcast(badge);
	}
}
