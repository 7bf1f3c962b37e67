package help

/**
 * The FAQ category within a HelpCategory's section.
 */
enum class HelpSubCategory(val id: String) {
    TOOLS("tools"),
}
