/*
 * Gson model of a reward action: title, subtitle, description, note and footer text, an image URL
 * or asset, a list of effect names, and a bottom button with text, action, background colour and
 * styles. It can also nest an AutoAction config.
 */
package app.section.model

import app.profile2.ActionBase
import asset.AssetDetail
import com.google.gson.annotations.SerializedName
import theme.ThemeStyleConfig

class RewardSection : ActionBase() {
    @SerializedName(value = "title")
    val title: String? = null

    @SerializedName(value = "imageUrl")
    private val imageUrl: String? = null

    @SerializedName(value = "assetDetail")
    val assetDetail: AssetDetail? = null

    /**
     * Effect names are kept as plain strings, with no checking of their values here.
     */
    @SerializedName(value = "effects")
    private val effects: List<String>? = null

    @SerializedName(value = "subtitle")
    val subtitle: String? = null

    @SerializedName(value = "description")
    val description: String? = null

    @SerializedName(value = "note")
    val note: String? = null

    @SerializedName(value = "footer")
    val footer: String? = null

    @SerializedName(value = "bottomButtonText")
    val bottomButtonText: String? = null

    @SerializedName(value = "action")
    private val action: ActionBase? = null

    /**
     * Null when the key is missing; AutoAction's own defaults of disabled and 3000 ms apply only
     * once the object itself is present.
     */
    @SerializedName(value = "autoActionConfig")
    private val autoActionConfig: AutoAction? = null

    @SerializedName(value = "buttonBackgroundColor")
    private val buttonBackgroundColor: String? = null

    /**
     * A plain string, unlike buttonTextStyle, which is a ThemeStyleConfig object.
     */
    @SerializedName(value = "buttonStyle")
    private val buttonStyle: String? = null

    @SerializedName(value = "buttonTextStyle")
    private val buttonTextStyle: ThemeStyleConfig? = null
}
