/*
 * Holds the display values for a card of an IPO that is still being bid on, as an immutable data
 * class that gets equals, copy and toString from its fields.
 */
package app.viewmodel2

import app.ipo.text.IpoTextStyle
import com.valdano.veldevia.ipo.config.sections.IpoSectionConfig
import androidx.compose.ui.graphics.Color
import ipo2.IpoPhase

/**
 * Only issueSize, isFireVisible, isSme, eventStatus and biddingListedDate have defaults, so every
 * other field must be passed, even as null.
 */
data class ActiveIpoCard(
    val issueSize: Float? = null,
    val scripId: String?,
    val scripName: String,
    val biddingCloseTime: Long?,
    val minInvestment: Float?,
    val priceRangeMin: Float?,
    val priceRangeMax: Float?,
    val biddingStatus: IpoTextStyle?,
    val subscriptionIpoSubscription: IpoSectionConfig?,
    val subscriptionValue: Double?,
    val biddingStatusColor: Color?,
    val subscriptionStatusColor: Color?,
    val isFireVisible: Boolean? = false,
    val lotSize:Int?,
    val isSme: Boolean = false,
    val eventStatus: IpoPhase = IpoPhase.DEFAULT,
    val biddingListedDate: IpoTextStyle? = null
)
