/*
 * Balance-sheet section with untyped summary items and annual and quarterly detail lists, all null
 * by default; the right axis is off unless set.
 */
package app.callavo

data class WelneVoBalanceSheetVM(
    val list: List<Any>? = null,
    val title: String,
    val description: String,
    val fullDetailsDataAnnualy : List<Any>? = null,
    val fullDetailsDataQuaterly : List<Any>? = null,
    val viewFullDetailsTitle : String,
    val isRightAxisEnabled:Boolean = false,
)
