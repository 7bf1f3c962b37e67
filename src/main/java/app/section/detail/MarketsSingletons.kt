package app.section.detail

/**
 * The orientations a DividerDetail may name.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class MarketsSingletons {
    companion object {
        fun horizontal(): String = "horizontal"

        fun vertical(): String = "vertical"
    }
}
