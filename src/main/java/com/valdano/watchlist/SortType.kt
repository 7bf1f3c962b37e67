/*
 * Lists the sort choices as a sealed hierarchy, so a when over them, as in SortComparator, must
 * cover every case. Each object carries a name string, grouped as change, Ltp and name sorts with
 * two directions each.
 */
package com.valdano.watchlist

sealed class SortType(val name: String) {
    object CustomSort : SortType("CustomSort")
    sealed class ChangeSort(name: String) : SortType(name) {
        object ChangeHighToLow : ChangeSort("Change.HighToLow")
        object ChangeLowToHigh : ChangeSort("Change.LowToHigh")
    }
    sealed class LtpSort(name: String) : SortType(name) {
        object LtpHighToLow : LtpSort("Ltp.HighToLow")
        object LtpLowToHigh : LtpSort("Ltp.LowToHigh")
    }
    sealed class NameSort(name: String) : SortType(name) {
        object NameAtoZ : NameSort("Name.AtoZ")
        object NameZtoA : NameSort("Name.ZtoA")
    }
}
