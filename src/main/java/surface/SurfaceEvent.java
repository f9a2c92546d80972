/*
 * A base event type with no fields; subclasses carry the payload.
 */
package surface;

public class SurfaceEvent {
}
