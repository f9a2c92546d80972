/*
 * Copies the varargs into a new, resizable ArrayList; with no arguments the list is empty.
 */
package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Lists {
    public static List<Object> listOf(Object... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
