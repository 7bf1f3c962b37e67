/*
 * Gson-mapped response body made of a success flag, a field value, a list of meta values and error
 * data, with each field bound to its JSON key by @SerializedName. Every field is private.
 */
package app.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ApiResponse : Serializable {
    inner class ErrorData2 {
        @SerializedName("code")
        private var code: String? = null

        @SerializedName("message")
        private var message: String? = null
    }

    @SerializedName("fieldValue")
    private var fieldValue: String? = null

    @SerializedName("success")
    private var success = false

    @SerializedName("metaValue")
    private var metaValues: List<MetaValue>? = null

    @SerializedName("errorData")
    private var errorData: ErrorData2? = null

    inner class MetaValue {
        @SerializedName("code")
        private var code: String? = null

        @SerializedName("displayKey")
        private var displayKey: String? = null

        /**
         * This is the only property that other code can read, and it can only be assigned inside
         * MetaValue.
         */
        @SerializedName("displayValue")
        var displayValue: String? = null
            private set
    }
}
