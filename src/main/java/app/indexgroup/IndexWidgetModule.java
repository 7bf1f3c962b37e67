/*
 * Factory method that builds an IndexWidgetViewModel by passing the repository and lifecycle
 * subscription handler straight to its constructor; each call returns a new instance.
 */
package app.indexgroup;

import com.valdano.markets.IndexWidgetRepository;
import com.valdano.markets.viewmodel.IndexWidgetViewModel;
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2;
import dagger.internal.Factory;

public abstract class IndexWidgetModule implements Factory {
  public static IndexWidgetViewModel provideIndexWidgetViewModel(
      IndexWidgetRepository indexWidgetRepository,
      BoltLifeCycleSubscriptionHandlerV2 lifeCycleSubscriptionHandler) {
    return new IndexWidgetViewModel(indexWidgetRepository, lifeCycleSubscriptionHandler);
  }
}
