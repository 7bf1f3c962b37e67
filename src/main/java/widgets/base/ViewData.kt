package widgets.base

/** Base of the view data the lego kit's views are given (PPTextViewData). */
abstract class ViewData
