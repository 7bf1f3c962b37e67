package app.galvoza.di;

import app.flow.FlowFactory;
import com.valdano.galvoza.api.GalvozaSdk;
import it0.Factory;
import it0.Preconditions;

public abstract class ApiClientProvider implements Factory
{
    /**
     * Static; the FlowFactory is built by GalvozaModule.INSTANCE from the given GalvozaSdk.
     */
    public static FlowFactory provideApiClient(GalvozaSdk galvozaSdk) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.INSTANCE.provideApiClient(galvozaSdk));
    }
}
