/*
 * Nullable place identifiers mapped by Gson, null when absent; all four properties are private, so
 * other code reads them only through serialisation or toString.
 */
package com.valdano.chimera.vault.models

import com.google.gson.annotations.SerializedName

data class ChimeraPlaceModel(

    @SerializedName("placeId")
    private val placeId: String? = null,

    @SerializedName("cityCode")
    private val cityCode: String? = null,

    @SerializedName("stateCode")
    private val stateCode: String? = null,

    @SerializedName("pincode")
    private val pinCode: String? = null
)
