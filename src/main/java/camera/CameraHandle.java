/*
 * Each handle owns one CameraInfo, created with it and always returned.
 */
package camera;

/** An open camera. */
public class CameraHandle {
    private final CameraInfo cameraInfo = new CameraInfo();

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }
}
