package ipo

/**
 * How the listed IPOs table is sorted on its chosen column, in the order the column's sort icon
 * cycles through: none, descending, ascending.
 */
enum class IpoSortInfo {
    SORT_BY_DEFAULT,
    SORT_DESCENDING,
    SORT_ASCENDING
}
