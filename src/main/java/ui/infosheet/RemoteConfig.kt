package ui.infosheet

/**
 * An info sheet as a server or widget config sends it: each content item names its type, title
 * colour and title typography as strings, which InfoBottomSheetMapper resolves.
 */
data class RemoteConfig(
    val header: String? = null,
    val description: String? = null,
    val content: List<Item>? = null,
) {
    data class Item(
        val title: String,
        val subtitle: String,
        val type: String? = null,
        val titleColor: String? = null,
        val titleTypography: String? = null,
    )
}
