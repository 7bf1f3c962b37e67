/*
 * Collects device signals as small integers or hex strings. collectSignals runs buildSignals,
 * which asks up to four MediaDrm schemes in turn for one property, stores the SHA-256 hex of the
 * first one that answers under a key g1 to g4, and publishes the object to cachedSignals, which
 * getSignals reads back. The other getters are independent of that state and query an Android
 * system service or a Location on each call. They map failures to -1 or "NA" instead of throwing,
 * except getAudioMode when the audio service is missing. sha256Hex and hashDrmProperty both use
 * toHex for lowercase hex output.
 */
package device.signals

import android.content.Context
import android.location.Location
import android.media.AudioManager
import android.media.MediaDrm
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import com.google.gson.JsonObject
import com.valdano.guardian.device.DeviceGuardLogger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.UUID

object DeviceSignals {
    /**
     * Empty until collectSignals has run; getSignals hands out this same object reference.
     */
    private var cachedSignals: JsonObject = JsonObject()
    private var pendingSignals: JsonObject = JsonObject()

    /**
     * Builds a fresh object and fills at most one DRM key. Example: if g1 and g2 fail and g3
     * succeeds, the object holds only g3, and the logger receives "w threw error" then "p threw
     * error"; if all four fail, the object stays empty.
     */
    private fun buildSignals(logger: DeviceGuardLogger) {
        val signals = JsonObject()
        try {
            // runCatching catches any Throwable from the first scheme, logs it and leaves result
            // failed so the fallback chain below runs; on success no other scheme is tried.
            val result: kotlin.Result<Unit> =
                kotlin.runCatching { signals.addProperty("g1", hashDrmProperty(firstDrmUuid())) }
                    .onFailure { logger.log("g", "w threw error") }
            if (result.isFailure) {
                // Each further DRM scheme is tried only when the previous one failed.
                try {
                    signals.addProperty("g2", hashDrmProperty(secondDrmUuid()))
                } catch (g2Failure: Throwable) {
                    logger.log("g", "p threw error")
                    try {
                        signals.addProperty("g3", hashDrmProperty(thirdDrmUuid()))
                    } catch (g3Failure: Throwable) {
                        logger.log("g", "c threw error")
                        try {
                            signals.addProperty("g4", hashDrmProperty(fourthDrmUuid()))
                        } catch (g4Failure: Throwable) {
                            logger.log("g", "py threw error")
                        }
                    }
                }
            }
        } finally {
            // Assigned in finally so cachedSignals is replaced by the new object on every path out
            // of the block; an earlier result is never kept.
            cachedSignals = signals
        }
    }

    /**
     * Fixed scheme identifiers built from two 64-bit halves; the order of these four functions
     * sets the fallback order in buildSignals.
     */
    private fun firstDrmUuid(): UUID = UUID(-1301668207276963122L, -6645017420763422227L)

    private fun secondDrmUuid(): UUID = UUID(1186680826959645954L, -5988876978535335093L)

    private fun thirdDrmUuid(): UUID = UUID(-2129748144642739255L, 8654423357094679310L)

    private fun fourthDrmUuid(): UUID = UUID(-7348484286925749626L, -6083546864340672619L)

