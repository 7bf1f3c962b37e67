/*
 * Enumerates banner slots and resolves a raw use-case label to one of them.
 */
package banner.types

enum class BannerSlot(val label: String) {
    MARKET_CAROUSEL("MARKET_CAROUSEL"),
    MF_BANNER("MF_BANNER"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromLabel(bannerUseCase: String?): BannerSlot {
            // Matching is exact; null or unmatched labels give UNKNOWN.
            return values().find { it.label == bannerUseCase} ?: UNKNOWN
        }
    }
}
