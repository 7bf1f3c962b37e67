package providers;

import app.webview.bridge.EldeRioBridgeHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideSixthRepository implements Factory {
  public static EldeRioBridgeHandler resolveSixth(WebViewModule webViewModule) {
    // Each call asks webViewModule again, and the result is cast after checkNotNullFromProvides.
    EldeRioBridgeHandler eldeRioBridgeHandler = Preconditions.checkNotNullFromProvides(webViewModule.provideSessionHandler());
    return eldeRioBridgeHandler;
  }
}
