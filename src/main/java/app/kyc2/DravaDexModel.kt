/*
 * Holds one KycModel screen's text, image path, button label and background color as strings, each
 * defaulting to empty.
 */
package app.kyc2

import app.ui.util.empty
import com.google.gson.annotations.SerializedName

/**
 * Shares the KycModel type with KycScreenModel and KycOpenAccountScreenModel.
 */
data class DravaDexModel(
    @SerializedName("title")
    val title: String = String.empty(),
    @SerializedName("subTitle")
    val subTitle: String = String.empty(),
    @SerializedName("description")
    val description: String = String.empty(),
    @SerializedName("imageSubUrl")
    val imageSubUrl: String = String.empty(),
    @SerializedName("buttonText")
    val buttonText: String = String.empty(),
    @SerializedName("bgColor")
    val bgColor: String = String.empty()
) : KycModel
