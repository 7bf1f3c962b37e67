/*
 * Enumerates three severities: WARNING, ERROR and HIDDEN.
 */
package app.inspection;

public enum Severity {
    WARNING,
    ERROR,
    HIDDEN
}
