package toolbar

/**
 * The PV screen's toolbar summary: the current step's title and id and the percent of steps done.
 * StepProgressCalculator fills it; an empty state stands until the steps are known.
 */
class ToolBarState {
    var title: String = ""
    var progress: Int = 0
    var id: String = ""
}
