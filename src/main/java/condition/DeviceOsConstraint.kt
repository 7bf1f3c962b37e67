package condition

import android.content.Context
import android.os.Build
import app.rule.OperatorRule
import app.rule.RuleType
import com.google.gson.annotations.SerializedName

/**
 * Compares the device's Android API level with [value]; the default result stands when the
 * operator is unknown.
 */
class DeviceOsConstraint(
    operator: String,
    @SerializedName("value") val value: Long,
    defaultResult: Boolean
) : OperatorRule(RuleType.DEVICE_OS.name, operator, defaultResult) {

    override fun evaluate(context: Context): Boolean =
        compareBy(operator, Build.VERSION.SDK_INT.toLong(), value) ?: isDefaultResult
}
