package androidx.lifecycle;

import java.util.LinkedHashSet;
import java.util.Set;

/** A value that observers watch. */
public class z_2 {
    public Object value;
    public final Set<a0_2> observers = new LinkedHashSet<>();

    public Object d() {
        return value;
    }

    public void removeObserver(a0_2 observer) {
        observers.remove(observer);
    }
}
