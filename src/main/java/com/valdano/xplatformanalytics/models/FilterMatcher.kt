/*
 * Checks whether a map of field values satisfies a set of filters, sending each filter to a match
 * method chosen by its operator string. matchesAll needs every filter to pass. IN and NOT_IN first
 * turn the filter's values into a list through the data mapper. Operators that match no case never
 * pass.
 */
package com.valdano.xplatformanalytics.models

open class FilterMatcher(
    private val dataMapper: DataMapper,

) {
    /**
     * A null or empty list gives true; the loop returns false at the first failing filter.
     */
    fun matchesAll(hashMap: HashMap<String, Any?>, filters: ArrayList<Filter>?): Boolean {
        filters?.forEach {
            if (!matchesFilter(hashMap, it)) {
                return false
            }
        }
        return true
    }

    /**
     * UNDEFINED and any operator string not listed here both give false.
     */
    open fun matchesFilter(info: HashMap<String, Any?>, filter: Filter): Boolean {
        return when (filter.operator) {
            ConditionOperator.EQUALS.value -> matchesEquals(info, filter)
            ConditionOperator.IN.value -> matchesIn(info, filter)
            ConditionOperator.NOT_EQUALS.value -> matchesNotEquals(info, filter)
            ConditionOperator.NOT_IN.value -> matchesNotIn(info, filter)
            ConditionOperator.EXISTS.value -> matchesExists(info, filter)
            ConditionOperator.UNDEFINED.value -> false
            else -> false
        }
    }

    open fun matchesExists(hashMap: HashMap<String, Any?>, filter: Filter): Boolean {
        return hashMap.containsKey(filter.field)
    }

    open fun matchesEquals(hashMap: HashMap<String, Any?>, filter: Filter): Boolean {
        // The stored value is compared with the filter's String by equals, so an Int 5 does not
        // equal "5".
        return hashMap.containsKey(filter.field) && hashMap[filter.field] == filter.value
    }

    open fun matchesNotEquals(hashMap: HashMap<String, Any?>, filter: Filter): Boolean {
        // A missing field gives false, not true.
        return hashMap.containsKey(filter.field) && hashMap[filter.field] != filter.value
    }

    open fun matchesIn(hashMap: HashMap<String, Any?>, filter: Filter): Boolean {
        return try {
            val list = dataMapper.parseListForValues(filter.values)
            // If the parsed list is null, !! throws, the catch below handles it, and the filter
            // fails.
            if (hashMap.containsKey(filter.field) && list!!.contains(hashMap[filter.field]))
                true
            else false
        }catch (e: Exception){
            false
        }
    }

    open fun matchesNotIn(hashMap: HashMap<String, Any?>, filter: Filter): Boolean {
        return try {
            val list = dataMapper.parseListForValues(filter.values)
            // As in matchesIn, an absent field or a failed parse gives false.
            if (hashMap.containsKey(filter.field) && !list!!.contains(hashMap[filter.field]))
                true
            else false
        }catch (e: Exception){
            false
        }
    }
}
