package com.valdano.markets

/**
 * The market tab's texts (string resources) as its widgets and view models name them. The sort
 * codes are the view-all labels of the stock-movement screeners.
 */
object MarketConstants {
    const val VIEW_ALL = "View all"

    val advDecTitle = R.string.market_adv_dec_title
    val etfsTitle = R.string.market_etfs_title
    val fiiDiiTitle = R.string.market_fii_dii_title
    val fiiDiiHeader = R.string.market_fii_dii_header
    val fiiDiiDescription = R.string.market_fii_dii_description
    val fiiLabel = R.string.market_fii_label
    val diiLabel = R.string.market_dii_label
    val netBuyOn = R.string.market_net_buy_on
    val netSellOn = R.string.market_net_sell_on
    val valueSuffix = R.string.market_value_suffix
    val groupNameFormat = R.string.market_group_name_format
    val indicesTitle = R.string.market_indices_title
    val newsTitle = R.string.market_news_title
    val sectoralPerformanceTitle = R.string.market_sectoral_title
    val stockMovementTitle = R.string.market_stock_movement_title
    val infoDescription = R.string.info_icon_description
    val leadingHeaderLabel = R.string.market_leading_header
    val trailingHeaderLabel = R.string.market_trailing_header
    val EXCHANGE_SECTION = R.string.market_exchange_section

    val topGainerCode = R.string.market_view_all_top_gainers
    val topLoserCode = R.string.market_view_all_top_losers
    val volumeGainerCode = R.string.market_view_all_volume_gainers
    val high52wCode = R.string.market_view_all_52w_high
    val low52wCode = R.string.market_view_all_52w_low
    val defaultCode = R.string.market_view_all
}

/** The market tab's icons. */
object MarketDrawables {
    val infoIcon = R.drawable.ic_info
}
