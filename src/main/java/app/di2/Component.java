/*
 * Declares a component that fills a RestClientManager's dependencies through inject.
 * Factory.create bundles its five arguments into one NetworkModule, hands it to
 * RootComponentFactory's builder and returns the built component. Each call makes a fresh module
 * and component.
 */
package app.di2;

import android.content.Context;
import app.ipc.messages.SessionDataSource;
import app.dalnevia.NetworkModule;
import app.network3.HttpClientConfiguration;
import app.network3.RestClientManager;
import app.payload.PayloadListener;
import com.google.gson.Gson;

public interface Component {
  void inject(RestClientManager restClientManager);

  abstract class Factory {
    public static Component create(Context context, PayloadListener payloadListener,
                                   SessionDataSource sessionDataSource, Gson gson, HttpClientConfiguration httpClientConfiguration) {
      return RootComponentFactory.builder().setModule(new NetworkModule(context, gson, payloadListener, sessionDataSource, httpClientConfiguration)).build();
    }
  }
}
