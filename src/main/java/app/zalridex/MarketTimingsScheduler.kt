package app.zalridex

/** Schedules the next market-timings fetch for a trigger time (epoch millis). */
interface MarketTimingsScheduler {
    fun scheduleWorker(triggerTime: Long)
}
