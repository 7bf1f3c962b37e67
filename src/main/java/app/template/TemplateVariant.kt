/*
 * Template subclasses use these constants' names as their templateId strings.
 */
package app.template

enum class TemplateVariant {
    ICON_TITLE_SUBTITLE, TITLE_MESSAGE_IMAGE, ICON_TITLE_SUBTITLE_META, Unknown
}
