/*
 * Lists the three card variants, in ordinal order REGULAR, COVER, BP_SL.
 */
package cards2;

public enum CardVariant {
    REGULAR,
    COVER,
    BP_SL
}
