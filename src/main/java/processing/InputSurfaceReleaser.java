/*
 * Keeps together the processor, the request that was answered, and the texture and Surface made
 * for that request, all in final fields, so a later release has everything in one place. This
 * class releases nothing itself.
 */
package processing;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import surface.SurfaceRequest;

/** Holds the input texture and its Surface so that both can be released. */
public class InputSurfaceReleaser {
    public final SurfaceProcessor processor;
    public final SurfaceRequest request;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public InputSurfaceReleaser(SurfaceProcessor processor, SurfaceRequest request, SurfaceTexture surfaceTexture, Surface surface) {
        this.processor = processor;
        this.request = request;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }
}
