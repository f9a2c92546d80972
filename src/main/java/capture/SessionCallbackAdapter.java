/*
 * Holds one camera2 CaptureCallback in a final field and invokes nothing itself.
 */
package capture;

import android.hardware.camera2.CameraCaptureSession;

public class SessionCallbackAdapter {
    public final CameraCaptureSession.CaptureCallback callback;

    public SessionCallbackAdapter(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
