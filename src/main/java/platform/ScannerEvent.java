/*
 * Pairs an event name with its data, both final and set at construction.
 */
package platform;

public class ScannerEvent {
    public final String name;
    public final Object data;

    public ScannerEvent(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}
