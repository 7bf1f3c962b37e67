/*
 * Gathers int constants for static use: 142 letter-named ids in an uppercase and a lowercase
 * series, then fields that copy R.string resource ids. Nothing here holds state or runs logic, and
 * every member is a public static final int. A caller reads a field such as
 * ResourceIdTable.withdrawButtonText and passes the int to an Android API that resolves resources.
 */
package app.resources3;

/**
 * Being abstract, the class can't be created with new, and since all members are static no
 * instance is needed.
 */
public abstract class ResourceIdTable {

    /**
     * Each uppercase letter has a base id plus a "0" variant, and A through L also carry a "1"
     * variant. Within each column the values rise with the letter, for example idA 2131951960 <
     * idB 2131951973 < idC 2131951980.
     */
    public static final int idA  = 2131951960;
    public static final int idA0 = 2131952745;
    /**
     * The uppercase "1" column runs from idA1 2131953362 to idL1 2131953383, rising by one per
     * letter from idA1 to idG1 and from idI1 to idL1.
     */
    public static final int idA1 = 2131953362;

    public static final int idB  = 2131951973;
    public static final int idB0 = 2131952747;
    public static final int idB1 = 2131953363;

    public static final int idC  = 2131951980;
    public static final int idC0 = 2131952789;
    public static final int idC1 = 2131953364;

    public static final int idD  = 2131952017;
    public static final int idD0 = 2131952827;
    public static final int idD1 = 2131953365;

    public static final int idE  = 2131952029;
    public static final int idE0 = 2131952836;
    public static final int idE1 = 2131953366;

    public static final int idF  = 2131952031;
    public static final int idF0 = 2131952837;
    public static final int idF1 = 2131953367;

    public static final int idG  = 2131952064;
    public static final int idG0 = 2131952838;
    public static final int idG1 = 2131953368;

    public static final int idH  = 2131952095;
    public static final int idH0 = 2131952839;
    public static final int idH1 = 2131953378;

    public static final int idI  = 2131952106;
    public static final int idI0 = 2131952862;
    public static final int idI1 = 2131953380;

    public static final int idJ  = 2131952176;
    public static final int idJ0 = 2131952863;
    public static final int idJ1 = 2131953381;

    public static final int idK  = 2131952177;
    public static final int idK0 = 2131952870;
    public static final int idK1 = 2131953382;

    public static final int idL  = 2131952186;
    public static final int idL0 = 2131952871;
    public static final int idL1 = 2131953383;

    /**
     * From M to Z only the base and "0" ids exist; there is no idM1 through idZ1. Code that
     * follows the A–L three-id pattern must not expect a third id for these letters.
     */
    public static final int idM  = 2131952191;
    public static final int idM0 = 2131952879;

    public static final int idN  = 2131952220;
    public static final int idN0 = 2131952898;

    public static final int idO  = 2131952224;
    public static final int idO0 = 2131952899;

    public static final int idP  = 2131952299;
    public static final int idP0 = 2131952908;

    public static final int idQ  = 2131952300;
    public static final int idQ0 = 2131952910;

    public static final int idR  = 2131952301;
    public static final int idR0 = 2131953003;

    public static final int idS  = 2131952306;
    public static final int idS0 = 2131953063;

    public static final int idT  = 2131952364;
    public static final int idT0 = 2131953064;

    public static final int idU  = 2131952382;
    public static final int idU0 = 2131953070;

    public static final int idV  = 2131952500;
    public static final int idV0 = 2131953071;

    public static final int idW  = 2131952507;
    public static final int idW0 = 2131953095;

    public static final int idX  = 2131952510;
    public static final int idX0 = 2131953096;

    public static final int idY  = 2131952511;
    public static final int idY0 = 2131953101;

    public static final int idZ  = 2131952512;
    public static final int idZ0 = 2131953104;

    /**
     * The lowercase series has all three ids for every letter a–z, and its ranges interleave with
     * the uppercase ones without overlap. The lowercase base column 2131951650–2131951916 ends
     * below idA 2131951960. The lowercase "0" column 2131952513–2131952744 sits between idZ
     * 2131952512 and idA0 2131952745. The lowercase "1" column 2131953196–2131953359 ends below
     * idA1 2131953362, while the uppercase "0" column ends at 2131953104, below all of them. Since
     * each column also rises letter by letter, no two letter-named constants share a value.
     */
    public static final int idLowerA  = 2131951650;
    public static final int idLowerA0 = 2131952513;
    public static final int idLowerA1 = 2131953196;

