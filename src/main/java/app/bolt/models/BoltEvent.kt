package app.bolt.models

/**
 * One live-data update handed out by the subscription provider: [LTPEvent], [MarketDepthEvent],
 * [QuoteDataEvent] or [CRMDataEvent], each for the socket topic (instrument boltId) it came on.
 */
interface BoltEvent
