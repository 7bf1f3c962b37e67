package com.valdano.veldevia.orders.viewmodel

import java.util.HashMap

public final class DropDownLogBlock(
    private val ppRefId: String,
    private val source: String,
    private val dropDownType: String
) {

    /**
     * Puts reference, source and drop-down type into log; existing keys are overwritten.
     */
    public fun logDropDownDetails(log: HashMap<String, Any?>) {
        log.put("ppRefId", ppRefId)
        log.put("source", source)
        log.put("dropDownType", dropDownType)
    }
}
