/*
 * Holds the frame listeners, a map from each output to its Surface, a Renderer, and an executor
 * that posts to the GL handler given at construction. When the input texture signals a frame,
 * onFrameAvailable passes that same texture to every listener in the order the listeners were
 * added.
 */
package processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import executors.GlExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Takes frames of its input texture on the GL handler and tells its frame listeners of each. */
public class SurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final List<FrameListener> frameListeners = new ArrayList<>();
    public final Map<SurfaceOutput, Surface> outputSurfaces = new HashMap<>();
    public final Renderer renderer = new Renderer();
    public final Handler glHandler;
    public final GlExecutor glExecutor;
    public int inputSurfaceCount;

    public SurfaceProcessor(Handler glHandler) {
        this.glHandler = glHandler;
        this.glExecutor = new GlExecutor(glHandler);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The listener list is iterated directly, so listeners must not be added or removed from
        // inside onFrame.
        for (FrameListener listener : frameListeners) {
            listener.onFrame(surfaceTexture);
        }
    }
}
