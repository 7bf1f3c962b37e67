package app.galvoza.di;

import app.drop.ApiRequest;
import com.valdano.galvoza.api.GalvozaSdk;
import it0.Factory;
import it0.Preconditions;

public abstract class ApiRequestProvider implements Factory
{
    /**
     * Static; the ApiRequest is built by GalvozaModule.INSTANCE from the given GalvozaSdk.
     */
    public static ApiRequest provideApiRequest(GalvozaSdk galvozaSdk) {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.INSTANCE.provideApiRequest(galvozaSdk));
    }
}
