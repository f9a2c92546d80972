/*
 * Holds one LiveData of StateValue; readers see whatever value it has, possibly none yet.
 */
package core;

import androidx.lifecycle.LiveData;

import camera.StateValue;

public class LiveDataHolder {
    public final LiveData<StateValue> liveData;

    public LiveDataHolder(LiveData<StateValue> liveData) {
        this.liveData = liveData;
    }
}
