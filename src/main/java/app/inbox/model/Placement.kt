/*
 * One place a message is shown: its scope, a primary Template with an optional fallback, and an
 * optional constraint, fallback strategy, properties, deferral retry strategy, recurrence and
 * expiry.
 */
package app.inbox.model

import app.notification.data.PlacementProperties
import app.template.Template
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import retry.policy.RetryStrategy

/**
 * Only scope and template are non-null in Kotlin; this placement-level expiresAt is nullable and
 * separate from the message's own expiresAt.
 */
data class Placement(
    @SerializedName("scope")
    val scope: String,
    @SerializedName("template")
    val template: Template,
    @SerializedName("fallbackTemplate")
    val fallbackTemplate: Template? = null,
    @SerializedName("constraint")
    val constraint: JsonObject? = null,
    @SerializedName("fallbackStrategy")
    val fallbackStrategy: String? = null,
    @SerializedName("properties")
    val properties: PlacementProperties? = null,
    @SerializedName("deferment")
    val deferment: RetryStrategy? = null,
    @SerializedName("recur")
    val recur: Recur? = null,
    @SerializedName("expiresAt")
    val expiresAt: Long? = null
)
