package resources;

/**
 * Resource ids of the StringResources table, from the app's R class.
 */
public abstract class StringResources {
    public static final int SOMETHING_WENT_WRONG = R.string.something_went_wrong;
    public static final int accountInfoTitle = R.string.account_info_title;
    public static final int bankAccountsTitle = R.string.bank_accounts_title;
    public static final int bottomNoteEmail = R.string.bottom_note_email;
    public static final int bottomNoteMiddle = R.string.bottom_note_middle;
    public static final int bottomNoteScores = R.string.bottom_note_scores;
    public static final int bottomNoteStart = R.string.bottom_note_start;
    public static final int changePinLabel = R.string.change_pin_label;
    public static final int chartsPreferencesLearnMore = R.string.charts_preferences_learn_more;
    public static final int chartsPreferencesListTitle = R.string.charts_preferences_list_title;
    public static final int chartsPreferencesTitle = R.string.charts_preferences_title;
    public static final int contractNoteInfo = R.string.contract_note_info;
    public static final int copiedMessage = R.string.copied_message;
    public static final int copySuccessMessage = R.string.copy_success_message;
    public static final int duration = R.string.report_duration;
    public static final int durationRange = R.string.duration_range;
    public static final int fromDate = R.string.report_from_date;
    public static final int helpLink = R.string.help_link;
    public static final int helpTitle = R.string.help_title;
    public static final int profileTitle = R.string.profile_title;
    public static final int reportTitle = R.string.report_title;
    public static final int securityTitle = R.string.security_title;
    public static final int selectDuration = R.string.report_select_duration;
    public static final int toDate = R.string.report_to_date;
    public static final int updateFailedMessage = R.string.update_failed_message;
}
