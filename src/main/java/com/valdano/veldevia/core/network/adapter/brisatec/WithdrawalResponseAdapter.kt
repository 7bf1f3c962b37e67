/*
 * Does the same tag-based dispatch for withdrawal responses under WithdrawalOperationBase. It maps
 * CREATE, MODIFY and CANCEL to CreateWithdrawal, ModifyWithdrawal and CancelWithdrawal. When
 * parsing, the tag is read from the JSON "withdrawalOperation" field. When writing, it comes from
 * getWithdrawalOperation(), so the tag on the object decides which class's fields are written.
 */
package com.valdano.veldevia.core.network.adapter.brisatec

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import withdrawal.WithdrawalOperation
import app.withdrawal.model.WithdrawalOperationBase
import app.withdrawal2.CancelWithdrawal
import app.withdrawal2.CreateWithdrawal
import app.withdrawal2.ModifyWithdrawal

class WithdrawalResponseAdapter : JsonDeserializer<WithdrawalOperationBase>,
    JsonSerializer<WithdrawalOperationBase> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): WithdrawalOperationBase? {
        val jsonObject: JsonObject? = json?.asJsonObject
        if (jsonObject?.get("withdrawalOperation") == null) {
            throw JsonParseException("Field type was null in withdrawalOperation")
        }

        val field: String = jsonObject.get("withdrawalOperation").asString
        val operation: WithdrawalOperation = WithdrawalOperation.fromType(field)

        // This when has no else branch, so the three listed operations are every value
        // WithdrawalOperation can take. Adding a new operation will not compile until a branch is
        // added here.
        return when(operation) {
            WithdrawalOperation.CREATE -> context?.deserialize(json, CreateWithdrawal::class.java)
            WithdrawalOperation.MODIFY -> context?.deserialize(json, ModifyWithdrawal::class.java)
            WithdrawalOperation.CANCEL -> context?.deserialize(json, CancelWithdrawal::class.java)
        }
    }

    override fun serialize(
        src: WithdrawalOperationBase,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        return when(src.getWithdrawalOperation()) {
            WithdrawalOperation.CREATE -> context?.serialize(src, CreateWithdrawal::class.java)
            WithdrawalOperation.MODIFY -> context?.serialize(src, ModifyWithdrawal::class.java)
            WithdrawalOperation.CANCEL -> context?.serialize(src, CancelWithdrawal::class.java)
            // getWithdrawalOperation() can yield null, and in that case nothing is written.
            null -> null
        }
    }
}
