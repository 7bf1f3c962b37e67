package providers;

import app.context.ContextHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import login.WebViewLoginRepository;

public abstract class ProvideEighthRepository implements Factory {
  public static WebViewLoginRepository resolveEighth(WebViewModule webViewModule,
      ContextHolder contextHolder) {
    // contextHolder goes straight to the module. A non-WebViewLoginRepository result makes the
    // cast throw.
    WebViewLoginRepository webViewLoginRepository = (WebViewLoginRepository) Preconditions.checkNotNullFromProvides(webViewModule.provideWebViewLoginRepo(contextHolder));
    return webViewLoginRepository;
  }
}
