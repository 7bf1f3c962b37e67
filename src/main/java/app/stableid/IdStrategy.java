/*
 * Enum with three IdStrategy constants; their declaration order sets the ordinals.
 */
package app.stableid;

public enum IdStrategy {
    UUID_RANDOM,
    STABLE,
    STABLE_UNIFORM
}
