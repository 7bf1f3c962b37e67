/*
 * Single-method contract that turns an instrument response into a list of scrip items.
 */
package app.markets.ui;

import java.util.List;

import app.layout2.ScripItemInfo;

import screener.InstrumentResponse;

public interface QuoteSource { List<ScripItemInfo> fetchQuotes(InstrumentResponse instrumentsResponse); }
