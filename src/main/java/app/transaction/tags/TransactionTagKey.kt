/*
 * Enumerates transaction tag keys, each holding its string path and a numeric flag. The Gson
 * @SerializedName on every constant repeats its value, so JSON reads and writes these keys as
 * those path strings rather than the constant names. The companion groups the keys that describe
 * the parties of a transfer.
 */
package app.transaction.tags

import com.google.gson.annotations.SerializedName

/**
 * Transaction Tag Key ENUM
 * */
enum class TransactionTagKey(val value: String, private val numeric: Boolean) {

    /**
     * Keep each annotation equal to its constant's first argument, or JSON and value lookups will
     * use different strings for the same key.
     */
    @SerializedName("entity.status")
    TAG_KEY_STATUS("entity.status", false),

    @SerializedName("entity.created")
    TAG_KEY_CREATED("entity.created", true),

    @SerializedName("entity.updated")
    TAG_KEY_UPDATED("entity.updated", true),

    @SerializedName("context.transferMode")
    TAG_KEY_TRANSFER_MODE("context.transferMode", false),

    @SerializedName("paidFrom.type")
    TAG_KEY_PAID_FROM("paidFrom.type", false),

    @SerializedName("receivedIn.type")
    TAG_KEY_RECEIVED_IN("receivedIn.type", false),

    @SerializedName("to.type")
    TAG_KEY_TO_TYPE("to.type", false),

    @SerializedName("from.type")
    TAG_KEY_FROM_TYPE("from.type", false),

    @SerializedName("sentTo.at")
    TAG_KEY_SENT_TO("sentTo.at", false),

    @SerializedName("fulfillmentType")
    TAG_KEY_FULFILLMENT_TYPE("fulfillmentType", false),

    @SerializedName("isInternalPayment")
    TAG_KEY_IS_INTERNAL_PAYMENT("isInternalPayment", true),

    @SerializedName("isValidFeed")
    TAG_KEY_IS_VALID_FEED("isValidFeed", true),

    @SerializedName("entity.type")
    TAG_KEY_ENTITY_TYPE("entity.type", false),

    @SerializedName("unitId")
    TAG_KEY_UNIT_ID("unitId", false),

    @SerializedName("paymentReference")
    TAG_KEY_PAYMENT_REFERENCE("paymentReference", false),

    @SerializedName("column.state")
    TAG_KEY_TRANSACTION_STATE("column.state", false);

    /**
     * The flag is fixed per constant and set in each constructor call above.
     */
    fun isNumeric(): Boolean {
        return this.numeric
    }

    companion object {
        /** Function to get parties key */
        fun getPartyKeys(): MutableList<String> {
            // A new list is built on each call, so callers may modify it without affecting other
            // callers.
            val keys: MutableList<String> = ArrayList()

            // The list holds exactly these five keys, in this order.
            keys.add(TAG_KEY_TRANSFER_MODE.value)
            keys.add(TAG_KEY_PAID_FROM.value)
            keys.add(TAG_KEY_RECEIVED_IN.value)
            keys.add(TAG_KEY_TO_TYPE.value)
            keys.add(TAG_KEY_FROM_TYPE.value)
            return keys
        }
    }
}
