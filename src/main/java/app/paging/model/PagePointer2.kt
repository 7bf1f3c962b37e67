/*
 * Gson model of a paging cursor, which may be null.
 */
package app.paging.model

import com.google.gson.annotations.SerializedName

class PagePointer2 (@SerializedName("cursor") val cursor: String?)
