/*
 * Pairs a text with a color string, and can be serialized as JSON or written to and rebuilt from
 * an Android Parcel.
 */
package app.ipo.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionConfig(
    val text: String,
    val color: String
) : Parcelable{
    override fun describeContents(): Int = 0

    /**
     * Text goes first, then color; the creator below must read in this same order or the two
     * fields swap.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(color)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionConfig> = object : Parcelable.Creator<SubscriptionConfig> {
            override fun createFromParcel(parcel: Parcel): SubscriptionConfig {
                return SubscriptionConfig(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SubscriptionConfig?> = arrayOfNulls(size)
        }
    }
}
