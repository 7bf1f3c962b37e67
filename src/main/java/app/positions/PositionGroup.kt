/*
 * Position that holds a list of NestedPosition entries read from JSON.
 */
package app.positions

import com.google.gson.annotations.SerializedName

class PositionGroup : Position() {
    @SerializedName("nestedPositions")
    lateinit var nestedPositions: List<NestedPosition>
}
