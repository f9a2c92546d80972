/*
 * Holds the API object through which its messages reach the messenger.
 */
package webview;

public class JavaScriptChannel {
    public final JavaScriptChannelApi api;

    public JavaScriptChannel(JavaScriptChannelApi api) {
        this.api = api;
    }
}
