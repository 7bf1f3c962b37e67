/*
 * Declares conversions from portfolio data into display strings and numbers, with no
 * implementation here. Its methods group by input: a single Position, a single InstrumentDetails,
 * a HoldingsResponse snapshot, or a list of InstrumentDetails. Each returns a String, long, float
 * or boolean, and callers depend only on these signatures.
 */
package app.format2;

import app.positions.Position;
import holdings2.HoldingsResponse;
import orders2.InstrumentDetails;

import java.util.List;

/**
 * The List parameters hold the instrument details of one position or holding.
 */
public interface RecordFormatter
{
    String describeList(List<InstrumentDetails> record);

     String toLabelFromEntry(Position record);

     String toNoteFromEntry(Position record);

     String toDetailFromEntry(Position record);

     String toTextFromRecord(InstrumentDetails record);

     long toIdFromEntry(Position record);

     String toTitleFromEntry(Position record);

     String toSubtitleFromEntry(Position record);

     String toStringFromRecord(InstrumentDetails record);

     String toLabelFromSnapshot(HoldingsResponse snapshot);

     long toTimestampFromEntry(Position position);

     long toAmountFromSnapshot(HoldingsResponse snapshot);

     /**
      * Only member returning float; every other numeric result is a long.
      */
     float toRatioFromSnapshot(HoldingsResponse snapshot);

     long toCountFromSnapshot(HoldingsResponse snapshot);

     long toCountFromRecord(InstrumentDetails instrument);

     long toLongFromRecord(InstrumentDetails instrument);

     String joinedFromList(List<InstrumentDetails> values);

     String summaryOfList(List<InstrumentDetails> values);

     String rangeOfList(List<InstrumentDetails> values);

     String formatList(List<InstrumentDetails> values);

     long sumOfList(List<InstrumentDetails> values);

     long totalOfList(List<InstrumentDetails> values);

     /**
      * Only member returning boolean.
      */
     boolean isAnyInList(List<InstrumentDetails> values);
}
