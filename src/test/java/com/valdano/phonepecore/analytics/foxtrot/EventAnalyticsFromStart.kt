package com.valdano.phonepecore.analytics.foxtrot

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import backend.Backend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import network.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.signInFromLauncher

/**
 * Event analytics from the start: the events the screens log while a user signs in go through the app's
 * analytics manager to the foxtrot pipeline, are batched (ten, or ten seconds) and reach the
 * ingestion API with their table, category and data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class EventAnalyticsFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theSignInsEventsReachTheIngestionApi() {
        compose.signInFromLauncher().use {
            val events = {
                Backend.state().accepted("dp-ingestion-api/ingestion/v3/bulk").flatMap { (it as JsonArray).map { e -> e as JsonObject } }
            }
            idleUntil { events().any { it["eventType"].asString == "LOGIN_2FA_PAGE_LOADED" } }
            val loaded = events().first { it["eventType"].asString == "LOGIN_ENTER_NUMBER_PAGE_LOADED" }
            assertEquals("LOGIN", loaded["category"].asString)
            assertEquals("consumer_app", loaded["app"].asString)
            val pinPage = events().first { it["eventType"].asString == "LOGIN_2FA_PAGE_LOADED" }
            assertEquals("PIN", pinPage["eventData"].asJsonObject["pageType"].asString)
        }
    }
}
