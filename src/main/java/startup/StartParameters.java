/*
 * Plain mutable fields; job 20 replies with them as a map, nesting width and height under a size
 * entry.
 */
package startup;

/** What a started camera reports back to the caller. */
public class StartParameters {
    public long textureId;
    public double width;
    public double height;
    public int naturalDeviceOrientation;
    public boolean handlesCropAndRotation;
    public int sensorOrientation;
    public int currentTorchState;
    public int numberOfCameras;
    public int cameraDirection;
}
