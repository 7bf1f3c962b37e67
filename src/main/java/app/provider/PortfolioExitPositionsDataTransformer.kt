/*
 * Turns a list of regular position wrappers into one exit-screen view model. Each wrapper is cast
 * and split into a header, a stats grid, an action section, menu actions, profit/loss and funds
 * widgets and open orders, each built through an injected provider. Only the first built item is
 * returned, and an empty list yields UnknownPositionType. A zero-quantity position gets an empty
 * action section, no open orders, a blank price in the header and only the activity-history menu
 * entry.
 */
package app.provider

import android.content.Context
import fundswidget.FundsWidgetState as FundsVm
import app.format.AmountFormatter
import app.funds.widget.FundsWidgetItemVM
import app.format2.RecordFormatter
import app.positions.Position
import app.trade.PortfolioGridDataProvider
import app.trade.PortfolioUiElementsProvider
import app.dashboard.MenuAction
import app.portfolio3.PortfolioIcons
import app.portfolio3.StringResources
import app.ape.base.ProfitLossVm
import cards2.PositionsWrapper
import cards2.CTAi
import cards2.RegularPositionsListItemResponseWrapper as RegularPositionsWrapper
import countdown.PositionMath
import portfolio.metric.PortfolioMetric
import portfolio.model.ActionList
import portfolio.model.PortfolioExitHeader
import portfolio.model.PortfolioExitItem
import portfolio.model.PortfolioExitRegularVM
import portfolio.model.StatsList
import portfolio.model.UnknownPositionType
import profitloss.PortfolioProfitLossPresenter
import profitloss.ProfitLossItemsBuilder

class PortfolioExitPositionsDataTransformer(
  private val portfolioGridDataProvider: PortfolioGridDataProvider,
  private val portfolioUiElementsProvider: PortfolioUiElementsProvider,
  private val context: Context,
  private val instrumentDataProvider: RecordFormatter,
  private val positionsProfitLossDataTransformer: PortfolioProfitLossPresenter,
  private val positionFundsDataTransformer: ProfitLossItemsBuilder,
) :
  ListMapper {

  /**
   * Any element that is not a RegularPositionsWrapper, including null, makes the cast throw
   * ClassCastException. Every element is mapped even though only the first result is kept, so a
   * two-item list builds two view models.
   */
  override fun map(wrappers: List<Any?>):
    PortfolioExitItem {
    val positionVm =
      wrappers.map {
        it as RegularPositionsWrapper
        val positionsListItemResponse = it.positionsListItemResponse
        // This is computed once per wrapper and drives the section, menu and open-orders choices;
        // buildDetails and buildGridItem recompute it from the position themselves.
        val isZeroQuantity = PositionMath.isZeroQuantity(positionsListItemResponse)

        // The ltp goes to the header formatted through AmountFormatter, and to the grid as the raw
        // Long.
        PortfolioExitRegularVM(
          buildDetails(positionsListItemResponse, AmountFormatter.formatPaiseAsRupees(it.ltp)),
          buildGridItem(positionsListItemResponse, it.ltp, it.pl, it.percent),
          buildSection(it.onCTAClicks, isZeroQuantity),
          buildActions(it.onCTAClicks, positionsListItemResponse.ppRefId, isZeroQuantity),
          buildProfitLoss(it),
          FundsVm(buildFunds(it)),
          if (isZeroQuantity) {
            // A position with zero quantity shows no open orders, even when the wrapper carries
            // some.
            listOf()
          } else {
            it.openOrdersVm
          }
        )
      }
    if (positionVm.isNotEmpty()) {
      return positionVm[0]
    }

    return UnknownPositionType()
  }

  /**
   * For a zero quantity the provider is skipped entirely, so the second argument to createActions
   * is always true when it is called.
   */
  private fun buildSection(list: List<CTAi>, isZeroQuantity: Boolean): ActionList {
    return if (isZeroQuantity) {
      ActionList(listOf())
    } else {
      portfolioUiElementsProvider.createActions(
        list,
        !isZeroQuantity
      )
    }
  }

  /**
   * Realised and unrealised P&L are passed separately, and map wraps the result in FundsVm.
   */
  private fun buildFunds(listItem: RegularPositionsWrapper): List<FundsWidgetItemVM> {
    return positionFundsDataTransformer.buildItems(listItem.realisedPl, listItem.unrealisedPl)
  }

  /**
   * The last argument is blank for a zero-quantity position, so a closed position's header shows
   * no price.
   */
  private fun buildDetails(
    positionsListItemResponse: Position,
    ltp: String
  ): PortfolioExitHeader {
    return portfolioUiElementsProvider.createCard(
      instrumentDataProvider.toNoteFromEntry(positionsListItemResponse),
      instrumentDataProvider.toLabelFromEntry(positionsListItemResponse),
      instrumentDataProvider.toTitleFromEntry(positionsListItemResponse),
      instrumentDataProvider.toDetailFromEntry(positionsListItemResponse),
      if (PositionMath.isZeroQuantity(positionsListItemResponse)) {
        ""
      } else {
        ltp
      }
    )
  }

  private fun buildProfitLoss(
    listItem: RegularPositionsWrapper
  ): ProfitLossVm =
    positionsProfitLossDataTransformer.buildTotalProfitLoss(listItem.pl)

  /**
   * Unlike the other builders this one is public. The metric set depends on whether the quantity
   * is zero, so open and closed positions can show different rows.
   */
  fun buildGridItem(
    positionsListItemResponse: Position,
    ltp: Long,
    pl: Float,
    percent: Float
  ): StatsList {
    return portfolioGridDataProvider.createRows(
      ltp,
      pl,
      percent,
      positionsListItemResponse.netInfo.netQuantity,
      positionsListItemResponse.averagePrice,
      PositionMath.getItemInvestment(positionsListItemResponse),
      PortfolioMetric.metricsFor(PositionMath.isZeroQuantity(positionsListItemResponse))
    )
  }

  // The click handlers are looked up by their position in onCTAClick
  private fun buildActions(
    onCTAClick: List<*>,
    value: String,
    isZeroQuantity: Boolean
  ): List<MenuAction> {
    val actions = mutableListOf<MenuAction>()
    // Stop loss and conversion are offered only for a non-zero quantity. Activity history is always
    // added, so the list holds one or three entries.
    if (!isZeroQuantity) {
      actions.add(
        MenuAction(
          context.getString(StringResources.setStopLoss),
          iconRes =
          PortfolioIcons.setStopLossIcon
        ) {
          // Each handler is fetched and cast inside the click lambda. A list shorter than six
          // entries, or a wrong type at that index, fails only when the entry is tapped, not when
          // the menu is built.
          val function = (onCTAClick[2] as Function1<String, Unit>)
          function.invoke(value)
        }
      )
    }
    actions.add(
      MenuAction(
        title =
        context.getString(StringResources.detailedActivityHistory),
        iconRes =
        PortfolioIcons.activityHistoryIcon
      ) {
        // The handler at index 4 opens the position's history.
        val function = (onCTAClick[4] as Function1<String, Unit>)
        function.invoke(value)
      }
    )
    // An open position can be converted to delivery: the handler at index 5 asks to confirm it.
    if (!isZeroQuantity) {
      actions.add(
        MenuAction(context.getString(StringResources.convertToDelivery), PortfolioIcons.convertIcon) {
          (onCTAClick[5] as Function1<String, Unit>).invoke(value)
        }
      )
    }
    // For an open position the order is stop loss, activity history, then convert to delivery.
    return actions
  }
}
