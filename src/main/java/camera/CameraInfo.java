/*
 * Exposes camera state as read-only LiveData over a private MutableLiveData that starts with no
 * value set.
 */
package camera;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class CameraInfo {
    private final MutableLiveData<Object> cameraState = new MutableLiveData<>();

    public LiveData<Object> getCameraState() {
        return cameraState;
    }
}
