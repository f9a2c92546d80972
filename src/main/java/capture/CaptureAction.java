/*
 * Bundles an integer id with a target and an argument, all final and set once at construction.
 */
package capture;

public class CaptureAction {
    public final int id;
    public final Object target;
    public final Object argument;

    public CaptureAction(int id, Object target, Object argument) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }
}
