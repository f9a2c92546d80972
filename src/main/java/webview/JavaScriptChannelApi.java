/*
 * Holds the registrar whose codec and messenger carry channel messages.
 */
package webview;

import pigeon.ProxyApiRegistrar;

public class JavaScriptChannelApi {
    public final ProxyApiRegistrar registrar;

    public JavaScriptChannelApi(ProxyApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
