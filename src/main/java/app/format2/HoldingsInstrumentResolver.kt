/*
 * Answers each RecordFormatter method with one field of a chosen instrument. Methods taking a list
 * call selectInstrument and return a single field of the result. Methods taking a Position flatten
 * it with PositionMath.flattenItems and delegate to a list method. Methods taking a
 * HoldingsResponse select from its instrumentDetails. The single-record methods read the given
 * instrument directly, with no selection.
 */
package app.format2

import app.orderform.Exchange
import app.positions.Position
import holdings2.HoldingsResponse
import countdown.PositionMath
import orders2.InstrumentDetails
import com.valdano.veldevia.holdings.list.models.response.HoldingsInstrumentDetails

/**
 * Determines the primary instrument whose details are used when formatting holdings.
 */
class HoldingsInstrumentResolver : RecordFormatter {
    private fun toInstrumentList(position: Position): List<InstrumentDetails> {
        return PositionMath.flattenItems(position)
    }

    override fun toLongFromRecord(instrumentDetails: InstrumentDetails): Long {
        return instrumentDetails.boltId.toLong()
    }

    override fun toStringFromRecord(instrumentDetails: InstrumentDetails): String {
        return instrumentDetails.name
    }

    override fun sumOfList(instruments: List<InstrumentDetails>): Long {
        val instrument = selectInstrument(instruments)
        return instrument.boltId.toLong()
    }

    override fun joinedFromList(instruments: List<InstrumentDetails>): String {
        val instrument = selectInstrument(instruments)
        return instrument.name
    }

    /**
     * The !! throws NullPointerException when the response carries no instrument details, and the
     * same holds for every snapshot method here.
     */
    override fun toLabelFromSnapshot(response: HoldingsResponse): String {
        val instrument = selectInstrument(response.instrumentDetails!!)
        return instrument.instrumentId
    }

    override fun formatList(instruments: List<InstrumentDetails>): String {
        val instrument = selectInstrument(instruments)
        return instrument.ppRefId
    }

    /**
     * Casts the selected instrument to HoldingsInstrumentDetails, which throws ClassCastException
     * for any other subtype, then converts closePrice with PositionMath.toRupees.
     */
    override fun toRatioFromSnapshot(holdingsListItemResponse: HoldingsResponse): Float {
        val instrument = selectInstrument(holdingsListItemResponse.instrumentDetails!!) as HoldingsInstrumentDetails
        return PositionMath.toRupees(instrument.closePrice)
    }

    /**
     * Returns the selected instrument's ltp, through totalOfList.
     */
    override fun toIdFromEntry(response: Position): Long {
        val instruments: List<InstrumentDetails> = toInstrumentList(response)
        return totalOfList(instruments)
    }

    override fun toTextFromRecord(instrumentDetails: InstrumentDetails): String {
        return instrumentDetails.symbol
    }

    override fun toAmountFromSnapshot(response: HoldingsResponse): Long {
        return selectInstrument(response.instrumentDetails!!).ltp.toLong()
    }

    /**
     * Returns the selected instrument's boltId, through sumOfList.
     */
    override fun toTimestampFromEntry(response: Position): Long {
        val instruments: List<InstrumentDetails> = toInstrumentList(response)
        return sumOfList(instruments)
    }

    /**
     * A BSE instrument is returned only when it is the sole entry. Otherwise the first NSE
     * instrument wins, and the !! throws when there is none. Examples: [BSE] gives BSE, and both
     * [BSE, NSE] and [NSE] give NSE. [BSE, BSE], a single instrument on another exchange, or an
     * empty list throw NullPointerException.
     */
    fun selectInstrument(instruments: List<InstrumentDetails>): InstrumentDetails {
        val bseInstruments: MutableList<InstrumentDetails> = ArrayList()
        for (instrumentDetails in instruments) {
            if (instrumentDetails.exchange == Exchange.BSE.value)
                bseInstruments.add(instrumentDetails)
        }
        val firstBse = bseInstruments.getOrNull(0)
        if (instruments.size == 1 && firstBse != null)
            return firstBse;
        val nseInstruments: MutableList<InstrumentDetails> = ArrayList()
        for (instrumentDetails in instruments) {
            if (instrumentDetails.exchange == Exchange.NSE.value)
                nseInstruments.add(instrumentDetails)
        }
        val result = nseInstruments.getOrNull(0)
        return result!!
    }

    /**
     * Returns the selected instrument's symbol, through summaryOfList.
     */
    override fun toLabelFromEntry(response: Position): String {
        val instruments: List<InstrumentDetails> = toInstrumentList(response)
        return summaryOfList(instruments)
    }

    override fun toCountFromRecord(instrumentDetails: InstrumentDetails): Long {
        return instrumentDetails.ltp.toLong()
    }

    /**
     * Uses the same cast as toRatioFromSnapshot and reads positionConversionAndExitAllowed from
     * the selected instrument.
     */
    override fun isAnyInList(instruments: List<InstrumentDetails>): Boolean {
        val instrument = selectInstrument(instruments)
        return (instrument as HoldingsInstrumentDetails).positionConversionAndExitAllowed
    }

    override fun totalOfList(instruments: List<InstrumentDetails>): Long {
        val instrument = selectInstrument(instruments)
        return instrument.ltp.toLong()
    }

    override fun summaryOfList(instruments: List<InstrumentDetails>): String {
        val instrument = selectInstrument(instruments)
        return instrument.symbol
    }

    /**
     * Returns the selected instrument's name.
     */
    override fun toNoteFromEntry(response: Position): String {
        val instruments: List<InstrumentDetails> = toInstrumentList(response)
        return joinedFromList(instruments)
    }

    override fun toCountFromSnapshot(response: HoldingsResponse): Long {
        return selectInstrument(response.instrumentDetails!!).boltId.toLong()
    }

    /**
     * Returns the selected instrument's ppRefId.
     */
    override fun toTitleFromEntry(response: Position): String {
        val instruments: List<InstrumentDetails> = toInstrumentList(response)
        return formatList(instruments)
    }

    override fun describeList(instruments: List<InstrumentDetails>): String {
        val instrument = selectInstrument(instruments)
        return instrument.exchange
    }

    /**
     * Returns the selected instrument's exchange.
     */
    override fun toSubtitleFromEntry(response: Position): String {
        val instruments: List<InstrumentDetails> = toInstrumentList(response)
        return describeList(instruments)
    }

    override fun rangeOfList(instruments: List<InstrumentDetails>): String {
        val instrument = selectInstrument(instruments)
        return instrument.instrumentId
    }

    /**
     * Returns the selected instrument's instrumentId.
     */
    override fun toDetailFromEntry(response: Position): String {
        val instruments: List<InstrumentDetails> = toInstrumentList(response)
        return rangeOfList(instruments)
    }
}
