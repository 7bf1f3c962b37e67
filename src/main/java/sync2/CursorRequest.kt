package sync2

import com.google.gson.annotations.SerializedName as c_2

/**
 * The cursor may be null.
 */
class CursorRequest(@field:c_2("cursor") val cursor: String?)
