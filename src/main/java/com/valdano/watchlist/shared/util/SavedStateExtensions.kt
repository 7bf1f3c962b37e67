package com.valdano.watchlist.shared.util

import androidx.navigation.NavBackStackEntry as j_2

/**
 * Argument order is value then key, the reverse of the call below.
 */
fun j_2.putSavedValue(value: Any?, key: String) {
    savedStateHandle[key] = value
}
