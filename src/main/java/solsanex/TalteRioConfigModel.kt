/*
 * Gson shape of the config: intro card text, plus carousel and grid section titles, each section
 * holding a new-user and an invested-user variant.
 */
package solsanex

import com.google.gson.annotations.SerializedName

data class TalteRioConfigModel(
    @SerializedName("wbIntroCardTitles") val introCardTitles: TalteRioIntroCardTitles,
    @SerializedName("wbSectionTitles") val wbSectionTitles: TalteRioSectionTitles
) {
    data class TalteRioIntroCardTitles(
        @SerializedName("title") val title: String,
        @SerializedName("subTitle") val subTitle: String
    )

    data class TalteRioSectionTitles(
        @SerializedName("carousel") val carouselTitle: TalteRioSection,
        @SerializedName("grid") val grid: TalteRioSection
    )

    data class TalteRioSection(
        @SerializedName("new") private val new: String,
        @SerializedName("invested") private val invested: String
    ) {
        /**
         * Picks the variant by user state, so titleFor(true) returns the "new" value and
         * titleFor(false) returns the "invested" one.
         */
        fun titleFor(isNewUser: Boolean): String =
            if (isNewUser) new else invested
    }
}
