package app.format2;

import app.positions.Position;
import holdings2.HoldingsResponse;
import orders2.InstrumentDetails;

import java.util.List;

/**
 * The List parameters are raw, so the compiler checks no element type. Callers and implementations
 * must agree on what each list holds.
 */
public interface RecordFormatter
{
    String describeList(List record);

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

     float toRatioFromSnapshot(HoldingsResponse snapshot);

     long toCountFromSnapshot(HoldingsResponse snapshot);

     long toCountFromRecord(InstrumentDetails instrument);

     long toLongFromRecord(InstrumentDetails instrument);

     String joinedFromList(List values);

     String summaryOfList(List values);

     String rangeOfList(List values);

     String formatList(List values);

     long sumOfList(List values);

     long totalOfList(List values);

     boolean isAnyInList(List values);
}
