package analytics

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseAnalyticsTrackerTest {
    private class Recorder : AnalyticsManager() {
        val events = mutableListOf<Triple<String, String, Map<String, Any?>?>>()
        override fun logEvent(screen: String, eventName: String, customAttributes: Map<String, Any?>?, eventId: Long?) {
            events.add(Triple(screen, eventName, customAttributes))
        }
    }

    private class Tracker(manager: AnalyticsManager) : BaseAnalyticsTracker(manager) {
        override fun getScreenName() = "FUNDS"
    }

    @Test
    fun eventsGoOutUnderTheScreenNameWithParamsThenBlock() {
        val recorder = Recorder()
        val tracker = Tracker(recorder)
        tracker.log("LOADED")
        val params: (HashMap<String, Any?>) -> Unit = { map -> map["code"] = "E1"; map["url"] = "u" }
        tracker.log("FAILED", params = params) {
            put("code", "E2")
        }
        // Every other entry point of the manager reaches logEvent with the same three parts.
        recorder.track("KYC", "STEP", mapOf("n" to 1), null)
        assertEquals(
            listOf(
                Triple("FUNDS", "LOADED", emptyMap<String, Any?>()),
                Triple("FUNDS", "FAILED", mapOf("code" to "E2", "url" to "u")),
                Triple("KYC", "STEP", mapOf("n" to 1))
            ),
            recorder.events
        )
    }
}
