// Stand-in for support-v4's WakefulBroadcastReceiver, which no served support-v4 version holds: a plain BroadcastReceiver.
package android.support.v4.content;

import android.content.BroadcastReceiver;

/**
 * Unlike support-v4's class, this stub has no startWakefulService or completeWakefulIntent.
 */
public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
}
