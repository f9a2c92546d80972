/*
 * Throws IllegalStateException when the renderer's initialized state differs from the expected
 * one, or when the caller is not on the given GL thread. A null glThread always fails, since the
 * current thread is never null.
 */
package gl;

public final class GlChecks {
    public static void checkInitialized(boolean initialized, boolean expected) {
        if (initialized != expected) {
            throw new IllegalStateException(expected ? "Renderer is not initialized" : "Renderer is already initialized");
        }
    }

    public static void checkGlThread(Thread glThread) {
        if (Thread.currentThread() != glThread) {
            throw new IllegalStateException("Not on the GL thread");
        }
    }
}
