package com.valdano.veldevia.orders.viewmodel

import java.util.HashMap

/**
 * Fills a log map with one dropdown change. The previous and selected options may be null, so the
 * map takes Any? values.
 */
class DropDownLogBlock(
    private val ppRefId: String,
    private val source: String,
    private val dropDownType: String,
    private val availableOptions: List<*>,
    private val previousSelectedOption: Any?,
    private val selectedOption: Any?
) : Function1<HashMap<String, Any?>, Unit> {
    override fun invoke(logBlock: HashMap<String, Any?>) {
        logBlock["ppRefId"] = ppRefId
        logBlock["source"] = source
        logBlock["dropDownType"] = dropDownType
        logBlock["availableOptions"] = availableOptions
        logBlock["previousSelectedOption"] = previousSelectedOption
        logBlock["selectedOption"] = selectedOption
    }
}
