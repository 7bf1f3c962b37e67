/*
 * Outcome of one instrument search: the parsed response, or an optional error message.
 */
package com.valdano.veldevia.search

import app.instruments.InstrumentsSearchResponse

sealed class SearchResult {
    data class Success(val instrumentsSearchResponse: InstrumentsSearchResponse) : SearchResult()
    data class Failure(val message: String?): SearchResult()
}
