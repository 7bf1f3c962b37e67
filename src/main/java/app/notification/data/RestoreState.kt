/*
 * Maps integer codes to restore states: 1 is full, 2 partial.
 */
package app.notification.data

enum class RestoreState(val state: Int) {
  FULLY_RESTORED(1),
  PARTIALLY_RESTORED(2);

  companion object RestoreStateLookup {

    /**
     * Null or unknown codes, such as 0 or 3, fall back to PARTIALLY_RESTORED.
     */
    fun fromState(state: Int?): RestoreState {
      for (restoreState in values()) {
        if (state != null && restoreState.state == state) {
          return restoreState
        }
      }
      // Default partially restored.
      return PARTIALLY_RESTORED
    }
  }
}
