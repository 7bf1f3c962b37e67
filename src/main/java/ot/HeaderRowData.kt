package ot

/** A row of an info header (item_info, HeaderRowBinding): a title, a value and an icon. */
class HeaderRowData {
    class Entry(val title: String?, val value: String?, val icon: Icon?)

    class Icon(val url: String?)
}
