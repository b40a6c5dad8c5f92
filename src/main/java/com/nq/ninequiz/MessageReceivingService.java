/*
 * Runs as an unbound background service. On creation it opens three SharedPreferences files and,
 * on a worker thread, registers with Google Cloud Messaging whenever the installed version code
 * differs from the one cached at the last registration. Its post methods turn an incoming message
 * Bundle, or a #-delimited string for alerts, into a system notification that opens MainActivity
 * with extras describing the event. Each post method loads generalPrefs if it is still null,
 * parses its fields, builds the Intent and PendingIntent, and posts under one shared notification
 * id. Every post method except the alert one first checks a per-kind on/off setting.
 */
package com.nq.ninequiz;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.VideoGameTriviaFun.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.Random;

public class MessageReceivingService extends Service {

	/**
	 * GCM client created in onCreate and used only by the registration task, so it must be set
	 * before registerWithGcm runs.
	 */
	private GoogleCloudMessaging gcm;
	/**
	 * Caches the GCM registration id under "gcmRegId" and the version code it was obtained for
	 * under "versionCode".
	 */
	public SharedPreferences snsPrefs;
	/**
	 * Static, so the most recently opened handle is shared by every instance of this service.
	 */
	public static SharedPreferences appPrefs;
	/**
	 * Holds the user toggles "challengeNotificationOn" and "chatNotificationOn". Each post method
	 * loads it itself when null, so posting still works on an instance whose onCreate has not run.
	 */
	SharedPreferences generalPrefs;

	@Override
	public void onCreate() {
		super.onCreate();
		
		String prefsString = getString(R.string.preferences);
		appPrefs = getSharedPreferences(prefsString,
				Context.MODE_PRIVATE);
		
		snsPrefs = getApplicationContext().getSharedPreferences(
				"com.VideoGameTriviaFun.snsPrefs", Context.MODE_MULTI_PROCESS);
		
		// On SDK versions above 9 the same file is reopened with MODE_MULTI_PROCESS, replacing the
		// private handle assigned just above.
		if (Build.VERSION.SDK_INT > 9) {
			appPrefs = getSharedPreferences(prefsString,
					Context.MODE_MULTI_PROCESS);
		}
		gcm = GoogleCloudMessaging.getInstance(getBaseContext());
		PreferenceManager.getDefaultSharedPreferences(this);
		generalPrefs = getApplicationContext().getSharedPreferences(
				"com.VideoGameTriviaFun.prefsGeneral",
				Context.MODE_MULTI_PROCESS);

		// Must come last, because the background task reads both gcm and snsPrefs, which are
		// assigned above.
		registerWithGcm();

	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients cannot bind, so the service is only ever started.
		return null;
	}

	/**
	 * Posts a room challenge; the intent carries roomName plus the sender and category fields.
	 */
	@SuppressLint("InlinedApi")
	protected void postChallengeNotification(Bundle data,
			final Context context) {
		// A PendingIntent will be fired when the notification is
		// clicked. The app needs to pass a flag indicating that is
		// came from notification.

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Loaded lazily here rather than relying on onCreate.
		if (generalPrefs == null) {
			generalPrefs = context.getSharedPreferences(
					"com.VideoGameTriviaFun.prefsGeneral",
					Context.MODE_MULTI_PROCESS);
		}

		// if we have turned notifications off, then don't post
		// notifications
		if (generalPrefs.getBoolean("challengeNotificationOn", true) == false) {
			// The setting defaults to true, so challenges are shown unless the user has explicitly
			// stored false.
			return;
		}

		Intent i = new Intent(context, MainActivity.class);
		// Logs every key in the message before any parsing, so the raw payload is visible even
		// when a later parse fails.
		for (String key : data.keySet()) {
			Log.d("NQ", "message received, key: " + key + " , value: "
                    + data.getString(key));
		}
		String roomName = data.getString("roomName");
		String fromUserName = data.getString("fromUserName");
		String categoryName = data.getString("categoryName");
		// A missing or non-numeric fromUserId or categoryId makes parseInt throw
		// NumberFormatException out of this method before anything is posted.
		int fromUserId = Integer.parseInt(data.getString("fromUserId"));
		int categoryId = Integer.parseInt(data.getString("categoryId"));

		// put the room id info in our intent
		i.putExtra("isChallenge", true);
		// The boolean set just above marks which kind of notification built this intent; each post
		// method uses a different flag name.
		i.putExtra("roomName", roomName);
		i.putExtra("fromUserName", fromUserName);
		i.putExtra("categoryName", categoryName);
		i.putExtra("fromUserId", fromUserId);
		i.putExtra("categoryId", categoryId);

		Log.i("NQ",
				"MessageReceiveingService postChallengeNotification categoryId:"
						+ categoryId);
		Uri sound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// A random request code makes each PendingIntent distinct. Without it, FLAG_UPDATE_CURRENT
		// would overwrite the extras of any still-visible earlier notification holding an equal
		// intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				new Random().nextInt(9999999), i,
				PendingIntent.FLAG_UPDATE_CURRENT | 20);

