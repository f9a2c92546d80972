/*
 * Sends one encoded message on a named channel, together with its reply adapter.
 */
package messaging;

import replies.ReplyAdapter;

/** The far side of the message channels, handed in by the caller. */
public interface Messenger {
    void send(String channel, Object message, ReplyAdapter reply);
}
