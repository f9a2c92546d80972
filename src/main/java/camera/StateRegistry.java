/*
 * Keeps callbacks in registration order in an unsynchronized list, and registering one twice
 * stores it twice.
 */
package camera;

import java.util.ArrayList;
import java.util.List;

public class StateRegistry {
    public final List<StateCallback> callbacks = new ArrayList<>();

    public void register(StateCallback callback) {
        callbacks.add(callback);
    }
}
