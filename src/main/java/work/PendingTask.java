/*
 * An empty task type whose instances carry only their identity.
 */
package work;

public class PendingTask {
}
