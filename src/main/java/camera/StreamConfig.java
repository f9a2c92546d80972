/*
 * Owns one SurfaceStreamMap, created with the config and never replaced.
 */
package camera;

import output.SurfaceStreamMap;

public class StreamConfig {
    public final SurfaceStreamMap surfaceStreams = new SurfaceStreamMap();
}
