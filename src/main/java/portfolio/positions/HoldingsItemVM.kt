/*
 * Holdings row view model, tagged HOLDINGS, with a reference id, amount and name.
 */
package portfolio.positions

class HoldingsItemVM(
    private val ppRefId: String,
    private val amount: Long,
    private val name: String
) : ClickVM(ClickVMType.HOLDINGS)
