/*
 * On each run, checks whether a sync is due and, if so, starts the calendar sync in a separate IO
 * scope.
 */
package com.valdano.veldevia.calendar.scheduler

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import calendarsync.CalendarSyncRepository
import kotlinx.coroutines.launch
import dagger.hilt.EntryPoints
import session.SessionHelper
import app.thread.TaskExecutor

/**
 * Worker that starts a calendar sync in the background when
 * [SessionHelper.shouldSync] reports that one is due.
 */
class CalendarWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val dependencies = EntryPoints.get(applicationContext, Dependencies::class.java)
        if (dependencies.syncRepository.shouldSync()) {
            // The sync is launched rather than awaited, so the worker returns before it finishes
            // and its failures never change the worker result.
            TaskExecutor.ioScope.launch { dependencies.calendarRepository.sync() }
        }
        return Result.success()
    }

    /**
     * Resolved through Hilt entry points because the worker is built with only a context and
     * parameters.
     */
    interface Dependencies {
        val calendarRepository: CalendarSyncRepository
        val syncRepository: SessionHelper
    }
}
