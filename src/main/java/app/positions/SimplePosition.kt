/*
 * Position subtype adding no fields; it keeps only the base Position data.
 */
package app.positions

class SimplePosition : Position() {

}
