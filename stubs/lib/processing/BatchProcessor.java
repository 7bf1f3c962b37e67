// Stand-in for the event-batching library (no registry serves it): keeps the batches that are
// ready in a file queue and hands them, oldest first and one at a time, to the worker that sends
// them. A batch the worker reports sent is dropped; a failed one is tried again up to maxRetries
// times, retryDelaySeconds apart, and otherwise waits for the next batch. Past maxQueueSize
// waiting batches the oldest are dropped down to trimToSize. Called members only.
package processing;

import android.content.Context;
import android.os.Handler;
import android.webkit.ValueCallback;
import com.flipkart.batching.core.Batch;
import com.flipkart.batching.core.Data;
import com.flipkart.batching.core.batch.SizeTimeBatch;
import com.flipkart.batching.gson.TypeAdapterRegistry;
import java.util.List;
import storage.FileQueue;

public class BatchProcessor {

    /** Sends one batch and reports a Result to the callback, on any thread. */
    public abstract static class Worker {
        public abstract void process(Batch batch, ValueCallback callback);
    }

    public static class Result {
        private final boolean success;
        private final int httpErrorCode;

        public Result(boolean success, int httpErrorCode) {
            this.success = success;
            this.httpErrorCode = httpErrorCode;
        }

        public boolean isSuccess() {
            return success;
        }

        public int getHttpErrorCode() {
            return httpErrorCode;
        }
    }

    public interface TrimListener {
        void onTrimmed(int oldSize, int newSize);
    }

    private final FileQueue batches;
    private final Handler handler;
    private final Worker worker;
    private final int maxRetries;
    private final int maxQueueSize;
    private final int trimToSize;
    private final int retryDelaySeconds;
    private final TrimListener trimListener;
    private boolean sending;
    private int failures;
    private int maxBatchSize;
    private long maxTimeoutMs;
    private boolean logging;

    public BatchProcessor(Context context, String filePath, TypeAdapterRegistry serializer, Handler handler,
            Worker worker, int maxRetries, int maxQueueSize, int trimToSize, int retryDelaySeconds,
            TrimListener trimListener) {
        this.batches = new FileQueue(filePath, serializer);
        this.handler = handler;
        this.worker = worker;
        this.maxRetries = maxRetries;
        this.maxQueueSize = maxQueueSize;
        this.trimToSize = trimToSize;
        this.retryDelaySeconds = retryDelaySeconds;
        this.trimListener = trimListener;
        // Batches left from an earlier run go out first.
        handler.post(this::sendNext);
    }

    public void enableLogging(boolean enabled) {
        logging = enabled;
    }

    /** Called on the handler's thread with a batch the batcher closed. */
    public void onReady(SizeTimeBatch<Data> batch) {
        maxBatchSize = batch.getMaxBatchSize();
        maxTimeoutMs = batch.getMaxTimeoutMs();
        batches.add(batch.getDataCollection());
        int size = batches.size();
        if (size > maxQueueSize) {
            batches.remove(size - trimToSize);
            trimListener.onTrimmed(size, batches.size());
        }
        failures = 0;
        sendNext();
    }

    private void sendNext() {
        if (sending || batches.size() == 0) return;
        sending = true;
        List<Data> items = batches.peek(1).get(0);
        if (logging) android.util.Log.d("BatchProcessor", "sending " + items.size() + " items");
        worker.process(new SizeTimeBatch<>(items, maxBatchSize, maxTimeoutMs),
                value -> handler.post(() -> onResult((Result) value)));
    }

    private void onResult(Result result) {
        sending = false;
        if (result.isSuccess()) {
            batches.remove(1);
            failures = 0;
            sendNext();
        } else if (++failures <= maxRetries) {
            handler.postDelayed(this::sendNext, retryDelaySeconds * 1000L);
        }
    }
}
