package events.model

/** The event types the scrip details' events tab offers, one selector tab each, in order. */
data class EventsFilters(val items: List<EventsFilterItem>)
