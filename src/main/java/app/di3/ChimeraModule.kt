/*
 * Builds the chimera objects from one set of network dependencies. createComponents copies the
 * context, core config and device info provider into ChimeraDeviceParams, and createProcessor
 * wraps those in a ChimeraBatchProcessor; each factory is open, so a subclass can replace any
 * product.
 */
package app.di3

import app.chimera.ChimeraBatchProcessor
import app.chimera.ChimeraDeviceParams
import app.chimera.ChimeraDownloader
import app.network2.NetworkDependencies as ChimeraInitializerDependencies
import com.valdano.chimera.processor.ChimeraDiffCalculator

open class ChimeraModule(
    private val chimeraInitializer: ChimeraInitializerDependencies
) {
    /**
     * Calls createComponents again on each use, so every processor gets a fresh params object and
     * an override of createComponents also changes the processor.
     */
    open fun createProcessor() = ChimeraBatchProcessor(createComponents())

    open fun createComponents() =
        ChimeraDeviceParams(
            context = chimeraInitializer.context,
            coreConfig = chimeraInitializer.coreConfig,
            deviceInfoProvider = chimeraInitializer.deviceInfoProvider
        )


    open fun createRegistry() = ChimeraDownloader()


    open fun createDiffCalculator() = ChimeraDiffCalculator()
}
