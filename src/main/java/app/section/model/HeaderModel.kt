package app.section.model

import java.io.Serializable

/** A section header's model, HeaderBinding2's headModel; no file reads a member of it. */
class HeaderModel : Serializable
