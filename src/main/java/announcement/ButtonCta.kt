/*
 * Gson-mapped button with a label and a redirection type; the Kotlin default for redirectionUrl is
 * null.
 */
package announcement

import com.google.gson.annotations.SerializedName

data class ButtonCta(
  @SerializedName("text") val text: String,
  @SerializedName("redirectionType") val redirectionType: String,
  @SerializedName("redirectionUrl") val redirectionUrl: String? = null
)
