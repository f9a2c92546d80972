/*
 * An empty frame type whose instances carry only their identity.
 */
package output;

public class Frame {
}
