/*
 * An empty message type with no fields or behavior.
 */
package messages;

public class Message {
}
