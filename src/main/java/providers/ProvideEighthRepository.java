package providers;

import app.context.ContextHolder;
import it0.d_2;
import it0.g_2;
import login.WebViewLoginRepository;

public abstract class ProvideEighthRepository implements d_2 {
  public static WebViewLoginRepository resolveEighth(WebViewModule webViewModule,
      ContextHolder contextHolder) {
    // contextHolder goes straight to the module. A non-WebViewLoginRepository result makes the
    // cast throw.
    WebViewLoginRepository webViewLoginRepository = (WebViewLoginRepository) g_2.d(webViewModule.provideWebViewLoginRepo(contextHolder));
    return webViewLoginRepository;
  }
}
