/*
 * Pairs a hurdle of any type with whether it is enabled.
 */
package hurdle

import auth.hurdle.Hurdle

class HurdleStatus(
    val hurdle: Hurdle<*>,
    val isEnabled: Boolean
)
