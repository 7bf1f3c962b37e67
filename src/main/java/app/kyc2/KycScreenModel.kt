package app.kyc2

import app.ui.util.empty
import com.google.gson.annotations.SerializedName

/**
 * reasonsList is the only mutable field without SerializedName; as a constructor parameter it still counts in
 * equals, hashCode and copy.
 */
data class KycScreenModel(
    @SerializedName("title")
    val title: String = String.empty(),
    @SerializedName("imageSubUrl")
    val imageSubUrl: String = String.empty(),
    @SerializedName("subTitle")
    val subTitle: String = String.empty(),
    @SerializedName("descriptionList")
    val descriptionList: List<String> = emptyList(),
    @SerializedName("primaryButtonText")
    val primaryButtonText: String = String.empty(),
    @SerializedName("secondaryButtonText")
    val secondaryButtonText: String = String.empty(),
    @Transient
    var reasonsList : List<String> = emptyList(),
) : KycModel
