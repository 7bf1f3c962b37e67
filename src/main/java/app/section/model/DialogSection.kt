package app.section.model

import android.text.TextUtils
import app.profile2.ActionBase
import app.section.detail.ButtonStyle
import app.section.detail.MarketsSingletons as ButtonsAxis
import asset.AssetDetail
import com.valdano.base.section.model.ImageDetail
import com.google.gson.annotations.SerializedName as c_2
import theme.ThemeStyleConfig

class DialogSection : ActionBase() {
    @c_2("title")
    val title: String? = null

    @c_2("titleStyle")
    private val titleStyle: ThemeStyleConfig? = null

    @c_2("subTitle")
    val subTitle: String? = null

    @c_2("subTitleStyle")
    private val subTitleStyle: ThemeStyleConfig? = null

    @c_2("description")
    val description: String? = null

    @c_2("infoList")
    private val infoList: List<InfoItem>? = null

    @c_2("footer")
    val footer: String? = null

    @c_2("leftButtonText")
    val leftButtonText: String? = null

    @c_2("leftAction")
    private val leftAction: ActionBase? = null

    @c_2("leftButtonStyle")
    private val leftButtonStyle: ButtonStyle? = null

    @c_2("rightButtonText")
    val rightButtonText: String? = null

    @c_2("rightAction")
    private val rightAction: ActionBase? = null

    @c_2("rightButtonStyle")
    private val rightButtonStyle: ButtonStyle? = null

    @c_2("imageDetail")
    val imageDetail: ImageDetail? = null

    @c_2("assetDetail")
    val assetDetail: AssetDetail? = null


    /**
     * Falls back to the vertical axis when no value is given.
     */
    @c_2("buttonsAxis")
    private val buttonsAxis: String = ButtonsAxis.vertical()

    @c_2("cancelable")
    private val cancelable = true

    /**
     * Defaults to true, so the dialog is cancelable unless the payload sets cancelable to false.
     */
    fun isCancelable(): Boolean {
        return cancelable
    }

    /**
     * TextUtils.isEmpty counts null and "" alike; text on either side is enough.
     */
    private fun hasButtonText(): Boolean {
        return !TextUtils.isEmpty(leftButtonText) || !TextUtils.isEmpty(rightButtonText)
    }

    /**
     * Both axis getters are false when neither button has text, whatever the axis. With text, at
     * most one is true, and neither if buttonsAxis matches neither value.
     */
    val isVerticalButtons: Boolean
        get() = buttonsAxis.equals(ButtonsAxis.vertical()) && hasButtonText()

    val isHorizontalButtons: Boolean
        get() = buttonsAxis.equals(ButtonsAxis.horizontal()) && hasButtonText()
}
