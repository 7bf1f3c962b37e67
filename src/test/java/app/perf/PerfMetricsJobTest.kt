package app.perf

import android.app.Application
import android.content.Context
import android.content.pm.ProviderInfo
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.dash2.DashContract
import app.analytics6.RestNetworkContract
import app.dash.DashLauncher
import app.melvolin.NetworkMetric
import app.perf.db.DBMetric
import app.perf.db.DbQueryLogger
import app.perf.metrics.ApplicationProcessState
import app.perf.metrics.PerfMetric
import app.timer.PerfConstants
import com.valdano.perf.config.PerfConfigStore
import com.valdano.perf.provider.DashProvider
import backend.Backend
import com.google.gson.JsonObject
import host.HostAppDetails
import network.idleUntil
import network.startSignedInBackendChain
import network.stopBackendChain
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A database query slower than the profiling threshold reaches the host as a DB trace and,
 * while the app is in the foreground, the metrics ingest as a Druid row.
 */
@RunWith(RobolectricTestRunner::class)
class PerfMetricsJobTest {

    @Test
    fun slowValidQueryIsSentToTheHostContractAndTheIngestAndFastOrInvalidOnesAreNot() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Monitoring switched on in the SDK's stored config; the manifest's DashProvider then
        // starts the SDK before Application.onCreate.
        app.getSharedPreferences("dashSDKConfig", Context.MODE_PRIVATE).edit().putBoolean("performanceMonitoringEnabled", true).commit()
        // As the framework installs it for the app's own package: attached with the Application.
        DashProvider().attachInfo(app, ProviderInfo().apply { authority = "dashprovider" })
        PerfConfigStore.setDbProfileEnabled(true)
        PerfConfigStore.setDbProfileThreshold(100)
        PerfConfigStore.setBatchSize(1)
        startSignedInBackendChain(app)
        val received = LinkedBlockingQueue<PerfMetric>()
        val invalid = LinkedBlockingQueue<HashMap<String, Any?>>()
        // The start's AppStartupInitializer hands the host contract over through DashLauncher.open().
        val hostContract = object : DashContract {
            override fun getHostAppDetails() = HostAppDetails("RELEASE", false, "STOCKBROKING")

            override fun onPerfMetricReceived(perfMetric: PerfMetric, appState: ApplicationProcessState) {
                if (perfMetric.getTraceMetric()?.metricType == PerfConstants.TraceType.DB) received.add(perfMetric)
            }

            override fun sendInternalEvents(eventName: String, info: HashMap<String, Any?>) {
                if (eventName == "INVALID_TRACE") invalid.add(info)
            }
        }
        DashLauncher(DashContract.DashContractFactory, hostContract, RestNetworkContract(app)).open()
        // The upload is made only while the app is in the foreground.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        try {
            DbQueryLogger.logQuery(DBMetric("SELECT * FROM market_watch", 1_000L, 100L), "phonepe-database")
            DbQueryLogger.logQuery(DBMetric("SELECT * FROM calendar", 2_000L, 400L), "phonepe-database")

            val trace = received.poll(5, TimeUnit.SECONDS)!!.getTraceMetric()!!
            assertEquals(PerfConstants.TraceType.DB, trace.metricType)
            assertEquals(2_000L, trace.clientStartTimeMs)
            assertEquals(400L, trace.durationMs)
            assertEquals("phonepe-database", trace.customAttributes[PerfConstants.SessionKey.DB_NAME.name])
            val ingested = { Backend.state().accepted("garfield/v1/app/ingest").map { it as JsonObject } }
            idleUntil { ingested().any { upload -> upload["mtr"].asJsonArray.any { it.asJsonObject["et"].asString == "DB" } } }
            val upload = ingested().first { upload -> upload["mtr"].asJsonArray.any { it.asJsonObject["et"].asString == "DB" } }
            assertEquals("APP-STOCKBROKING", upload["nid"].asString)
            val row = upload["mtr"].asJsonArray.single().asJsonObject
            assertEquals(2_000L, row["t"].asLong)
            assertEquals("phonepe-database", row["tt"].asJsonObject["t0"].asString)
            assertEquals(400.0, row["e"].asJsonArray.single().asJsonObject["ev"].asDouble, 0.0)
            // A slow query whose trace fails validation (no client start time) is dropped and reported.
            DbQueryLogger.logQuery(DBMetric("SELECT * FROM calendar", 0L, 500L), "phonepe-database")
            assertEquals("nullClientStartTime", invalid.poll(5, TimeUnit.SECONDS)!!["invalidTraceReason"])
            assertNull(received.poll(300, TimeUnit.MILLISECONDS))
        } finally {
            // Nothing goes on into the next test: the screen closes, monitoring is off again.
            screen.pause().stop().destroy()
            PerfConfigStore.setPerformanceMonitoringEnabled(false)
            stopBackendChain()
        }
    }

    @Test
    fun aNetworkMetricCarriesTheSessionItsRequestRanIn() {
        val metric = NetworkMetric().setUrlAttribute("https://api.example/apis/v1/quotes").startClock(1_000L)
        metric.stop(250L)
        assertEquals(1, metric.build().perfSession.size)
    }
}
