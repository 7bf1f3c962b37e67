/*
 * Immutable news entry whose fields all default to null, so any subset of values can construct it.
 */
package app.markets.ui

data class NewsItemInfo(
    val partitionKey: String?=null,
    val id: String?=null,
    val title: String?=null,
    val timestamp: String?=null,
    val source: String?=null,
    val url: String?=null,
    val description: String?=null,
    val imageUrl: String?=null,
    val newsType: String?=null,
    val tags: List<String>?=null,
    )
