/*
 * Records what a processor hands back for a requested resolution: the info listener with its
 * executor, and the Surface with its executor and releaser.
 */
package surface;

import android.util.Size;
import android.view.Surface;

import capture.CaptureAction;

import executors.GlExecutor;

import processing.InputSurfaceReleaser;

/** A request for a Surface of the given resolution; it keeps what it is given. */
public class SurfaceRequest {
    public final Size resolution;
    public GlExecutor infoExecutor;
    public CaptureAction infoListener;
    public Surface surface;
    public GlExecutor surfaceExecutor;
    public InputSurfaceReleaser releaser;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    /**
     * Stores the executor and listener as given; the listener is not called here.
     */
    public void setInfoListener(GlExecutor executor, CaptureAction listener) {
        this.infoExecutor = executor;
        this.infoListener = listener;
    }

    /**
     * Overwrites any earlier surface, executor and releaser, and does not check whether a surface
     * was already provided.
     */
    public void provideSurface(Surface surface, GlExecutor executor, InputSurfaceReleaser releaser) {
        this.surface = surface;
        this.surfaceExecutor = executor;
        this.releaser = releaser;
    }
}
