package app.section.model

import app.profile2.ActionBase
import asset.AssetDetail
import com.google.gson.annotations.SerializedName as c_2
import theme.ThemeStyleConfig

class RewardSection : ActionBase() {
    @c_2(value = "title")
    val title: String? = null

    @c_2(value = "imageUrl")
    private val imageUrl: String? = null

    @c_2(value = "assetDetail")
    val assetDetail: AssetDetail? = null

    @c_2(value = "effects")
    private val effects: List<String>? = null

    @c_2(value = "subtitle")
    val subtitle: String? = null

    @c_2(value = "description")
    val description: String? = null

    @c_2(value = "note")
    val note: String? = null

    @c_2(value = "footer")
    val footer: String? = null

    @c_2(value = "bottomButtonText")
    val bottomButtonText: String? = null

    @c_2(value = "action")
    private val action: ActionBase? = null

    /**
     * Null when omitted; AutoAction itself defaults to disabled with a 3000 ms delay.
     */
    @c_2(value = "autoActionConfig")
    private val autoActionConfig: AutoAction? = null

    @c_2(value = "buttonBackgroundColor")
    private val buttonBackgroundColor: String? = null

    /**
     * Kept as a raw string, while buttonTextStyle uses the typed ThemeStyleConfig.
     */
    @c_2(value = "buttonStyle")
    private val buttonStyle: String? = null

    @c_2(value = "buttonTextStyle")
    private val buttonTextStyle: ThemeStyleConfig? = null
}
