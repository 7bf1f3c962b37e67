package holdings.exit.model

import portfolio.model.PortfolioClickVM
import portfolio.model.StatsList

/** Today's not yet settled purchase of a holding, with its add and exit actions. */
class TodaysPurchaseUiModel(
    val todaysPurchaseTitle: String,
    val settlementLabel: String,
    val purchaseDetails: PurchaseDetailsUiModel,
    val purchaseMetrics: StatsList,
    val todaysPurchaseClickVMs: List<PortfolioClickVM>
)
