/*
 * Gson model of a dialog action: title and subtitle with optional styles, description, info list,
 * footer, image or asset, and a left and a right button, each with text, action and style.
 * isVerticalButtons and isHorizontalButtons report the layout only when at least one button has
 * text, so a dialog with no button text is neither vertical nor horizontal.
 */
package app.section.model

import android.text.TextUtils
import app.profile2.ActionBase
import app.section.detail.ButtonStyle
import app.section.detail.MarketsSingletons as ButtonsAxis
import asset.AssetDetail
import com.valdano.base.section.model.ImageDetail
import com.google.gson.annotations.SerializedName
import theme.ThemeStyleConfig

class DialogSection : ActionBase() {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("titleStyle")
    private val titleStyle: ThemeStyleConfig? = null

    @SerializedName("subTitle")
    val subTitle: String? = null

    @SerializedName("subTitleStyle")
    private val subTitleStyle: ThemeStyleConfig? = null

    @SerializedName("description")
    val description: String? = null

    @SerializedName("infoList")
    private val infoList: List<InfoItem>? = null

    @SerializedName("footer")
    val footer: String? = null

    @SerializedName("leftButtonText")
    val leftButtonText: String? = null

    @SerializedName("leftAction")
    private val leftAction: ActionBase? = null

    @SerializedName("leftButtonStyle")
    private val leftButtonStyle: ButtonStyle? = null

    @SerializedName("rightButtonText")
    val rightButtonText: String? = null

    @SerializedName("rightAction")
    private val rightAction: ActionBase? = null

    @SerializedName("rightButtonStyle")
    private val rightButtonStyle: ButtonStyle? = null

    @SerializedName("imageDetail")
    val imageDetail: ImageDetail? = null

    @SerializedName("assetDetail")
    val assetDetail: AssetDetail? = null


    /**
     * Defaults to the vertical axis when JSON omits the key, and is matched with exact string
     * equality against ButtonsAxis values.
     */
    @SerializedName("buttonsAxis")
    private val buttonsAxis: String = ButtonsAxis.vertical()

    /**
     * Defaults to true when the key is absent; read through isCancelable.
     */
    @SerializedName("cancelable")
    private val cancelable = true

    fun isCancelable(): Boolean {
        return cancelable
    }

    /**
     * TextUtils.isEmpty treats null and "" alike: leftButtonText "" with rightButtonText "OK"
     * gives true, while both null or empty gives false.
     */
    private fun hasButtonText(): Boolean {
        return !TextUtils.isEmpty(leftButtonText) || !TextUtils.isEmpty(rightButtonText)
    }

    /**
     * Example: buttonsAxis equal to ButtonsAxis.vertical() and only rightButtonText "OK" gives
     * isVerticalButtons true and isHorizontalButtons false.
     */
    val isVerticalButtons: Boolean
        get() = buttonsAxis.equals(ButtonsAxis.vertical()) && hasButtonText()

    val isHorizontalButtons: Boolean
        get() = buttonsAxis.equals(ButtonsAxis.horizontal()) && hasButtonText()
}
