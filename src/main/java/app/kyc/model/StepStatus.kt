/*
 * Lists the step states; the constructor argument is not stored, so it cannot be read.
 */
package app.kyc.model

enum class StepStatus(value: String) {
    SUCCESS("SUCCESS"), CREATED("CREATED"), IN_PROGRESS("IN_PROGRESS"), NOT_STARTED("NOT_STARTED"), FAILURE("FAILURE");

    companion object
}
