package app.hurdle.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.telephony.PhoneNumberUtils
import app.hurdle5.HurdleType
import app.login.resources.ResourceKeys
/**
 * Hurdle helpers: error code checks, phone number formatting, validation regexes and the
 * email app chooser.
 */
object HurdleUtils {

    /**
     * Returns null if no network portion can be extracted from [number]. When [lastTen] is true
     * and the network portion is longer than 10 characters, returns its last 10 characters;
     * otherwise returns [number] unchanged.
     */
    fun extractPhoneNumber(number: String?, lastTen: Boolean): String? {
        // extractNetworkPortion strips separators such as spaces and dashes and returns null for a
        // null number. For example, "+91 98765-43210" gives "+919876543210".
        val value = PhoneNumberUtils.extractNetworkPortion(number) ?: return null
        // With lastTen, "+919876543210" (13 characters) becomes "9876543210". In every other case
        // the caller's original string comes back, separators included.
        return if (lastTen && value.length > 10) value.substring(value.length - 10) else number
    }

    /** Keeps the first four characters and everything from the ninth on, with "*****" between. */
    fun maskPhoneNumber(phoneNumber: String): String =
        phoneNumber.substring(0, 4) + "*****" + phoneNumber.substring(8)

    /**
     * These codes are terminal. Every other code, including unknown ones, is not.
     */
    fun isTerminalError(errorCode: String): Boolean = when (errorCode) {
        "SEN1119", "USR1000", "USR1007",
        "USR1044", "USR1064", "USR1067",
        "BL_051", "BL_052", "BL_053" -> true
        else -> false
    }

    /**
     * Only the listed codes get a limit that depends on the hurdle type. Any other error code gets
     * 5.
     */
    fun resolveAttemptLimit(externalHurdleType: HurdleType, errorCode: String): Int {
        return when (errorCode) {
            "SEN1001", "SEN1100", "SEN1101",
            "SEN1104", "SEN1105", "SEN1112",
            "veldeViaPinHurdle_SEN1161",
            "otpV3Hurdle_SEN1161" -> when (externalHurdleType) {
                HurdleType.PIN -> 0
                HurdleType.OTP_V3, HurdleType.EMAIL_OTP, HurdleType.PPI_OTP_V3 -> 1
                HurdleType.BIOMETRIC -> 4
                else -> 5
            }
            else -> 5
        }
    }

    /**
     * The pattern is not anchored, so matches() needs exactly 10 characters, while find() also
     * accepts it inside longer text. The fourth character must be "P".
     */
    fun getPanRegex(): Regex = "[A-Z]{3}[P][A-Z][0-9]{4}[A-Z]".toRegex()

    fun getEmailRegex(): Regex = "^[\\w-\\.]+@([\\w-]+\\.)+[\\w-]{2,4}$".toRegex()

    fun openEmailChooser(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_APP_EMAIL)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // Only ActivityNotFoundException is swallowed. Any other failure from startActivity
            // still propagates to the caller.
            context.startActivity(
                Intent.createChooser(intent, context.getString(ResourceKeys.EMAIL_CHOOSER_TITLE))
            )
        } catch (e: ActivityNotFoundException) {
            // No mail app installed: no-op.
        }
    }
}
