/*
 * Receives new state values through onNewValue and failures through onError.
 */
package camera;

public interface StateObserver {
    void onNewValue(Object value);

    void onError(Throwable error);
}
