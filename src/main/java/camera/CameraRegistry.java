/*
 * Holds release state as public fields with no methods, so any locking on lock is left to the code
 * that uses these fields.
 */
package camera;

import futures.Completer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

/** The cameras being released, and the future that completes when the last one is. */
public class CameraRegistry {
    public final Object lock = new Object();
    public final Set<CameraHandle> releasingCameras = new HashSet<>();
    public Completer releaseCompleter;
    public CompletableFuture<Object> releaseFuture;
}
