/*
 * Writes a value into a back stack entry's saved state under key.
 */
package com.valdano.watchlist.shared.util

import androidx.navigation.NavBackStackEntry

fun NavBackStackEntry.putSavedValue(value: Any?, key: String) {
    savedStateHandle[key] = value
}
