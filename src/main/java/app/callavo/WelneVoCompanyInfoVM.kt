/*
 * Holds a company title, a description that may be null, and a required list of management rows.
 */
package app.callavo

data class WelneVoCompanyInfoVM(
    val title: String,
    val description: String?,
    val managementList: List<ema.EmaRowData>
)
