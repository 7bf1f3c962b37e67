/*
 * Builds an app id by appending a device signature to a given Android id. createAppId lazily
 * creates one shared generator on first use. The signature reads ro.serialno by reflection on
 * SystemProperties, then joins board, hardware and serial with hyphens. Each part is trimmed,
 * stripped of line breaks and Base64-encoded URL-safe, without padding or wrapping. If the
 * property cannot be read, checkNotNull throws IllegalStateException.
 */
package concurrency

import android.os.Build
import android.util.Base64

class DeviceIdGenerator private constructor() {

    companion object {

        private var instance: DeviceIdGenerator? = null


        /**
         * The result is androidId followed directly by the signature, with no separator between
         * them.
         */
        fun createAppId(androidId: String): String {

            if (instance == null) {
                instance = DeviceIdGenerator()
            }
            val generator = instance
            return androidId + generator!!.getDeviceSignature()
        }
    }

    // Trims characters up to ' ' from both ends, drops line breaks and Base64-encodes the rest
    private fun encodeTrimmed(name: String): String {
        var lastTrimIndex = name.length - 1
        var firstTrimIndex = 0
        var shouldAppend = false
        // The scan runs in two phases: first firstTrimIndex moves forward, then lastTrimIndex
        // moves back. For "  ab \n" it stops at indices 2..3, giving "ab".
        while (firstTrimIndex <= lastTrimIndex) {
            val value = name[if (shouldAppend) lastTrimIndex else firstTrimIndex].toInt()

            val intValue = java.lang.Integer.valueOf(32)
            val canAppend = value <= intValue

            if (!shouldAppend) {
                if (canAppend) {
                    firstTrimIndex++
                } else {
                    shouldAppend = true
                }
            } else {
                if (!canAppend) {
                    break
                }
                lastTrimIndex--
            }
        }
        // For an all-blank name firstTrimIndex ends past lastTrimIndex, so both the substring and
        // the encoding are empty.
        return name.subSequence(firstTrimIndex, lastTrimIndex + 1).toString()
            .replace(Regex("[\r\n]"), "")
            .toByteArray(Charsets.UTF_8)
            .let {
                Base64.encodeToString(
                    it,
                    Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE
                )
            }
    }

    fun getDeviceSignature(): String {
        // Any failure in the reflective lookup, such as a missing class or method, yields null
        // instead of propagating.
        var serialno = try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            get.invoke(c, "ro.serialno") as String?
        } catch (ignored: Exception) {
            null
        }
        val serial = checkNotNull(serialno) { "No device id can be generated!" }

        // The serial is reused here, replaced by the joined, encoded parts.
        serialno =
            encodeTrimmed(Build.BOARD) + "-" + encodeTrimmed(Build.HARDWARE) + "-" + encodeTrimmed(
                serial
            )

        return serialno
    }
}
