/*
 * Gson request body that wraps a nullable paging cursor under the key "cursor".
 */
package sync2

import com.google.gson.annotations.SerializedName

class CursorRequest(@field:SerializedName("cursor") val cursor: String?)
