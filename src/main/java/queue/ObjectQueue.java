/*
 * Abstract queue of objects converted to and from bytes; create always returns a file-backed
 * FileObjectQueue, and peek is built only from size and iterator.
 */
package queue;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class ObjectQueue implements Iterable, Closeable {

    public interface Converter {
        Object from(byte[] bytes) throws IOException;

        void toStream(Object value, OutputStream sink);
    }


    public static ObjectQueue create(QueueFile queueFile, Converter converter) {
        return new FileObjectQueue(queueFile, converter);
    }

    public abstract void add(Object obj) throws IOException;


    public abstract void clear() throws IOException;

    public abstract boolean isEmpty();

    /**
     * Copies the first min(max, size) elements, in iteration order, into a read-only list. With
     * size 3, max 5 gives 3 elements and max 0 gives an empty list; a negative max makes the
     * ArrayList constructor throw.
     */
    public List peek(int max) {
        int limit = Math.min(max, size());
        List result = new ArrayList(limit);
        Iterator iterator = iterator();
        for (int i = 0; i < limit; i++) {
            result.add(iterator.next());
        }
        return Collections.unmodifiableList(result);
    }

    public abstract void remove(int count) throws IOException;

    public abstract int size();

}
