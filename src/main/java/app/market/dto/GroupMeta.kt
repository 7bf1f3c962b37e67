package app.market.dto

import com.google.gson.annotations.SerializedName

data class GroupMeta(
    @SerializedName("groupName")
    val groupName: String,
)
