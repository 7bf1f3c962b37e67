package portfolio.positions

/** What a portfolio row click is about. */
enum class ClickVMType {
    POSITIONS,
    HOLDINGS
}

/** A click on a portfolio row, tagged with its kind. */
abstract class ClickVM(val type: ClickVMType)
