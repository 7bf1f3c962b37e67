/*
 * Text paired with a click route; enabled defaults to false.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

class IpoTextWithRouteVM(
    val text: String,
    val clickRoute: String,
    val enabled: Boolean = false
)
