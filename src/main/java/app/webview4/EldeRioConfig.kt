/*
 * Holds a bridge configuration read by Gson, with JSON keys matching the property names, and turns
 * it into a BridgeConfig.
 */
package app.webview4

import com.google.gson.annotations.SerializedName
import webbridge.BridgeConfig

data class EldeRioConfig(
    @SerializedName("applicationId")
    val applicationId:String,
    @SerializedName("baseUrl")
    val baseUrl:String,
    @SerializedName("blacklistedUrl")
    val blacklistedUrl:List<String>,
    @SerializedName("supportedBridgeIntents")
    val supportedBridgeIntents:List<String>
){

     /** Copies field by field. */
     fun toConfig():BridgeConfig{
         // Named arguments keep the two String and the two List values from being swapped if
         // BridgeConfig's parameter order changes.
         return  BridgeConfig(
             applicationId=applicationId,
             baseUrl=baseUrl,
             blacklistedUrl=blacklistedUrl,
             supportedBridgeIntents=supportedBridgeIntents
         )
    }
}
