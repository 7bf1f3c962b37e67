package providers;

import app.db.provider.DatabaseHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import webview.EldeRioDao;

public abstract class ProvideEleventhRepository implements Factory {
  public static EldeRioDao resolveEleventh(WebViewModule webViewModule,
      DatabaseHolder databaseHolder) {
    // databaseHolder goes straight to the module. A non-EldeRioDao result makes the cast
    // throw.
    EldeRioDao eldeRioDao = Preconditions.checkNotNullFromProvides(webViewModule.provideEldeRioDao(databaseHolder));
    return eldeRioDao;
  }
}
