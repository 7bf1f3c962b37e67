/*
 * Holds a biometric token, which Gson serializes under "token", tagged AuthType.BIOMETRIC.
 */
package app.auth.hurdle

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
internal class BiometricHurdle(
    @SerializedName("token") private val token: String
) : Hurdle(AuthType.BIOMETRIC)
