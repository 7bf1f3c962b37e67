/*
 * Gson-serialized record of a subsystem name, a mutable map of string statuses and an Int attempt
 * count, stored under the given JSON keys.
 */
package com.valdano.appandroid.bullhorn.messageCourier.dispatcher

import com.google.gson.annotations.SerializedName

class FailedMessage (

    @SerializedName("subsystem")
    var subsystem: String,

    @SerializedName("operationStatus")
    var operationStatus: MutableMap<String, String>,

    @SerializedName("subsystemCallbackAttempt")
    var subsystemCallbackAttempt: Int
)
