/*
 * Receives ADM push messages as a service, checks each message's MD5 against one recomputed from
 * its extras, and turns recognised keys in the extras into notifications through
 * MessageReceivingService. onCreate opens the shared preferences first and then registers, so
 * prefs is set before registerAdm and the registration callbacks read or write it. Registration
 * starts only when the installed version code differs from the one saved in preferences and ADM
 * has no registration ID. The new ID arrives in onRegistered and is stored under admRegId.
 */
package com.nq.ninequiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.VideoGameTriviaFun.R;
import com.amazon.device.messaging.ADM;
import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ADMMessageHandler extends ADMMessageHandlerBase {

	private static int retryCount = 0;
	private static String lastRegistrationId = null;

	public boolean admAvailable;
	public SharedPreferences prefs;
	public static boolean messagingEnabled = true;

	public ADMMessageHandler() {
		super(ADMMessageHandler.class.getName());
	}

	@Override
	public void onCreate(){
		super.onCreate();

		// MODE_MULTI_PROCESS lets other processes of the app see the stored versionCode and
		// admRegId values. This must run before registerAdm, which reads prefs.
		prefs = getApplicationContext().getSharedPreferences("com.VideoGameTriviaFun.snsPrefs", Context.MODE_MULTI_PROCESS);
		registerAdm();
	}

	@Override
	protected void onMessage(final Intent intent) {

		Log.i("onMessage", "received a message");
		@SuppressWarnings("unused")
		String messageJSONKey=getString(R.string.json_data_msg_key);
		@SuppressWarnings("unused")
		String intentActionStr = getString(R.string.intent_msg_action);

		Bundle extras = intent.getExtras();
		// A checksum mismatch is only logged, and the message is still dispatched below.
		verifyMd5Checksum(extras);
		String message = "";
		for (String key : extras.keySet()) {
			message += key + "=" + extras.getString(key) + "\n";
		}
		Context context = getApplicationContext();
		MessageReceivingService mrs = new MessageReceivingService();
		// Each key check is independent, so one message that carries several of these keys posts
		// several notifications.
		if (extras.containsKey("roomName")) {
			mrs.postChallengeNotification(extras, context);
		}
		if (extras.containsKey("isAsyncChallenge")) {
			mrs.postAsyncChallengeNotification(extras, context);
		}
		if (extras.containsKey("isAsyncReminder")) {
			mrs.postAsyncChallengeReminderNotification(extras, context);
		}
		if (extras.containsKey("isResults")) {
			mrs.postResultsNotification(extras, context);
		}
		if (extras.containsKey("threadId")) {
			mrs.postWallNotification(extras, context);
		}
		
		for (String key : extras.keySet()) {
		    Log.d("NQ", "message received, key: " + key + " , value: " + extras.getString(key));
		}		
		
		// Plain text under the key default becomes a general alert notification, in addition to
		// any notifications posted above.
		String s = extras.getString("default");
		if (s != null) {
			mrs.postAlertNotification(s, context);
		}
	}

	/**
	 * This function recalculates the MD5 checksum from the given extras and compares it with the received MD5 string.
	 *
	 * @param extras - the extras field from the ADM message
	 */
	private void verifyMd5Checksum(Bundle extras) {
		// The consolidation key named by this resource and the received checksum itself are left
		// out, because the sender's checksum covers only the other extras.
		String md5Handlecase = getString(R.string.json_data_consolidation_key);

		// prepare the map to be sent to MD5 Calculator.
		Set<String> keys = extras.keySet();
		Map<String,String> map = new HashMap<String,String>();
		for(String key : keys) {
			// exclude consolidationKey and md5 from the MD5 calculation
			if(!key.equals("adm_message_md5") && !key.equals(md5Handlecase)) {
				map.put(key, extras.getString(key));
			}
		}
		ADMSampleMD5ChecksumCalculator calculator = new ADMSampleMD5ChecksumCalculator();
		String checksum = calculator.calculateChecksum(map);
		// Both sides are trimmed because the Base64 text from the calculator can end with a line
		// break.
		if(!extras.getString("adm_message_md5").trim().equals(checksum.trim())) {
			Log.w("verifyMD5Checksum", "SampleADMMessageHandler:onMessage MD5 checksum verification failure. Message received with errors");
		}
	}

	/**
	 * Sets admAvailable to true only if the ADM class can be loaded, so the rest of registration
	 * is skipped on devices without the ADM library.
	 */
	public void checkAdmAvailable() {
		admAvailable=false;
		try {
			// Check to see if ADM classes are on the device.
			Class.forName("com.amazon.device.messaging.ADM");
			admAvailable=true;
		} catch(ClassNotFoundException e) {
			// ADM JAR file was not found
		}
		return;
	}

	private void registerAdm() {
		Log.i("NQ","registerAdm()");
		checkAdmAvailable();
		Log.i("NQ","registerAdm() ADMAvailable: "+ admAvailable);
		if (admAvailable) {
			final ADM adm = new ADM(this);
			if (adm.isSupported()) {

				// Check the current version code of the app.
				int versionCode;
				try {
					 versionCode = getApplicationContext().getPackageManager()
							.getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode;
					// A missing stored value reads as -1, so a first run always counts as a new
					// version.
					if (versionCode != prefs.getInt("versionCode", -1)){
						Log.i("NQ","registerAdm() version new");

						// Start registration process. New ADM token is acquired.
						if (adm.getRegistrationId() == null) {
							Log.i("NQ","registerAdm() registration Id null");
							adm.startRegister();

							// Update the new version number.
							prefs.edit().putInt("versionCode",versionCode).commit();
						}
					}else {
						Log.i("NQ","registerAdm() not a new version");

					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();

				}
			}

		}
	}

	/**
	 * This is called when a registration attempt fails. It logs an error message.
	 */
	@Override
	protected void onRegistrationError(final String error) {

		Log.e("NQ","ADMMessageHandler onRegistrationError: "+error);
	}

	/**
	 * This method is called when your app is registered successfully with ADM.
	 */
	@Override
	protected void onRegistered(final String newRegistrationId) {

		Log.i("NQ","ADMMessageHandler onRegistered adm: "+newRegistrationId);
		// The registration ID is persisted so that other code can read it from the same
		// preferences file.
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("admRegId",newRegistrationId);
		edit.commit();
	}


	/**
	 * This method is called when your app is unregistered from ADM.
	 */
	@Override
	protected void onUnregistered(final String registrationId) {
		Log.i("onUnregistered",registrationId);
	}

	/**
	 * BroadcastReceiver used to receive ADM messages.
	 */
	public static class MessageAlertReceiver extends ADMMessageReceiver {
		public MessageAlertReceiver() {
			super(ADMMessageHandler.class);
		}
	}
}
