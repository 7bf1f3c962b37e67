/*
 * Holds two strings, a subsystem and a ksContext, which Gson names by field and which Parcel
 * writes and reads in that order through CREATOR.
 */
package network.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class KillSwitchMeta(@field:SerializedName("subsystem") private val subsystem: String,
                     @field:SerializedName("ksContext") private val ksContext: String
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(subsystem)
        out.writeString(ksContext)
    }

    class KillSwitchMetaCreator : Parcelable.Creator<KillSwitchMeta?> {
        override fun createFromParcel(`in`: Parcel): KillSwitchMeta {
            // Reads subsystem then ksContext, in the order writeToParcel writes them. Both were
            // written from non-null fields, so the !! checks hold for parcels this class wrote.
            return KillSwitchMeta(`in`.readString()!!, `in`.readString()!!)
        }

        override fun newArray(size: Int): Array<KillSwitchMeta?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
       val CREATOR: Parcelable.Creator<KillSwitchMeta?> = KillSwitchMetaCreator()
    }
}
