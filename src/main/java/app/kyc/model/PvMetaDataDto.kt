/*
 * Holds the metadata payload that Gson fills from the JSON keys named in each SerializedName
 * annotation. Any key missing from the JSON leaves its field null. Getters expose only the tenant
 * name, intent and session token.
 */
package app.kyc.model

import com.google.gson.annotations.SerializedName

data class PvMetaDataDto(
    @SerializedName("tenantName")
    private val tenantName: String?,
    @SerializedName("intent")
    private val intent: String?,
    @SerializedName("sessionToken")
    private val sessionToken: String?,
    @SerializedName("kycWorkflowId")
    private val kycWorkflowId: String?,
    @SerializedName("entityId")
    private val entityId: String?
) {
    fun getTenantName(): String? {
        return tenantName
    }

    fun getIntent(): String? {
        return intent
    }

    fun getSessionToken(): String? {
        return sessionToken
    }

    /**
     * The labels here differ from the JSON keys, so log lines cannot be matched to the payload by
     * key name.
     */
    override fun toString(): String {
        return "PVMetaDataDto(tenantName=$tenantName, intent=$intent, token=$sessionToken, workFlowId=$kycWorkflowId, entityId=$entityId)"
    }
}
