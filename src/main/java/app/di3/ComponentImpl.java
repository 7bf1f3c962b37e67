/*
 * Injects a ChimeraCacheUseCase with three objects drawn from a ChimeraModule: a batch processor
 * as serializer, a diff calculator, and a downloader as listener. The Builder must receive a
 * non-null module through setModule before build, which otherwise throws. Nothing is cached, so
 * each configure call asks the module again through the three accessor classes.
 */
package app.di3;

import app.chimera.injection.ChimeraCacheUseCase;
import app.chimera.injection.ChimeraComponentInjector;

import dagger.internal.Preconditions;

public final class ComponentImpl implements ChimeraApi {
    private final ChimeraModule module;

    private final ComponentImpl self = this;

    private ComponentImpl(ChimeraModule instance){
        this.module = instance;
    }

    public static Builder builder2() {
        return new Builder();
    }

    private ChimeraCacheUseCase injectMembers2(ChimeraCacheUseCase instance) {
        ChimeraComponentInjector.setSerializer(instance, ModuleAccessor.getFirstComponent(module));
        ChimeraComponentInjector.setDiffCalculator(instance, CalculatorAccessor.getDiffCalculator(module));
        ChimeraComponentInjector.setListener(instance, ProviderAccessor.getSecondComponent(module));
        return instance;
    }

    @Override
    public void configure(ChimeraCacheUseCase instance){
        injectMembers2(instance);
    }

    public static final class Builder {
        private ChimeraModule module;

        private Builder() {
        }

        public Builder setModule(ChimeraModule module) {
            // Rejects null at once, so build only has to check that setModule was called at all.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public ChimeraApi build() {
            Preconditions.checkBuilderRequirement(this.module, ChimeraModule.class);
            return new ComponentImpl(module);
        }
    }
}
