package app.delivery

// ─── Sealed Success/Failure ───────────────────────────────────────────────────
// Each branch carries the underlying [ExitReason].
sealed class OrderResult {
    /**
     * Both branches hold an ExitReason; only the subclass distinguishes outcomes.
     */
    class Success(val data: ExitReason) : OrderResult()
    class Failure(val data: ExitReason) : OrderResult()
}
