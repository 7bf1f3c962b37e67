package app.orderform;

/**
 * @ Description: enum class to determine order sections
 */
public enum OrderSection {
    Header,// to display header section
    Chart,// to display chart section
    MarketDepth,// to display market depth section
    Product,// to display product section
    Order,// to display order section
    LimitPrice,// to display limit price section
    PurchaseUnit,// to display purchase unit section
    Margin,// to display margin section
    Line,// to display line
    TriggerPrice,// to display trigger price section
    AdvanceOptions,// to display advance option
    GroupOrderDescription,// to display group order description
    StopLossHeader,//to display stop loss header
    StopLoss,// to display stop loss section
    TakeProfitHeader,// to display take profit header
    TakeProfit,// to display take profit section
    None
}
