package com.valdano.bullhorn.api.typeConverter

/**
 * Stores a topic's flags (TopicFlags values) in one column, joined by commas.
 */
class DataConverter {

    fun convertToString(flags: Set<String>?): String? = flags?.joinToString(",")

    fun convertToSet(value: String?): Set<String>? = value?.split(",")?.filter { it.isNotEmpty() }?.toSet()
}
