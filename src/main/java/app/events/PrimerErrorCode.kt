/*
 * Numbers the Primer error kinds with consecutive codes from 4100 to 4109, so a code's ordinal
 * equals the code minus 4100.
 */
package app.events

enum class PrimerErrorCode(val code: Int) {
    PRIMER_UNKNOWN_ERROR(4100),
    PRIMER_BAD_REQUEST(4101),
    PRIMER_TOKEN_VERIFY_ERROR(4102),
    PRIMER_UNAUTHORIZED_REQUEST(4103),
    PRIMER_REQUEST_FORBIDDEN(4104),
    PRIMER_JSON_PARSING_ERROR(4105),
    PRIMER_NOT_SUPPORTED_ERROR(4106),
    PRIMER_RESOURCE_NOT_FOUND(4107),
    PRIMER_TOKEN_EXPIRED(4108),
    PRIMER_SERVER_ERROR(4109);
    companion object
}
