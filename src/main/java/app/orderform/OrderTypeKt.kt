/*
 * Maps order strings to OrderType values and OrderType values to localized display names.
 * toOrderType combines an order-kind string with a limit flag to choose between the market and
 * limit variant of each kind, and both COVER and BP_SL map to the group order types.
 * getOrderTypeName reads its labels from the given Context's string resources. In the StopLoss
 * context it shows the stop-loss types under the plain market or limit label. The composable
 * variant takes the Context from the current composition.
 */
package app.orderform

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.valdano.veldevia.common.util.toTitleCase

/**
 * GTT is never produced here. Unmatched strings, such as "GTT" or "cover", become RegularMarket.
 */
fun String.toOrderType(isLimitOrder: Boolean): OrderType {
    return when {
        this == "REGULAR" && !isLimitOrder -> OrderType.RegularMarket
        this == "REGULAR" && isLimitOrder -> OrderType.RegularLimit
        this == "TRIGGER" && !isLimitOrder -> OrderType.StopLossMarket
        this == "TRIGGER" && isLimitOrder -> OrderType.StopLossLimit
        this == "COVER" && !isLimitOrder -> OrderType.GroupOrderMarket
        this == "COVER" && isLimitOrder -> OrderType.GroupOrderLimit
        this == "BP_SL" && !isLimitOrder -> OrderType.GroupOrderMarket
        this == "BP_SL" && isLimitOrder -> OrderType.GroupOrderLimit
        else -> OrderType.RegularMarket
    }
}

fun OrderType.getOrderTypeName(context: Context, placeOrderContext: PlaceOrderContext? = null): String {
    return when (this) {
        OrderType.RegularMarket -> {
            context.getString(R.string.market)
        }
        OrderType.RegularLimit -> {
            context.getString(R.string.limit).toTitleCase()
        }
        OrderType.StopLossMarket -> {
            // In the StopLoss context, StopLossMarket shows the same label as RegularMarket, and
            // StopLossLimit shows the same label as RegularLimit.
            if (placeOrderContext == PlaceOrderContext.StopLoss) {
                context.getString(R.string.market)
            } else {
                context.getString(R.string.stopLossMarket)
            }
        }
        OrderType.StopLossLimit -> {
            if (placeOrderContext == PlaceOrderContext.StopLoss) {
                context.getString(R.string.limit).toTitleCase()
            } else {
                context.getString(R.string.stopLossLimit)
            }
        }
        OrderType.GTT -> {
            context.getString(R.string.gtt)
        }
        OrderType.GroupOrderMarket -> {
            context.getString(R.string.groupOrderMarket)
        }
        OrderType.GroupOrderLimit -> {
            context.getString(R.string.group_order_limit)
        }
    }
}

@Composable
fun OrderType.orderTypeSelectedNameComposable(placeOrderContext: PlaceOrderContext): String {
    return getOrderTypeName(LocalContext.current, placeOrderContext)
}
