/*
 * Bundles a Topic2 with its ltp and netQuantity values.
 */
package app.ape.base

import bolt3.Topic2

data class PAndLTopic(
    val topic: Topic2,
    val ltp: Long,
    val netQuantity: Long
)
