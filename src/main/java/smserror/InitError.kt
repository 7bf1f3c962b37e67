package smserror

/**
 * Why the SMS retriever could not start.
 */
enum class InitError {
    RETRIEVER_API_ERROR
}
