package com.valdano.veldevia.calendar.scheduler

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import network.idleUntil
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.signInFromLauncher

/**
 * Calendar sync from the start: signed in from the launcher, the calendar sync that the calendar worker
 * reaches through the Application's component (due, as the session is valid) schedules the next
 * market-timings fetch as a CalendarWorker on WorkManager, which the Application starts on first
 * use. Named *FromStart: it runs in a JVM of its own, as WorkManager stays bound to the first
 * Application.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class CalendarWorkerFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aCalendarSyncSchedulesTheCalendarWorker() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        compose.signInFromLauncher().use {
            val calendars = EntryPoints.get(app, CalendarWorker.Dependencies::class.java)
            assertTrue(runBlocking { calendars.syncRepository.shouldSync() })
            runBlocking { calendars.calendarRepository.sync() }

            val work = { WorkManager.getInstance(app).getWorkInfosByTag(CalendarWorker::class.java.name).get() }
            idleUntil { work().isNotEmpty() }
            val scheduled = work()
            assertTrue(scheduled.isNotEmpty() && scheduled.all { it.state == WorkInfo.State.ENQUEUED })
        }
    }
}
