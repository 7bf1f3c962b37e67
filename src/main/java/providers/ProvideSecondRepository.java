package providers;

import app.webview.bridge.EldeRioBridgeHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideSecondRepository implements Factory {
  public static EldeRioBridgeHandler resolveSecond(WebViewModule webViewModule) {
    // Each call asks webViewModule again, and the result is cast after checkNotNullFromProvides.
    EldeRioBridgeHandler eldeRioBridgeHandler = Preconditions.checkNotNullFromProvides(webViewModule.provideLogoutHandler());
    return eldeRioBridgeHandler;
  }
}
