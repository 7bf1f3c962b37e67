/*
 * Retry policies, each with a code, a maximum retry count and a label equal to its name; fromLabel
 * maps a label back to its policy.
 */
package app.ipc.messages;

public enum RetryPolicy {

    SILENT_DEATH(1 , 0, "SILENT_DEATH"),
    RETRY_TILL_GLORY(2, 10, "RETRY_TILL_GLORY"),
    UNKNOWN(-1, 0, "UNKNOWN");

    private int code;
    private int maxRetries;
    private String label;

    RetryPolicy(int code, int maxRetries, String label) {
        this.code = code;
        this.maxRetries = maxRetries;
        this.label = label;
    }

    public static RetryPolicy fromLabel(String label) {
        for (RetryPolicy policy : RetryPolicy.values()) {
            if (policy.getLabel().equals(label)) {
                return policy;
            }
        }

        // Unknown labels end here, and so does null, because equals(null) is false.
        return UNKNOWN;
    }

    public String getLabel() {
        return label;
    }
}
