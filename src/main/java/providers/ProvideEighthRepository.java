package providers;

import app.context.ContextHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import loginrepo.WebViewLoginRepo;

public abstract class ProvideEighthRepository implements Factory {
  public static WebViewLoginRepo resolveEighth(WebViewModule webViewModule,
      ContextHolder contextHolder) {
    // contextHolder goes straight to the module. A non-WebViewLoginRepo result makes the
    // cast throw.
    WebViewLoginRepo webViewLoginRepository = Preconditions.checkNotNullFromProvides(webViewModule.provideWebViewLoginRepo(contextHolder));
    return webViewLoginRepository;
  }
}
