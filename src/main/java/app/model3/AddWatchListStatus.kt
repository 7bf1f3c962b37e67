/*
 * Parcelable result of adding to a watch list: a success flag, a message, an optional list id and
 * whether to show the message. writeToParcel stores booleans as 1/0 ints and strings in
 * declaration order, and the creator reads them back in that same order, so both must change
 * together.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

public data class AddWatchListStatus(
    val isSuccess: Boolean, val message: String, val watchListId: String? = null,
    val showMessage: Boolean = true
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isSuccess) 1 else 0)
        out.writeString(message)
        out.writeString(watchListId)
        out.writeInt(if (showMessage) 1 else 0)
    }

    public class AddWatchListStatusCreator : Parcelable.Creator<AddWatchListStatus> {
        override fun createFromParcel(parcel: Parcel): AddWatchListStatus {
            return AddWatchListStatus(
                parcel.readInt() != 0, parcel.readString()!!, parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AddWatchListStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddWatchListStatus> = AddWatchListStatusCreator()
    }
}
