/*
 * One callback method serves both the success path and the failure path.
 */
package bridge;

/** Gets the value, or the error that stopped it; the other is null. */
public interface ResultCallback {
    void onResult(Object value, Exception error);
}
