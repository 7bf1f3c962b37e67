package com.valdano.base.section.model

import java.io.Serializable

/**
 * The errorMsg property pairs with the "errorMessage" key, not "errorMsg". Data class equality
 * covers all four fields.
 */
public data class RetryPropertyData(@pd.c_2("retryEnabled") private val retryEnabled: Boolean? = null, @pd.c_2("errorMessage") private val errorMsg: String? = null, @pd.c_2("retryMessage") private val retryMessage: String? = null, @pd.c_2(
        "retryButtonText"
)
private val retryButtonText: String? = null) : Serializable
