package app.mapping

/**
 * Turns a raw payload into the model a screen shows.
 */
interface PayloadMapper<I, O> {
    fun map(input: I): O
}
