/*
 * Enumerates two font weights, BOLD and NORMAL.
 */
package welnevo.fundamentals.ui;

public enum FontWeightStyle {
    BOLD, NORMAL
}
