package app.di3

import app.chimera.injection.ChimeraCacheUseCase
import app.network2.NetworkDependencies as ChimeraInitializerDependencies

interface ChimeraApi {
  companion object {
    /**
     * This function configures the ChimeraApi
     * @param chimeraInitializer the ChimeraInitializerDependencies: Dependencies required by chimera component
     * @return ChimeraApi built from the given dependencies
     */
    fun configure(chimeraInitializer: ChimeraInitializerDependencies): ChimeraApi {
        // Each call builds a new component through the builder; nothing here keeps or reuses an
        // earlier result.
        return ComponentImpl.builder2()
            .setModule(ChimeraModule(chimeraInitializer))
            .build()
    }
  }

  /**
   * The parameter is nullable, so callers may pass null.
   */
  fun configure(chimeraConfig: ChimeraCacheUseCase?)
}
