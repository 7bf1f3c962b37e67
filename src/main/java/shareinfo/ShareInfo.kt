package shareinfo

/**
 * The explanation a scrip details card's info button opens (app.money.ShareInfoTopic holds one per
 * card): a title, its description and, for key stats, one entry per metric.
 */
data class ShareInfo(
    val title: String,
    val description: String = "",
    val items: List<ShareInfoItem> = emptyList(),
)

/** One metric of a ShareInfo: its name and what it means. */
data class ShareInfoItem(val title: String, val description: String)
