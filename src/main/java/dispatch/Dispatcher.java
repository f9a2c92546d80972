/*
 * Takes one Message at a time through its single handle method.
 */
package dispatch;

import messages.Message;

public interface Dispatcher {
    void handle(Message message);
}
