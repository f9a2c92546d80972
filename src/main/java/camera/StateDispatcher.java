/*
 * Owns one StateRegistry for its lifetime and always returns that same instance.
 */
package camera;

public class StateDispatcher {
    private final StateRegistry stateRegistry = new StateRegistry();

    public StateRegistry getStateRegistry() {
        return stateRegistry;
    }
}
