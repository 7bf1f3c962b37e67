package providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import webview.EldeRioDao;
import app.webview3.WebViewAccessPolicy;
import app.webview3.WebViewAllowlist;

public abstract class ProvideTwelfthRepository implements Factory {
  public static WebViewAccessPolicy resolveTwelfth(WebViewModule webViewModule, EldeRioDao eldeRioDao,
      WebViewAllowlist webViewAllowlist) {
    // Both the dao and the allowlist go to provideEldeRioRepo. The result must be a
    // WebViewAccessPolicy or the cast throws.
    WebViewAccessPolicy webViewAccessPolicy = Preconditions.checkNotNullFromProvides(webViewModule.provideEldeRioRepo(eldeRioDao, webViewAllowlist));
    return webViewAccessPolicy;
  }
}
