package app.wealth

import com.valdano.veldevia.R

/** String resources of the wealth basket page's fixed cards. */
object TalteRioStrings {
    val ACTION_TEXT = R.string.wb_explore_all
    val DISCLAIMER = R.string.disclaimer_description
}
