/*
 * Lists the known products, each holding a private string value; most values repeat the constant's
 * own name, but REWARDS stores a different string.
 */
package app.cache

enum class Product(private val value: String) {
    NEXUS("NEXUS"),
    OMADA("OMADA"),
    P2P("P2P"),
    CYCLOPS("CYCLOPS"),
    CATALOGUE("CATALOGUE"),
    CRAYONS("CRAYONS"),
    GALVOZA("GALVOZA"),
    CONSENT("CONSENT"),
    SHERLOCK("SHERLOCK"),
    REWARDS("GRADUS"),
    ABACUS("ABACUS"),
    SMARAN("SMARAN"),
    SAMSARA("SAMSARA"),
    ABLAZE("ABLAZE"),
    PAYMENTS("PAYMENTS"),
    UNKNOWN("UNKNOWN");

    companion object {
    }
}
