package app.webview4

import com.google.gson.annotations.SerializedName as c_2
import webbridge.BridgeConfig

data class EldeRioConfig(
    @c_2("applicationId")
    val applicationId:String,
    @c_2("baseUrl")
    val baseUrl:String,
    @c_2("blacklistedUrl")
    val blacklistedUrl:List<String>,
    @c_2("supportedBridgeIntents")
    val supportedBridgeIntents:List<String>
){

     /** Copies field by field. */
     fun toConfig():BridgeConfig{
         return  BridgeConfig(
             applicationId=applicationId,
             baseUrl=baseUrl,
             blacklistedUrl=blacklistedUrl,
             supportedBridgeIntents=supportedBridgeIntents
         )
    }
}
