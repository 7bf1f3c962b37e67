package app.auth.hurdle

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries only the passcode, always under AuthType.PIN.
 */
@SuppressLint("ParcelCreator")
internal class PinHurdle(
    @c_2("passcode") private val passcode: String
) : Hurdle(AuthType.PIN)
