package app.galvoza.di;

import com.valdano.galvoza.api.GalvozaSdk;
import it0.Factory;
import it0.Preconditions;

public abstract class VellaNiaProvider implements Factory
{
    /**
     * Returns the GalvozaSdk built by GalvozaModule.INSTANCE after it passes
     * checkNotNullFromProvides.
     */
    public static GalvozaSdk provideApi() {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.INSTANCE.provideApi());
    }
}
