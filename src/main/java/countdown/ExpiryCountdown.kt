/*
 * Runs an Android CountDownTimer toward a server-clock end time extended by an offset. Ticks
 * inside the last offset milliseconds and the finish event go to the supplied callbacks; start
 * creates and starts the timer, and stop cancels it.
 */
package countdown

import android.os.CountDownTimer
import server.time.ServerTimeProvider

class ExpiryCountdown(
    private var serverTime: ServerTimeProvider,
    private val endTime: Long,
    private val offset: Long,
    private val interval: Long,
    private val onTick: (Long) -> Unit,
    private val onFinish: () -> Unit
) {

    private var timer: CountDownTimer? = null

    fun start() {
        // Duration is the time left to endTime on the server clock plus offset, so an end 10000 ms
        // ahead with offset 3000 runs 13000 ms.
        timer = object : CountDownTimer(
            endTime - serverTime.getServerTimeSync() + offset,
            interval
        ) {

            override fun onTick(millisUntilFinished: Long) {
                // Only ticks inside the final offset window are reported
                if (millisUntilFinished <= offset)
                    this@ExpiryCountdown.onTick.invoke(millisUntilFinished)
            }

            override fun onFinish() {
                this@ExpiryCountdown.onFinish.invoke()
            }
        }.start()
    }

    fun stop() {
        timer?.cancel()
    }

}
