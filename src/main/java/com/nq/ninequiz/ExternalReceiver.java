/*
 * Handles push broadcasts as a wakeful receiver and acts only on Intents whose from extra equals
 * the project_number string resource. Matching payloads are logged and dispatched to
 * MessageReceivingService by key, in the same way ADMMessageHandler handles ADM messages. Each key
 * check is independent, so one payload can post several notifications, and a default text also
 * posts a general alert.
 */
package com.nq.ninequiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.VideoGameTriviaFun.R;

public class ExternalReceiver extends WakefulBroadcastReceiver {


    @Override
    public void onReceive(Context context,
                          Intent intent) {
        Log.i("NQ", "ExternalReceiver started");

        // A null Intent, a missing from extra or a different sender leaves the broadcast
        // unhandled.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            String from = intent.getStringExtra("from");
            if (from != null) {
                Log.i("NQ", "psu from: " + from);

                if (from.equals(context.getString(R.string.project_number))) {
                    Log.i("NQ", "ExternalReceiver onReceive push extras: " + extras.toString());
                    Log.i("NQ", "ExternalReceiver onReceive push intent: " + intent.toString());
                    Log.i("NQ", "ExternalReceiver onReceive push context: " + context.toString());

                    MessageReceivingService mrs = new MessageReceivingService();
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

                    // Values are read with getString, so extras that are not strings log as null.
                    for (String key : extras.keySet()) {
                        Log.d("NQ", "message received, key: " + key + " , value: " + extras.getString(key));
                    }

                    String s = extras.getString("default");
                    if (s != null) {
                        mrs.postAlertNotification(s, context);
                    }

                }
            }
        }
    }

}
