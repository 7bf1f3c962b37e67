/*
 * Draws a translucent circle for hover, focus and drag interactions and animates its alpha.
 * handleInteraction keeps a list of active interactions, adding on start events and removing the
 * paired start on end events. Whenever the newest active interaction changes, it animates
 * animatedAlpha toward a value taken from the rippleAlpha state. drawRipple reads that animated
 * alpha at draw time and paints the circle, clipped to the bounds when bounded. The animation runs
 * in the scope the caller passes in.
 */
package ui.ripple

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RippleAnimation(
        private val bounded: Boolean,
        private val rippleAlpha: State<RippleAlpha>
) {

    /**
     * Starts at zero, so nothing is drawn until an interaction raises it.
     */
    private val animatedAlpha = Animatable(0f)

    /**
     * The list top from the previous call, compared so that an unchanged top starts no new
     * animation.
     */
    private var currentInteraction: Interaction? = null
    /**
     * Ordered by arrival; the last element decides which state is shown.
     */
    private val interactions = mutableListOf<Interaction>()

    fun drawRipple(drawScope: DrawScope, radius: Dp, color: Color) {
        // A NaN radius means unspecified, so the radius is derived from the bounds
        val radiusActual: Float = if (radius.value.isNaN()) {
            ClickVMType.rippleRadius(drawScope, bounded, drawScope.size)
        } else {
            with(drawScope) { radius.toPx() }
        }
        val alpha = animatedAlpha.value
        // A fully transparent ripple skips drawing entirely.
        if (alpha > 0f) {
            val modulatedColor = color.copy(alpha = alpha)
            if (bounded) {
                val width = drawScope.size.width
                val height = drawScope.size.height
                val clipOp = ClipOp.Intersect
                drawScope.drawContext.let {
                    val contextSize = it.size
                    // Save and restore bracket the clip so it does not affect later drawing on the
                    // same canvas, and the context size is put back afterwards.
                    it.canvas.save()
                    it.transform.clipRect(0f, 0f, width, height, clipOp)
                    drawScope.drawCircle(modulatedColor, radiusActual)
                    it.canvas.restore()
                    it.size = contextSize
                }
            } else {
                drawScope.drawCircle(modulatedColor, radiusActual)
            }
        }
    }

    fun handleInteraction(interaction: Interaction, scope: CoroutineScope) {
        val interactions = interactions
        val targetAlpha: Float
        val animSpec: AnimationSpec<Float>
        val isHover = interaction is HoverInteraction.Enter
        if (isHover) {
            interactions.add(interaction)
        } else if (interaction is HoverInteraction.Exit) {
            // Each end event carries its own start event, so remove drops the exact instance added
            // earlier.
            interactions.remove(interaction.enter)
        } else if (interaction is FocusInteraction.Focus) {
            interactions.add(interaction)
        } else if (interaction is FocusInteraction.Unfocus) {
            interactions.remove(interaction.focus)
        } else if (interaction is DragInteraction.Start) {
            interactions.add(interaction)
        } else if (interaction is DragInteraction.Stop) {
            interactions.remove(interaction.start)
        } else if (interaction is DragInteraction.Cancel) {
            interactions.remove(interaction.start)
        } else {
            // Any other interaction type, presses included, leaves the list and the animation
            // untouched.
            return
        }
        val interaction2 = interactions.lastOrNull()
        // For example, ending an older interaction that sits beneath a newer one keeps the same
        // top and returns here.
        if (currentInteraction == interaction2) {
            return
        }
        if (interaction2 != null) {
            // Read from the rippleAlpha state at handling time, so a changed theme applies on the
            // next transition.
            targetAlpha = when {
                isHover -> rippleAlpha.value.hoveredAlpha
                interaction is FocusInteraction.Focus -> rippleAlpha.value.focusedAlpha
                interaction is DragInteraction.Start -> rippleAlpha.value.draggedAlpha
                else -> 0.0f
            }
            // The enter spec is chosen for the new top, and the exit spec for the interaction
            // being left.
            animSpec = ScreenerKey.enterSpec(interaction2)
        } else {
            targetAlpha = 0f
            animSpec = ScreenerKey.exitSpec(currentInteraction)
        }
        // Animatable cancels any running animateTo when a new one starts, so rapid events replace
        // each other rather than queueing.
        scope.launch {
            animatedAlpha.animateTo(targetAlpha, animSpec)
        }
        // Recorded right away, before the animation completes.
        currentInteraction = interaction2
    }
}
