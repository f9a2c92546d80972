package core;

import androidx.lifecycle.z_2;

public class LiveDataHolder {
    public final z_2 liveData;

    public LiveDataHolder(z_2 liveData) {
        this.liveData = liveData;
    }
}
