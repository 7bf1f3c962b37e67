package sorting

/** The column an index's constituents are sorted by; [value] is the API's word, none for the server's own order. */
enum class SortType(val value: String?) {
    SORT_BY_NONE(null),
    SORT_BY_LTP("LTP"),
    SORT_BY_NAME("NAME"),
}
