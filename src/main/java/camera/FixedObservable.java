/*
 * Wraps one StateValue in a final field set at construction.
 */
package camera;

/** An observable whose value never changes. */
public class FixedObservable {
    public final StateValue source;

    public FixedObservable(StateValue source) {
        this.source = source;
    }
}
