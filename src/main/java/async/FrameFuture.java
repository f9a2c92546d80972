/*
 * A CompletableFuture of Frame under its own type; it adds no members.
 */
package async;

import java.util.concurrent.CompletableFuture;

import output.Frame;

public class FrameFuture extends CompletableFuture<Frame> {
}
