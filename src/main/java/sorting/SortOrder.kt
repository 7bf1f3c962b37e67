package sorting

/** The order an index's constituents are asked in; [value] is the API's word, none for the server's own order. */
enum class SortOrder(val value: String?) {
    SORT_NONE(null),
    SORT_ASC("ASC"),
    SORT_DESC("DESC"),
}
