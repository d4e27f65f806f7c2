/*
 * Holds at most one wake lock in a static field shared across the process. acquire creates and
 * acquires a new lock only when none is currently held, and release frees that lock and clears the
 * field.
 */
package metier;

import android.content.Context;
import android.os.PowerManager;

public class WakeLocker {
    private static PowerManager.WakeLock sWakeLock;

    public static void acquire(Context context) {
        if (sWakeLock != null && sWakeLock.isHeld()) {
            return;
        }
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // A lock that has expired or was released is simply replaced here.
            sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "");
            // The timed acquire frees the lock by itself after 360500 ms, even if release is never
            // called.
            sWakeLock.acquire(360500L);
        }
    }

    public static void release() {
        if (sWakeLock != null) {
            if (sWakeLock.isHeld()) {
                sWakeLock.release();
            }
            // Clearing the reference makes the next acquire build a new lock.
            sWakeLock = null;
        }
    }
}
