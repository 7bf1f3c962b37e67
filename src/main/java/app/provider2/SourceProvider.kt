package app.provider2

/** Hands a view model the data it starts from. */
fun interface SourceProvider<T> {
    fun get(): T
}
