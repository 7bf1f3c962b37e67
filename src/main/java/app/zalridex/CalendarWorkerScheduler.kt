package app.zalridex

import android.content.Context
import com.valdano.veldevia.calendar.scheduler.CalendarWorker
import java.util.concurrent.TimeUnit
import server.time.ServerTimeProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

class CalendarWorkerScheduler(
    private val context: Context,
    private val serverTime: ServerTimeProvider
) : MarketTimingsScheduler {

    /**
     * Subtracts the server time and one hour from the trigger time and, if the
     * result is positive, schedules [CalendarWorker] with it as
     * [java.util.concurrent.TimeUnit.MILLISECONDS] initial delay
     */
    override fun scheduleWorker(triggerTime: Long) {
        // The delay is measured against server time, not the device clock. Example: a trigger at
        // 10:00 with server time 07:30 gives 2.5 h, so the worker starts after 1.5 h.
        val triggerTimedDelayMillis = triggerTime - serverTime.getServerTimeSync()
        // one hour in milliseconds
        val overlappingDelay =
            triggerTimedDelayMillis - 3_600_000L

        // A trigger less than one hour away, or already past, schedules nothing.
        if (overlappingDelay > 0) {
            val calendarWorker: OneTimeWorkRequest.Builder = OneTimeWorkRequest.Builder(
                CalendarWorker::class.java
            ).setInitialDelay(
                overlappingDelay, TimeUnit.MILLISECONDS
            )

            val oneTimeWorkRequest: OneTimeWorkRequest = calendarWorker.build()

            oneTimeWorkRequest.let { workRequest ->
                WorkManager.getInstance(context).enqueue(workRequest)
            }
        }
    }

}
