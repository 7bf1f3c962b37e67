package config

/** A source of the analytics funnel config beside the database and the sync; none is given here. */
interface ConfigSource
