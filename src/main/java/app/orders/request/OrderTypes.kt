/*
 * Builds an OrderTypeInfo from the form's decimal prices, chosen by OrderType and, for group
 * orders, by ComplexOrderKind. Each anonymous object keeps the floats it was given and converts
 * them through toPaise on every call, wrapping trigger, stop-loss and target values in Price.
 */
package app.orders.request

import app.orderform.ComplexOrderKind
import app.orderform.ComplexOrderKind.Bracket
import app.orderform.ComplexOrderKind.Cover
import app.orderform.OrderType
import app.orderform.OrderType.GTT
import app.orderform.OrderType.GroupOrderLimit
import app.orderform.OrderType.GroupOrderMarket
import app.orderform.OrderType.RegularLimit
import app.orderform.OrderType.RegularMarket
import app.orderform.OrderType.StopLossLimit
import app.orderform.OrderType.StopLossMarket

/**
 * Inputs that the chosen type does not need are ignored: regular types read only limitPrice,
 * stop-loss types add triggerPrice, and group types read limit, stop-loss trigger, target and ltp.
 */
fun createOrderTypeInfo(
    limitPrice: Float,
    triggerPrice: Float,
    ltp: Float,
    stopLossTriggerPrice: Float,
    targetPrice: Float,
    orderType: OrderType,
    groupOrder: ComplexOrderKind,

    ) : OrderTypeInfo = when(orderType){
    RegularMarket, RegularLimit -> object : RegularOrderTypeInfo{
        override fun limitPrice() = limitPrice.toPaise()
    }
    StopLossMarket,StopLossLimit -> object : StopLossOrderTypeInfo {
        override fun triggerPrice(): Price = Price(value = triggerPrice.toPaise())

        override fun limitPrice() = limitPrice.toPaise()

    }

    GTT -> TODO()
    GroupOrderLimit, GroupOrderMarket ->
            buildGroupOrderType(
                limitPrice, stopLossTriggerPrice, targetPrice, ltp, groupOrder
            )
}

/**
 * Cover and Bracket are the only branches of this exhaustive when, and cover has no target price.
 */
private fun buildGroupOrderType(
    limitPrice: Float,
    stopLossTriggerPrice: Float,
    targetPrice: Float,
    ltp: Float,
    groupOrder: ComplexOrderKind
) = when (groupOrder) {
    Cover -> object : CoverOrderTypeInfo {
        override fun stopLossTriggerPrice(): Price {
            return Price(value = stopLossTriggerPrice.toPaise())
        }
        override fun ltp(): Paise {
            return ltp.toPaise()
        }

        override fun limitPrice(): Paise {
            return limitPrice.toPaise()
        }
    }
    Bracket -> object : BracketOrderTypeInfo {
        override fun limitPrice(): Paise {
            return limitPrice.toPaise()
        }

        override fun stopLossTriggerPrice(): Price {
            return Price(value = stopLossTriggerPrice.toPaise())
        }

        override fun targetPrice(): Price {
            return Price(value = targetPrice.toPaise())
        }

        override fun ltp(): Paise {
            return ltp.toPaise()
        }
    }
}


/**
 * Scales by 100 and rounds half up while still a Float, so 10.125f gives 1012.5, which rounds to
 * 1013. Math.round on a Float returns Int, so results clamp at the Int bounds before toLong widens
 * them.
 */
fun Float.toPaise() = Math.round(this * 100).toLong()
