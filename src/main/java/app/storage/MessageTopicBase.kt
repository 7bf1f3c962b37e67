package app.storage

/**
 * The bullhorn database's fifth DAO type (its generated side is [MessageListUtil]); it declares no
 * queries of its own.
 */
abstract class MessageTopicBase
