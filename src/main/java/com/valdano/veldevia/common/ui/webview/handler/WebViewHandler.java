/*
 * Contract requiring each implementation to report a String name through getHandlerName.
 */
package com.valdano.veldevia.common.ui.webview.handler;

public interface WebViewHandler {
    String getHandlerName();
}
