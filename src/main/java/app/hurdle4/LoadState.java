/*
 * Names three load outcomes: success, error and still loading.
 */
package app.hurdle4;

public enum LoadState {
    SUCCESS,
    ERROR,
    LOADING
}
