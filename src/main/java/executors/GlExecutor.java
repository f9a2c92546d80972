/*
 * Posts each task to the handler and returns at once, so tasks run later in posting order; the
 * result of post is ignored.
 */
package executors;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs each task on the GL handler's thread. */
public class GlExecutor implements Executor {
    public final Handler handler;

    public GlExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