    public static final int idLowerB  = 2131951658;
    public static final int idLowerB0 = 2131952514;
    public static final int idLowerB1 = 2131953197;

    public static final int idLowerC  = 2131951660;
    public static final int idLowerC0 = 2131952515;
    public static final int idLowerC1 = 2131953198;

    public static final int idLowerD  = 2131951661;
    public static final int idLowerD0 = 2131952516;
    public static final int idLowerD1 = 2131953245;

    public static final int idLowerE  = 2131951674;
    public static final int idLowerE0 = 2131952600;
    public static final int idLowerE1 = 2131953257;

    public static final int idLowerF  = 2131951697;
    public static final int idLowerF0 = 2131952604;
    public static final int idLowerF1 = 2131953260;

    public static final int idLowerG  = 2131951698;
    public static final int idLowerG0 = 2131952608;
    public static final int idLowerG1 = 2131953265;

    public static final int idLowerH  = 2131951699;
    public static final int idLowerH0 = 2131952621;
    public static final int idLowerH1 = 2131953281;

    public static final int idLowerI  = 2131951700;
    public static final int idLowerI0 = 2131952635;
    public static final int idLowerI1 = 2131953282;

    public static final int idLowerJ  = 2131951701;
    public static final int idLowerJ0 = 2131952636;
    public static final int idLowerJ1 = 2131953283;

    public static final int idLowerK  = 2131951706;
    public static final int idLowerK0 = 2131952643;
    public static final int idLowerK1 = 2131953284;

    public static final int idLowerL  = 2131951745;
    public static final int idLowerL0 = 2131952648;
    public static final int idLowerL1 = 2131953285;

    public static final int idLowerM  = 2131951747;
    public static final int idLowerM0 = 2131952664;
    public static final int idLowerM1 = 2131953286;

    public static final int idLowerN  = 2131951764;
    public static final int idLowerN0 = 2131952673;
    public static final int idLowerN1 = 2131953294;

    public static final int idLowerO  = 2131951766;
    public static final int idLowerO0 = 2131952679;
    public static final int idLowerO1 = 2131953346;

    public static final int idLowerP  = 2131951779;
    public static final int idLowerP0 = 2131952680;
    public static final int idLowerP1 = 2131953347;

    public static final int idLowerQ  = 2131951788;
    public static final int idLowerQ0 = 2131952731;
    public static final int idLowerQ1 = 2131953348;

    public static final int idLowerR  = 2131951819;
    public static final int idLowerR0 = 2131952732;
    public static final int idLowerR1 = 2131953349;

    public static final int idLowerS  = 2131951844;
    public static final int idLowerS0 = 2131952734;
    public static final int idLowerS1 = 2131953350;

    public static final int idLowerT  = 2131951848;
    public static final int idLowerT0 = 2131952738;
    public static final int idLowerT1 = 2131953351;

    public static final int idLowerU  = 2131951849;
    public static final int idLowerU0 = 2131952739;
    public static final int idLowerU1 = 2131953352;

    public static final int idLowerV  = 2131951851;
    public static final int idLowerV0 = 2131952740;
    public static final int idLowerV1 = 2131953353;

    public static final int idLowerW  = 2131951892;
    public static final int idLowerW0 = 2131952741;
    public static final int idLowerW1 = 2131953354;

    public static final int idLowerX  = 2131951902;
    public static final int idLowerX0 = 2131952742;
    public static final int idLowerX1 = 2131953356;

    public static final int idLowerY  = 2131951903;
    public static final int idLowerY0 = 2131952743;
    public static final int idLowerY1 = 2131953358;

    public static final int idLowerZ  = 2131951916;
    public static final int idLowerZ0 = 2131952744;
    public static final int idLowerZ1 = 2131953359;

