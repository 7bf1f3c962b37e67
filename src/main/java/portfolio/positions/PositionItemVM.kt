/*
 * Abstract base that tags each position item with a private ClickVMType.
 */
package portfolio.positions

abstract class PositionItemVM(
    private val type: ClickVMType
)
