/*
 * Wraps a list of BalanceInfoData so it can travel as one Bundle or JSON value. Parcelling writes
 * the element count, then each element's fields in turn; reading uses that count to rebuild
 * exactly that many elements through BalanceInfoData.CREATOR, so both sides must stay in step.
 */
package fundsin.balance.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class BalanceInfoDataList(
    val list: List<BalanceInfoData>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Count goes first so the reader knows how many elements follow; an empty list writes only
        // 0.
        out.writeInt(list.size)

        for (balanceInfoData in list) {
            balanceInfoData.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BalanceInfoDataList> = object : Parcelable.Creator<BalanceInfoDataList> {
            override fun createFromParcel(`in`: Parcel): BalanceInfoDataList {
                val count = `in`.readInt()
                // Capacity preset to the read count; e.g. count 3 reads three entries.
                val list: MutableList<BalanceInfoData> = ArrayList(count)
                repeat(count) {
                    list.add(BalanceInfoData.CREATOR.createFromParcel(`in`))
                }
                return BalanceInfoDataList(list)
            }

            override fun newArray(size: Int): Array<BalanceInfoDataList?> = arrayOfNulls(size)
        }
    }
}
