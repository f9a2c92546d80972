/*
 * Holds a per-thread flag; threads that never set it read null.
 */
package execution;

public class MarkedExecutor {
    /** True on a thread while it runs a task of this executor. */
    public final ThreadLocal<Boolean> inExecutor = new ThreadLocal<>();
}
