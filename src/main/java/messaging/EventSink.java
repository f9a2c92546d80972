/*
 * Receives a stream's values through success and its failures through error.
 */
package messaging;

public interface EventSink {
    void success(Object event);

    void error(String code, String message);
}
