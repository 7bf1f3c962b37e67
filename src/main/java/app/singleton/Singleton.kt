/*
 * Declares an empty object with no members and no state.
 */
package app.singleton

object Singleton
