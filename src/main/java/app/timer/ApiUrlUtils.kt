/*
 * Strips the scheme, a host and "/apis/" from API URLs, or returns the two path segments after
 * "payments.example/" as "package/name".
 */
package app.timer

object ApiUrlUtils {

    fun removeHostAndPrefix(url: String, host: String): String {
        return url
            .replace("https://", "")
            .replace(host, "")
            .replace("/apis/", "")
    }

    fun extractServiceName(url: String): String {
        val splitHost = url.split("payments.example/")
        // Throws IndexOutOfBoundsException when "payments.example/" is absent or fewer than two
        // segments follow it.
        val splitPath = splitHost[1].split("/")
        val servicePackage = splitPath[0]
        val serviceName = splitPath[1]
        return "${servicePackage}/${serviceName}"
            .replace("apis/", "")
    }
}
