package stockcollection

/**
 * One stock collection row of the stocks home page; icon is its image URL.
 */
data class StocksCollection(
    val id: String,
    val displayName: String,
    val subTitle: String?,
    val icon: String,
)
