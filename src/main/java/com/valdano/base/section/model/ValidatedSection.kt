/*
 * SectionField subtype whose defaultValue is an ErrorList of ErrorItem entries, each with a code
 * and a message, plus a nullable validErrorField flag. Gson fills the nested objects, and only an
 * item's message has a getter.
 */
package com.valdano.base.section.model

public class ValidatedSection : SectionField() {
    @com.google.gson.annotations.SerializedName("defaultValue")
    private var defaultValue: ErrorList? = null
    @com.google.gson.annotations.SerializedName("validErrorField")
    private var validErrorField: Boolean? = null

    public class ErrorItem : java.io.Serializable {
        @com.google.gson.annotations.SerializedName("code")
        private var code: String? = null
        @com.google.gson.annotations.SerializedName("message")
        private var message: String? = null

        fun getMessage(): String? {
            return message
        }

    }

    public class ErrorList : java.io.Serializable {
        @com.google.gson.annotations.SerializedName("error")
        private var error: MutableList<ErrorItem> = ArrayList()

    }

}
