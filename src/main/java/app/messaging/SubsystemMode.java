package app.messaging;

/**
 * Different sub system modes
 */
public enum SubsystemMode {
	/**
	 * Declaration order fixes ordinal values, so reordering changes ordinal() and compareTo.
	 */
	SUBSYSTEM_MESSAGE_MODE,
	SUBSYSTEM_TOPIC_MESSAGE_MODE,
	SUBSYSTEM_TOPIC_MODE,
}
