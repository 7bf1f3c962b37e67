/*
 * Builds a selectable modifier from a clickable with the given interaction source, indication,
 * enabled state, role and click handler. It follows this with a semantics block that passes the
 * selected flag to x1.t_2.c0, and inspectableWrapper wraps the result.
 */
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

fun Modifier.selectable(
    selected: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean,
    role: Role?,
    onClick: () -> Unit
): Modifier {
  return inspectableWrapper(
      if (isDebugInspectorInfoEnabled) {
        // Debug inspector info is not available; asking for it throws.
        { throw NullPointerException() }
      } else {
        // With debug inspector info turned off, NoInspectorInfo is passed, so the throwing lambda
        // is used only when inspection is enabled.
        NoInspectorInfo
      },
      Modifier.clickable(
              interactionSource = interactionSource,
              indication = indication,
              enabled = enabled,
              role = role,
              onClick = onClick
          )
          .semantics {
            x1.t_2.c0(this, selected)
          }
  )
}
