package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName strings are uppercase, and each field is nullable, so any of the three can be absent.
 */
data class IssueStatuses(
    @SerializedName("ACTIVE")
    val active: InstrumentsActiveDto?,
    @SerializedName("LISTED")
    val listed: InstrumentsListedDto?,
    @SerializedName("UPCOMING")
    val upcoming: InstrumentsUpcomingDto?
)
