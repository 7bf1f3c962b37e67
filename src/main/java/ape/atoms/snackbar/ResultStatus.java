/*
 * Enumerates four outcome kinds: Success, Error, Warning and Info.
 */
package ape.atoms.snackbar;

public enum ResultStatus {
    Success,
    Error,
    Warning,
    Info
}
