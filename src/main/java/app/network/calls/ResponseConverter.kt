package app.network.calls

interface ResponseConverter {
    suspend fun convert()
}
