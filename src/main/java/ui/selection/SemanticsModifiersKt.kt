/*
 * Adds a non-merging semantics block that calls x1.t_2.Q on its receiver.
 */
package ui.selection

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

public fun Modifier.withSemantics(): Modifier {
  return semantics(mergeDescendants = false) {
    x1.t_2.Q(this)
  }
}
