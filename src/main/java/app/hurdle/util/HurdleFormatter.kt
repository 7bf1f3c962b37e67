/*
 * Turns hurdle state into display text in two independent, stateless ways. One picks a resource
 * string by hurdle type and fills in the attempt count. The other renders a number of seconds as a
 * zero-padded hh:mm:ss string.
 */
package app.hurdle.util

import auth.hurdle.BiometricHurdle
import auth.hurdle.EmailOtpHurdle
import auth.hurdle.Hurdle
import auth.hurdle.OtpV3Hurdle
import auth.hurdle.PinHurdle
import auth.hurdle.PpiOtpV3Hurdle
import resources.ResourceProvider
import app.login.resources.ResourceKeys
import java.util.concurrent.TimeUnit

object HurdleFormatter {

    /**
     * Returns the message for the type of [hurdle], formatted with [attempts].
     */
    fun getHurdleMessage(
        resourceProvider: ResourceProvider,
        attempts: Int,
        hurdle: Hurdle<*>
    ) = when (hurdle) {
        is PinHurdle -> resourceProvider.getString(
            ResourceKeys.PIN_HURDLE_MESSAGE, attempts
        )

        is PpiOtpV3Hurdle -> resourceProvider.getString(
            ResourceKeys.OTP_HURDLE_MESSAGE, attempts
        )

        is OtpV3Hurdle -> resourceProvider.getString(
            ResourceKeys.OTP_HURDLE_MESSAGE, attempts
        )

        is EmailOtpHurdle -> resourceProvider.getString(
            ResourceKeys.OTP_HURDLE_MESSAGE, attempts
        )

        is BiometricHurdle -> resourceProvider.getString(
            ResourceKeys.BIOMETRIC_HURDLE_MESSAGE, attempts
        )

        else -> resourceProvider.getString(
            ResourceKeys.DEFAULT_HURDLE_MESSAGE, attempts
        )

    }

    /**
     * Format a duration in seconds as hour:minute:second.
     */
    fun formatDuration(duration: Long): String {

        // Hours and total minutes come from the same seconds value, and seconds is what is left
        // over; for example, 3725 gives hour 1, minute 62 and seconds 3725 - 60*2 - 3600 = 5.
        val hour = TimeUnit.SECONDS.toHours(duration)
        val minute = TimeUnit.SECONDS.toMinutes(duration)
        val seconds = duration - 60 * (minute - 60 * hour) - 3600 * hour

        var hourText = hour.toString()
        // minute - hour * 60 gives the minutes within the hour, which is 62 - 60 = 2 in that
        // example.
        var minuteText = (minute - hour * 60).toString()
        var secondText = seconds.toString()

        // Adds a leading zero to single-digit values, so 3725 prints as 01:02:05; hours of 100 or
        // more print wider than two digits.
        if (hour < 10) {
            hourText = "0$hourText"
        }
        if (minute - hour * 60 < 10) {
            minuteText = "0$minuteText"
        }
        if (seconds < 10) {
            secondText = "0$secondText"
        }
        return "$hourText:$minuteText:$secondText"
    }
}
