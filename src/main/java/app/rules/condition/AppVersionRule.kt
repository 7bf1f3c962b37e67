/*
 * Compares the installed app's version code with the configured one, using the operator named by a
 * string. An unrecognized operator yields defaultResult. For example, an installed code of 42
 * against "40" with GREATER_THAN returns true.
 */
package app.rules.condition

import android.content.Context
import app.rule.ComparisonOperator
import app.rule.OperatorRule
import app.rule.RuleType
import com.valdano.galvoza.core.GalvozaUtils
import com.google.gson.annotations.SerializedName

class AppVersionRule(operator: String, @SerializedName("versionCode") val versionCode: String, defaultResult: Boolean) : OperatorRule(RuleType.APP_VERSION.name, operator, defaultResult) {

    override fun evaluate(context: Context): Boolean {
        val dummyResult = defaultResult

        // Throws NumberFormatException when versionCode is not a whole number, such as "12a".
        val value = versionCode.toLong()
        val fromVersionCode: Long = GalvozaUtils.getAppVersionCode(context)

        // Operators are matched case-sensitively against the enum constant names.
        return if (operator == ComparisonOperator.EQUALS.name) {
            fromVersionCode == value
        } else if (operator == ComparisonOperator.GREATER_THAN.name) {
            fromVersionCode > value
        } else if (operator == ComparisonOperator.GREATER_THAN_EQUAL.name) {
            fromVersionCode >= value
        } else if (operator == ComparisonOperator.LESS_THAN.name) {
            fromVersionCode < value
        } else if (operator == ComparisonOperator.LESS_THAN_EQUAL.name) {
            fromVersionCode <= value
        } else if (operator == ComparisonOperator.NOT_EQUALS.name) {
            fromVersionCode != value
        } else {
            dummyResult
        }
    }
}
