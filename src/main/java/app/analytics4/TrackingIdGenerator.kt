/*
 * Builds a tracking id by hashing the string of a fresh random UUID with Murmur128Checksum and
 * returning the hex digest; the instance method only delegates.
 */
package app.analytics4

import android.content.Context
import hash.Murmur128Checksum
import java.util.UUID

class TrackingIdGenerator(context:Context) {
    companion object{
        fun generateTrackingId(): String {
            val murmur = Murmur128Checksum()

            // generate new id
            val random = UUID.randomUUID()
            murmur.update(random.toString().toByteArray())

            return murmur.toHexString()
        }
    }
    fun generateTrackingId(): String {
        return Companion.generateTrackingId()
    }
}
