/*
 * Models templates as a sealed hierarchy whose typed subclasses fix templateId to a
 * TemplateVariant name and carry their own Params and Values pair of nullable fields with JSON
 * names. Callers can ask isContentEmpty, which is false unless a subclass overrides it, and only
 * the title-message-image form does. SerialisedTemplate instead holds a raw string with a
 * caller-given id and no nav.
 */
package app.template

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * For the three typed subclasses templateId equals the enum constant's name, for example
 * "ICON_TITLE_SUBTITLE".
 */
sealed class Template(
    @SerializedName("templateId") val templateId: String,
    @SerializedName("nav") val clickNav: JsonObject?
) {
    class IconTitleSubtitleTemplate(
        @SerializedName("templateParams") val templateParams: Params,
        clickNav: JsonObject?
    ) : Template(TemplateVariant.ICON_TITLE_SUBTITLE.name, clickNav) {

        data class Params(
            @SerializedName("value") val value: Values?
        )

        data class Values(
            @SerializedName("iconURL") val iconURL: String?,
            @SerializedName("title") val title: String?,
            @SerializedName("subTitle") val subTitle: String?
        )
    }

    class IconTitleSubtitleMetaTemplate(
        @SerializedName("templateParams") val templateParams: Params,
        clickNav: JsonObject?
    ) : Template(TemplateVariant.ICON_TITLE_SUBTITLE_META.name, clickNav) {

        data class Params(
            @SerializedName("value") val value: Values?
        )

        data class Values(
            @SerializedName("title") val title: String?,
            @SerializedName("subTitle") val subTitle: String?,
            @SerializedName("iconURL") val iconURL: String?,
            @SerializedName("meta") val meta: String?
        )
    }

    class TitleMessageImageTemplate(
        @SerializedName("templateParams") val templateParams: Params,
        clickNav: JsonObject?
    ) : Template(TemplateVariant.TITLE_MESSAGE_IMAGE.name, clickNav) {

        data class Params(
            @SerializedName("value") val value: Values?
        )

        /**
         * headerSubText and largeIconUrl default to null, so they may be left out when building
         * Values.
         */
        data class Values(
            @SerializedName("title") val title: String?,
            @SerializedName("message") val message: String?,
            @SerializedName("image") val image: String?,
            @SerializedName("headerSubText") val headerSubText: String? = null,
            @SerializedName("largeIconUrl") val largeIconUrl: String? = null
        )

        /**
         * Empty when value or nav is null, or when title and message are both null or "". Example:
         * title "" with message "Hi" and nav set gives false, while an image with no title or
         * message gives true.
         */
        override fun isContentEmpty(): Boolean {
            val value = templateParams.value
            return value == null || clickNav == null || (value.title.isNullOrEmpty() && value.message.isNullOrEmpty())
        }
    }

    /**
     * Passes null as nav, and its templateId is whatever the caller gives rather than a
     * TemplateVariant name.
     */
    class SerialisedTemplate(
        val serialisedTemplate: String?,
        templateId: String
    ) : Template(templateId, null)

    /**
     * Default used by every subclass except TitleMessageImageTemplate.
     */
    open fun isContentEmpty(): Boolean {
        return false
    }
}
