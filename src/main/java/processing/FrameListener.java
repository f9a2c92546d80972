/*
 * Called for each frame of the processor's input texture.
 */
package processing;

import android.graphics.SurfaceTexture;

public interface FrameListener {
    void onFrame(SurfaceTexture surfaceTexture);
}
