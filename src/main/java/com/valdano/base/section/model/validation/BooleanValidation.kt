package com.valdano.base.section.model.validation

import com.google.gson.annotations.SerializedName

/**
 * Validation whose boolean value and message come only from constructor arguments and are stored
 * as read-only fields under "value" and "message".
 */
class BooleanValidation(value: Boolean, validationMessage: String) : Validation() {

    @SerializedName("value")
    private val value: Boolean = value

    @SerializedName("message")
    private val message: String = validationMessage

}
