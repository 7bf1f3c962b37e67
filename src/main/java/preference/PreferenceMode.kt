package preference

/** A chart preference write: a reset to the defaults (CLEAR) or the user's own settings (SAVE). */
enum class PreferenceMode { CLEAR, SAVE }
