package scheduling

/** Schedules the analytics config sync; a sync manager may be built without one. */
interface Scheduler
