/*
 * Keeps subscribed sinks in order, and subscribing one twice lists it twice.
 */
package streams;

import java.util.ArrayList;
import java.util.List;

public class StreamSource {
    public final List<StreamSink> sinks = new ArrayList<>();

    public void subscribe(StreamSink sink) {
        sinks.add(sink);
    }
}
