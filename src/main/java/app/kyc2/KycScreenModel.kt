package app.kyc2

import app.ui.util.empty
import com.google.gson.annotations.SerializedName as c_2

/**
 * reasonsList is the only mutable field without c_2; as a constructor parameter it still counts in
 * equals, hashCode and copy.
 */
data class KycScreenModel(
    @c_2("title")
    val title: String = String.empty(),
    @c_2("imageSubUrl")
    val imageSubUrl: String = String.empty(),
    @c_2("subTitle")
    val subTitle: String = String.empty(),
    @c_2("descriptionList")
    val descriptionList: List<String> = emptyList(),
    @c_2("primaryButtonText")
    val primaryButtonText: String = String.empty(),
    @c_2("secondaryButtonText")
    val secondaryButtonText: String = String.empty(),
    @Transient
    var reasonsList : List<String> = emptyList(),
) : KycModel
