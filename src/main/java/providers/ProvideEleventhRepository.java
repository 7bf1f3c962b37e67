package providers;

import app.db.provider.DatabaseHolder;
import it0.d_2;
import it0.g_2;
import webview.EldeRioDao;

public abstract class ProvideEleventhRepository implements d_2 {
  public static EldeRioDao resolveEleventh(WebViewModule webViewModule,
      DatabaseHolder databaseHolder) {
    // databaseHolder goes straight to the module. A non-EldeRioDao result makes the cast
    // throw.
    EldeRioDao eldeRioDao = (EldeRioDao) g_2.d(webViewModule.provideEldeRioDao(databaseHolder));
    return eldeRioDao;
  }
}
