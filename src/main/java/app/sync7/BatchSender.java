package app.sync7;

import android.content.Context;

import java.util.List;

import qu0.Continuation;

/**
 * sendBatch differs from sendAll only by its extra string argument.
 */
public interface BatchSender {
    Object sendAll(Context context, List list, Continuation continuation);

    Object sendBatch(Context context, List list, String value, Continuation continuation);
}
