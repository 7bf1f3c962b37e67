package strings

import com.valdano.veldevia.R

/** Default wealth basket titles, used while no remote config is stored. */
object WealthBasketResIds {
    val wbIntroTitle = R.string.wb_intro_title
    val wbIntroSubTitle = R.string.wb_intro_subtitle
    val carouselNewTitle = R.string.wb_carousel_new_title
    val carouselInvestedTitle = R.string.wb_carousel_invested_title
    val gridTitle = R.string.wb_grid_title
}
