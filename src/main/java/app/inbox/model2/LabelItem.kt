/*
 * Wraps a single label string as an entry in the inbox list.
 */
package app.inbox.model2

class LabelItem(val label: String) : InboxItem
