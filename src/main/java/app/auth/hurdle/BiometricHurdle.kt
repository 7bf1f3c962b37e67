package app.auth.hurdle

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries only the token, always under AuthType.BIOMETRIC.
 */
@SuppressLint("ParcelCreator")
internal class BiometricHurdle(
    @c_2("token") private val token: String
) : Hurdle(AuthType.BIOMETRIC)
