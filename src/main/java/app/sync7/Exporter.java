package app.sync7;

import app.hurdle4.HurdleInstance;
import app.hurdle4.RecordBase;
import qu0.Continuation;

/**
 * Both directions take the same record, hurdle instance and Continuation.
 */
public interface Exporter {
    Object exportRecord(RecordBase recordBase, HurdleInstance hurdleInstance, Continuation continuation);

    Object importRecord(RecordBase recordBase, HurdleInstance hurdleInstance, Continuation continuation);
}
