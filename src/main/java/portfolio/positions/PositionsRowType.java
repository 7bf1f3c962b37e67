/*
 * Two row kinds, POSITION_WITH_ORDER and HEADER, with ordinals zero and one.
 */
package portfolio.positions;

public enum PositionsRowType {
  POSITION_WITH_ORDER,
  HEADER
}
