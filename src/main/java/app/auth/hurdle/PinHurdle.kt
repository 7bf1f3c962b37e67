/*
 * Wraps a passcode, which Gson serializes as "passcode", tagged AuthType.PIN.
 */
package app.auth.hurdle

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
internal class PinHurdle(
    @SerializedName("passcode") private val passcode: String
) : Hurdle(AuthType.PIN)
