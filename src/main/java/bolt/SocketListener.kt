package bolt

/**
 * Callbacks of one socket connection, in the order the connection lives them: opened, binary
 * frames received, then closed by the server (with its close code) or failed.
 */
interface SocketListener {
    fun onOpen()

    fun onMessage(msg: ByteArray)

    fun onClosed(code: Int, reason: String)

    fun onFailure(e: Throwable)
}
