package app.applications

import app.ipo.model.Application2
import com.google.gson.annotations.SerializedName as c_2

/**
 * next may be null, so callers must handle a page without it.
 */
class ApplicationPage(
    @c_2("applications")
    val applications: List<Application2>,

    @c_2("next")
    val next: String?

)
