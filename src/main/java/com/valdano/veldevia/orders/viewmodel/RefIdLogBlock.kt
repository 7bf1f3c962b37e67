/*
 * Fills a log map with only the reference id and the source, overwriting any existing values under
 * those keys.
 */
package com.valdano.veldevia.orders.viewmodel

import java.util.HashMap

class RefIdLogBlock(
    private val ppRefId: String,
    private val source: String
) : Function1<HashMap<String, Any>, Unit> {
    override fun invoke(logBlock: HashMap<String, Any>) {
        logBlock["ppRefId"] = ppRefId
        logBlock["source"] = source
    }
}
