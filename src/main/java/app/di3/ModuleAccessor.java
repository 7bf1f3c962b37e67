package app.di3;

import app.chimera.ChimeraBatchProcessor;

import it0.Factory;
import it0.Preconditions;

public abstract class ModuleAccessor implements Factory {
    /**
     * Calls createProcessor on every call; nothing is cached here.
     */
    public static ChimeraBatchProcessor getFirstComponent(ChimeraModule instance){
        return (ChimeraBatchProcessor) (Preconditions.d(instance.createProcessor()));
    }
}
