package ui.selection

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.inspectableWrapper
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState

/**
 * Configure component to be toggleable and set its semantics properties. Uses
 * [androidx.compose.ui.semantics.toggleableState]
 *
 * @param value Whether or not this component is checked.
 * @param interactionSource [MutableInteractionSource] used by the click handling of this
 *   toggleable.
 * @param indication determines the appearance of presses.
 * @param enabled Controls the enabled state of this component.
 * @param role The type of user interface element.
 * @param onValueChange Callback to be invoked when value change.
 */
fun Modifier.toggleable(
    value: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean,
    role: Role?,
    onValueChange: (Boolean) -> Unit
) =
    inspectableWrapper(
        if (isDebugInspectorInfoEnabled) {
            // Debug inspector info is not available; asking for it throws.
            { throw NullPointerException() }
        } else {
            // When debug inspection is off, no inspector info is attached. The wrapped modifier
            // delegates to triStateToggleable with ToggleableState(value), so the state is only On
            // or Off, never Indeterminate. A click reports the inverted value: value true calls
            // onValueChange(false), and value false calls onValueChange(true). When enabled is
            // false, no click reaches onValueChange.
            NoInspectorInfo
        },
        Modifier.triStateToggleable(
                state = ToggleableState(value),
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                role = role,
                onClick = { onValueChange(!value) }
        )
    )

/**
 * Configure component to be toggleable and set its semantics properties. Uses
 * [androidx.compose.ui.semantics.toggleableState]
 *
 * @param state Whether component is on/off/indeterminate.
 * @param interactionSource [MutableInteractionSource] used by the click handling of this
 *   toggleable.
 * @param indication determines the appearance of presses.
 * @param enabled Controls the enabled state of this component.
 * @param role The type of user interface element.
 * @param onClick Callback to be invoked when this component is clicked.
 */
fun Modifier.triStateToggleable(
    state: ToggleableState,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean,
    role: Role?,
    onClick: () -> Unit
) =
    inspectableWrapper(
        if (isDebugInspectorInfoEnabled) {
            // Debug inspector info is not available; asking for it throws.
            { throw NullPointerException() }
        } else {
            // Unlike toggleable, onClick receives no new value, so the caller must compute the
            // next state. The semantics report state exactly as passed, including Indeterminate.
            // When enabled is false, clickable never invokes onClick.
            NoInspectorInfo
        },
        Modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                role = role,
                onClick = onClick
            )
            .semantics { this.toggleableState = state }
    )
