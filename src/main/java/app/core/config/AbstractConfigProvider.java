package app.core.config;

import app.dash2.DashContract;
import it0.d_2;
import it0.g_2;

public abstract class AbstractConfigProvider implements d_2
{
    public static DashContract.DashContractFactory getConfig()
    {
        // The cast throws ClassCastException if g_2.d returns any other type.
        return (DashContract.DashContractFactory) g_2.d(AppConstants.Companion.provideDashContractFactory());
    }
}
