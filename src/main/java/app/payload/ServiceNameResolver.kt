package app.payload

/**
 * Names the backend service a URL calls: the path segment after "apis/", as in
 * "https://host/apis/oms/v1/orders" -> "oms". URLs without that segment give "UNKNOWN".
 */
object ServiceNameResolver {
    fun serviceNameFor(url: String): String =
        url.substringAfter("apis/", "").substringBefore('/').ifEmpty { "UNKNOWN" }
}
