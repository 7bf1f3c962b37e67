/*
 * Holds a sheet's header, description and optional content items, decodable from JSON and passable
 * through an Android Parcel. The Parcel constructor reads in exactly the order writeToParcel
 * writes: header, description, a presence flag, then the size and each item in InfoContent's own
 * parcel format.
 */
package ui.infosheet

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class InfoBottomSheetData(
    val header: String?,
    val description: String?,
    val content: List<InfoContent>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        // A leading 0 marks a null content list, otherwise the size and the items follow
        if (parcel.readInt() == 0) {
            null
        } else {
            // For two items the parcel holds flag 1, size 2, then two InfoContent records, which
            // are read back in list order.
            val size = parcel.readInt()
            ArrayList<InfoContent>(size).apply {
                repeat(size) { add(InfoContent.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(header)
        out.writeString(description)
        val list = content
        if (list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoBottomSheetData> =
            object : Parcelable.Creator<InfoBottomSheetData> {
                override fun createFromParcel(parcel: Parcel): InfoBottomSheetData =
                    InfoBottomSheetData(parcel)

                override fun newArray(size: Int): Array<InfoBottomSheetData?> =
                    arrayOfNulls(size)
            }
    }
}
