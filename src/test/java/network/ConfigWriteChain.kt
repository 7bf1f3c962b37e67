package network

import anchors.AnchorRegistry
import anchors.AnchorType
import android.content.Context
import app.callbacks.AnchorCallbackRouter
import app.config5.ConfigKeys
import app.constraint.StringConstraint
import app.validation.RequestValidator
import app.vault.write.ChimeraNodeCreator
import app.vault.write.ChimeraWriteHandler
import app.vault.write.ChimeraWriteRepository
import com.valdano.configmanager.ChimeraConfigLoader
import com.valdano.configmanager.ConfigRepository
import com.valdano.configmanager.ConfigTaskExecutor
import com.valdano.configmanager.ConfigTaskRunner
import com.valdano.configmanager.ResponseTransformer
import com.valdano.configmanager.write.ChimeraWriteProcessorImpl
import network.adapters.GsonProvider
import session.SessionHelper

/**
 * Test helper: the user-preference write chain as the app joins it (the write, then the reload of
 * every config key into [dao]), each key with its processor as in the app.
 */
fun configWriteChain(context: Context, sessionHelper: SessionHelper, dao: InMemoryChimeraKeyValueDao): ChimeraWriteHandler {
    ConfigKeys.configKeys.forEach { configKey ->
        AnchorRegistry.register(AnchorType.ConfigProcessorAnchor, StringConstraint().apply { value = configKey },
            RequestValidator { _, _, _, _ -> true })
    }
    val gson = GsonProvider.getGson()
    val repository = ConfigRepository(ResponseTransformer(context, gson, AnchorCallbackRouter()), dao, sessionHelper, context,
        ChimeraConfigLoader(gson, context, dao))
    return ChimeraWriteHandler(ChimeraNodeCreator(), ChimeraWriteRepository(context),
        ChimeraWriteProcessorImpl(ConfigTaskExecutor(ConfigTaskRunner(repository))))
}

/** Waits (up to 20 s) until the write's background reload has stored every config key, so it ends before the backend stops. */
fun awaitConfigReload(dao: InMemoryChimeraKeyValueDao): Boolean {
    val deadline = System.currentTimeMillis() + 20_000
    while (!dao.table.keys.containsAll(ConfigKeys.configKeys) && System.currentTimeMillis() < deadline) Thread.sleep(50)
    return dao.table.keys.containsAll(ConfigKeys.configKeys)
}
