/*
 * Holds one balance entry (type, title, description, amount, amount text and currency),
 * serialisable both through kotlinx.serialization and through hand-written Android Parcel code.
 * writeToParcel and CREATOR must handle the six fields in the same order, with the enum values
 * stored by name.
 */
package fundsin.balance.model

import android.os.Parcel
import android.os.Parcelable
import funds.BalanceType
import currency.CurrencyCode
import app.ui.util.empty
import kotlinx.serialization.Serializable

@Serializable
data class BalanceInfoData(
    val balanceType: BalanceType,
    val title: String,
    val description: String,
    var amount: Long = 0,
    var amountText: String = String.empty(),
    val currencyCode: CurrencyCode = CurrencyCode.INR,
) : Parcelable {

    /**
     * Returning 0 declares that no file descriptors are carried in the parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Enum written as its name string, so CREATOR restores it with valueOf.
        out.writeString(balanceType.name)
        out.writeString(title)
        out.writeString(description)
        out.writeLong(amount)
        out.writeString(amountText)
        out.writeString(currencyCode.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BalanceInfoData> = object : Parcelable.Creator<BalanceInfoData> {
            // Reads fields in exactly the write order; readString()!! throws on a null string, and
            // valueOf throws if a stored name matches no constant.
            override fun createFromParcel(`in`: Parcel) = BalanceInfoData(
                BalanceType.valueOf(`in`.readString()!!),
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readLong(),
                `in`.readString()!!,
                CurrencyCode.valueOf(`in`.readString()!!)
            )

            override fun newArray(size: Int): Array<BalanceInfoData?> = arrayOfNulls(size)
        }
    }
}
