/*
 * Runs a platform countdown over whatever is left of a fixed duration once some time has already
 * elapsed, passing each tick's remaining milliseconds and the finish event to the caller's
 * callbacks; cancel has no effect until start has created the timer.
 */
package app.countdown

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

class CountdownController(
    private var elapsedMillis: Long,
    private val durationMillis: Long,
    private val intervalMillis: Long = TimeUnit.SECONDS.toMillis(1),
    private val onTick: (Long) -> Unit,
    private val onFinish: () -> Unit = {}
) {
    private var timer: CountDownTimer? = null

    fun start() {
        // Remaining time, e.g. 60000 duration minus 15000 elapsed counts down 45000 ms.
        val future = durationMillis - elapsedMillis
        timer = TickingTimer(future, intervalMillis).start()
    }

    fun cancel() {
        timer?.cancel()
    }

    private inner class TickingTimer(
        private val millisInFuture: Long,
        intervalMillis: Long
    ) : CountDownTimer(millisInFuture, intervalMillis) {

        override fun onTick(millisUntilFinished: Long) {
            // Skip ticks that report more time left than the countdown started with.
            if (millisUntilFinished <= millisInFuture) {
                this@CountdownController.onTick(millisUntilFinished)
            }
        }

        override fun onFinish() {
            // Delegates to the outer callback, which defaults to doing nothing.
            this@CountdownController.onFinish()
        }
    }
}
