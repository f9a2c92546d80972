/*
 * Maps each output surface to an Integer stream number; this class takes no lock itself.
 */
package output;

import java.util.HashMap;
import java.util.Map;

import surface.OutputSurface;

/** The stream of each output surface, guarded by lock. */
public class SurfaceStreamMap {
    public final Object lock = new Object();
    public final Map<OutputSurface, Integer> streams = new HashMap<>();
}
