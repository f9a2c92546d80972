/*
 * Exposes its future and completes it with either a value or an error; only the first completion
 * takes effect, and later ones are ignored.
 */
package futures;

import java.util.concurrent.CompletableFuture;

/** Completes the future that it holds. */
public class Completer {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public void set(Object value) {
        future.complete(value);
    }

    public void setException(Throwable error) {
        future.completeExceptionally(error);
    }
}
