package callback

/** Hands a result to a Java caller of a suspend read (the galvoza preference *AsyncJava helpers call it on the IO thread). */
fun interface ResultCallback<T> {
    fun onResult(result: T)
}
