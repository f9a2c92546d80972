/*
 * Forwards error and debug messages to Android's Log under the caller's tag.
 */
package support;

import android.util.Log;

public final class Logger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
