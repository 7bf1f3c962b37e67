/*
 * Reads and writes polymorphic withdrawal requests with Gson, using the string field
 * "withdrawalOperation" as a type tag. Deserialize checks that the tag exists and maps it through
 * WithdrawalOperation.fromType. It then hands the same JSON back to the context along with the
 * matching concrete request class. Serialize switches on the object's own withdrawalOperation
 * property to choose the class Gson writes it as. Both directions return null when no context is
 * passed in.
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
import withdrawrequest.WithdrawRequest
import app.withdrawal.CancelWithdrawalRequest
import app.withdrawal.CreateWithdrawalRequest
import app.withdrawal.ModifyWithdrawalRequest

class WithdrawRequestAdapter() : JsonDeserializer<WithdrawRequest>, JsonSerializer<WithdrawRequest> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): WithdrawRequest? {
        val jsonObject: JsonObject? = json?.asJsonObject
        // Check for null
        if (jsonObject?.get("withdrawalOperation") == null) {
            throw JsonParseException("Field type was null in withdrawalOperation")
        }

        // Reads the "withdrawalOperation" attribute which is used as the discriminator
        val field: String = jsonObject.get("withdrawalOperation").asString
        val operation: WithdrawalOperation = WithdrawalOperation.fromType(field)

        // Returns the required class based on the value of discriminator
        return when(operation) {
            // Passing the concrete class makes Gson build that subtype. Callers typed to
            // WithdrawRequest then receive a CreateWithdrawalRequest, ModifyWithdrawalRequest or
            // CancelWithdrawalRequest.
            WithdrawalOperation.CREATE -> context?.deserialize(json,  CreateWithdrawalRequest::class.java)
            WithdrawalOperation.MODIFY -> context?.deserialize(json, ModifyWithdrawalRequest::class.java)
            WithdrawalOperation.CANCEL -> context?.deserialize(json, CancelWithdrawalRequest::class.java)
            else -> null
        }
    }

    override fun serialize(
        src: WithdrawRequest,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        return when(src.withdrawalOperation) {
            WithdrawalOperation.CREATE -> context?.serialize(src, CreateWithdrawalRequest::class.java)
            WithdrawalOperation.MODIFY -> context?.serialize(src, ModifyWithdrawalRequest::class.java)
            WithdrawalOperation.CANCEL -> context?.serialize(src, CancelWithdrawalRequest::class.java)
            else -> null
        }
    }
}
