/*
 * Static helper returning the module's processor, with Dagger's checkNotNullFromProvides throwing
 * if the module hands back null.
 */
package app.di3;

import app.chimera.ChimeraBatchProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ModuleAccessor implements Factory {
    public static ChimeraBatchProcessor getFirstComponent(ChimeraModule instance){
        return Preconditions.checkNotNullFromProvides(instance.createProcessor());
    }
}
