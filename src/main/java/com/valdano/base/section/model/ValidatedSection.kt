package com.valdano.base.section.model

/**
 * validErrorField is nullable, so unset stays apart from false.
 */
public class ValidatedSection : SectionField() {
    @pd.c_2("defaultValue")
    private var defaultValue: ErrorList? = null
    @pd.c_2("validErrorField")
    private var validErrorField: Boolean? = null

    public class ErrorItem {
        @pd.c_2("code")
        private var code: String? = null
        @pd.c_2("message")
        private var message: String? = null

        fun getMessage(): String? {
            return message
        }

    }

    /**
     * The error list starts empty, never null, when created here.
     */
    public class ErrorList {
        @pd.c_2("error")
        private var error: MutableList<ErrorItem> = ArrayList()

    }

}
