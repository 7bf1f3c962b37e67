/*
 * Reads and writes SavedStateHandle values on navigation back stack entries, so a screen can put a
 * result on the previous entry and that entry can observe it as Compose state.
 */
package com.valdano.veldevia.common.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

@Composable
fun NavBackStackEntry.collectAsState(key: String, initial: Any?): State<Any?> {
    // If the key has no value yet, the initial value is stored under it.
    val flow = savedStateHandle.getStateFlow(key, initial)
    return flow.collectAsState()
}

fun NavController.putSavedStateFromOwner(key: String, value: Any?) {
    // Nothing is stored when there is no previous entry.
    previousBackStackEntry?.putSavedState(key, value)
}

fun NavBackStackEntry.putSavedState(key: String, value: Any?) {
    savedStateHandle.set(key, value)
}

fun NavBackStackEntry.removeSavedState(key: String) {
    savedStateHandle.remove<Any>(key)
}
