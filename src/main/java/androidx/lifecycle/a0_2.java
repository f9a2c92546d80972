package androidx.lifecycle;

/** An observer of a z_2. */
public interface a0_2 {
}
