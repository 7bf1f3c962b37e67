package com.valdano.watchlist

/**
 * The watchlist screens' string ids.
 */
object WatchListStrings {
    val addWatchListButton = R.string.wl_add_watchlist_button
    val addWatchListSuccessMessage = R.string.wl_add_watchlist_success
    val addWatchListTitle = R.string.wl_add_watchlist_title
    val cancelText = R.string.wl_cancel
    val change_high_low = R.string.wl_change_high_low
    val chnage_high_low = R.string.wl_change_low_high
    val defaultWatchListError = R.string.wl_default_watchlist_error
    val deleteErrorMessage = R.string.wl_delete_error
    val deleteScripMessageSingle = R.string.wl_delete_scrip_single
    val deleteScripsMessagePlural = R.string.wl_delete_scrips_plural
    val deleteSuccessMessage = R.string.wl_delete_success
    val deleteText = R.string.wl_delete
    val deleteWatchListMessageEmpty = R.string.wl_delete_empty
    val deleteWatchListTitle = R.string.wl_delete_title
    val discardMessage = R.string.wl_discard_message
    val discardText = R.string.wl_discard
    val discardTitle = R.string.wl_discard_title
    val editSuccess = R.string.wl_edit_success
    val edit_watchlist_title = R.string.edit_watchlist_title
    val emptyStateCta = R.string.wl_empty_cta
    val emptyStateSubtitle = R.string.wl_empty_subtitle
    val emptyStateTitle = R.string.wl_empty_title
    val genericError = R.string.wl_generic_error
    val genericErrorMessage = R.string.wl_generic_error_message
    val ltp_high_low = R.string.wl_ltp_high_low
    val ltp_low_high = R.string.wl_ltp_low_high
    val name_a_z = R.string.wl_name_a_z
    val name_z_a = R.string.wl_name_z_a
    val reorderErrorMessage = R.string.wl_reorder_error
    val reorderSuccessMessage = R.string.wl_reorder_success
    val retryLabel = R.string.wl_retry
    val save = R.string.wl_save
    val saveText = R.string.wl_save_text
    val sortChangeHighToLow = R.string.wl_sort_change_high_low
    val sortChangeLowToHigh = R.string.wl_sort_change_low_high
    val sortCustom = R.string.wl_sort_custom
    val sortLtpHighToLow = R.string.wl_sort_ltp_high_low
    val sortLtpLowToHigh = R.string.wl_sort_ltp_low_high
    val sortNameAToZ = R.string.wl_sort_name_a_z
    val sortNameZToA = R.string.wl_sort_name_z_a
    val sortTitle = R.string.wl_sort_title
    val watchListNameHint = R.string.wl_name_hint
    val watchlistLoadError = R.string.wl_load_error
    val manageTitle = R.string.wl_manage_title
    val watchlistNameExists = R.string.wl_name_exists
}
