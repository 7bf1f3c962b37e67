package app.gson3

import app.pipeline.TransactionEventBuilder
import com.google.gson.Gson

/**
 * Every answer is fixed: never a valid feed, no unit id, no payment reference, entity class Any,
 * always internal.
 */
class GsonDefaults(gson: Gson) : TransactionEventBuilder(gson) {
    override fun isValidFeed(): Boolean {
        return false
    }

    override fun getUnitIdOverride(): String? {
        return null
    }

    override fun getPaymentReference(): String? {
        return null
    }

    override fun getEntityClass(): Class<*> {
        return Any::class.java
    }

    override fun isInternalPayment(): Boolean {
        return true
    }
}
