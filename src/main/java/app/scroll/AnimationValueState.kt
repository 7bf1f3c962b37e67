/*
 * Pairs a fling's resulting value with its animation state.
 */
package app.scroll

import androidx.compose.animation.core.AnimationState

internal class AnimationValueState(val value: Any?, val currentAnimationState: AnimationState<*, *>)
