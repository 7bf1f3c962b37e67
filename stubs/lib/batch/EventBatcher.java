// Stand-in for the event-batching library (no registry serves it): takes items in, lets the
// size-and-time queue close them into batches on the handler's thread, and hands each closed
// batch to the processor that sends it; called members only.
package batch;

import android.content.Context;
import android.os.Handler;
import com.flipkart.batching.core.Data;
import com.flipkart.batching.gson.TypeAdapterRegistry;
import java.util.ArrayList;
import java.util.Collection;
import processing.BatchProcessor;
import queue.BoundedQueue;

public class EventBatcher {

    public static class Builder {
        private BoundedQueue queue;
        private TypeAdapterRegistry serializer;
        private Handler handler;
        private BatchProcessor processor;

        public Builder queue(BoundedQueue queue) {
            this.queue = queue;
            return this;
        }

        public Builder serializer(TypeAdapterRegistry serializer) {
            this.serializer = serializer;
            return this;
        }

        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder processor(BatchProcessor processor) {
            this.processor = processor;
            return this;
        }

        public EventBatcher build(Context context) {
            if (queue == null || serializer == null || handler == null || processor == null) {
                throw new IllegalStateException("EventBatcher needs a queue, a serializer, a handler and a processor");
            }
            return new EventBatcher(queue, handler, processor);
        }
    }

    private final BoundedQueue queue;
    private final Handler handler;
    private final BatchProcessor processor;
    private final Runnable timeout = () -> drain(true);

    private EventBatcher(BoundedQueue queue, Handler handler, BatchProcessor processor) {
        this.queue = queue;
        this.handler = handler;
        this.processor = processor;
    }

    public void addToBatch(Collection<? extends Data> items) {
        ArrayList<Data> copy = new ArrayList<>(items);
        handler.post(() -> {
            boolean wasEmpty = queue.size() == 0;
            queue.push(copy);
            if (queue.isFull()) {
                drain(false);
            } else if (wasEmpty) {
                handler.postDelayed(timeout, queue.getWaitPeriodMs());
            }
        });
    }

    /** Closes the waiting items into batches now: all of them when forced, else only full ones. */
    public void flush(boolean forced) {
        handler.post(() -> drain(forced));
    }

    private void drain(boolean all) {
        handler.removeCallbacks(timeout);
        while (queue.isFull() || (all && queue.size() > 0)) {
            if (tracing.Config.enabled) android.util.Log.d("EventBatcher", queue.size() + " items waiting, closing a batch");
            processor.onReady(queue.take());
        }
        if (queue.size() > 0) handler.postDelayed(timeout, queue.getWaitPeriodMs());
    }
}