    /**
     * Returns the SHA-256 digest of the DRM property bytes as lowercase hex, two characters per byte. Any MediaDrm
     * failure propagates to buildSignals.
     */
    private fun hashDrmProperty(uuid: UUID): String {
        // Constructing MediaDrm throws for a scheme the device does not support, and that is how
        // buildSignals moves on to the next scheme.
        val mediaDrm = MediaDrm(uuid)
        try {
            val propertyByteArray = mediaDrm.getPropertyByteArray(DrmPropertyName().toString())
            return toHex(MessageDigest.getInstance("SHA-256").digest(propertyByteArray))
        } finally {
            // close() exists from API 28 (P), older releases only have release(); the finally
            // block frees the MediaDrm whether the read succeeded or threw.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mediaDrm.close()
            } else {
                mediaDrm.release()
            }
        }
    }

    private fun booleanToInt(z: Boolean) = if (z) 1 else 0

    /**
     * Rebuilds cachedSignals from scratch on every call and re-queries DRM each time; call it
     * before getSignals, which otherwise returns an empty object.
     */
    fun collectSignals(
        appContext: Context,
        deviceGuardLogger: DeviceGuardLogger
    ) {
        buildSignals(deviceGuardLogger)
    }

    fun getSignals(): JsonObject = cachedSignals

    /**
     * Returns TelephonyManager.callState, or -1 when the phone service is missing or reading the
     * state throws.
     */
    fun getCallState2(appContext: Context): Int = try {
        val systemService = appContext.getSystemService("phone")
        if (systemService != null) {
            (systemService as TelephonyManager).callState
        } else {
            throw NullPointerException("null cannot be cast to non-null type android.telephony.TelephonyManager")
        }
    } catch (e: Throwable) {
        -1
    }

    /**
     * Maps audio modes to its own codes: NORMAL 0, IN_COMMUNICATION 1, IN_CALL 2, RINGTONE 3, any
     * other mode 4, and -1 when reading the mode throws. A missing audio service is not caught and
     * reaches the caller as NullPointerException.
     */
    fun getAudioMode(appContext: Context): Int {
        val systemService = appContext.getSystemService("audio")
        if (systemService != null) {
            val audioManager = systemService as AudioManager
            try {
                val m = audioManager.mode
                if (m == AudioManager.MODE_NORMAL) {
                    return 0
                }
                if (m != AudioManager.MODE_RINGTONE) {
                    if (m == AudioManager.MODE_IN_CALL) {
                        return 2
                    }
                    if (m != AudioManager.MODE_IN_COMMUNICATION) {
                        return 4
                    }
                    return 1
                }
                return 3
            } catch (e: Throwable) {
                return -1
            }
        }
        throw NullPointerException("null cannot be cast to non-null type android.media.AudioManager")
    }

    /**
     * Returns the part of filesDir before the first occurrence of the package name. Example:
     * "/data/user/0/com.example.app/files" with package "com.example.app" gives "/data/user/0/";
     * if the name does not occur, the whole path comes back, and any error yields "NA".
     */
    fun getDataRootPath(context: Context): String = try {
        context.filesDir.path.split(context.packageName).get(0)
    } catch (e: Throwable) {
        "NA"
    }

    /**
     * Returns 1 or 0 from hasTransport(TRANSPORT_VPN), 2 when there is no active network or no
     * capabilities, and -1 on any error.
     */
    fun getNetworkType(context: Context): Int {
        try {
            val systemService = context.getSystemService("connectivity")
            if (systemService != null) {
                val connectivityManager = systemService as ConnectivityManager
                // Both getActiveNetwork and getNetworkCapabilities can return null, and either
                // null falls through to 2.
                val activeNetwork = connectivityManager.getActiveNetwork()
                if (activeNetwork != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                    if (networkCapabilities != null) {
                        return booleanToInt(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                    }
                }
                return 2
            }
            // Thrown inside the try, so a missing connectivity service also ends as -1.
            throw NullPointerException("null cannot be cast to non-null type android.net.ConnectivityManager")
        } catch (e: Throwable) {
            return -1
        }
    }

    fun getMockLocationState(location: Location?): Int {
        // A null location gives -1; otherwise isFromMockProvider becomes 1 or 0.
        return location?.isFromMockProvider?.let(::booleanToInt) ?: -1
    }

    /**
     * Hashes the string's bytes in the default charset and returns 64 lowercase hex characters.
     */
    fun sha256Hex(s: String): String {
        val instance = MessageDigest.getInstance("SHA-256")
        instance.update(s.toByteArray(Charset.defaultCharset()))
        return toHex(instance.digest())
    }

    /**
     * Each byte becomes two lowercase hex digits, and negative bytes print as their unsigned
     * value, so -1 gives "ff" and 10 gives "0a".
     */
    fun toHex(bytes: ByteArray) = bytes.joinToString("", transform = ByteToHex::formatHexByte)

    /**
     * Builds the property name passed to getPropertyByteArray at call time from a 14-entry byte
     * table.
     */
    private class DrmPropertyName {

        private var seed = 0

        override fun toString(): String {
            val bytes = ByteArray(14)
            // Each entry keeps only the low 8 bits of its shifted constant after toByte; the full
            // array is then decoded as UTF-8.
            bytes[0] = (1857440792 ushr 12).toByte()
            bytes[1] = (1763267510 ushr 14).toByte()
            bytes[2] = (-1974292792 ushr 5).toByte()
            bytes[3] = (513530432 ushr 6).toByte()
            bytes[4] = (-590904603 ushr 17).toByte()
            bytes[5] = (1985468264 ushr 20).toByte()
            bytes[6] = (1020612206 ushr 14).toByte()
            bytes[7] = (1420840395 ushr 5).toByte()
            bytes[8] = (1857330572 ushr 15).toByte()
            bytes[9] = (-1690771460 ushr 15).toByte()
            bytes[10] = (-1442685569 ushr 6).toByte()
            bytes[11] = (1822981067 ushr 21).toByte()
            bytes[12] = (14980153 ushr 12).toByte()
            seed = 1682886856
            bytes[13] = (1682886856 ushr 24).toByte()
            return String(bytes, Charsets.UTF_8)
        }
    }

    private object ByteToHex {

        fun formatHexByte(b: Byte) = String.format("%02x", *arrayOf(b))
    }
}
