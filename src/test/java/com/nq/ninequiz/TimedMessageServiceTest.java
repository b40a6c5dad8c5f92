/*
 * Checks that TimedMessageService sets the basicAlert flag once the stored last login is more than
 * three days old.
 */
package com.nq.ninequiz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimedMessageServiceTest {

    /**
     * One day in milliseconds: 86,400,000.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    boolean alertAfterIdle(long idleMillis) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.VideoGameTriviaFun.prefsGeneral", Context.MODE_PRIVATE);
        // commit writes synchronously, so the service created next sees the value.
        prefs.edit().putLong("lastLogin", System.currentTimeMillis() - idleMillis).commit();
        // setupService creates the service and runs its onCreate; the flag is read straight
        // afterwards.
        Robolectric.setupService(TimedMessageService.class);
        return prefs.getBoolean("basicAlert", false);
    }

    @Test
    public void theAlertIsDueAfterThreeIdleDaysAndNotBefore() {
        // One minute either side of the three-day mark.
        assertFalse(alertAfterIdle(3 * DAY - 60000));
        assertTrue(alertAfterIdle(3 * DAY + 60000));
    }
}
