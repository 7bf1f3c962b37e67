package com.valdano.scrip_detail.news.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.welnevo.WelneVoBoardMeetingEventData
import app.welnevo.WelneVoDividendEventData
import app.welnevo.WelneVoReportEventData
import com.valdano.scrip_detail.events.repository.EvbeRiaEventsNetworkRepository
import com.valdano.scrip_detail.related.service.CubeRequestProvider
import eventfeed.EventFeedType
import kotlinx.coroutines.runBlocking
import network.adapters.GsonProvider
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The scrip news and events data: a scrip's news and its corporate events as the details' news and events
 * repositories fetch them, each entry read into its own type by the app's event adapter.
 */
@RunWith(RobolectricTestRunner::class)
class ScripNewsAndEventsJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val cube by lazy { CubeRequestProvider(context, GsonProvider.getGson()) }

    @Before
    fun start() {
        startSignedInBackendChain(context)
    }

    @After
    fun stop() = stopBackendChain()

    @Test
    fun newsAndCorporateEventsOfTheScrip() = runBlocking {
        val news = EvbeRiaNewsNetworkRepository(cube).getNewsData("ELTR-NSE", 10, null, EventFeedType.NEWS.value, null)
        val headline = news.data!!.events!!.single() as WelneVoReportEventData
        assertTrue(headline.title!!.startsWith("Eltrasoft Systems"))

        val events = EvbeRiaEventsNetworkRepository(cube).getEventsData("ELTR-NSE", 10, null, "DIVIDEND", null).data!!.events!!
        // Only the asked type: the last three years' final dividends, newest first.
        assertEquals(List(3) { WelneVoDividendEventData::class }, events.map { it::class })
        assertTrue(events.map { (it as WelneVoDividendEventData).exDate!! }.zipWithNext().all { (a, b) -> a > b })
        val meetings = EvbeRiaEventsNetworkRepository(cube).getEventsData("ELTR-NSE", 10, null, "BOARD_MEETING", null).data!!.events!!
        assertTrue(meetings.isNotEmpty() && meetings.all { it is WelneVoBoardMeetingEventData })
    }
}
