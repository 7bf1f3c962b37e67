package app.sync7;

import java.util.List;

import app.hurdle4.HurdleInfo;
import app.hurdle4.RecordBase;
import qu0.Continuation;

/**
 * Each upload variant takes a Continuation and returns a plain Object.
 */
public interface Uploader {
    Object upload(List list, Continuation continuation);

    Object uploadFile(HurdleInfo hurdleInfo, Continuation continuation);

    Object uploadRecord(RecordBase recordBase, Continuation continuation);
}
