/*
 * Each construction raises the shared static TOTAL_COUNT; the closed flag, useCount and USED_COUNT
 * are only fields here, and terminationFuture is completed by outside code.
 */
package camera;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import support.Logger;

/** A surface whose termination the caller completes; every one made is counted in TOTAL_COUNT. */
public class DeferrableSurface {
    public static final AtomicInteger TOTAL_COUNT = new AtomicInteger();
    public static final AtomicInteger USED_COUNT = new AtomicInteger();
    public final Object lock = new Object();
    public boolean closed;
    public int useCount;
    public final CompletableFuture<Void> terminationFuture = new CompletableFuture<>();

    public DeferrableSurface() {
        TOTAL_COUNT.incrementAndGet();
    }

    /**
     * Writes one debug line under the tag DeferrableSurface; the counts are taken from the caller,
     * since this method reads no counter itself.
     */
    public void logDebugCounts(int total, String message, int used) {
        Logger.debug("DeferrableSurface", message + " [total: " + total + ", used: " + used + "] " + this);
    }
}
