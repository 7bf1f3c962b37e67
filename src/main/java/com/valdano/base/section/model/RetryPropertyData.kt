/*
 * Serializable retry settings as a data class with value equality. errorMsg is read from the JSON
 * key "errorMessage", and every field defaults to null.
 */
package com.valdano.base.section.model

import java.io.Serializable

public data class RetryPropertyData(@com.google.gson.annotations.SerializedName("retryEnabled") private val retryEnabled: Boolean? = null, @com.google.gson.annotations.SerializedName("errorMessage") private val errorMsg: String? = null, @com.google.gson.annotations.SerializedName("retryMessage") private val retryMessage: String? = null, @com.google.gson.annotations.SerializedName(
        "retryButtonText"
)
private val retryButtonText: String? = null) : Serializable
