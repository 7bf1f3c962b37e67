/*
 * Seven order lifecycle states, each holding a private string equal to its own name.
 */
package orderstate

enum class OrderState(private val state: String) {
    REQUESTED(state = "REQUESTED"),
    CANCELLED(state = "CANCELLED"),
    REJECTED(state = "REJECTED"),
    ACCEPTED(state = "ACCEPTED"),
    SUCCEEDED(state = "SUCCEEDED"),
    FAILED(state = "FAILED"),
    SUBMITTED(state = "SUBMITTED");

    /**
     * The empty companion lets extension functions be declared on it and called as
     * OrderState.name.
     */
    companion object
}
