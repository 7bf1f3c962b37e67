package com.valdano.veldevia.payments

import android.content.Context
import android.os.Looper
import app.callback.TransactionSyncCoordinator
import app.config4.TransactionSettings
import app.factory2.TransactionHandlerFactory
import app.session2.SessionStore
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
        coordinator = TransactionSyncCoordinator(settings, units, desc, asc)
        coordinator.onEnabledChanged(true, false)
    }

    /** A details page's poller: polls the store by transaction id and re-syncs while it waits. */
    fun poller() = TransactionTimeoutManager(settings, coordinator, TvmConfirmation().apply { transactionDao = db.queryRepository(); database = settings })
}
