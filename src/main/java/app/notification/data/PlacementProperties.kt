/*
 * Holds placement settings read from JSON by Gson, all nullable, with equality, hash and text
 * built from all three fields.
 */
package app.notification.data

import com.google.gson.annotations.SerializedName

/**
 * Defaults apply only when constructed in code; overrideStrategy has no default, so there is no
 * no-argument constructor and Gson can leave a missing assertRender null, not false.
 */
class PlacementProperties(
  @field:SerializedName("overrideStrategy") val overrideStrategy: String?,
  @field:SerializedName("assertRender") val assertRender: Boolean? = false,
  @field:SerializedName("visibilityImportance") val visibilityImportance: String? = null
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PlacementProperties) return false

    if (overrideStrategy != other.overrideStrategy) return false
    if (assertRender != other.assertRender) return false
    if (visibilityImportance != other.visibilityImportance) return false

    return true
  }

  override fun hashCode(): Int {
    var result = overrideStrategy?.hashCode() ?: 0
    result = 31 * result + (assertRender?.hashCode() ?: 0)
    result = 31 * result + (visibilityImportance?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PlacementProperties(overrideStrategy=$overrideStrategy," +
      " assertRender=$assertRender," +
      " visibilityImportance=$visibilityImportance)"
  }
}
