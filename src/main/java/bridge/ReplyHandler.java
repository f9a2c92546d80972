/*
 * Holds an integer id fixed at construction and has no behavior.
 */
package bridge;

public class ReplyHandler {
    public final int id;

    public ReplyHandler(int id) {
        this.id = id;
    }
}
