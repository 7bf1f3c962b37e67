package app.orderform

/**
 * String resources of the order review sheet (R.string ids).
 */
object Strings {
    val amountFormat = R.string.amount_format
    val amountLabel = R.string.amount_label
    val amountQuantityLabel = R.string.amount_quantity_label
    val breakupAmountLabel = R.string.breakup_amount_label
    val breakupValueLabel = R.string.breakup_value_label
    val companyNameWithPrice = R.string.company_name_with_price
    val coverTriggerLabel = R.string.cover_trigger_label
    val doNotShowAgain = R.string.do_not_show_again
    val estimatedValueLabel = R.string.estimated_value_label
    val exchangeLabel = R.string.exchange_label
    val limitPriceLabel = R.string.limit_price_label
    val lollipopLabel = R.string.lollipop_label
    val lossAmountFormat = R.string.loss_amount_format
    val lossTriggerLabel = R.string.loss_trigger_label
    val mainOrderTitle = R.string.main_order_title
    val noteLabel = R.string.note_label
    val orderTypeGroupOrderLimit = R.string.order_type_group_order_limit
    val orderTypeGroupOrderMarket = R.string.order_type_group_order_market
    val orderTypeGtt = R.string.order_type_gtt
    val orderTypeRegularLimit = R.string.order_type_regular_limit
    val orderTypeRegularMarket = R.string.order_type_regular_market
    val orderTypeStopLossLimit = R.string.order_type_stop_loss_limit
    val orderTypeStopLossMarket = R.string.order_type_stop_loss_market
    val priceLabel = R.string.price_label
    val productTypeDelivery = R.string.product_type_delivery
    val productTypeIntraday = R.string.product_type_intraday
    val productTypeOvernight = R.string.product_type_overnight
    val profitAmountFormat = R.string.profit_amount_format
    val profitTriggerLabel = R.string.profit_trigger_label
    val quantityLabel = R.string.quantity_label
    val slTpOrderSubtitle = R.string.sl_tp_order_subtitle
    val slTpOrderTitle = R.string.sl_tp_order_title
    val transactionBuy = R.string.transaction_buy
    val transactionSell = R.string.transaction_sell
    val transactionSellSuffix = R.string.transaction_sell_suffix
    val triggerPriceLabel = R.string.trigger_price_label
    val validityLabel = R.string.validity_label
    val regularMarketTitle = R.string.order_type_regular_market
    val regularMarketDescription = R.string.regular_market_description
    val regularLimitTitle = R.string.order_type_regular_limit
    val regularLimitDescription = R.string.regular_limit_description
    val stopLossMarketTitle = R.string.order_type_stop_loss_market
    val stopLossMarketDescription = R.string.stop_loss_market_description
    val stopLossMarketStopLossTitle = R.string.stop_loss_market_stop_loss_title
    val stopLossMarketStopLossDescription = R.string.stop_loss_market_stop_loss_description
    val stopLossLimitTitle = R.string.order_type_stop_loss_limit
    val stopLossLimitDescription = R.string.stop_loss_limit_description
    val stopLossLimitStopLossTitle = R.string.stop_loss_limit_stop_loss_title
    val stopLossLimitStopLossDescription = R.string.stop_loss_limit_stop_loss_description
    val gttTitle = R.string.order_type_gtt
    val gttDescription = R.string.gtt_description
    val groupOrderMarketTitle = R.string.order_type_group_order_market
    val groupOrderMarketDescription = R.string.group_order_market_description
    val groupOrderLimitTitle = R.string.order_type_group_order_limit
    val groupOrderLimitDescription = R.string.group_order_limit_description
}
