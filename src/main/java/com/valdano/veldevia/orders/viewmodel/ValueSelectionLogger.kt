/*
 * Writes the five captured values into a caller-supplied map under fixed keys.
 */
package com.valdano.veldevia.orders.viewmodel

internal class ValueSelectionLogger(
    private val ppRefId: String,
    private val source: String,
    private val valueField: String,
    private val valueMeta: HashMap<String, ValueMeta>,
    private val selectedValue: Any
) :
    (HashMap<String, Any?>) -> Unit {
    override fun invoke(hashMap: HashMap<String, Any?>) {
        hashMap.put("ppRefId", ppRefId)
        hashMap.put("source", source)
        hashMap.put("valueField", valueField)
        // The metadata map itself is stored, so later changes to it show through the target map.
        hashMap.put("valueMeta", valueMeta)
        hashMap.put("selectedValue", selectedValue)
    }

}
