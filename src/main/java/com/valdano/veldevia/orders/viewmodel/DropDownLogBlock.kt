/*
 * Fills a caller's log map with dropdown selection details, either through the named method or by
 * invoking the object as a function.
 */
package com.valdano.veldevia.orders.viewmodel

import java.util.HashMap

public final class DropDownLogBlock(
    private val ppRefId: String,
    private val source: String,
    private val dropDownType: String,
    private val availableOptions: List<*>,
    private val previousSelectedOption: Any?,
    private val selectedOption: Any?
) : Function1<HashMap<String, Any?>, Unit> {

    /**
     * Writes only the three identifying keys and leaves the options and selections out.
     */
    public fun logDropDownDetails(log: HashMap<String, Any?>) {
        log.put("ppRefId", ppRefId)
        log.put("source", source)
        log.put("dropDownType", dropDownType)
    }

    /**
     * Writes all six keys, and a null option is stored as a null value.
     */
    override fun invoke(logBlock: HashMap<String, Any?>) {
        logBlock["ppRefId"] = ppRefId
        logBlock["source"] = source
        logBlock["dropDownType"] = dropDownType
        logBlock["availableOptions"] = availableOptions
        logBlock["previousSelectedOption"] = previousSelectedOption
        logBlock["selectedOption"] = selectedOption
    }
}
