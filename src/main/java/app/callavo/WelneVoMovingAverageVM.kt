/*
 * Holds moving-average sections, the selected bar value as a Float, and optional labelled counts.
 */
package app.callavo

data class WelneVoMovingAverageVM(val title:String, val list: List<MovingAverageItemListVM>, val selectedBarValue:Float, val movingAverageCountData:List<BalanceSheetLatestDurationVM>?)
