/*
 * Successful positions result holding its rows, with the host status fixed to SUCCESS.
 */
package portfolio.positions

import app.dashboard.VmHost
import uistate.DiscoveryState as ResultStatus

data class PositionListSuccessVM(
    val positionListItems: List<PortfolioListVM>,
) : VmHost(ResultStatus.SUCCESS)
