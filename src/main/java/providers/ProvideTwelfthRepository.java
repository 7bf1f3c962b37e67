package providers;

import it0.d_2;
import it0.g_2;
import webview.EldeRioDao;
import app.webview3.WebViewAccessPolicy;
import app.webview3.WebViewAllowlist;

public abstract class ProvideTwelfthRepository implements d_2 {
  public static WebViewAccessPolicy resolveTwelfth(WebViewModule webViewModule, EldeRioDao eldeRioDao,
      WebViewAllowlist webViewAllowlist) {
    // Both the dao and the allowlist go to provideEldeRioRepo. The result must be a
    // WebViewAccessPolicy or the cast throws.
    WebViewAccessPolicy webViewAccessPolicy = (WebViewAccessPolicy) g_2.d(webViewModule.provideEldeRioRepo(eldeRioDao, webViewAllowlist));
    return webViewAccessPolicy;
  }
}
