/*
 * Bundles an index with a target and an argument, all final and fixed at construction.
 */
package core;

public class IndexedAction {
    public final int index;
    public final Object target;
    public final Object argument;

    public IndexedAction(int index, Object target, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }
}
