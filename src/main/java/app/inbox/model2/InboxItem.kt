package app.inbox.model2

/**
 * A row of the inbox list: a message, a section label, a divider, or a message whose template the
 * list cannot show.
 */
interface InboxItem

/** Separates the unread group from the read group. */
class DividerItem : InboxItem

/** Stands for a message whose template the inbox cannot show; the list draws nothing for it. */
class UnknownInboxItem : InboxItem
