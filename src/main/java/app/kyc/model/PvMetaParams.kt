/*
 * Carries a tenant name, intent and token between Android components as a Parcelable.
 * writeToParcel writes the three strings in a fixed order, and Creator reads them back in that
 * same order, so reordering one side means changing the other.
 */
package app.kyc.model

import android.os.Parcel
import android.os.Parcelable

data class PvMetaParams(
    private val tenantName: String,
    private val intent: String,
    private val token: String
) : Parcelable {
    fun getTenantName(): String {
        return tenantName
    }

    fun getIntent(): String {
        return intent
    }

    fun getToken(): String {
        return token
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PVMetaPrams(tenantName=$tenantName, intent=$intent, token=$token)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tenantName)
        out.writeString(intent)
        out.writeString(token)
    }

    class Creator : Parcelable.Creator<PvMetaParams> {
        override fun createFromParcel(parcel: Parcel): PvMetaParams {
            // Each readString result is asserted non-null with !!, so a parcel that yields a null
            // string throws here.
            return PvMetaParams(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PvMetaParams?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android looks for a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PvMetaParams> = Creator()
    }
}
