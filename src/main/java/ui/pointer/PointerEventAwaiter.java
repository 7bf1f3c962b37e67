package ui.pointer;

import androidx.compose.ui.platform.ViewConfiguration;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import scope.BaseScope;

/**
 * Entry point that runs a block of pointer handling.
 */
public interface PointerEventAwaiter extends BaseScope {
    ViewConfiguration getViewConfiguration();

    long getSize();

    // Suspending: the result is delivered through the continuation
    Object pointerInputBlock(Function2 block, Continuation continuation);
}
