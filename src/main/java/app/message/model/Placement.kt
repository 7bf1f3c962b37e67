/*
 * One placement: scope and template are required, while the nav JSON, held as clickNav, and the
 * deferment retry strategy are nullable.
 */
package app.message.model

import app.template.Template
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import retry.policy.RetryStrategy

data class Placement(
  @SerializedName("scope") val scope: String,
  @SerializedName("template") val template: Template,
  @SerializedName("nav") val clickNav: JsonObject?,
  @SerializedName("deferment") val deferment: RetryStrategy?
)
