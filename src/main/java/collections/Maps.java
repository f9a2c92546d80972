/*
 * Builds insertion-ordered maps from KeyValue pairs.
 */
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.KeyValue;

public final class Maps {
    /** A map of the pairs, in their order. */
    public static Map<String, Object> mapOf(KeyValue... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (KeyValue pair : pairs) {
            // A repeated key keeps its first position but takes the last value, because
            // LinkedHashMap keeps insertion order on re-insertion.
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
