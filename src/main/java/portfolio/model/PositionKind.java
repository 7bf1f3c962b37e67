/*
 * Three position kinds; UNKNOWN is the kind UnknownPositionType passes to its superclass.
 */
package portfolio.model;

public enum PositionKind {
  REGULAR, GROUP, UNKNOWN,
}
