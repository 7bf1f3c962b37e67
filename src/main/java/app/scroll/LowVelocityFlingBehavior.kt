/*
 * Runs a low-velocity fling toward a target derived from velocity and the layout's maximum fling
 * distance.
 */
package app.scroll

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.unit.Density

internal class LowVelocityFlingBehavior(
    private val lowVelocityAnimationSpec: AnimationSpec<Float>,
    private val layoutInfoProvider: LayoutInfoProvider,
    private val density: Density
) : FlingBehavior<Float> {
    override suspend fun animateDecay(
        scope: ScrollScope,
        initialVelocity: Float,
        velocity: Float,
        block: (Float) -> Unit
    ): AnimationValueState {
        // The target is (|initialVelocity| + maxFlingDistance) times the sign of velocity. For
        // example, initialVelocity -200, max 300 and velocity -50 give -500, and a velocity of 0
        // gives 0.
        return ((kotlin.math.abs(initialVelocity) + layoutInfoProvider.maxFlingDistance(density)) * kotlin.math.sign(
            velocity
        )).let {
            lowVelocityFling(
                scope,
                it,
                initialVelocity,
                AnimationState(0F, velocity),
                lowVelocityAnimationSpec,
                block
            )
        }
    }
}
