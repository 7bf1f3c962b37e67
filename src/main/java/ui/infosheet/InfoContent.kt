/*
 * Describes one content row: title, subtitle, content type, and the title's color and typography
 * tokens, which default to TEXT_PRIMARY and BODY_SECONDARY_REGULAR. Every field is parcelled as a
 * string, with enum values written by name and rebuilt with valueOf, so reading and writing must
 * keep the same five-field order.
 */
package ui.infosheet

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import app.ui.theme.ColorToken as ApeColorType
import typography.Amount as ApeTypographyType

@Serializable
data class InfoContent(
    val title: String,
    val subtitle: String,
    val type: InfoContentType,
    val titleColor: ApeColorType = ApeColorType.TEXT_PRIMARY,
    val titleTypography: ApeTypographyType = ApeTypographyType.BODY_SECONDARY_REGULAR
) : Parcelable {
    /**
     * Each read uses !!, so a missing string throws, and valueOf throws IllegalArgumentException
     * for a name that is not in its enum.
     */
    constructor(parcel: Parcel) : this(
        title = parcel.readString()!!,
        subtitle = parcel.readString()!!,
        type = InfoContentType.valueOf(parcel.readString()!!),
        titleColor = ApeColorType.valueOf(parcel.readString()!!),
        titleTypography = ApeTypographyType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(type.name)
        out.writeString(titleColor.name)
        out.writeString(titleTypography.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoContent> =
            object : Parcelable.Creator<InfoContent> {
                override fun createFromParcel(parcel: Parcel): InfoContent = InfoContent(parcel)
                override fun newArray(size: Int): Array<InfoContent?> = arrayOfNulls(size)
            }
    }
}
