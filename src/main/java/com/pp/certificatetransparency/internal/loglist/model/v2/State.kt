/*
 * Models a log's lifecycle state as one of six subclasses, each carrying a timestamp. Gson routes
 * the whole state object through StateDeserializer to choose the subclass.
 */
package com.pp.certificatetransparency.internal.loglist.model.v2

import com.pp.certificatetransparency.internal.loglist.deserializer.Rfc3339Deserializer
import com.pp.certificatetransparency.internal.loglist.deserializer.StateDeserializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import treehead.FinalTreeHead

/**
 * Sealed class holding the log entry states
 */
@JsonAdapter(StateDeserializer::class)
sealed class State{
    /**
     * Every subclass overrides this, reading it from the "timestamp" field through
     * Rfc3339Deserializer into a Long.
     */
    abstract val timestamp: Long

    data class Pending(@JsonAdapter(Rfc3339Deserializer::class)
    @SerializedName("timestamp") override val timestamp: Long): State()

    data class Qualified(@JsonAdapter(Rfc3339Deserializer::class)
    @SerializedName("timestamp")
    override val timestamp: Long): State()

    data class Usable(@JsonAdapter(Rfc3339Deserializer::class)
    @SerializedName("timestamp")
    override val timestamp: Long): State()

    /**
     * Only ReadOnly adds a field: the log's final tree head, read from "final_tree_head".
     */
    data class ReadOnly(@JsonAdapter(Rfc3339Deserializer::class)
    @SerializedName("timestamp")
    override val timestamp: Long,

                        @SerializedName("final_tree_head")
                        val finalTreeHead: FinalTreeHead): State()

    /**
     * Retired and Rejected hold nothing beyond their timestamp.
     */
    data class Retired(@JsonAdapter(Rfc3339Deserializer::class) @SerializedName("timestamp") override val timestamp: Long): State()

    data class Rejected(@JsonAdapter(Rfc3339Deserializer::class) @SerializedName("timestamp") override val timestamp: Long): State()
}
