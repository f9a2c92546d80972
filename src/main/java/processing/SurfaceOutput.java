/*
 * Wraps one Surface and records which executor and listener consume it.
 */
package processing;

import android.view.Surface;

import core.IndexedAction;

import executors.GlExecutor;

/** An output of the processor; it keeps the executor and listener that take its Surface. */
public class SurfaceOutput {
    private final Surface surface;
    public GlExecutor executor;
    public IndexedAction listener;

    public SurfaceOutput(Surface surface) {
        this.surface = surface;
    }

    /**
     * Not a plain getter: each call overwrites the stored executor and listener, so only the last
     * caller's pair is kept.
     */
    public Surface getSurface(GlExecutor executor, IndexedAction listener) {
        this.executor = executor;
        this.listener = listener;
        return surface;
    }
}
