/*
 * Carries a KYC outcome across Parcel boundaries. It uses a hand-written writeToParcel and a
 * nested creator that must read the fields in exactly the order they were written.
 */
package app.kyc.result

import android.os.Parcel
import android.os.Parcelable
import app.config.ApplicationStatus

data class KycSdkResult(

    /**
     * Whether KYC is completed.
     */
    var isKycCompleted: Boolean = false,

    /**
     * Expected KYC state, if any.
     */
    val expectedKycState: ApplicationStatus? = null,

    /**
     * Error code, if any.
     */
    var errorCode: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = KycSdkResultCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(if (isKycCompleted) 1 else 0)
            // A 0/1 flag comes before the enum name so a null state can be recognised; on reading,
            // valueOf throws if that name no longer exists.
            if (expectedKycState == null) writeInt(0) else {
                writeInt(1)
                writeString(expectedKycState.name)
            }
            writeString(errorCode)
        }
    }

    class KycSdkResultCreator : Parcelable.Creator<KycSdkResult> {
        /**
         * Reads the completion flag, then the presence flag and name, then the error code, which
         * is the order writeToParcel uses.
         */
        override fun createFromParcel(parcel: Parcel) = KycSdkResult(
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else ApplicationStatus.valueOf(parcel.readString()!!),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<KycSdkResult>(size)
    }
}