    // Payment screens' strings (strings_money.xml).
    public static final int statusSubmitted = R.string.status_submitted;
    /**
     * Each field from here on copies an R.string id. R is used without an import, so it resolves
     * to the R class of this package, app.resources3. Passing one of these ints to
     * Context.getString(int) or TextView.setText(int) yields the text for the current
     * configuration; the int itself is only a lookup key.
     */
    public static final int statusProcessed = R.string.status_processed;
    public static final int statusFailed = R.string.status_failed;
    public static final int paymentTitle = R.string.payment_title;
    public static final int messageLabel = R.string.message_label;
    /**
     * Field names mix camelCase (paymentTitle) and snake_case (frequency_description) and do not
     * always echo the resource name. Look a string up by its R.string name before renaming either
     * side.
     */
    public static final int frequency_description = R.string.frequency_description;
    public static final int copiedToastFormat = R.string.copied_toast_format;
    public static final int collect_subtitle = R.string.collect_subtitle;
    public static final int addMoneyTitle = R.string.add_money_title;
    /**
     * accountLabel and bank_account_label further down read different resources, so rewording one
     * leaves the other unchanged.
     */
    public static final int accountLabel = R.string.account_label;
    public static final int withdraw_processed = R.string.withdraw_processed;
    public static final int withdraw_amount_title = R.string.withdraw_amount_title;
    public static final int withdraw_all = R.string.withdraw_all;
    public static final int withdrawTagDescription = R.string.withdraw_tag_description;
    public static final int withdrawButtonText = R.string.withdraw_button_text;
    public static final int verifyButtonText = R.string.verify_button_text;
    public static final int used_for_intraday_info = R.string.used_for_intraday_info;
    public static final int used_for_intraday = R.string.used_for_intraday;
    public static final int used_for_delivery_info = R.string.used_for_delivery_info;
    public static final int used_for_delivery = R.string.used_for_delivery;
    public static final int upi_app_subtitle = R.string.upi_app_subtitle;
    /**
     * upiIdInputLabel, upi just below and upi_id near the end are three separate resources, not
     * aliases of one string.
     */
    public static final int upiIdInputLabel = R.string.upi_id_input_label;
    public static final int upi = R.string.upi;
    public static final int unsupportedPaymentModeMessage = R.string.unsupported_payment_mode_message;
    public static final int transactionHistoryTitle = R.string.transaction_history_title;
    public static final int transactionDetailsTitle = R.string.transaction_details_title;
    public static final int totalTransactedAmountLabel = R.string.total_transacted_amount_label;
    public static final int timelineTitle = R.string.timeline_title;
    public static final int supportTitle = R.string.support_title;
    public static final int stock_margin_info = R.string.stock_margin_info;
    public static final int stock_margin = R.string.stock_margin;
    public static final int statusPending = R.string.status_pending;
    /**
     * statusErroredCancelled and statusErroredAccepted point at their own strings, separate from
     * statusFailed and statusAccepted, so each status text can change independently.
     */
    public static final int statusErroredCancelled = R.string.status_errored_cancelled;
    public static final int statusErroredAccepted = R.string.status_errored_accepted;
    public static final int statusAccepted = R.string.status_accepted;
    public static final int stateLabel = R.string.state_label;
    public static final int span_margin_info = R.string.span_margin_info;
    public static final int span_margin = R.string.span_margin;
    public static final int sales_executive_short = R.string.sales_executive_short;
    public static final int requestedAmountLabel = R.string.requested_amount_label;
    public static final int recentlyTransactedAmountLabel = R.string.recently_transacted_amount_label;
    public static final int receive_title = R.string.receive_title;
    public static final int receive_subtitle = R.string.receive_subtitle;
    public static final int realized_loss_info = R.string.realized_loss_info;
    public static final int realized_loss = R.string.realized_loss;
    public static final int quarterly_title = R.string.quarterly_title;
    public static final int quarterly_description = R.string.quarterly_description;
    public static final int primary_account = R.string.primary_account;
    /**
     * This field and pendingTitle two lines down both read R.string.pending_title, so they always
     * hold the same id and show the same text. pendingScreenTitle is a different resource.
     */
    public static final int pending_title = R.string.pending_title;
    public static final int pending_subtitle = R.string.pending_subtitle;
    public static final int pendingTitle = R.string.pending_title;
    /**
     * Its message counterpart, pendingScreenMessage, is declared near the end of the class rather
     * than beside it.
     */
    public static final int pendingScreenTitle = R.string.pending_screen_title;
    /**
     * Despite the "Id" suffix, pendingMessageId and completedMessageId are plain R.string ids like
     * the rest.
     */
    public static final int pendingMessageId = R.string.pending_message_id;
    public static final int paymentCancelled = R.string.payment_cancelled;
    public static final int opening_balance_info = R.string.opening_balance_info;
    public static final int opening_balance = R.string.opening_balance;
    public static final int onboardingTitle = R.string.onboarding_title;
    public static final int onboardingButtonText = R.string.onboarding_button_text;
    public static final int noWithdrawableAmount = R.string.no_withdrawable_amount;
    public static final int new_bhim_upi = R.string.new_bhim_upi;
    public static final int newCollectSubtitle = R.string.new_collect_subtitle;
    public static final int neft_imps_transfer = R.string.neft_imps_transfer;
    public static final int monthly_title = R.string.monthly_title;
    public static final int money_in_info = R.string.money_in_info;
    public static final int money_in = R.string.money_in;
    /**
     * The "Requested" fields (modifyRequested, cancelRequested) and the "Label" fields
     * (modifyLabel, cancelLabel) name four distinct strings.
     */
    public static final int modifyRequested = R.string.modify_requested;
    public static final int modifyLabel = R.string.modify_label;
    public static final int instrumentSelectionTitle = R.string.instrument_selection_title;
    public static final int instrumentSelectionSubtitle = R.string.instrument_selection_subtitle;
    public static final int fundsOverviewTitle = R.string.funds_overview_title;
    public static final int frequency_suffix = R.string.frequency_suffix;
    public static final int faqTitle = R.string.faq_title;
    public static final int exposure_margin_info = R.string.exposure_margin_info;
    public static final int exposure_margin = R.string.exposure_margin;
    public static final int emptyTransactionsTitle = R.string.empty_transactions_title;
    public static final int emptyTransactionsDescription = R.string.empty_transactions_description;
    public static final int emptyAmountTag = R.string.empty_amount_tag;
    public static final int depositButtonText = R.string.deposit_button_text;
    public static final int create_withdrawal = R.string.create_withdrawal;
    public static final int contactSupportTitle = R.string.contact_support_title;
    public static final int completedMessageId = R.string.completed_message_id;
    public static final int cancelRequested = R.string.cancel_requested;
    public static final int cancelLabel = R.string.cancel_label;
    /**
     * The cancel dialog uses these four fields together with cancelDialogMessage and
     * cancelDialogTitle, which are declared further down.
     */
    public static final int cancelDialogSecondaryText = R.string.cancel_dialog_secondary_text;
    public static final int cancelDialogPrimaryText = R.string.cancel_dialog_primary_text;
    public static final int cancelDialogDismiss = R.string.cancel_dialog_dismiss;
    public static final int cancelDialogConfirm = R.string.cancel_dialog_confirm;
    public static final int breakupHeader = R.string.breakup_header;
    public static final int bank_account_label = R.string.bank_account_label;
    /**
     * These two limit messages, amountRangeError, amountOutOfRangeError and
     * amountExceedsFundsError each name their own resource, so editing one message leaves the
     * others as they are.
     */
    public static final int amount_below_min_limit = R.string.amount_below_min_limit;
    public static final int amount_above_max_limit = R.string.amount_above_max_limit;
    public static final int amountTag = R.string.amount_tag;
    public static final int amountRangeError = R.string.amount_range_error;
    public static final int amountOutOfRangeError = R.string.amount_out_of_range_error;
    public static final int amountExceedsFundsError = R.string.amount_exceeds_funds_error;
    public static final int actualAmountLabel = R.string.actual_amount_label;
    public static final int accepted = R.string.accepted;
    /**
     * These upper-case names are still plain int resource ids like the fields around them, not
     * message text.
     */
    public static final int DEFAULT_INSTRUMENT_MESSAGE = R.string.default_instrument_message;
    public static final int CUTOFF_TIME_MESSAGE = R.string.cutoff_time_message;
    public static final int CUTOFF_TEXT = R.string.cutoff_text;
    /**
     * The field name net_banking differs from its resource, l_subtext_transaction_bank, so a
     * search for net_banking among the string resources will not find it.
     */
    public static final int net_banking = R.string.l_subtext_transaction_bank;
    public static final int cancelDialogMessage = R.string.cancel_dialog_message;
    public static final int amountLabel = R.string.amount_label;
    public static final int upi_id = R.string.upi_id;
    public static final int submitted = R.string.submitted;
    public static final int sectionSubtitle = R.string.section_subtitle;
    public static final int pendingScreenMessage = R.string.pending_screen_message;
    public static final int modify_withdrawal = R.string.modify_withdrawal;
    public static final int loadingMessage = R.string.loading_message;
    public static final int invalidUpiId = R.string.invalid_upi_id;
    public static final int cancelled = R.string.cancelled;
    public static final int cancelDialogTitle = R.string.cancel_dialog_title;
    public static final int available_funds = R.string.available_funds;
}
