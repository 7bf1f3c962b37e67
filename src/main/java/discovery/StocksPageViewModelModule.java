/*
 * Creates a new StocksPageViewModel on each call from a Context, explore analytics and a
 * DiscoveryRepository, passed unchanged to its constructor.
 */
package discovery;

import android.content.Context;

import analytics.explore.ExploreAnalytics;
import com.valdano.veldevia.discovery.viewmodel.StocksPageViewModel;
import dagger.internal.Factory;

public abstract class StocksPageViewModelModule implements Factory {
    public static StocksPageViewModel create(Context context, ExploreAnalytics exploreAnalytics, DiscoveryRepository ixsaVo) {
        return new StocksPageViewModel(context, exploreAnalytics, ixsaVo);
    }
}
