/*
 * Turns one transaction feed entity into rows for storage. run loads the entity, its unit and the
 * previously stored feed, deserializes the JSON into entityClass, writes processed.* metadata into
 * that JSON and fills two attribute lists through addStandardTags and addAttribute. prepare,
 * finish and cancel then return the text attributes, the numeric attributes and a single core
 * entity row, or empty lists when isUpToDate holds. run must be called first for each feed,
 * because the lateinit fields and both lists are set only there, and each run clears what the
 * previous one collected.
 */
package app.pipeline

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valdano.veldevia.transactioncore.filter.TransactionFilterState
import app.db.ProcessedFeed
import transaction.model2.TransactionEntityResponse
import transaction.model2.TransactionUnit
import transaction.query.LazyLogger
import transaction.model.TransactionCoreEntity
import transaction.model.TransactionNumericAttribute
import transaction.model.TransactionTextAttribute
import app.payments.TransactionState
import app.transaction.tags.TransactionHelper
import app.transaction.tags.TransactionTagKey

abstract class TransactionEventBuilder(
    private val gson: Gson
) : Pipeline {

    /**
     * JSON payload of the current entity; addProcessedMetadata writes processed.* properties into
     * this same object, so dataAsString includes them.
     */
    lateinit var data: JsonObject

    /**
     * Result of deserializing data into entityClass. It is set in run before the processed.*
     * properties are added, so it does not carry them.
     */
    var serializedData: Any? = null
        private set

    lateinit var unitID: String

    lateinit var sourceId: String

    lateinit var rawEntity: TransactionEntityResponse

    /**
     * Changes of the unit passed to the latest run.
     */
    lateinit var attributes: List<Any>

    /**
     * Stored feed passed to the latest run, or null; only its updatedAt is read, by the stale
     * check.
     */
    private var previousState: ProcessedFeed? = null

    /**
     * Filled by addAttribute with non-numeric values and returned as is by prepare; cleared at the
     * start of each run.
     */
    private val stringAttributes = mutableListOf<TransactionTextAttribute>()

    /**
     * Numeric counterpart of stringAttributes, returned as is by finish.
     */
    private val numericAttributes = mutableListOf<TransactionNumericAttribute>()

    /**
     * Type the incoming data is deserialized into
     * */
    abstract val entityClass: Class<*>


    /**
     * Can override to provide payment Reference
     * **/
    abstract val paymentReference: String?

    /**
     * Can override to provide the unit id used instead of the unit's own
     * **/
    abstract val unitIdOverride: String?

    /**
    Can override to to decide if transaction is internal or external
     * **/
    open val isInternalPayment: Boolean
        get() = false

    /**
     * Always required for checking of feed is eligible for processor
     * **/
    abstract val isValidFeed: Boolean

    /**
     *
     * If true, the feed is dropped without running the stale check
     * **/
    open val shouldSkipStaleCheck: Boolean
        get() = false

    /**
     * get current transaction depending on use case
     * **/
    open val transactionState: String
        get() = rawEntity.state

    /**
     * get current fulfillment type depending on use case
     * **/
    open val fulfillmentType: String?
        get() = null

    /**
     * Field for an individual builder as per use case. Avoid using as much as possible
     * **/
    open val optionalField: String?
        get() = null


    /**
     * True means the feed is dropped, and prepare, finish and cancel all return empty lists. It
     * holds when the stale check is skipped or the stored updatedAt is newer, for example stored
     * 200 against incoming 150; equal timestamps such as 150 and 150 are not stale.
     */
    private val isUpToDate: Boolean
        get() = shouldSkipStaleCheck || isStaleData(previousState?.updatedAt, rawEntity.updatedAt)

    /**
     * Writes flags and derived values into data under processed.* keys. The two flags are always
     * written; errorCode, transfer mode and fulfillment type are written only when non-null.
     */
    private fun addProcessedMetadata() {
        rawEntity.errorCode?.let { data.addProperty("processed.errorCode", it) }
        data.addProperty("processed.isInternalPayment", isInternalPayment)
        data.addProperty("processed.isValidFeed", isValidFeed)
        // The transfer mode tag can be of any type and is stored in its string form.
        val transferModeValue = rawEntity.mTags?.get(TransactionTagKey.TAG_KEY_TRANSFER_MODE.value)?.toString()
        if (transferModeValue != null) {
            data.addProperty("processed.transferMode", transferModeValue)
        }


        val fulfillmentType = this.fulfillmentType
        if (fulfillmentType != null) {
            data.addProperty("processed.fulfillmentType", fulfillmentType)
        }
    }

    /**
     * Only a strictly older incoming updatedAt counts as stale, and with no previous feed nothing
     * is stale.
     */
    private fun isStaleData(previousUpdatedAt: Long?, updatedAt: Long): Boolean {
        if (previousUpdatedAt != null && previousUpdatedAt > updatedAt) {
            LazyLogger.log { "ignoring data for insert as it is stale data" }
            return true
        }
        return false
    }

    override suspend fun run(
        entity: TransactionEntityResponse,
        unit: TransactionUnit,
        previous: ProcessedFeed?
    ) {
        // The lists are fields kept between calls, so clearing them first keeps attributes from
        // the previous feed out of this one.
        stringAttributes.clear()
        numericAttributes.clear()
        this.data = entity.data
        this.attributes = unit.changes
        this.unitID = unit.unitId
        this.sourceId = entity.entityId
        this.rawEntity = entity
        this.previousState = previous
        // Deserialized before addProcessedMetadata runs, so serializedData reflects the payload as
        // received.
        this.serializedData = gson.fromJson(this.data, entityClass)
        // Both steps read the fields assigned above, so they must stay after those assignments.
        addProcessedMetadata()
        addStandardTags()
    }

    /**
     * Returns the live list, which the next run clears, so callers need to consume it before the
     * next feed is run.
     */
    override suspend fun prepare(): List<TransactionTextAttribute> =
        if (isUpToDate) emptyList()
        else stringAttributes

    override suspend fun finish(): List<TransactionNumericAttribute> =
        if (isUpToDate) emptyList()
        else numericAttributes

    /**
     * Builds the single core row. The unit id uses the override when present, and the stored data
     * string includes the processed.* metadata.
     */
    override suspend fun cancel(): List<TransactionCoreEntity> =
        if (isUpToDate) emptyList()
        else listOf(
            TransactionCoreEntity(
                transactionId = rawEntity.entityId,
                type = rawEntity.type,
                tstoreData = dataAsString,
                transactionIdType = TransactionHelper.buildKey(rawEntity.entityId, rawEntity.type)!!,
                state = transactionState,
                unitId = unitIdOverride ?: unitID,
                fulfillmentType = optionalField,
                timestampCreated = rawEntity.createdAt,
                timestampUpdated = rawEntity.updatedAt,
                paymentReference = paymentReference
            )
        )


    /**
     * Collects the standard tag set for the entity; an overriding class can call super to keep it
     * and add its own tags through addAttribute.
     */
    open fun addStandardTags() {

        addWhitelistedAttributes(rawEntity, TransactionTagKey.getPartyKeys())

        // Add computed returned fields
        val status = mapStatus(rawEntity.state, rawEntity.errorCode)
        // An unknown state maps to an empty string, which is still stored as a text attribute.
        addAttribute(TransactionTagKey.TAG_KEY_STATUS.value, status)


        // Add direct returned fields
        addAttribute(TransactionTagKey.TAG_KEY_CREATED.value, rawEntity.createdAt)
        // updatedAt is a Long, so it goes to the numeric list.
        addAttribute(TransactionTagKey.TAG_KEY_UPDATED.value, rawEntity.updatedAt)
        addAttribute(TransactionTagKey.TAG_KEY_ENTITY_TYPE.value, rawEntity.type)


        val fulfillmentType: String? = fulfillmentType
        if (fulfillmentType != null) {
            addAttribute(TransactionTagKey.TAG_KEY_FULFILLMENT_TYPE.value, fulfillmentType)
        }

        // Flags are stored as numeric attributes, 1 or 0
        val isInternalPayment: Boolean = isInternalPayment
        val isValidFeed: Boolean = isValidFeed
        // Booleans are not Numbers, so they are turned into 1 or 0 to reach the numeric list
        // rather than being stored as the text true or false.
        addAttribute(TransactionTagKey.TAG_KEY_IS_INTERNAL_PAYMENT.value, if (isInternalPayment) 1 else 0)
        addAttribute(TransactionTagKey.TAG_KEY_IS_VALID_FEED.value, if (isValidFeed) 1 else 0)

        // Add custom tags
        paymentReference?.let {
            addAttribute(TransactionTagKey.TAG_KEY_PAYMENT_REFERENCE.value, it)
        }

        addAttribute(TransactionTagKey.TAG_KEY_UNIT_ID.value, unitIdOverride ?: unitID)
        addAttribute(TransactionTagKey.TAG_KEY_TRANSACTION_STATE.value, transactionState)

    }

    /**
     * Routes a value by its runtime type. Numbers go to the numeric list through toLong, which
     * drops any fraction (12.7 becomes 12); anything else goes to the text list through toString.
     * If buildKey returns null, the value is dropped without notice.
     */
    fun addAttribute(key: String, value: Any) {
        val newKey = TransactionHelper.buildKey(rawEntity.entityId, rawEntity.type)
        newKey?.let {
            if (value is Number) {
                numericAttributes.add(
                    TransactionNumericAttribute(
                        transactionIdType = it,
                        attributeKey = key,
                        attributeValue = value.toLong(),
                    )
                )
            } else {
                stringAttributes.add(
                    TransactionTextAttribute(
                        transactionIdType = newKey,
                        attributeKey = key,
                        attributeValue = value.toString(),
                    )
                )
            }
        }
    }

    /**
     * Copies the listed keys from mTags and skips missing or null values. A list value adds one
     * attribute per non-null element under the same key, so ["a", null, "b"] yields two attributes
     * for that key.
     */
    fun addWhitelistedAttributes(
        rawEntities: TransactionEntityResponse,
        whiteListedAttribute: List<String>
    ) {
        whiteListedAttribute.forEach { key ->
            val value = rawEntities.mTags?.get(key) ?: return@forEach
            if (value is List<*>) {
                value.forEach {
                    if (it == null) return@forEach
                    addAttribute(key, it)
                }

            } else {
                addAttribute(key, value)
            }
        }
    }

    open val dataAsString: String
        get() = data.toString()

    /**
     * PENDING maps to PENDING, ERRORED to FAILED and COMPLETED to SUCCESS; any other state yields
     * an empty string.
     */
    fun mapStatus(state: String, errorCode: String?): String = when {
        state == TransactionState.PENDING.value -> TransactionFilterState.PENDING.value
        state == TransactionState.ERRORED.value -> TransactionFilterState.FAILED.value
        state == TransactionState.COMPLETED.value -> TransactionFilterState.SUCCESS.value
        else -> ""
    }

}
