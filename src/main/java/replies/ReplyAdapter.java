/*
 * Pairs a reply handler with an integer id, both fixed at construction.
 */
package replies;

import bridge.ReplyHandler;

public class ReplyAdapter {
    public final ReplyHandler handler;
    public final int id;

    public ReplyAdapter(ReplyHandler handler, int id) {
        this.handler = handler;
        this.id = id;
    }
}
