package com.valdano.phonepecore.analytics.foxtrot

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.analytics3.AnalyticsModule
import backend.Backend
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import database.DatabaseAccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import network.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.enterPhoneFromLauncher

/**
 * The analytics config sync from the start: a sync asked for while no config has been fetched hands
 * its request to the network bridge and returns to its caller (a start of its own, as the start
 * leaves process-wide state behind).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class AnalyticConfigSyncFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aSyncBeforeAnyConfigWasFetchedReturns() {
        compose.enterPhoneFromLauncher("9000000001").use {
            // The phone screen's first events set up the analytics bridges the sync manager is built from.
            idleUntil { Backend.state().accepted("dp-ingestion-api/ingestion/v3/bulk").isNotEmpty() }
            // The event table is empty, as a database answers the newest-event query then (this
            // app's bridge answers no query at all).
            val database = AnalyticsModule.knGenericDatabaseBridge
            AnalyticsModule.knGenericDatabaseBridge = object : DatabaseAccess by database {
                override fun rawQuery(
                    databaseName: String, table: String, columns: Array<String>?, selection: String?,
                    selectionArgs: Array<String>?, groupBy: String?, having: String?, orderBy: String?,
                ): Any? = "[{\"timeStamp\":null}]"
            }
            try {
                val sync = CoroutineScope(Dispatchers.IO).async { AnalyticsModule.INSTANCE.createEventSender().syncAnalyticConfig() }
                assertEquals(true, runBlocking { withTimeoutOrNull(10_000) { sync.await(); true } })
            } finally {
                AnalyticsModule.knGenericDatabaseBridge = database
            }
        }
    }
}
