/*
 * Gson fills this holder from a JSON object with six fields. Only subsystem and operations can be
 * read from outside. The dedup key, the sender and both Long dates are private, so no other class
 * can read them.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.message

import com.valdano.bullhorn.api.datasource.network.model.message.operation.MessageOperation
import com.valdano.bullhorn.api.datasource.network.model.message.subsystemSpecificId.SubsystemSpecificId
import com.google.gson.annotations.SerializedName

class PublishedOperations(
    @SerializedName("dedupKey")
    private val dedupKey: String,

    @SerializedName("subsystem")
    val subsystem: String,

    @SerializedName("sender")
    private val sender: SubsystemSpecificId,

    @SerializedName("operations")
    val operations: List<MessageOperation>,

    @SerializedName("sentDate")
    private val sentDate: Long,

    @SerializedName("updatedDate")
    private val updatedDate: Long
)
