/*
 * Defines a Navigation argument type so a Subscription can travel between destinations: it is
 * stored in a Bundle as a Parcelable, read back from it, and parsed from JSON when it arrives as a
 * string.
 */
package app.ipo.data

import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

abstract class SubscriptionNavTypes {
    companion object {
        // Passes a Subscription between destinations as a Parcelable, or parses it from JSON
        val subscriptionType: NavType<Subscription> =
            object : NavType<Subscription>(
                isNullableAllowed = false
            ) {
                override fun put(
                    bundle: Bundle,
                    key: String,
                    value: Subscription
                ) {
                    bundle.putParcelable(key, value)
                }

                override fun get(
                    bundle: Bundle, key: String
                ): Subscription? {
                    return bundle.getParcelable(key)
                }

                // Uses the default Json configuration, so the string must hold every Subscription
                // field, and unknown keys make decoding throw.
                override fun parseValue(value: String): Subscription {
                    return Json.decodeFromString<Subscription>(value)
                }

                override val name: String
                    get() = "Subscription"
            }

    }
}
