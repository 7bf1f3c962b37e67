package com.valdano.base.section.model.validation

import com.google.gson.annotations.SerializedName

/**
 * Validation that only carries a message string, serialized under "message".
 */
class MessageValidation(messageString: String) : Validation() {

    @SerializedName("message")
    private val message: String = messageString

}
