package app.galvoza.di;

import app.flow.FlowFactory;
import com.valdano.galvoza.api.GalvozaSdk;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ApiClientProvider implements Factory
{
    /**
     * Static; the FlowFactory is built by GalvozaModule.Companion from the given GalvozaSdk.
     */
    public static FlowFactory provideApiClient(GalvozaSdk galvozaSdk) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.Companion.provideCrmCoreExtras(galvozaSdk));
    }
}
