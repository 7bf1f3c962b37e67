/*
 * Holds one Gson-mapped page: a list of Application2 entries plus a nullable next string.
 */
package app.applications

import app.ipo.model.Application2
import com.google.gson.annotations.SerializedName

class ApplicationPage(
    @SerializedName("applications")
    val applications: List<Application2>,

    @SerializedName("next")
    val next: String?

)
