package com.valdano.veldevia.payments

import android.content.Context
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

/** The app's transaction store wired as the DI component wires it, with a first sync started. */
class SyncedTransactionStore(context: Context, private val db: AppDatabase, gson: Gson) {
    /** What already ran on the IO scope before this store started syncing (not this store's). */
    private val earlier = ioJobs().toSet()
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
    fun awaitSyncs() = runBlocking {
        withTimeoutOrNull(10_000) {
            while (true) ioJobs().filter { it !in earlier }.ifEmpty { return@withTimeoutOrNull }.joinAll()
        }
        ioJobs().filter { it !in earlier }.forEach { it.cancelAndJoin() }
    }

    private fun ioJobs() = TaskExecutor.ioScope.coroutineContext.job.children.toList()
}
