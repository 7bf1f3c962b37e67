package app.di3;

import app.chimera.ChimeraDownloader;

import it0.Factory;
import it0.Preconditions;

public abstract class ProviderAccessor implements Factory {
    /**
     * Calls createRegistry on every call; nothing is cached here.
     */
    public static ChimeraDownloader getSecondComponent(ChimeraModule instance){
        return (ChimeraDownloader) (Preconditions.d(instance.createRegistry()));
    }
}
