package models

import com.google.gson.annotations.SerializedName as c_2

/**
 * The signed-in tickets page that POST stockbrokingiris/v1/tickets/url answers with.
 */
class TicketsUrl(@field:c_2("url") val url: String?)
