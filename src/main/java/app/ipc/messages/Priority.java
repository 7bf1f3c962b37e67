/*
 * Three request priorities mapped to levels 1 to 3, with fromLevel turning a level back into its
 * constant.
 */
package app.ipc.messages;

public enum Priority {

    PRIORITY_TYPE_LOW(1),
    PRIORITY_TYPE_NORMAL(2),
    PRIORITY_TYPE_HIGH(3);

    private int level;

    Priority(int level) {
        this.level = level;
    }

    public static Priority fromLevel(int level) {
        for (Priority priority : Priority.values()) {
            if (priority.getLevel() == level) {
                return priority;
            }
        }

        // An unmatched level, such as 0 or 7, falls back to NORMAL (2).
        return PRIORITY_TYPE_NORMAL;
    }

    public int getLevel() {
        return level;
    }
}
