/*
 * Pairs an LTP event with a numeric id, both fixed at construction.
 */
package bolt3

import app.bolt.models.LTPEvent

class LtpRequest(
    val id: Long,
    val ltp: LTPEvent
)
