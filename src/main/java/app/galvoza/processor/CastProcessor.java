/*
 * Declares a suspend-style processor that takes a batch of GalvozaMessage items with their
 * DataSourceType and resumes through the supplied Continuation.
 */
package app.galvoza.processor;

import app.inbox.model.GalvozaMessage;
import com.valdano.galvoza.core.processor.DataSourceType;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CastProcessor {
   Object process (List<GalvozaMessage> list, DataSourceType dataSourceType, Continuation<? super kotlin.Unit> continuation);
}
