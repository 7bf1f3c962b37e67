package com.valdano.phonepecore.analytics.foxtrot

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics4.AnalyticsInfo
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Events wait in the batcher's file queue as the type adapter writes them: read back (after a
 * restart, say) they keep their action, grouping key, time, value and data, under the wire names
 * the ingestion payload uses.
 */
@RunWith(RobolectricTestRunner::class)
class EventTypeAdapterTest {

    @Test
    fun aQueuedEventReadsBackWhole() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val adapter = EventTypeAdapter(Gson(), context)
        val info = AnalyticsInfo("group-1").apply { putCustomDimen("pageType", "PIN") }
        val event = Event("consumer_app", "id-1", "LOGIN", "LOGIN_2FA_PAGE_LOADED", info, 3L, 1_000L)

        val json = adapter.toJson(event)
        val wire = JsonParser.parseString(json).asJsonObject
        assertEquals("LOGIN_2FA_PAGE_LOADED", wire["eventType"].asString)
        assertEquals("group-1", wire["groupingKey"].asString)

        val read = adapter.fromJson(json)
        assertEquals(listOf("consumer_app", "id-1", "LOGIN", "LOGIN_2FA_PAGE_LOADED", "group-1", 3L, 1_000L),
            listOf(read.app, read.id, read.category, read.action, read.label, read.value, read.time))
        assertEquals("PIN", read.eventData["pageType"])
    }
}
