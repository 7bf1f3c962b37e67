/*
 * Plain holder pairing a string key with a title.
 */
package app.trade2

class KeyedTitle (
    val key: String,
    val title: String
)
