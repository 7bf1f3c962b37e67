/*
 * Runs one-time setup for a singleton that is created only through the companion SuspendLazy.
 * While the initialized flag is false, init stores the component in BullhornContractHolder, sets
 * the flag, keeps the prefs and the API provider, hands the component's store to the callback, and
 * configures BullhornConstants for the component's role. setInitData replaces the held component
 * without checking the flag.
 */
package app.bullhorn3

import android.content.Context
import anchors.AnchorGateway
import app.bullhorn.messaging.MessagingComponent
import app.bullhorn.subsystem.BullhornSubsystemApiProvider
import app.bullhorn2.BullhornInitData
import app.bullhorn4.BullhornPrefs
import app.bullhorn4.BullhornPrefsHolder
import app.lazy.SuspendLazy
import java.util.concurrent.atomic.AtomicBoolean

class BullhornSubsystem private constructor() {
    lateinit var bullhornSubsystemAPIProvider: BullhornSubsystemApiProvider
        private set
    val initialized = AtomicBoolean(false)
    private lateinit var subsystemRegistry: BullhornPrefs
    private lateinit var subsystemProvider: BullhornPrefsHolder

    private fun initSubsystems(
        context: Context,
        bullhornSubsystemAPIProvider: BullhornSubsystemApiProvider
    ) {
        // Both fields come from getOrCreate with the same context. The registry field takes its
        // prefs from the first result.
        val subsystemProviderRegistry: BullhornPrefsHolder =
            BullhornPrefsHolder.Companion.getOrCreate(context)
        subsystemRegistry = subsystemProviderRegistry.prefs
        subsystemProvider = BullhornPrefsHolder.Companion.getOrCreate(context)
        this.bullhornSubsystemAPIProvider = bullhornSubsystemAPIProvider
    }

    fun setInitData(initData: BullhornInitData, contractImpl: MessagingComponent) {
        BullhornContractHolder.init(initData, contractImpl)
    }

    fun init(
        context: Context,
        initData: BullhornInitData,
        contractImpl: MessagingComponent,
        bullhornSubsystemAPIProvider: BullhornSubsystemApiProvider,
        bullhornAnchorRegistryContract: ResultCallback
    ) {
        if (!initialized.get()) {
            BullhornContractHolder.init(initData, contractImpl)
            // The flag is set before the remaining steps. If one of them throws, later init calls
            // still skip setup.
            initialized.set(true)
            initSubsystems(context, bullhornSubsystemAPIProvider)
            registerManifest(contractImpl.store, bullhornAnchorRegistryContract)
            // configure runs after the callback, so on the first init the callback cannot read
            // BullhornConstants fields without throwing.
            BullhornConstants.configure(contractImpl.info.role)
        }
    }

    fun registerManifest(coreManifest: AnchorGateway, bullhornAnchorRegistryContract: ResultCallback) {
        bullhornAnchorRegistryContract.onResult(coreManifest)
    }

    companion object : SuspendLazy<BullhornSubsystem>({ BullhornSubsystem() })
}
