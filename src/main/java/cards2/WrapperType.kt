package cards2

/** The kinds of position rows a PositionsWrapper carries. */
enum class WrapperType {
    REGULAR,
    BP_SL,
    COVER
}
