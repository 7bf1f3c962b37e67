package ui.input

import kotlin.jvm.JvmInline
import android.view.KeyEvent as AndroidKeyEvent

/**
 * Wraps a native Android key event in an inline value class.
 */
@JvmInline
value class KeyEvent(val nativeKeyEvent: AndroidKeyEvent)
