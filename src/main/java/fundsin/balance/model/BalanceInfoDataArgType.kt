/*
 * Supplies a Navigation NavType so a BalanceInfoDataList can be passed as a screen argument.
 * Inside bundles the value is stored and read as a Parcelable; when the argument arrives as a
 * string it is decoded as JSON through the class's @Serializable form.
 */
package fundsin.balance.model

import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal sealed class BalanceInfoDataArgType {

    companion object {
        // Navigation argument type: parcelable in bundles, JSON when parsed from a string
        val navType: NavType<BalanceInfoDataList> =
            object : NavType<BalanceInfoDataList>(false) {
                override fun get(bundle: Bundle, key: String): BalanceInfoDataList? {
                    // Yields null when the key is absent.
                    return bundle.getParcelable<BalanceInfoDataList>(key)
                }

                override fun parseValue(value: String): BalanceInfoDataList {
                    // Throws on malformed or mismatched JSON.
                    return Json.decodeFromString<BalanceInfoDataList>(value)
                }

                override fun put(bundle: Bundle, key: String, value: BalanceInfoDataList) {
                    bundle.putParcelable(key, value)
                }

                override val name: String = "BalanceInfoDataList"
            }

    }
}
