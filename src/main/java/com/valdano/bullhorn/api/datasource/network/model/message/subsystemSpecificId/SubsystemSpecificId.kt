/*
 * Base for typed ids whose idType string Gson writes under "idType".
 */
package com.valdano.bullhorn.api.datasource.network.model.message.subsystemSpecificId

import com.google.gson.annotations.SerializedName

abstract class SubsystemSpecificId(@SerializedName("idType") val idType: String)
