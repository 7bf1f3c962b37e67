package holdings.exit.model

import app.pl.FormattedPlVm

/** "N units @ price" of today's purchase, with its returns. */
class PurchaseDetailsUiModel(val quantityAndPriceLabel: String, val profitAmount: FormattedPlVm)
