package providers;

import app.webview.bridge.EldeRioBridgeHandler;
import it0.d_2;
import it0.g_2;
import login.WebViewLoginRepository;

public abstract class ProvideSeventhRepository implements d_2 {
  public static EldeRioBridgeHandler resolveSeventh(WebViewModule webViewModule,
      WebViewLoginRepository repository) {
    // The given repository goes to provideAuthUseCase. The result is cast to
    // EldeRioBridgeHandler.
    EldeRioBridgeHandler eldeRioBridgeHandler = (EldeRioBridgeHandler) g_2.d(webViewModule.provideAuthUseCase(repository));
    return eldeRioBridgeHandler;
  }
}
