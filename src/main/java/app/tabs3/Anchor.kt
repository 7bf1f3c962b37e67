/*
 * Models a tab's target; Offset, the only variant, wraps one integer.
 */
package app.tabs3

sealed class Anchor {
    class Offset(val value: Int) : Anchor()
}
