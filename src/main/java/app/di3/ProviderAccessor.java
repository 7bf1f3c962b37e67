/*
 * Static helper returning the downloader from the module's createRegistry, failing through
 * checkNotNullFromProvides if that returns null.
 */
package app.di3;

import app.chimera.ChimeraDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProviderAccessor implements Factory {
    public static ChimeraDownloader getSecondComponent(ChimeraModule instance){
        return Preconditions.checkNotNullFromProvides(instance.createRegistry());
    }
}
