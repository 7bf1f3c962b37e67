package providers;

import app.webview.bridge.EldeRioBridgeHandler;
import it0.d_2;
import it0.g_2;
import analytics.wealth.TalteRioAnalytics;

public abstract class ProvideNinthRepository implements d_2 {
  public static EldeRioBridgeHandler resolveNinth(WebViewModule webViewModule,
      TalteRioAnalytics talteRioAnalytics) {
    // talteRioAnalytics goes to provideRalvaTecAnalyticsUseCase, and the result is cast to
    // EldeRioBridgeHandler.
    EldeRioBridgeHandler eldeRioBridgeHandler = (EldeRioBridgeHandler) g_2.d(webViewModule.provideRalvaTecAnalyticsUseCase(talteRioAnalytics));
    return eldeRioBridgeHandler;
  }
}
