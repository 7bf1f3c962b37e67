/*
 * Holds a named long counter backed by an AtomicLong, so concurrent addValue and setValue calls
 * never lose updates; getValue reads the current total.
 */
package app.launch3

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.atomic.AtomicLong

class TraceCounter(private val name: String) : Parcelable {

    private val value = AtomicLong()

    fun getValue(): Long {
        return value.get()
    }

    fun addValue(delta: Long) {
        value.addAndGet(delta)
    }

    fun setValue(newValue: Long) {
        value.set(newValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes nothing to the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    fun getName(): String {
        return name
    }

    private companion object
}
