package app.provider

import android.content.Context
import cards2.BracketPositionsWrapper
import portfolio.model.PortfolioExitItem

/** The exit sheet of a bracket position: one card per bracket order, as for cover positions. */
class PortfolioExitBracketDataTransformer(private val context: Context) : ListMapper {
    override fun map(data: List<Any?>): PortfolioExitItem =
        groupExitItem(context, data.map { it as BracketPositionsWrapper }.map { it.zennoVioBracketListItemResponse to it.onCTAClicks })
}
