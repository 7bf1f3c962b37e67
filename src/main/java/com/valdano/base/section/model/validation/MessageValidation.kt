package com.valdano.base.section.model.validation

import com.google.gson.annotations.SerializedName as c_2

/**
 * The message is set once at construction and is never reassigned.
 */
class MessageValidation(messageString: String) : Validation() {

    @c_2("message")
    private val message: String = messageString

}
