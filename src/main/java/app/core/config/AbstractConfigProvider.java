package app.core.config;

import app.dash2.DashContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AbstractConfigProvider implements Factory
{
    public static DashContract.DashContractFactory getConfig()
    {
        // The cast throws ClassCastException if checkNotNullFromProvides returns any other type.
        return Preconditions.checkNotNullFromProvides(AppConstants.Companion.getDefault());
    }
}
