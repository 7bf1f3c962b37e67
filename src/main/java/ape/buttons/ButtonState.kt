package ape.buttons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * A button state holder kept across recompositions; a new one replaces it only when either
 * initial flag changes. ButtonStateKt.java beside this file is this function decompiled into Java;
 * this Kotlin copy is the one Kotlin screens can call.
 */
@Composable
fun rememberButtonState(initialEnabled: Boolean = true, initialLoading: Boolean = false): ButtonStateHolder =
    remember(initialEnabled, initialLoading) { ButtonStateHolder(initialEnabled, initialLoading) }
