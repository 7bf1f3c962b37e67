/*
 * Supplies fixed values to TransactionEventBuilder: the feed is never valid, there is no unit id
 * override or payment reference, the entity class is Any, and payments are always internal.
 */
package app.gson3

import app.pipeline.TransactionEventBuilder
import com.google.gson.Gson

class GsonDefaults(gson: Gson) : TransactionEventBuilder(gson) {
    override val isValidFeed: Boolean get() {
        return false
    }

    override val unitIdOverride: String? get() {
        return null
    }

    override val paymentReference: String? get() {
        return null
    }

    override val entityClass: Class<*> get() {
        return Any::class.java
    }

    override val isInternalPayment: Boolean get() {
        return true
    }
}
