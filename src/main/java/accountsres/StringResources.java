package accountsres;

import resources.R;

/**
 * Resource ids of the reports view model's messages.
 */
public abstract class StringResources {
    public static final int date_range_limit_exceeded = R.string.date_range_limit_exceeded;
    public static final int invalid_date_range = R.string.invalid_date_range;
    public static final int please_retry_in_while = R.string.please_retry_in_while;
    public static final int report_downloaded = R.string.report_downloaded;
    public static final int report_request_failed = R.string.report_request_failed;
    public static final int sent_to_registered_mail = R.string.sent_to_registered_mail;
}
