package discovery;

import android.content.Context;

import analytics.explore.ExploreAnalytics;
import com.valdano.veldevia.discovery.viewmodel.StocksPageViewModel;
import market.AdvanceDecliner;

/**
 * Static factory; the arguments go to the StocksPageViewModel constructor in the same order.
 */
public abstract class StocksPageViewModelModule implements it0.d_2 {
    /**
     * Builds a new instance on every call and caches nothing.
     */
    public static StocksPageViewModel create(Context context, ExploreAnalytics exploreAnalytics, AdvanceDecliner ixsaVo) {
        return new StocksPageViewModel(context, exploreAnalytics, ixsaVo);
    }
}
