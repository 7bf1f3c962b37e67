/*
 * Reports analytics events aimed at a table outside a fixed allowlist. logWrongTableName checks
 * the name, then sends an AnalyticsException to the network contract. It also logs a Firebase
 * "wrong_table_name" event with the name cut to 48 characters, its full length and the event name.
 */
package app.analytics4

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import contract.NetworkContract
import com.google.firebase.analytics.FirebaseAnalytics
import com.valdano.phonepecore.analytics.foxtrot.AnalyticsException

abstract class AnalyticsTableValidator {
    companion object {
        private val ALLOWED_TABLE_NAMES = arrayOf(
            "phonepe_consumer_app_android",
            "consumer_app",
            "consumer_apps_perf", "phonepe_consumer_app_android_extras", "pfm"
        )

        private fun splitTableNameDetails(tableName: String?): Pair<Int, String?> {
            // Example: a 60-character name gives (60, its first 48 characters), and null gives (0,
            // null).
            val length = tableName?.length ?: 0
            return Pair(length, tableName?.substring(0, if (length >= 48) 48 else length))
        }

        /**
         * Exact, case-sensitive match; null or empty names are never allowed.
         */
        private fun isAllowedTableName(tableName: String?): Boolean {
            return !TextUtils.isEmpty(tableName) &&
                    listOf(*ALLOWED_TABLE_NAMES).contains<String?>(tableName)
        }

        fun logWrongTableName(
            context: Context?, metaInfo: String,
            table: String?, event: String,
            networkContract: NetworkContract
        ) {
            // With a null context nothing is reported, not even to the network contract.
            if (!isAllowedTableName(table) && context != null) {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val invalidTableNameDetails = splitTableNameDetails(table)
                networkContract.onError(
                    AnalyticsException(
                        metaInfo +
                                " Wrong table name : " + invalidTableNameDetails.second +
                                " length " + invalidTableNameDetails.first +
                                " event " + event
                    )
                )
                val params = Bundle()
                params.putString("tableName", invalidTableNameDetails.second)
                params.putInt("length", invalidTableNameDetails.first)
                params.putString("eventName", event)
                // The Firebase params reuse the same truncated name and full length as the
                // exception message.
                firebaseAnalytics.logEvent("wrong_table_name", params)
            }
        }
    }
}
