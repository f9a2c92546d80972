package camera;

import androidx.lifecycle.z_2;

public class CameraInfo {
    private final z_2 cameraState = new z_2();

    public z_2 getCameraState() {
        return cameraState;
    }
}
