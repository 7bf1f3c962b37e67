package models

import com.google.gson.annotations.SerializedName

/**
 * The signed-in tickets page that POST stockbrokingiris/v1/tickets/url answers with.
 */
class TicketsUrl(@field:SerializedName("url") val url: String?)
