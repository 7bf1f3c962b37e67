/*
 * Single-method contract for objects that set themselves up when init is called.
 */
package app.init;

public interface Initializable {
    void init();
}
