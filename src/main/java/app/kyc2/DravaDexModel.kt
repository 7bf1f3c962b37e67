package app.kyc2

import app.ui.util.empty
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to String.empty(), so it builds with no arguments, and it implements
 * KycModel.
 */
data class DravaDexModel(
    @c_2("title")
    val title: String = String.empty(),
    @c_2("subTitle")
    val subTitle: String = String.empty(),
    @c_2("description")
    val description: String = String.empty(),
    @c_2("imageSubUrl")
    val imageSubUrl: String = String.empty(),
    @c_2("buttonText")
    val buttonText: String = String.empty(),
    @c_2("bgColor")
    val bgColor: String = String.empty()
) : KycModel
