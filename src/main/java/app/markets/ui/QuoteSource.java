package app.markets.ui;

import java.util.List;

import screener.InstrumentResponse;

public interface QuoteSource { List fetchQuotes(InstrumentResponse instrumentsResponse); }
