/*
 * Keeps native objects under the Long identifiers the far side uses; containsInstance compares
 * with equals and scans every entry.
 */
package bridge;

import java.util.HashMap;
import java.util.Map;

/** The native instances that the far side knows, each under its identifier. */
public class InstanceManager {
    public final Map<Long, Object> instances = new HashMap<>();

    public boolean containsInstance(Object instance) {
        return instances.containsValue(instance);
    }
}
