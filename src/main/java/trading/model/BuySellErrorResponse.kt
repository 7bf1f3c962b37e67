/*
 * Extends ErrorResponse with value equality, hashing and printing over the inherited code, message
 * and context.
 */
package trading.model

import com.valdano.veldevia.core.network.response.ErrorResponse

/**
 * Passes message.orEmpty() up to the base class, so a null message reaches ErrorResponse as an
 * empty string rather than as null.
 */
class BuySellErrorResponse(
    code: String,
    message: String?,
    context: Map<String, String>? = null
) : ErrorResponse(code, message.orEmpty(), context) {
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        // The check requires a BuySellErrorResponse, so a plain ErrorResponse holding the same
        // code, message and context is never equal to this one.
        if(other is BuySellErrorResponse) {
            if(this.code != other.code) return false
            if(this.message != other.message) return false
            if(this.context != other.context) return false

            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + context.hashCode()
        return result
    }

    override fun toString(): String {
        return "BuySellErrorResponse(" +
            "code=$code, " +
            "message=$message, " +
            "context=$context" +
        ")"
    }


}
