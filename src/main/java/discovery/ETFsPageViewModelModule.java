package discovery;

import android.content.Context;

import analytics.explore.ExploreAnalytics;
import com.valdano.veldevia.discovery.viewmodel.ETFsPageViewModel;
import market.AdvanceDecliner;

/**
 * Static factory; the arguments go to the ETFsPageViewModel constructor in the same order.
 */
public abstract class ETFsPageViewModelModule implements it0.d_2 {
    /**
     * Builds a new instance on every call and caches nothing.
     */
    public static ETFsPageViewModel create(Context context, ExploreAnalytics exploreAnalytics, AdvanceDecliner ixsaVo) {
        return new ETFsPageViewModel(context, exploreAnalytics, ixsaVo);
    }
}
