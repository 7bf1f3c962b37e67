/*
 * Maps element type strings to enum constants in two ways: Gson uses each constant's
 * SerializedName, and code can call fromValue.
 */
package app.market.dto

import com.google.gson.annotations.SerializedName

/**
 * Constant names differ from the wire strings, as AdvDec is MARKET_MOVEMENTS, so match by value or
 * SerializedName, never by name.
 */
enum class ElementType (val value: String){
    @SerializedName("KYC_BANNER")
    DravaDex("KYC_BANNER"),

    @SerializedName("MARKET_INDICES")
    Index("MARKET_INDICES"),

    @SerializedName("MARKET_INVESTMENTS")
    FII_DII("MARKET_INVESTMENTS"),

    @SerializedName("MARKET_MOVEMENTS")
    AdvDec("MARKET_MOVEMENTS"),

    @SerializedName("STOCK_MOVEMENT")
    StockMovement("STOCK_MOVEMENT"),

    @SerializedName("MARKET_ETFS")
    ETF("MARKET_ETFS"),

    @SerializedName("MARKET_SECTORAL_INDICES")
    SectoralPerformance("MARKET_SECTORAL_INDICES"),

    @SerializedName("MARKET_NEWS")
    News("MARKET_NEWS"),

    @SerializedName("MARKET_BANNERS_CAROUSEL")
    BannerCarousel("MARKET_BANNERS_CAROUSEL"),

    @SerializedName("MARKET_MF_BANNER")
    MFBanner("MARKET_MF_BANNER"),

    @SerializedName("MARKET_HOLDINGS_BANNER")
    HoldingsBanner("MARKET_HOLDINGS_BANNER"),

    /**
     * UNKNOWN is also what fromValue returns when nothing matches.
     */
    @SerializedName("UNKNOWN")
    UNKNOWN("UNKNOWN")
    ;

    companion object {
        /**
         * Scans entries in declaration order and returns the first whose value equals the input
         * exactly, so "market_news" or null yields UNKNOWN.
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
