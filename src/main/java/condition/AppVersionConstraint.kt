package condition

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.rule.OperatorRule
import app.rule.RuleType
import com.google.gson.annotations.SerializedName

/**
 * Compares the installed app's version code with [value]; the default result stands when the
 * operator is unknown or the version can't be read.
 */
class AppVersionConstraint(
    operator: String,
    @SerializedName("value") val value: Long,
    defaultResult: Boolean
) : OperatorRule(RuleType.APP_VERSION.name, operator, defaultResult) {

    override fun evaluate(context: Context): Boolean {
        val versionCode = runCatching {
            PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
        }.getOrNull() ?: return isDefaultResult
        return compareBy(operator, versionCode, value) ?: isDefaultResult
    }
}
