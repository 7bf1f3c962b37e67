package providers;

import app.webview.bridge.EldeRioBridgeHandler;
import it0.d_2;
import it0.g_2;

public abstract class ProvideTenthRepository implements d_2 {
  public static EldeRioBridgeHandler resolveTenth(WebViewModule webViewModule) {
    // Each call asks webViewModule again, and the result is cast after g_2.d.
    EldeRioBridgeHandler eldeRioBridgeHandler = (EldeRioBridgeHandler) g_2.d(webViewModule.provideStateHandler());
    return eldeRioBridgeHandler;
  }
}
