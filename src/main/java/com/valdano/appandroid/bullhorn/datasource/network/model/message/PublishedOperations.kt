package com.valdano.appandroid.bullhorn.datasource.network.model.message

import com.valdano.bullhorn.api.datasource.network.model.message.operation.MessageOperation
import com.valdano.bullhorn.api.datasource.network.model.message.subsystemSpecificId.SubsystemSpecificId
import com.google.gson.annotations.SerializedName as c_2

/**
 * Only subsystem and operations can be read; dedupKey, sender and both dates are private and have
 * no accessor here.
 */
class PublishedOperations(
    @c_2("dedupKey")
    private val dedupKey: String,

    @c_2("subsystem")
    val subsystem: String,

    @c_2("sender")
    private val sender: SubsystemSpecificId,

    @c_2("operations")
    val operations: List<MessageOperation>,

    @c_2("sentDate")
    private val sentDate: Long,

    @c_2("updatedDate")
    private val updatedDate: Long
)
