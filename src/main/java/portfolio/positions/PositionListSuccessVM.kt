package portfolio.positions

import app.dashboard.VmHost
import infodetails.ResultStatus

/**
 * Always reports SUCCESS to VmHost, even when the list is empty.
 */
data class PositionListSuccessVM(
    val positionListItems: List<PositionItemVM>,
) : VmHost(ResultStatus.SUCCESS)
