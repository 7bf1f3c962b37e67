/*
 * Carries a subscription's status, stats and display config, and can be serialized as JSON or
 * written to an Android Parcel; the parcel holds status, then stats, then config, in one flat
 * stream.
 */
package app.ipo.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class Subscription(
    val status: String,
    val stats: Stats,
    val subscriptionConfig: SubscriptionConfig
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        stats.writeToParcel(parcel, flags)
        subscriptionConfig.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subscription> = object : Parcelable.Creator<Subscription> {
            // Reads fields back in the order they were written; readString gives null for a string
            // written as null, and the !! then throws.
            override fun createFromParcel(parcel: Parcel): Subscription {
                return Subscription(
                    parcel.readString()!!,
                    parcelableCreator<Stats>().createFromParcel(parcel),
                    SubscriptionConfig.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Subscription?> = arrayOfNulls(size)
        }
    }
}
