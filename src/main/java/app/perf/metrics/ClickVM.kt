package app.perf.metrics

/** Why a recorded network request failed on the client side. */
enum class ClickVM {
    GENERIC_CLIENT_ERROR
}
