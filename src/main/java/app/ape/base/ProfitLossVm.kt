/*
 * Combines a header with two ProfitLossTitle values and one ProfitLossSubtitle.
 */
package app.ape.base

data class ProfitLossVm(
    val header: String,
    val primaryTitle: ProfitLossTitle,
    val secondaryTitle: ProfitLossTitle,
    val subTitle: ProfitLossSubtitle
)
