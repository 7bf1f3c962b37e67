package card

/**
 * The data of a section list card: its title and subtitle, and its progress.
 */
open class CardData(
    open val title: String? = null,
    open val subtitle: String? = null,
    open val progress: ProgressData? = null,
)
