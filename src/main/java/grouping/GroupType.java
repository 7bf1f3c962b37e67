/*
 * Two grouping kinds, REGULAR and GROUP, with ordinals zero and one.
 */
package grouping;

public enum GroupType {
  REGULAR,
  GROUP
}
