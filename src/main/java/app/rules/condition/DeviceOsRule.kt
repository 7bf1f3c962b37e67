/*
 * Passes only when the configured deviceOS equals "android", ignoring case. The context and
 * defaultResult play no part in the result.
 */
package app.rules.condition

import android.content.Context
import app.rule.ComparisonOperator
import app.rule.OperatorRule
import app.rule.RuleType
import com.google.gson.annotations.SerializedName

class DeviceOsRule(@SerializedName("deviceOS") val deviceOS: String, defaultResult: Boolean) : OperatorRule(RuleType.DEVICE_OS.name, ComparisonOperator.EQUALS.name, defaultResult) {

    override fun evaluate(context: Context): Boolean {
        return deviceOS.equals("android",true)
    }
}
