package welnevo.model

/**
 * The scrip details' tabs. [value] (also read as [id]) is what the details route's "tab" argument
 * carries to pick the first tab; [title] is the tab's label.
 */
enum class TabId(val value: String, private val title: String) {
    TAB_ID_OVERVIEW("overview", "Overview"),
    TAB_ID_CHART("chart", "Chart"),
    TAB_ID_FUNDAMENTALS("fundamentals", "Fundamentals"),
    TAB_ID_TECHNICALS("technicals", "Technicals"),
    TAB_ID_EVENTS("events", "Events"),
    TAB_ID_NEWS("news", "News"),
    TAB_ID_RELATED("related", "Related"),
    TAB_ID_STOCKS("stocks", "Stocks"),
    TAB_ID_HOLDINGS("holdings", "Holdings");

    val id: String get() = value

    fun title(): String = title
}

/** One tab of the details pager: its label and which tab it is. */
data class WelneVoTabItem(val title: String, val tab: TabId)

/** The tabs an instrument's details show, in pager order. */
data class WelneVoTabs(val items: List<WelneVoTabItem>)
