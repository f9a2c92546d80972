/*
 * Wraps one MessageChannel, whose file and callback job 0 reads.
 */
package tasks;

import core.MessageChannel;

public class FileCacheEntry {
    public final MessageChannel channel;

    public FileCacheEntry(MessageChannel channel) {
        this.channel = channel;
    }
}
