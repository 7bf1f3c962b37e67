package app.market.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * Keep each annotation string equal to the entry's value, since fromValue matches on value.
 */
enum class ElementType (val value: String){
    @c_2("KYC_BANNER")
    DravaDex("KYC_BANNER"),

    @c_2("MARKET_INDICES")
    Index("MARKET_INDICES"),

    @c_2("MARKET_INVESTMENTS")
    FII_DII("MARKET_INVESTMENTS"),

    @c_2("MARKET_MOVEMENTS")
    AdvDec("MARKET_MOVEMENTS"),

    @c_2("STOCK_MOVEMENT")
    StockMovement("STOCK_MOVEMENT"),

    @c_2("MARKET_ETFS")
    ETF("MARKET_ETFS"),

    @c_2("MARKET_SECTORAL_INDICES")
    SectoralPerformance("MARKET_SECTORAL_INDICES"),

    @c_2("MARKET_NEWS")
    News("MARKET_NEWS"),

    @c_2("MARKET_BANNERS_CAROUSEL")
    BannerCarousel("MARKET_BANNERS_CAROUSEL"),

    @c_2("MARKET_MF_BANNER")
    MFBanner("MARKET_MF_BANNER"),

    @c_2("MARKET_HOLDINGS_BANNER")
    HoldingsBanner("MARKET_HOLDINGS_BANNER"),

    @c_2("UNKNOWN")
    UNKNOWN("UNKNOWN")
    ;

    companion object {
        /**
         * Null or unrecognised strings map to UNKNOWN; comparison is exact and case-sensitive.
         */
        fun fromValue(value: String?): ElementType{
            entries.forEach {
                if (it.value == value) {
                    return it
                }
            }
            return UNKNOWN
        }
    }

}
