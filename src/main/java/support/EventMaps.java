/*
 * Converts a scanner event into an insertion-ordered map with name first and data second; null
 * data is kept as the value.
 */
package support;

import collections.Maps;

import java.util.Map;

import platform.ScannerEvent;

import tuples.KeyValue;

public final class EventMaps {
    /** The event as the ordered map {name, data}. */
    public static Map<String, Object> toMap(ScannerEvent event) {
        return Maps.mapOf(new KeyValue("name", event.name), new KeyValue("data", event.data));
    }
}
