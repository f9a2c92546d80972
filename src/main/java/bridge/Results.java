/*
 * Static helpers that call a ResultCallback with one side filled in: a path or a frame as the
 * value with a null error, or a null value with the error.
 */
package bridge;

import output.Frame;

/** Hands a result, or the error that stopped it, to a callback. */
public final class Results {
    public static void deliverPath(String path, ResultCallback callback) {
        callback.onResult(path, null);
    }

    public static void deliverFrame(Frame frame, ResultCallback callback) {
        callback.onResult(frame, null);
    }

    public static void deliverError(Exception error, ResultCallback callback) {
        callback.onResult(null, error);
    }
}
