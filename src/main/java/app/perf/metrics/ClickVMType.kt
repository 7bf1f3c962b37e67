package app.perf.metrics

/** The HTTP method of a recorded network request. */
enum class ClickVMType {
    HTTP_METHOD_UNKNOWN,
    GET,
    PUT,
    POST,
    DELETE,
    HEAD,
    PATCH,
    OPTIONS,
    TRACE,
    CONNECT
}
