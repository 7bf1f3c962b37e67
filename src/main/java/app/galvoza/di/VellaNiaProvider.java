package app.galvoza.di;

import com.valdano.galvoza.api.GalvozaSdk;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class VellaNiaProvider implements Factory
{
    /**
     * Returns the GalvozaSdk built by GalvozaModule.Companion after it passes
     * checkNotNullFromProvides.
     */
    public static GalvozaSdk provideApi() {
        return Preconditions.checkNotNullFromProvides(GalvozaModule.Companion.provideCrmCore());
    }
}
