package com.valdano.chimera.vault.models

import com.google.gson.annotations.SerializedName as JsonField

/**
 * All fields are private and default to null; JSON key pincode maps to pinCode.
 */
data class ChimeraPlaceModel(

    @JsonField("placeId")
    private val placeId: String? = null,

    @JsonField("cityCode")
    private val cityCode: String? = null,

    @JsonField("stateCode")
    private val stateCode: String? = null,

    @JsonField("pincode")
    private val pinCode: String? = null
)
