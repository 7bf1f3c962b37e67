package com.valdano.base.section.model.validation

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are fixed at construction and cannot change afterwards.
 */
class BooleanValidation(value: Boolean, validationMessage: String) : Validation() {

    @c_2("value")
    private val value: Boolean = value

    @c_2("message")
    private val message: String = validationMessage

}
