/*
 * Turns an outgoing message into the form the messenger sends.
 */
package core;

public interface MessageCodec {
    Object encode(Object message);
}
