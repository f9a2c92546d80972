/*
 * Pairs an instance manager with a messenger and builds a codec that puts known objects'
 * identifiers in place of the objects before sending.
 */
package pigeon;

import bridge.InstanceManager;

import core.MessageCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import messaging.Messenger;

public class ProxyApiRegistrar {
    public final InstanceManager instanceManager;
    public final Messenger messenger;

    public ProxyApiRegistrar(InstanceManager instanceManager, Messenger messenger) {
        this.instanceManager = instanceManager;
        this.messenger = messenger;
    }

    /** Writes each element of a list message that the instance manager holds as its identifier. */
    public MessageCodec getCodec() {
        return message -> {
            List<Object> encoded = new ArrayList<>();
            // The cast expects a List message, so any other type throws ClassCastException and a
            // null message throws NullPointerException.
            for (Object element : (List<?>) message) {
                Object written = element;
                // Matches by identity rather than equals and scans every entry for each element.
                // For example, with instances {7: channel}, the message [channel, "hello"] encodes
                // as [7, "hello"].
                for (Map.Entry<Long, Object> entry : instanceManager.instances.entrySet()) {
                    if (entry.getValue() == element) {
                        written = entry.getKey();
                    }
                }
                encoded.add(written);
            }
            return encoded;
        };
    }
}
