package app.portfolio3;

/**
 * Resource ids of the StringResources table, from the app's R class.
 */
public abstract class StringResources {
    public static final int CURRENT_VALUE = R.string.current_value;
    public static final int HOLDING_HISTORY_TITLE = R.string.holding_history_title;
    public static final int INVESTED = R.string.invested;
    public static final int avg_price = R.string.avg_price;
    public static final int buy = R.string.buy;
    public static final int buy_active = R.string.buy_active;
    public static final int cancel = R.string.cancel;
    public static final int close_all_intraday_title = R.string.close_all_intraday_title;
    public static final int closing_all_intraday_trades = R.string.closing_all_intraday_trades;
    public static final int confirm = R.string.confirm;
    public static final int convertConfirmationMessage = R.string.convert_confirmation_message;
    public static final int convertConfirmationTitle = R.string.convert_confirmation_title;
    public static final int convertErrorLeftAction = R.string.convert_error_left_action;
    public static final int convertErrorMessage = R.string.convert_error_message;
    public static final int convertErrorRightAction = R.string.convert_error_right_action;
    public static final int convertErrorTitle = R.string.convert_error_title;
    public static final int convertToDelivery = R.string.convert_to_delivery;
    public static final int current_value = R.string.current_value;
    public static final int detailedActivityHistory = R.string.detailed_activity_history;
    public static final int emptyStateDefaultSubtitle = R.string.empty_state_default_subtitle;
    public static final int emptyStateMessage = R.string.empty_state_message;
    public static final int emptyStateSubtitle = R.string.empty_state_subtitle;
    public static final int emptyStateTitle = R.string.empty_state_title;
    public static final int exitAllProgressMessage = R.string.exit_all_progress_message;
    public static final int exit_text = R.string.exit_text;
    public static final int go_back = R.string.go_back;
    public static final int groupExitButtonLabel = R.string.group_exit_button_label;
    public static final int header1 = R.string.header1;
    public static final int header2 = R.string.header2;
    public static final int header3 = R.string.header3;
    public static final int holdingsReturns = R.string.holdings_returns;
    public static final int invested = R.string.invested;
    public static final int loaderTitleFirst = R.string.loader_title_first;
    public static final int loaderTitleSecond = R.string.loader_title_second;
    public static final int loaderTitleThird = R.string.loader_title_third;
    public static final int ltp = R.string.ltp;
    public static final int ltp_format = R.string.ltp_format;
    public static final int market_price = R.string.market_price;
    public static final int name = R.string.name;
    public static final int ok = R.string.ok;
    public static final int openOrdersHeader = R.string.open_orders_header;
    public static final int openOrdersLabel = R.string.open_orders_label;
    public static final int portfolio_one_day = R.string.portfolio_one_day;
    public static final int positionsReturns = R.string.positions_returns;
    public static final int profit_loss = R.string.profit_loss;
    public static final int quantity = R.string.quantity;
    public static final int quantity_at_price = R.string.quantity_at_price;
    public static final int refresh = R.string.refresh;
    public static final int returns = R.string.returns;
    public static final int returns_percentage = R.string.returns_percentage;
    public static final int sell = R.string.sell;
    public static final int sell_active = R.string.sell_active;
    public static final int setStopLoss = R.string.set_stop_loss;
    public static final int share = R.string.share;
    public static final int shares = R.string.shares;
    public static final int shimmerPrimaryTitle = R.string.shimmer_primary_title;
    public static final int shimmerSecondaryTitle = R.string.shimmer_secondary_title;
    public static final int title = R.string.position_history_title;
    public static final int unableGettingLivePrices = R.string.unable_getting_live_prices;
}
