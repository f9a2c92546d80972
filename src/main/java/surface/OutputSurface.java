/*
 * Wraps one Surface; with Object's equals, two wrappers of the same Surface are distinct keys.
 */
package surface;

import android.view.Surface;

public class OutputSurface {
    public final Surface surface;

    public OutputSurface(Surface surface) {
        this.surface = surface;
    }
}
