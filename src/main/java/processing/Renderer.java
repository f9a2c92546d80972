/*
 * Plain renderer state with no checks of its own; GlChecks compares initialized and glThread
 * against the caller.
 */
package processing;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/** The GL renderer's state: whether it is set up, its thread, its input texture and outputs. */
public class Renderer {
    public boolean initialized;
    public Thread glThread;
    public int textureName;
    public final List<Surface> outputs = new ArrayList<>();

    /**
     * Appends without checking, so a Surface registered twice appears twice in outputs.
     */
    public void registerOutputSurface(Surface surface) {
        outputs.add(surface);
    }
}
