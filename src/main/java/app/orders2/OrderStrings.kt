package app.orders2

/**
 * String resources of the order book and order status texts (R.string ids).
 */
object OrderStrings {
    val allotted = R.string.allotted
    val amo_order_stopped = R.string.amo_order_stopped
    val amount = R.string.amount
    val application_submitted = R.string.application_submitted
    val asm_gsm_scripts_not_traded = R.string.asm_gsm_scripts_not_traded
    val auto_square_off = R.string.auto_square_off
    val available_margin_less_than_estimated_margin = R.string.available_margin_less_than_estimated_margin
    val bo_not_allowed_during_pre_open = R.string.bo_not_allowed_during_pre_open
    val buy = R.string.buy
    val cancellation_in_progress = R.string.cancellation_in_progress
    val cancelled = R.string.cancelled
    val check_freeze_quantity_including_square_off_order = R.string.check_freeze_quantity_including_square_off_order
    val check_peak_margin_for_order = R.string.check_peak_margin_for_order
    val check_price_range_including_square_off_order = R.string.check_price_range_including_square_off_order
    val co_not_allowed_during_pre_open = R.string.co_not_allowed_during_pre_open
    val compliance_approval_pending = R.string.compliance_approval_pending
    val cutoff = R.string.cutoff
    val delivery = R.string.delivery
    val delivery_buy_back_not_allowed_after_square_off = R.string.delivery_buy_back_not_allowed_after_square_off
    val disabled_exch_for_user = R.string.disabled_exch_for_user
    val disclosed_quantity_not_a_multiple_of_lot_size = R.string.disclosed_quantity_not_a_multiple_of_lot_size
    val entryLegTitle = R.string.entryLegTitle
    val estimated_profit = R.string.estimated_profit
    val exchange_not_available_for_trading = R.string.exchange_not_available_for_trading
    val existing_position_not_allowed_to_square_off = R.string.existing_position_not_allowed_to_square_off
    val fresh_position_not_allowed_existing_allowed_to_square_off = R.string.fresh_position_not_allowed_existing_allowed_to_square_off
    val intraday = R.string.intraday
    val invalid_order_data = R.string.invalid_order_data
    val labelPrefix = R.string.labelPrefix
    val limit = R.string.limit
    val lot = R.string.lot
    val lots = R.string.lots
    val mandate_sent = R.string.mandate_sent
    val margin_shortfall = R.string.margin_shortfall
    val market = R.string.market
    val modification_in_progress = R.string.modification_in_progress
    val non_zero_disclosed_quantity_not_allowed = R.string.non_zero_disclosed_quantity_not_allowed
    val not_allotted = R.string.not_allotted
    val order_disallowed_after_square_off = R.string.order_disallowed_after_square_off
    val pending = R.string.pending
    val pending_orders_value_exceeded = R.string.pending_orders_value_exceeded
    val placing_in_progress = R.string.placing_in_progress
    val price_label = R.string.price_label
    val price_not_a_multiple_of_tick_size = R.string.price_not_a_multiple_of_tick_size
    val price_not_within_circuit_limits = R.string.price_not_within_circuit_limits
    val product_conversion_disabled_exchange = R.string.product_conversion_disabled_exchange
    val qty_not_within_freeze_limits = R.string.qty_not_within_freeze_limits
    val quantity_not_a_multiple_of_lot_size = R.string.quantity_not_a_multiple_of_lot_size
    val rejected = R.string.rejected
    val relist_script_not_traded_today = R.string.relist_script_not_traded_today
    val rupee = R.string.rupee
    val security_not_allowed_to_trade_during_blackout_period = R.string.security_not_allowed_to_trade_during_blackout_period
    val sell = R.string.sell
    val share_sold_from_holding_not_allowed_to_buyback = R.string.share_sold_from_holding_not_allowed_to_buyback
    val single_order_quantity_exceeded = R.string.single_order_quantity_exceeded
    val single_order_value_exceeded = R.string.single_order_value_exceeded
    val stopLoss = R.string.stopLoss
    val target = R.string.target
    val trading_system_unavailable_for_trading = R.string.trading_system_unavailable_for_trading
    val transactionTitle = R.string.transactionTitle
    val transaction_not_allowed_in_current_instrument_state = R.string.transaction_not_allowed_in_current_instrument_state
    val trigger = R.string.trigger
    val trigger_price = R.string.trigger_price
    val trigger_price_not_a_multiple_of_tick_size = R.string.trigger_price_not_a_multiple_of_tick_size
    val turnover_limit_exceeded = R.string.turnover_limit_exceeded
    val unknown_status = R.string.unknown_status
    val update_pending = R.string.update_pending
}
