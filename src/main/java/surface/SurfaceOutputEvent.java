/*
 * A surface event that carries the SurfaceOutput it concerns.
 */
package surface;

import processing.SurfaceOutput;

public class SurfaceOutputEvent extends SurfaceEvent {
    public final SurfaceOutput output;

    public SurfaceOutputEvent(SurfaceOutput output) {
        this.output = output;
    }
}
