/*
 * An immutable holder of one reference; the wrapped value itself may be mutable or null.
 */
package camera;

/** One value of an observable. */
public class StateValue {
    public final Object value;

    public StateValue(Object value) {
        this.value = value;
    }
}
