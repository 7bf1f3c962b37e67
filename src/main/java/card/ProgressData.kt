package card

/**
 * A section list card's progress, in percent.
 */
open class ProgressData(open val percent: Int? = null)
