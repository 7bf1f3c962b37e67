/*
 * Records reference id, source, dropdown type and available options in a log map, storing the list
 * object itself as the value.
 */
package com.valdano.veldevia.orders.viewmodel

import java.util.HashMap

public final class OptionsLogBlock(
    private val ppRefId: String,
    private val source: String,
    private val dropDownType: String,
    private val availableOptions: List<Any?>
) {
    public fun logOptionsDetails(log: HashMap<String, Any?>) {
        log.put("ppRefId", ppRefId)
        log.put("source", source)
        log.put("dropDownType", dropDownType)
        log.put("availableOptions", availableOptions)
    }
}
