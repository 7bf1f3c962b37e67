package providers;

import app.webview.bridge.EldeRioBridgeHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideFifthRepository implements Factory {
  public static EldeRioBridgeHandler resolveFifth(WebViewModule webViewModule) {
    // Each call asks webViewModule again, and the result is cast after checkNotNullFromProvides.
    EldeRioBridgeHandler eldeRioBridgeHandler = Preconditions.checkNotNullFromProvides(webViewModule.provideErrorHandler());
    return eldeRioBridgeHandler;
  }
}
