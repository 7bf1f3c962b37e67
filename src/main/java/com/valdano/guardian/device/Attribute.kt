package com.valdano.guardian.device

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import kotlinx.coroutines.withTimeout

/**
 * Base Abstract class for an Attribute
 * Attribute is an individual piece of data
 * which is available to the SDK
 */
abstract class Attribute(val key: String) {

    companion object {
        // json keys
        const val KEY_DEFAULT = "default"
        const val KEY_TIMEOUT = "timeout"
        const val KEY_TYPE = "type"
        const val KEY_ENABLED = "enabled"
        const val CACHEABLE = "cacheable"

        /**
         * Lower bound in milliseconds for withTimeout; a missing, unreadable or smaller configured
         * timeout becomes 100.
         */
        const val MIN_TIMEOUT = 100L
    }

    // cached value, reused instead of recalculating it
    // when the attribute is cacheable and no refresh is requested
    private var value: JsonElement? = null

    /**
     * Returns Default Value as specified in config
     */
    private fun getDefaultValue(visitor: AttributeVisitor): JsonElement? {
        return try {
            visitor.config[key].asJsonObject.get(KEY_DEFAULT)
        }catch (e: Throwable){
            visitor.deviceGuardLogger.logThrowable("$key : KEY_DEFAULT", e)
            null
        }
    }

    private fun getTimeout(visitor: AttributeVisitor): Long {
        val timeout:Long = try {
            val timeout = visitor.config[key].asJsonObject.get(KEY_TIMEOUT).asLong
            // For example, a configured 50 becomes 100, while 250 stays 250.
            if (timeout >= MIN_TIMEOUT) {
                timeout
            } else {
                MIN_TIMEOUT
            }
        } catch (e: Throwable) {
            visitor.deviceGuardLogger.logThrowable("$key : KEY_TIMEOUT", e)

            // minimum expected timeout
            MIN_TIMEOUT
        }
        return timeout
    }

    /**
     * Returns Type as specified in config
     */
    private fun getValueType(visitor: AttributeVisitor): ValueType {
        return try {
            val type = visitor.config[key].asJsonObject.get(KEY_TYPE).asString
            ValueType.fromLabel(type)
        }catch (e: Throwable){
            visitor.deviceGuardLogger.logThrowable("$key : KEY_TYPE", e)
            ValueType.UNKNOWN
        }
    }

    /**
     * @return true if the value of this key is cacheable in memory;
     */
    private fun isCacheable(visitor: AttributeVisitor): Boolean {
        // Any missing block or non-boolean "cacheable" entry makes this false, so the attribute is
        // recalculated on every read.
        val cacheable = try {
            val configBlock = visitor.config[key].asJsonObject
            // return false if there is no such key
            if (!visitor.config.has(key)) return false
            configBlock.get(CACHEABLE).asBoolean
        } catch (e: Throwable) {
            visitor.deviceGuardLogger.logThrowable("$key : KEY_ENABLED", e)
            false
        }
        return cacheable
    }

    /**
     * @return true if the attribute has been enabled in configuration
     */
    private fun isEnabled(
        visitor: AttributeVisitor
    ): Boolean {

        val enabled = try {
            val configBlock = visitor.config[key].asJsonObject
            // return false if there is no such key
            if (!visitor.config.has(key)) return false
            configBlock.get(KEY_ENABLED).asBoolean
        } catch (e: Throwable) {
            visitor.deviceGuardLogger.logThrowable("$key : KEY_ENABLED", e)
            false
        }
        return enabled
    }

    /**
     * Method to either return current value registered for the Attribute
     * or throw error
     *
     * In case Timeout is reached or JsonNull is returned Or any other exception
     * default value is returned if specified
     *
     * Exception is thrown if no default value is specified or its type does not match
     */
    suspend fun read(visitor: AttributeVisitor): JsonElement {

        // A disabled attribute returns JsonNull directly, without computing anything or falling
        // back to the default.
        if (!isEnabled(visitor = visitor)) {
            visitor.deviceGuardLogger.log(key, "Attribute is not enabled")
            return JsonNull.INSTANCE
        }

        val timeout = getTimeout(visitor)
        val defaultValue = getDefaultValue(visitor)
        val expectedValueType = getValueType(visitor)
        val isCacheable = isCacheable(visitor)

        visitor.deviceGuardLogger.log(key, "expected type ${expectedValueType.label} timeout $timeout  defaultValue $defaultValue ")

        return try {
            visitor.deviceGuardLogger.log("DG-Attribute.kt-$key", "trying to calc value :: $value, $isCacheable, ${visitor.refresh}")

            // Recalculate unless all three hold: the attribute is cacheable, no refresh is
            // requested, and a real (non-null, non-JsonNull) value is cached. A cached default set
            // below also counts as a cached value.
            if (!(isCacheable && !visitor.refresh && (value != null && value !is JsonNull))) {
                visitor.deviceGuardLogger.log("DG-Attribute.kt-$key", "calculating value :: $value, $isCacheable, ${visitor.refresh}")
                // On timeout, withTimeout throws; the catch below then falls back to the default.
                value = withTimeout(timeout) {
                    getValue(visitor)
                }
            }

            val jsonElement = value ?: throw Throwable("Got value as Null")
            val valueType = ValueType.typeOf(jsonElement)

            // return the value only if its type matches the expected type
            if (valueType.label == expectedValueType.label) {
                return jsonElement
            }

            // otherwise fall back to the default value below
            if (jsonElement == JsonNull.INSTANCE)
                throw Throwable("JsonNull returned")

            throw Throwable("Type mismatch ${valueType.label} != ${expectedValueType.label}")

        } catch (e: Throwable) {
            visitor.deviceGuardLogger.logThrowable(key, e)

            // check if default value exists then return that
            if (defaultValue == null) {
                visitor.deviceGuardLogger.log(" Default", "$key with $defaultValue")

                // no default value to fall back to
                throw Throwable("$key : defaultValue is null ")
            }

            val defaultValueType = ValueType.typeOf(defaultValue)

            // check if default value matches the correct type
            if (defaultValueType.label != expectedValueType.label) {
                throw Throwable("Type mismatch defaultValueType ${defaultValueType.label} != ${expectedValueType.label}")
            }

            visitor.deviceGuardLogger.log(key, "Adding Default value $defaultValue")
            // The default is stored, so later cacheable reads reuse it instead of recalculating,
            // until a refresh is requested.
            value = defaultValue
            defaultValue
        }
    }

    /**
     * Actual implementation to return the required value in form of JsonElement
     */
    abstract suspend fun getValue(visitor: AttributeVisitor): JsonElement?

    /**
     * A leaf attribute has no children, so it never accepts one.
     */
    open fun addChildFor(parent:String,child: Attribute):Boolean{
        return false
    }

}
