/*
 * Runs a decay fling by handing its decay spec to decayFling.
 */
package app.scroll

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.ScrollScope

internal class DecayFlingBehavior(private val decayAnimationSpec: DecayAnimationSpec<Float>) : FlingBehavior<Float> {
    override suspend fun animateDecay(
        scope: ScrollScope,
        initialVelocity: Float,
        velocity: Float,
        block: (Float) -> Unit
    ): AnimationValueState {
        // Each call starts a new AnimationState at 0 with the given velocity; initialVelocity is
        // passed on separately.
        return decayFling(
            scope,
            initialVelocity,
            AnimationState(0F, velocity),
            decayAnimationSpec,
            block
        )
    }
}
