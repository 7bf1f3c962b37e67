package com.valdano.xplatformanalytics.models

import kotlinx.serialization.Serializable

/**
 *  Generic filter model: an operator applied to a field against a value or a list of values
 */
@Serializable
data class Filter(
    var operator: String,
    var field: String,
    var value: String,
    var values: List<String>,
)
