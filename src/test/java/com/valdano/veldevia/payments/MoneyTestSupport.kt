package com.valdano.veldevia.payments

import analytics.AnalyticsManager
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.format2.PortfolioFilterStore
import app.portfolio.tabs.HoldingsTabContextMapper
import app.portfolio.tabs.PositionsTabContextMapper
import app.portfolio.tabs.TabContextSelector
import app.positions.transform.OpenOrdersTransformer
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.positions.list.viewmodel.PortfolioFilterViewModel
import com.valdano.veldevia.positions.list.viewmodel.PortfolioOpenOrdersStateViewModel
import com.valdano.veldevia.positions.list.viewmodel.PortfolioViewFilterViewModel
import fetching.ZennoVioUiElementsProviderImpl
import lookup.resolver.BracketOpenOrderResponseTransformerImpl
import lookup.resolver.CoverOpenOrderResponseTransformerImpl
import lookup.resolver.OpenOrderResponseTransformerUtil
import lookup.resolver.OpenOrderTransformerSelector
import lookup.resolver.RegularOpenOrderResponseTransformerImpl
import lookup.resolver.TriggerOpenOrderResponseTransformerImpl
import lookup.resolver.UnknownOpenOrderResponseTransformerImpl
import portfolio.filter.BottomSheetFilterDataTransformer
import portfolio.filter.FilterDataTransformerSelector
import portfolio.filter.StripFilterDataTransformer
import android.os.Looper
import app.callback.TransactionSyncCoordinator
import app.config4.TransactionSettings
import app.factory2.TransactionHandlerFactory
import app.session2.SessionStore
import app.thread.TaskExecutor
import app.transaction.timeout.TransactionTimeoutManager
import app.transactions.TransactionDataRepository
import app.transactions.UnitsNetworkRepository
import app.transactions.UnitsSyncRepository
import app.tvm.confirmation.TvmConfirmation
import com.google.gson.Gson
import com.valdano.database.AppDatabase
import com.valdano.veldevia.transactioncore.sync.AscTransactionSyncManager
import com.valdano.veldevia.transactioncore.sync.DescTransactionSync
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import network.adapters.GsonProvider
import org.robolectric.Shadows.shadowOf
import syncinjection.SyncMembersInjector
import transaction.sync.TransactionSyncer

/** Runs the main looper until [done] holds for [read]'s value (about ten seconds at most); returns the last value. */
fun <T> awaitOnMain(read: () -> T, done: (T) -> Boolean): T {
    repeat(400) {
        read().let { if (done(it)) return it }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }
    return read()
}

/** The app's transaction store wired as the DI component wires it (with the app's Gson), with a first sync started. */
class SyncedTransactionStore(context: Context, private val db: AppDatabase, gson: Gson = GsonProvider.getGson()) {
    private val work = IoScopeWork()
    val settings = TransactionSettings(gson, context)
    val units = UnitsSyncRepository(context, settings, TransactionDataRepository(context, db.queryRepository()), UnitsNetworkRepository(context))
    val coordinator: TransactionSyncCoordinator

    init {
        val desc = DescTransactionSync(context, settings)
        val asc = AscTransactionSyncManager(context, settings, desc)
        listOf(desc, asc).forEach {
            SyncMembersInjector.injectGson(it, gson)
            SyncMembersInjector.injectSession(it, SessionStore(context, EncryptionFacade(AesGcmEncryption())))
            SyncMembersInjector.injectUnitsSync(it, units)
            SyncMembersInjector.injectConfig(it, TransactionSyncer(db.queryRepository(), TransactionHandlerFactory(gson), units))
        }
        // The start's config load (ConfigLoader) writes the store before any sync runs: a sync that
        // reads while another first creates the store's file fails (DataStore reads it unlocked).
        runBlocking { settings.saveViewVersion(settings.getViewVersion()) }
        coordinator = TransactionSyncCoordinator(settings, units, desc, asc)
        coordinator.onEnabledChanged(true, false)
    }

    /** A details page's poller: polls the store by transaction id and re-syncs while it waits. */
    fun poller() = TransactionTimeoutManager(settings, coordinator, TvmConfirmation().apply { transactionDao = db.queryRepository(); database = settings })

    /**
     * Waits (ten seconds at most, then cancels) for the syncs and polls this store launched on the
     * IO scope: call it before the test ends, or a sync still reads the store's files after the
     * test's data dir is gone and fails a later test.
     */
    fun awaitSyncs() = work.await()
}

/** The coroutines started on the app's IO scope since this was made (a test's own work, not earlier tests'). */
class IoScopeWork {
    private val earlier = TaskExecutor.ioScope.coroutineContext.job.children.toSet()

    /** Waits (ten seconds at most) for that work to end, then cancels what is left. */
    fun await() = runBlocking {
        withTimeoutOrNull(10_000) {
            while (true) jobs().ifEmpty { return@withTimeoutOrNull }.joinAll()
        }
        cancel()
    }

    /** Cancels that work and waits until it stopped (a loop that runs for the component's life). */
    fun cancel() = runBlocking { jobs().forEach { it.cancelAndJoin() } }

    private fun jobs() = TaskExecutor.ioScope.coroutineContext.job.children.filter { it !in earlier }.toList()
}

/** The open orders under a holdings or positions row, as the DI builds them. */
fun openOrdersTransformer(context: Context): OpenOrdersTransformer {
    val util = OpenOrderResponseTransformerUtil(context)
    return OpenOrdersTransformer(OpenOrderTransformerSelector(
        BracketOpenOrderResponseTransformerImpl(), CoverOpenOrderResponseTransformerImpl(),
        RegularOpenOrderResponseTransformerImpl(util, ZennoVioUiElementsProviderImpl(context)),
        TriggerOpenOrderResponseTransformerImpl(util, ZennoVioUiElementsProviderImpl(context)), UnknownOpenOrderResponseTransformerImpl()
    ))
}

/** The sort strip's view models, which the portfolio pages take with hiltViewModel(), each passed through [keep]. */
fun portfolioStripViewModels(
    context: Context,
    filters: PortfolioFilterStore,
    analytics: AnalyticsManager,
    keep: (BaseViewModel) -> BaseViewModel,
): Map<Class<out ViewModel>, (SavedStateHandle) -> ViewModel> = mapOf(
    PortfolioFilterViewModel::class.java to { handle ->
        keep(PortfolioFilterViewModel(handle, FilterDataTransformerSelector(BottomSheetFilterDataTransformer(context), StripFilterDataTransformer(
            TabContextSelector(PositionsTabContextMapper(context), HoldingsTabContextMapper(context)))), filters, analytics))
    },
    PortfolioViewFilterViewModel::class.java to { keep(PortfolioViewFilterViewModel(analytics)) },
    PortfolioOpenOrdersStateViewModel::class.java to { keep(PortfolioOpenOrdersStateViewModel(analytics)) },
)
