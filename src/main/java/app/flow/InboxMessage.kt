/*
 * Holds one inbox message's fields and gives it value-based equality, hashing and a string form,
 * written out by hand rather than generated by a data class. equals and hashCode both cover the
 * same fifteen constructor properties, so two messages that are equal always produce the same
 * hash. toString prints those same fifteen properties in declaration order.
 */
package app.flow

import app.inbox.model.DisplayMode
import app.inbox.model.MessageProperties
import app.notification.data.MessageMeta
import app.notification.model.NotificationType
import app.template.Template
import app.template.TemplateType
import com.google.gson.JsonObject

/**
 * Private properties cannot be read from outside, but they still take part in equals, hashCode and
 * toString. Two messages with identical public fields can therefore still be unequal.
 */
class InboxMessage(
    val id: Long,
    val messageId: String,
    val template: Template,
    val fallbackTemplate: Template?,
    val templateSupportType: TemplateType,
    private val fallbackStrategy: DisplayMode?,
    private val clickNav: JsonObject?,
    val seen: Boolean,
    private val groupingKey: String?,
    private val properties: MessageProperties?,
    private val campaignId: String?,
    private val meta: MessageMeta,
    private val tenant: NotificationType?,
    private val showAt: Long?,
    val sentAt: Long
) {
    /**
     * Returns false at the first property that differs. == on nullable properties treats two nulls
     * as equal. clickNav is compared by JsonObject's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InboxMessage) return false

        if (id != other.id) return false
        if (messageId != other.messageId) return false
        if (template != other.template) return false
        if (fallbackTemplate != other.fallbackTemplate) return false
        if (templateSupportType != other.templateSupportType) return false
        if (fallbackStrategy != other.fallbackStrategy) return false
        if (clickNav != other.clickNav) return false
        if (seen != other.seen) return false
        if (groupingKey != other.groupingKey) return false
        if (properties != other.properties) return false
        if (campaignId != other.campaignId) return false
        if (meta != other.meta) return false
        if (tenant != other.tenant) return false
        if (showAt != other.showAt) return false
        if (sentAt != other.sentAt) return false

        return true
    }

    /**
     * Starts from id's hash, then for each later property multiplies by 31 and adds that
     * property's hash, with null adding 0. For example, id 1 gives 1, and the next step gives 31 +
     * messageId.hashCode(). Int overflow wraps without error. Any property added to equals must
     * also be added here.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + template.hashCode()
        result = 31 * result + (fallbackTemplate?.hashCode() ?: 0)
        result = 31 * result + templateSupportType.hashCode()
        result = 31 * result + (fallbackStrategy?.hashCode() ?: 0)
        result = 31 * result + (clickNav?.hashCode() ?: 0)
        // seen adds 1 when true and 0 when false.
        result = 31 * result + (if (seen) 1 else 0)
        result = 31 * result + (groupingKey?.hashCode() ?: 0)
        result = 31 * result + (properties?.hashCode() ?: 0)
        result = 31 * result + (campaignId?.hashCode() ?: 0)
        result = 31 * result + meta.hashCode()
        result = 31 * result + (tenant?.hashCode() ?: 0)
        result = 31 * result + (showAt?.hashCode() ?: 0)
        result = 31 * result + sentAt.hashCode()
        return result
    }

    /**
     * Every property, private ones included, appears in declaration order under the label
     * InboxDataModel.
     */
    override fun toString(): String {
        return "InboxDataModel(" +
                "id=$id, " +
                "messageId=$messageId, " +
                "template=$template, " +
                "fallbackTemplate=$fallbackTemplate, " +
                "templateSupportType=$templateSupportType, " +
                "fallbackStrategy=$fallbackStrategy, " +
                "clickNav=$clickNav, " +
                "seen=$seen, " +
                "groupingKey=$groupingKey, " +
                "properties=$properties, " +
                "campaignId=$campaignId, " +
                "meta=$meta, " +
                "tenant=$tenant, " +
                "showAt=$showAt, " +
                "sentAt=$sentAt" +
                ")"
    }
}
