/*
 * Holds the current event sink, which stays null until a caller sets it.
 */
package events;

import messaging.EventSink;

public class EventStreamHandler {
    public EventSink sink;
}
