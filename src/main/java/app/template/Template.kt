package app.template

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName as c_2

/**
 * Subclasses pass their TemplateVariant name as templateId, so ids match enum names exactly.
 */
sealed class Template(
    @c_2("templateId") val templateId: String,
    @c_2("nav") val clickNav: JsonObject?
) {
    class IconTitleSubtitleTemplate(
        @c_2("templateParams") val templateParams: Params,
        clickNav: JsonObject?
    ) : Template(TemplateVariant.ICON_TITLE_SUBTITLE.name, clickNav) {

        data class Params(
            @c_2("value") val value: Values?
        )

        data class Values(
            @c_2("iconURL") val iconURL: String?,
            @c_2("title") val title: String?,
            @c_2("subTitle") val subTitle: String?
        )
    }

    class IconTitleSubtitleMetaTemplate(
        @c_2("templateParams") val templateParams: Params,
        clickNav: JsonObject?
    ) : Template(TemplateVariant.ICON_TITLE_SUBTITLE_META.name, clickNav) {

        data class Params(
            @c_2("value") val value: Values?
        )

        data class Values(
            @c_2("title") val title: String?,
            @c_2("subTitle") val subTitle: String?,
            @c_2("iconURL") val iconURL: String?,
            @c_2("meta") val meta: String?
        )
    }

    class TitleMessageImageTemplate(
        @c_2("templateParams") val templateParams: Params,
        clickNav: JsonObject?
    ) : Template(TemplateVariant.TITLE_MESSAGE_IMAGE.name, clickNav) {

        data class Params(
            @c_2("value") val value: Values?
        )

        data class Values(
            @c_2("title") val title: String?,
            @c_2("message") val message: String?,
            @c_2("image") val image: String?,
            @c_2("headerSubText") val headerSubText: String? = null,
            @c_2("largeIconUrl") val largeIconUrl: String? = null
        )

        /**
         * Empty when value or clickNav is null, or when title and message are both null or empty;
         * image and icon fields alone never count as content.
         */
        override fun isContentEmpty(): Boolean {
            val value = templateParams.value
            return value == null || clickNav == null || (value.title.isNullOrEmpty() && value.message.isNullOrEmpty())
        }
    }

    /**
     * Takes any templateId and always has a null clickNav.
     */
    class SerialisedTemplate(
        val serialisedTemplate: String?,
        templateId: String
    ) : Template(templateId, null)

    /**
     * Only TitleMessageImageTemplate overrides this; all others never report empty.
     */
    open fun isContentEmpty(): Boolean {
        return false
    }
}
