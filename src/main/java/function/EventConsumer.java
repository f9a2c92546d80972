/*
 * Takes surface events one at a time through accept.
 */
package function;

import surface.SurfaceEvent;

public interface EventConsumer {
    void accept(SurfaceEvent event);
}
