package app.ipo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three lists are nullable, so a null list is distinct from an empty one.
 */
data class DataX(
    @c_2("annual")
    val annual: List<AnnualFinancials>?,
    @c_2("eps")
    val eps: List<Ep>?,
    @c_2("quarterly")
    val quarterly: List<QuarterlyFinancials>?
)
