package fundswidget

import app.funds.widget.FundsWidgetItemVM

/** The rows of a portfolio page's funds card (invested, current value ...), in display order. */
data class FundsWidgetState(val fundsList: List<FundsWidgetItemVM>)
