/*
 * Creates a new SectorialScripListingViewModel on each call, passing the index group arguments,
 * the instrument repository and the lifecycle subscription handler to its constructor in that
 * order, unchanged.
 */
package app.indexgroup;

import com.valdano.markets.InstrumentRepositoryImpl;
import com.valdano.markets.viewmodel.SectorialScripListingViewModel;
import dagger.internal.Factory;
import app.bolt.subscription.LifecycleSubscriptionHandler;

public abstract class SectorialScripModule implements Factory {
  public static SectorialScripListingViewModel provideSectorialScripListingViewModel(
      IndexGroupArgs indexGroupArgs, InstrumentRepositoryImpl instrumentRepository,
      LifecycleSubscriptionHandler lifecycleSubscriptionHandler) {
    return new SectorialScripListingViewModel(indexGroupArgs, instrumentRepository,
        lifecycleSubscriptionHandler);
  }
}
