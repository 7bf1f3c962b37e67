package app.galvoza.di;

import app.drop.ApiRequest;
import com.valdano.galvoza.api.GalvozaSdk;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ApiRequestProvider implements Factory
{
    /**
     * Static; the ApiRequest is built by GalvozaModule.Companion from the given GalvozaSdk.
     */
    public static ApiRequest provideApiRequest(GalvozaSdk galvozaSdk) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.Companion.provideCrmCoreService(galvozaSdk));
    }
}
