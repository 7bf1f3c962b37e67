package app.instruments

/**
 * symbol and boltId have no default; boltId can never be null.
 */
data class InstrumentMeta(
    @pd.c_2("active") val active: Boolean? = null,
    @pd.c_2("exchange") val exchange: String? = null,
    @pd.c_2("instrumentId") val instrumentId: String? = null,
    @pd.c_2("name") val name: String? = null,
    @pd.c_2("symbol") val symbol: String?,
    @pd.c_2("boltId") val boltId: Int
)
