/*
 * Two sections, HOLDINGS and POSITIONS, with ordinals zero and one.
 */
package portfolio.positions;

public enum PositionsSection {
  HOLDINGS,
  POSITIONS
}
