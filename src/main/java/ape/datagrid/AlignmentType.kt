package ape.datagrid

/** Which side of its cell a data grid item's text keeps to. */
enum class AlignmentType {
    LEFT,
    RIGHT,
}
