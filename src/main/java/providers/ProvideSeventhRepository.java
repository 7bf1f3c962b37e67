package providers;

import app.webview.bridge.EldeRioBridgeHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import loginrepo.WebViewLoginRepo;

public abstract class ProvideSeventhRepository implements Factory {
  public static EldeRioBridgeHandler resolveSeventh(WebViewModule webViewModule,
      WebViewLoginRepo repository) {
    // The given repository goes to provideAuthUseCase. The result is cast to
    // EldeRioBridgeHandler.
    EldeRioBridgeHandler eldeRioBridgeHandler = Preconditions.checkNotNullFromProvides(webViewModule.provideAuthUseCase(repository));
    return eldeRioBridgeHandler;
  }
}
