/*
 * Lists three selection states, with ordinals zero to two in declaration order.
 */
package app.orders.ui;

public enum SelectionState {
  Selected,
  Unselected,
  Disabled
}
