package app.ipo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The c_2 strings are uppercase, and each field is nullable, so any of the three can be absent.
 */
data class IssueStatuses(
    @c_2("ACTIVE")
    val active: InstrumentsActiveDto?,
    @c_2("LISTED")
    val listed: InstrumentsListedDto?,
    @c_2("UPCOMING")
    val upcoming: InstrumentsUpcomingDto?
)
