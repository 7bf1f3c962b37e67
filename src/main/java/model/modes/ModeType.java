/*
 * Two mode kinds, REGULAR and UNKNOWN, with ordinals 0 and 1.
 */
package model.modes;

public enum ModeType {
    REGULAR,
    UNKNOWN
}
