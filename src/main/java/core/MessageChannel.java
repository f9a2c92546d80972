/*
 * Encodes each outgoing message with its codec and passes the result to the messenger under the
 * channel's name, handing the reply adapter through unchanged.
 */
package core;

import bridge.ResultCallback;

import java.io.File;

import messaging.Messenger;

import replies.ReplyAdapter;

/** A named channel that sends encoded messages through a messenger. */
public class MessageChannel {
    /**
     * Set by callers after construction; send never reads file or callback.
     */
    public File file;
    public ResultCallback callback;
    public final Messenger messenger;
    public final String name;
    public final MessageCodec codec;

    /** The task queue and the flag are taken as callers give them; sending uses neither. */
    public MessageChannel(Messenger messenger, String name, MessageCodec codec, Object taskQueue, boolean flag) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, ReplyAdapter reply) {
        messenger.send(name, codec.encode(message), reply);
    }
}
