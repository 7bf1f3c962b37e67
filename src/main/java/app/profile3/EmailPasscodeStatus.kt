/*
 * Holds the email and passcode flags from JSON, with safe defaults when keys are absent.
 */
package app.profile3

import com.google.gson.annotations.SerializedName

data class EmailPasscodeStatus(
    @SerializedName("ppiEmail") val email: String? = null,
    @SerializedName("ppiPasscodeSet") val passcodeSet: Boolean = false,
    @SerializedName("enablePassCode") val passcodeEnabled: Boolean = false,
)
