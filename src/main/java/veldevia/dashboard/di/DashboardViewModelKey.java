package veldevia.dashboard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the checked view model class name.
 */
public abstract class DashboardViewModelKey implements Factory {
    /**
     * The name is a non-null literal, so this check never throws.
     */
    public static String resolveClassName() {
        return Preconditions.checkNotNull(DashboardViewModelName.getClassName());
    }
}
