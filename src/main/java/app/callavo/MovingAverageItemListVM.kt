/*
 * Pairs a title with ema rows; WelneVoMovingAverageVM holds a list of these.
 */
package app.callavo

data class MovingAverageItemListVM(val title: String, val `data`: List<ema.EmaRowData>)
