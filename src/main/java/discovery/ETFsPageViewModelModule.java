/*
 * Creates a new ETFsPageViewModel on each call from a Context, explore analytics and a
 * DiscoveryRepository, passed unchanged to its constructor.
 */
package discovery;

import android.content.Context;

import analytics.explore.ExploreAnalytics;
import com.valdano.veldevia.discovery.viewmodel.ETFsPageViewModel;
import dagger.internal.Factory;

public abstract class ETFsPageViewModelModule implements Factory {
    public static ETFsPageViewModel create(Context context, ExploreAnalytics exploreAnalytics, DiscoveryRepository ixsaVo) {
        return new ETFsPageViewModel(context, exploreAnalytics, ixsaVo);
    }
}
