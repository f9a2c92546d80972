/*
 * Holds the event sink; events sent while it is null are dropped.
 */
package scanner;

import messaging.EventSink;

public class BarcodeStreamHandler {
    public EventSink eventSink;
}
