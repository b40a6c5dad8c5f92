package com.nq.ninequiz;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * Sets the basicAlert flag when the app has not been opened for more than three days. Nothing is
 * posted here.
 */
public class TimedMessageService extends Service {

	SharedPreferences prefs;
	int repeatCount = 3;
	/**
	 * One day in ms: 1000 * 60 * 60 * 24 = 86,400,000. Times repeatCount 3 gives 259,200,000,
	 * which still fits in an int.
	 */
	int intervalMillis = 1000 * 60 * 60 * 24;
	
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		prefs = getApplicationContext().getSharedPreferences(
				"com.VideoGameTriviaFun.prefsGeneral", Context.MODE_MULTI_PROCESS);
		
		
		// check the last time app was opened and if more than
		// 3 days, then flag that the basic alert is due
		long lastLogin = prefs.getLong("lastLogin", System.currentTimeMillis());
		long now = System.currentTimeMillis();
		boolean alertDone = prefs.getBoolean("basicAlert", false);
		
		// Once basicAlert is true it stays set; this service never clears it.
		if (now - lastLogin > intervalMillis * repeatCount  && alertDone==false)
		{
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("basicAlert", true);
			edit.commit();
		}
		
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

}
