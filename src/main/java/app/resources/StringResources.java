package app.resources;

/**
 * Resource ids of the StringResources table, from the app's R class.
 */
public abstract class StringResources {
    public static final int aboutTitle = R.string.about_title;
    public static final int accountInformation = R.string.account_information;
    public static final int accountsTitle = R.string.accounts_title;
    public static final int bankAccount = R.string.bank_account;
    public static final int chartPreferences = R.string.chart_preferences;
    public static final int contactSupport = R.string.contact_support;
    public static final int disclaimerAndTermsAndConditions = R.string.disclaimer_and_terms_and_conditions;
    public static final int enableBiometric = R.string.enable_biometric;
    public static final int funds = R.string.funds;
    public static final int hello = R.string.hello;
    public static final int helpCenter = R.string.help_center;
    public static final int helpTitle = R.string.help_title;
    public static final int logout = R.string.logout;
    public static final int preferencesTitle = R.string.preferences_title;
    public static final int privacyPolicy = R.string.privacy_policy;
    public static final int reports = R.string.reports;
    public static final int showOrderPreview = R.string.show_order_preview;
}
