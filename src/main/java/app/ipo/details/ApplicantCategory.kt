/*
 * Turns investor category labels into InvestorCategory values and builds display text from a
 * category. That text is either an apply-button label or a section title, both read from string
 * resources through the given Context.
 */
package app.ipo.details

import android.content.Context

/**
 * The match is exact and case-sensitive against each label. A null receiver or any unmatched
 * string gives UNKNOWN.
 */
fun String?.parseCategory(): InvestorCategory {
    return InvestorCategory.values().find { this == it.label } ?: InvestorCategory.UNKNOWN
}

fun applyButtonLabel(
    category: InvestorCategory?,
    context: Context
): String {
    val applyFallback = context.getString(R.string.apply_now)
    val applyWith = context.getString(R.string.apply_as)
    // Only the employee and shareholder labels are uppercased. For example, EMPLOYEE gives the
    // uppercased apply_as text, a space, then the EMPLOYEE label. INDIVIDUAL, null and every other
    // category get the apply_now text unchanged.
    val apply = applyWith.uppercase()
    val employeeWith = "$apply ${InvestorCategory.EMPLOYEE.label}"
    val shareholderWith = "$apply ${InvestorCategory.SHAREHOLDER.label}"

    return when(category){
        InvestorCategory.INDIVIDUAL -> applyFallback
        InvestorCategory.EMPLOYEE -> employeeWith
        InvestorCategory.SHAREHOLDER -> shareholderWith
        else -> applyFallback
    }
}

fun InvestorCategory.categoryTitle(
    context: Context,
    title: String
): String {
    // UNKNOWN falls back to the caller's title; every other category uses its own title resource.
    return when (this) {
        InvestorCategory.INDIVIDUAL -> context.getString(R.string.title_individual)
        InvestorCategory.EMPLOYEE -> context.getString(R.string.title_employee)
        InvestorCategory.QIB -> context.getString(R.string.title_qib)
        InvestorCategory.NIB -> context.getString(R.string.title_nib)
        InvestorCategory.SHAREHOLDER -> context.getString(R.string.title_shareholders)
        InvestorCategory.POLICYHOLDER -> context.getString(R.string.title_policyholders)
        InvestorCategory.RETAIL -> context.getString(R.string.title_retail)
        InvestorCategory.UNKNOWN -> title
    }
}
