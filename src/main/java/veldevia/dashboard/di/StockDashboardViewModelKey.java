package veldevia.dashboard.di;

import inject.LookupProvider;
import inject.Lookup;

/**
 * Provides the checked view model class name.
 */
public abstract class StockDashboardViewModelKey implements LookupProvider {
    /**
     * The name is a non-null literal, so this check never throws.
     */
    public static String resolveClassName() {
        return (String) Lookup.checkNotNull(StockDashboardViewModelName.getClassName());
    }
}
