package app.network.calls

interface CancellableCall {
    suspend fun execute()

    fun cancel()
}
