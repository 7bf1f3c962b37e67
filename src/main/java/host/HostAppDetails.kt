package host

/** What the host app tells Dash about itself; "UNDEFINED" fields are not applied. */
data class HostAppDetails(
    val buildTrack: String,
    val testingEnabled: Boolean,
    val appName: String,
) {
    companion object {
        val DEFAULT = HostAppDetails("UNDEFINED", false, "UNDEFINED")
    }
}
