/*
 * Holds modal bottom sheet state on top of FrameTimingConfig, which supplies currentValue, anchors
 * and animateTo; the methods here only choose target values for it. Half-expansion can be ruled
 * out with skipHalfExpanded and is otherwise available only while the anchors contain
 * HalfExpanded. A companion saver stores just the current value and rebuilds the state with the
 * given settings.
 */
package app.bottomsheet

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.saveable.Saver

class ModalBottomSheetState(
    initialValue: ModalBottomSheetValue,
    animationSpec: AnimationSpec<Float>,
    val skipHalfExpanded: Boolean,
    confirmStateChange: (newValue: ModalBottomSheetValue) -> Boolean
) : FrameTimingConfig<ModalBottomSheetValue>(
    initialValue = initialValue,
    animationSpec = animationSpec,
    confirmStateChange = confirmStateChange
) {
    init {
        // Starting half expanded while skipHalfExpanded is set throws IllegalArgumentException.
        require(!skipHalfExpanded || initialValue != ModalBottomSheetValue.HalfExpanded) {
            "The initial value must not be set to HalfExpanded if skipHalfExpanded is set to true."
        }
    }

    /**
     * Created from this during construction, after the init check has passed.
     */
    val nestedScrollConnection = createNestedScrollConnection(this)

    fun isSheetVisible(): Boolean {
        return this.currentValue() != ModalBottomSheetValue.Hidden
    }

    suspend fun expandSheet() {
        animateTo(ModalBottomSheetValue.Expanded)
    }

    fun hasHalfExpandedState(): Boolean {
        return anchors().values.contains(ModalBottomSheetValue.HalfExpanded)
    }

    suspend fun halfExpandSheet() {
        // Without a HalfExpanded anchor this returns without moving.
        if (!hasHalfExpandedState()) return
        animateTo(ModalBottomSheetValue.HalfExpanded)
    }

    suspend fun hideSheet() {
        animateTo(ModalBottomSheetValue.Hidden)
    }

    suspend fun toggleSheet() {
        // Targets HalfExpanded whenever that anchor exists, even if the sheet is already there, so
        // this never targets Hidden.
        val targetState =
            if (hasHalfExpandedState()) ModalBottomSheetValue.HalfExpanded else ModalBottomSheetValue.Expanded
        animateTo(targetState)
    }

    companion object {
        /**The default [Saver] implementation for [ModalBottomSheetState].
         */
        fun createSaver(
            animationSpec: AnimationSpec<Float>,
            skipHalfExpanded: Boolean,
            confirmStateChange: (ModalBottomSheetValue) -> Boolean
        ): Saver<ModalBottomSheetState, *> =
            Saver(
                save = { it.currentValue() },
                restore = {
                    ModalBottomSheetState(
                        it,
                        animationSpec,
                        skipHalfExpanded,
                        confirmStateChange
                    )
                }
            )
    }
}
