package app.instruments

/**
 * exchange stays a raw string; Exchange.fromCode maps it, and unmatched codes give UNKNOWN.
 */
data class InstrumentSearchResultItem(
    @pd.c_2("symbol") val symbol: String,
    @pd.c_2("companyName") val companyName: String,
    @pd.c_2("isinNumber") val isinNumber: String,
    @pd.c_2("exchange") val exchange: String,
    @pd.c_2("series") val series: String,
    @pd.c_2("industry") val industry: String,
    @pd.c_2("instrument") val instrument: String,
    @pd.c_2("securityCode") val securityCode: String
)
