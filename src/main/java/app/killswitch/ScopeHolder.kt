/*
 * Declares an empty singleton object with no state or methods.
 */
package app.killswitch

object ScopeHolder