		// The vibrate pattern starts with a delay: wait 1 s, vibrate 1 s, pause 1 s, vibrate 1 s,
		// pause 1 s.
		Notification notification = new NotificationCompat.Builder(context)
				.setWhen(System.currentTimeMillis())
				.setVibrate(
						new long[] { 1000, 1000, 1000, 1000, 1000 })
				.setLights(Color.BLUE, 3000, 3000).setSound(sound)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(fromUserName + " challenges you!")
				.setContentText("to " + categoryName + " Trivia.")
				.setContentIntent(pendingIntent).setAutoCancel(true)
				.getNotification();
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		// These fields are set on the built notification, so green 300 ms on / 1000 ms off
		// replaces the blue 3000/3000 given to the builder.
		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;

		// Every post method uses this same id, so each new notification replaces whichever one
		// this service posted before.
		nm.notify(R.string.notification_number, notification);
	}
	
	
	/**
	 * Same flow as postChallengeNotification, but for asynchronous challenges: there is no room
	 * name, and a numeric challengeId is required and forwarded.
	 */
	@SuppressLint("InlinedApi")
	protected void postAsyncChallengeNotification(Bundle data,
			final Context context) {
		// A PendingIntent will be fired when the notification is
		// clicked. The app needs to pass a flag indicating that is
		// came from notification.

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		if (generalPrefs == null) {
			generalPrefs = context.getSharedPreferences(
					"com.VideoGameTriviaFun.prefsGeneral",
					Context.MODE_MULTI_PROCESS);
		}

		// if we have turned notifications off, then don't post
		// notifications
		if (generalPrefs.getBoolean("challengeNotificationOn", true) == false) {
			return;
		}

		Intent i = new Intent(context, MainActivity.class);
		for (String key : data.keySet()) {
			Log.d("NQ", "message received, key: " + key + " , value: "
                    + data.getString(key));
		}
		String fromUserName = data.getString("fromUserName");
		String categoryName = data.getString("categoryName");
		int fromUserId = Integer.parseInt(data.getString("fromUserId"));
		int categoryId = Integer.parseInt(data.getString("categoryId"));
		// challengeId is parsed like the other ids and throws the same way if it is absent.
		int challengeId = Integer.parseInt(data.getString("challengeId"));

		// put the challenge info in our intent
		i.putExtra("isAsyncChallenge", true);
		i.putExtra("fromUserName", fromUserName);
		i.putExtra("categoryName", categoryName);
		i.putExtra("fromUserId", fromUserId);
		i.putExtra("categoryId", categoryId);
		i.putExtra("challengeId", challengeId);

		Log.i("NQ",
				"MessageReceiveingService postChallengeNotification categoryId:"
						+ categoryId);
		Uri sound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				new Random().nextInt(9999999), i,
				PendingIntent.FLAG_UPDATE_CURRENT | 20);

		Notification notification = new NotificationCompat.Builder(context)
				.setWhen(System.currentTimeMillis())
				.setVibrate(
						new long[] { 1000, 1000, 1000, 1000, 1000 })
				.setLights(Color.BLUE, 3000, 3000).setSound(sound)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(fromUserName + " challenges you!")
				.setContentText("to " + categoryName + " Trivia.")
				.setContentIntent(pendingIntent).setAutoCancel(true)
				.getNotification();
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;

		nm.notify(R.string.notification_number, notification);
	}
	
	
	/**
	 * Reads the same fields as postAsyncChallengeNotification but sets "isAsyncChallengeReminder"
	 * and shows a waiting message without the category name.
	 */
	@SuppressLint("InlinedApi")
	protected void postAsyncChallengeReminderNotification(Bundle data,
			final Context context) {
		// A PendingIntent will be fired when the notification is
		// clicked. The app needs to pass a flag indicating that is
		// came from notification.

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		if (generalPrefs == null) {
			generalPrefs = context.getSharedPreferences(
					"com.VideoGameTriviaFun.prefsGeneral",
					Context.MODE_MULTI_PROCESS);
		}

		// if we have turned notifications off, then don't post
		// notifications
		if (generalPrefs.getBoolean("challengeNotificationOn", true) == false) {
			return;
		}

		Intent i = new Intent(context, MainActivity.class);
		for (String key : data.keySet()) {
			Log.d("NQ", "message received, key: " + key + " , value: "
                    + data.getString(key));
		}
		String fromUserName = data.getString("fromUserName");
		String categoryName = data.getString("categoryName");
		int fromUserId = Integer.parseInt(data.getString("fromUserId"));
		int categoryId = Integer.parseInt(data.getString("categoryId"));
		int challengeId = Integer.parseInt(data.getString("challengeId"));

		// put the challenge info in our intent
		i.putExtra("isAsyncChallengeReminder", true);
		i.putExtra("fromUserName", fromUserName);
		i.putExtra("categoryName", categoryName);
		i.putExtra("fromUserId", fromUserId);
		i.putExtra("categoryId", categoryId);
		i.putExtra("challengeId", challengeId);

		Log.i("NQ",
				"MessageReceiveingService postChallengeNotification categoryId:"
						+ categoryId);
		Uri sound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				new Random().nextInt(9999999), i,
				PendingIntent.FLAG_UPDATE_CURRENT | 20);

		Notification notification = new NotificationCompat.Builder(context)
				.setWhen(System.currentTimeMillis())
				.setVibrate(
						new long[] { 1000, 1000, 1000, 1000, 1000 })
				.setLights(Color.BLUE, 3000, 3000).setSound(sound)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(fromUserName + " is waiting")
				.setContentText("to play a quiz with you!")
				.setContentIntent(pendingIntent).setAutoCancel(true)
				.getNotification();
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;

		nm.notify(R.string.notification_number, notification);
	}
	
	
	
	
	
	/**
	 * Tells the user a quiz has finished. It is gated by the same challenge setting and forwards
	 * the same challenge fields under "isResults".
	 */
	@SuppressLint("InlinedApi")
	protected void postResultsNotification(Bundle data,
			final Context context) {
		// A PendingIntent will be fired when the notification is
		// clicked. The app needs to pass a flag indicating that is
		// came from notification.

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		if (generalPrefs == null) {
			generalPrefs = context.getSharedPreferences(
					"com.VideoGameTriviaFun.prefsGeneral",
					Context.MODE_MULTI_PROCESS);
		}

		// if we have turned notifications off, then don't post
		// notifications
		if (generalPrefs.getBoolean("challengeNotificationOn", true) == false) {
			return;
		}

		Intent i = new Intent(context, MainActivity.class);
		for (String key : data.keySet()) {
			Log.d("NQ", "message received, key: " + key + " , value: "
                    + data.getString(key));
		}
		String fromUserName = data.getString("fromUserName");
		// Falls back to the word "opponent" when the message has no toUserName. The value is used
		// only in the title and is not put into the intent.
		String toUserName = "opponent";
		if(data.containsKey("toUserName"))
		{
			toUserName = data.getString("toUserName");
		}
		String categoryName = data.getString("categoryName");
		int fromUserId = Integer.parseInt(data.getString("fromUserId"));
		int categoryId = Integer.parseInt(data.getString("categoryId"));
		int challengeId = Integer.parseInt(data.getString("challengeId"));

		// put the challenge info in our intent
		i.putExtra("isResults", true);
		i.putExtra("fromUserName", fromUserName);
		i.putExtra("categoryName", categoryName);
		i.putExtra("fromUserId", fromUserId);
		i.putExtra("categoryId", categoryId);
		i.putExtra("challengeId", challengeId);

		Log.i("NQ",
				"MessageReceiveingService postChallengeNotification categoryId:"
						+ categoryId);
		Uri sound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				new Random().nextInt(9999999), i,
				PendingIntent.FLAG_UPDATE_CURRENT | 20);

		Notification notification = new NotificationCompat.Builder(context)
				.setWhen(System.currentTimeMillis())
				.setVibrate(
						new long[] { 1000, 1000, 1000, 1000, 1000 })
				.setLights(Color.BLUE, 3000, 3000).setSound(sound)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("Quiz vs "
						+ toUserName + " is over.")
				.setContentText("Check the results of " + categoryName+ " Trivia.")
				.setContentIntent(pendingIntent).setAutoCancel(true)
				.getNotification();
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;

		nm.notify(R.string.notification_number, notification);
	}
	
	
	
	
	/**
	 * Posts a wall or chat message whose title and text come straight from "forceTitle" and
	 * "forceMessage". Only the thread id is forwarded to MainActivity.
	 */
	@SuppressLint("InlinedApi")
	protected void postWallNotification(Bundle data, final Context context) {
		// A PendingIntent will be fired when the notification is
		// clicked. The app needs to pass a flag indicating that is
		// came from notification.

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		if (generalPrefs == null) {
			generalPrefs = context.getSharedPreferences(
					"com.VideoGameTriviaFun.prefsGeneral",
					Context.MODE_MULTI_PROCESS);
		}

		// if we have turned notifications off, then don't post
		// notifications
		if (generalPrefs.getBoolean("chatNotificationOn", true) == false) {
			// Chat messages have their own toggle, "chatNotificationOn", independent of the
			// challenge setting.
			return;
		}

		Intent i = new Intent(context, MainActivity.class);
		for (String key : data.keySet()) {
			Log.d("NQ", "message received, key: " + key + " , value: "
                    + data.getString(key));
		}
		// Integer.valueOf throws NumberFormatException for a missing or non-numeric threadId, so
		// nothing is posted in that case.
		int threadId = Integer.valueOf(data.getString("threadId"));
		String text = data.getString("forceMessage");
		String title = data.getString("forceTitle");

		// put the thread info in our intent
		i.putExtra("isWall", true);
		i.putExtra("threadId", threadId);

		Uri sound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				new Random().nextInt(9999999), i,
				PendingIntent.FLAG_UPDATE_CURRENT | 20);

		Notification notification = new NotificationCompat.Builder(context)
				.setWhen(System.currentTimeMillis())
				.setVibrate(
						new long[] { 1000, 1000, 1000, 1000, 1000 })
				.setLights(Color.BLUE, 3000, 3000).setSound(sound)
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title)
				.setContentText(text).setContentIntent(pendingIntent)
				.setAutoCancel(true).getNotification();
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		nm.notify(R.string.notification_number, notification);
	}

	
	
	

	
	
	/**
	 * Posts a generic alert parsed from a string rather than a Bundle. It has no on/off check and
	 * puts no extras on the intent.
	 */
	protected void postAlertNotification(String msg, 
			final Context context)
	{
		// A PendingIntent will be fired when the notification is
		// clicked. The app needs to pass a flag indicating that is
		// came from notification.

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		if (generalPrefs == null) {
			generalPrefs = context.getSharedPreferences(
					"com.VideoGameTriviaFun.prefsGeneral",
					Context.MODE_MULTI_PROCESS);
		}
		
		
		Log.i("NQ", "MessageReceivingService postAlertNotification()");
		
		// message format: ...#title#body#
		try{
		// Example: for "x#Hello#World#", titleIndexStart is 2, titleIndexEnd is 7 and the title is
		// "Hello"; bodyIndexStart is 8 and the body is substring(8, 13), "World". Any text before
		// the first # is ignored.
		int titleIndexStart = msg.indexOf("#") + 1;
		int titleIndexEnd = msg.indexOf("#", titleIndexStart);
		// With no closing #, indexOf returns -1 and substring throws. The catch below swallows
		// that, as it does a null msg, so nothing is posted.
		String title = msg.substring(titleIndexStart, titleIndexEnd);

		int bodyIndexStart = titleIndexEnd + 1;
		String body = msg.substring(bodyIndexStart,
				msg.indexOf("#", bodyIndexStart));

		Intent i = new Intent(context, MainActivity.class);

		int key = 0;

		Uri sound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// The fixed request code 0 means every alert shares one PendingIntent, which is harmless
		// here because the intent carries no extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				key, i, 20);

		Notification notification = new NotificationCompat.Builder(context)
				.setWhen(System.currentTimeMillis())
				.setVibrate(
						new long[] { 1000, 1000, 1000, 1000, 1000 })
				.setLights(Color.BLUE, 3000, 3000).setSound(sound)
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title)
				.setContentText(body).setContentIntent(pendingIntent)
				.setAutoCancel(true).getNotification();
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		nm.notify(R.string.notification_number, notification);
		} catch (Exception ex)
		{
		}
	}

	/**
	 * Re-registers only when the app's version code has changed. The network call runs inside an
	 * AsyncTask so it stays off the main thread.
	 */
	private void registerWithGcm() {
		AsyncTask task = new AsyncTask() {
			@Override
			protected Object doInBackground(Object... params) {
				try {
					int currentVersionCode = 0;
					// With no cached entry the default -1 differs from any ordinary positive
					// version code, so a first run always registers.
					int cachedVersionCode = snsPrefs.getInt("versionCode", -1);

				 
					currentVersionCode = getApplicationContext()
							.getPackageManager().getPackageInfo(
									getApplicationContext().getPackageName(),
									0).versionCode;
					// If the versionCode is not the same, then re-register
					// with GCM so
					// we don't miss our GCM message updates
					if (currentVersionCode != cachedVersionCode) {
						// register with GCM
						String regId = gcm.register(getString(R.string.project_number));

						// The id and the version code are stored together, so the next onCreate
						// skips registration until the app is updated.
						SharedPreferences.Editor edit = snsPrefs.edit();
						edit.putString("gcmRegId", regId);
						edit.putInt("versionCode", currentVersionCode);
						edit.commit();
					}

				} catch (IOException e) {
					// On a registration failure nothing is written, so the version check fails
					// again and registration is retried on the next onCreate.
					Log.i("registration Error", e.getMessage());
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// The returned value is not used, since the task has no onPostExecute.
				return true;

			}
		};
		// Starts the task; its parameters are ignored by doInBackground.
		task.execute(null, null, null);
	}

}
