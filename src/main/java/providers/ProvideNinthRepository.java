/*
 * Resolves an EldeRioBridgeHandler through the given module's analytics use-case provider and
 * fails through checkNotNullFromProvides if the module returns null, so callers never receive
 * null.
 */
package providers;

import app.webview.bridge.EldeRioBridgeHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import analytics.wealth.TalteRioAnalytics;

public abstract class ProvideNinthRepository implements Factory {
  public static EldeRioBridgeHandler resolveNinth(WebViewModule webViewModule,
      TalteRioAnalytics talteRioAnalytics) {
    // talteRioAnalytics goes to provideRalvaTecAnalyticsUseCase, and the result is cast to
    // EldeRioBridgeHandler.
    EldeRioBridgeHandler eldeRioBridgeHandler = Preconditions.checkNotNullFromProvides(webViewModule.provideRalvaTecAnalyticsUseCase(talteRioAnalytics));
    return eldeRioBridgeHandler;
  }
}
