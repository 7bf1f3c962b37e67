/*
 * Holds Gson-mapped divider settings and implements Parcelable so the object can travel in Android
 * parcels. The orientation checks compare against values supplied by MarketsSingletons. isFirst
 * and isEnd are plain properties outside the constructor, so equality, hashing and toString leave
 * them out, while parceling carries them.
 */
package app.section.detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DividerDetail(
    @SerializedName("type") var type: String? = null,
    @SerializedName("orientation")
    @MarketsSingletons
    var orientation: String? = null,
    @SerializedName("backgroundColor") var backgroundColor: String? = null,
    @SerializedName("width") var width: Int? = null,
    @SerializedName("height") var height: Int? = null
) : Parcelable {

    /** Whether the divider's row is the first or the last of its list: HeaderRowBinding shows its left or right divider then. */
    @SerializedName("isFirst") var isFirst: Boolean = false
    /**
     * Not a constructor parameter, so createFromParcel restores it through apply after the object
     * is built.
     */
    @SerializedName("isEnd") var isEnd: Boolean = false

    /**
     * A null orientation yields false without calling MarketsSingletons. If orientation matches
     * neither value, both isHorizontal and isVertical are false.
     */
    val isHorizontal: Boolean
        get() { return orientation != null && MarketsSingletons.horizontal() == orientation }

    val isVertical: Boolean
        get() { return orientation != null && MarketsSingletons.vertical() == orientation }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DividerDetail) {
            return false
        }
        // isFirst and isEnd are ignored, so two dividers that differ only in list position count
        // as equal.
        return type == other.type && 
               orientation == other.orientation && 
               backgroundColor == other.backgroundColor && 
               width == other.width && 
               height == other.height
    }

    /**
     * Hashes the same five fields as equals, with null counted as 0. With all fields null the
     * result is 0, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (orientation?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DividerDetail(type=$type, orientation=$orientation, backgroundColor=$backgroundColor, width=$width, height=$height)"
    }

    /**
     * Write order must match createFromParcel: type, orientation, backgroundColor, width, height,
     * then isFirst and isEnd.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(orientation)
        parcel.writeString(backgroundColor)
        // A local copy lets the nullable var be smart-cast. A null width writes a single 0, while
        // width 24 writes 1 then 24.
        val widthValue = width
        if (widthValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(widthValue)
        } else {
            parcel.writeInt(0)
        }
        val heightValue = height
        if (heightValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(heightValue)
        } else {
            parcel.writeInt(0)
        }
        // Booleans are written as ints: 1 for true and 0 for false.
        parcel.writeInt(if (isFirst) 1 else 0)
        parcel.writeInt(if (isEnd) 1 else 0)
    }

    class DividerDetailCreator : Parcelable.Creator<DividerDetail> {
        override fun createFromParcel(src: Parcel): DividerDetail {
            // Named arguments are evaluated in the order written, so the reads follow the write
            // order exactly.
            return DividerDetail(
                type = src.readString(),
                orientation = src.readString(),
                backgroundColor = src.readString(),
                width = if (src.readInt() != 0) src.readInt() else null,
                height = if (src.readInt() != 0) src.readInt() else null
            ).apply {
                // The two booleans come last in the parcel, so they are read only after the five
                // constructor fields.
                isFirst = src.readInt() != 0
                isEnd = src.readInt() != 0
            }
        }

        /**
         * Returns an array whose slots are all null, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<DividerDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DividerDetail> = DividerDetailCreator()
    }
}
