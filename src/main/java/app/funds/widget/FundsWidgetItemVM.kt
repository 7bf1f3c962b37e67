/*
 * Display data for one funds widget row; the subtitle color defaults to primary text.
 */
package app.funds.widget

import app.ui.theme.ColorToken
data class FundsWidgetItemVM(
  val title: String,
  val subTitle: String,
  val subTitleColor: ColorToken = ColorToken.TEXT_PRIMARY,
)
