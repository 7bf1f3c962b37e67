/*
 * Object queue stored in a QueueFile of byte records, using a Converter to turn each value into
 * bytes on add and back into an object during iteration. Clearing, counting, removal and closing
 * pass straight to the QueueFile. Every add reuses one output buffer owned by this instance, so
 * adds must not run concurrently.
 */
package queue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

final class FileObjectQueue extends ObjectQueue {
    private final ExposedByteArrayOutputStream buffer = new ExposedByteArrayOutputStream();
    final Converter converter;
    private final QueueFile queueFile;

    private final class FileObjectIterator implements Iterator {
        final Iterator delegate;

        FileObjectIterator(Iterator iterator) {
            this.delegate = iterator;
        }

        @Override
        public boolean hasNext() {
            return this.delegate.hasNext();
        }

        @Override
        public Object next() {
            try {
                // Each element is converted only when it is read; an IOException is rethrown
                // unchecked through QueueFile.getSneakyThrowable, typed as Error so next need not
                // declare it.
                return FileObjectQueue.this.converter.from((byte[]) this.delegate.next());
            } catch (IOException e) {
                throw QueueFile.<Error>getSneakyThrowable(e);
            }
        }

        @Override
        public void remove() {
            this.delegate.remove();
        }
    }

    // Gives access to the internal buffer without copying it.
    private static final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
        ExposedByteArrayOutputStream() {
        }

        byte[] getBuffer() {
            return this.buf;
        }
    }

    FileObjectQueue(QueueFile queueFile, Converter converter) {
        this.queueFile = queueFile;
        this.converter = converter;
    }

    @Override
    public void add(Object value) throws IOException {
        // The buffer is reset before each write so the previous value's bytes are not stored
        // again.
        this.buffer.reset();
        this.converter.toStream(value, this.buffer);
        // The internal array can be longer than the written data, so only size() bytes from offset
        // 0 are passed.
        this.queueFile.add(this.buffer.getBuffer(), 0, this.buffer.size());
    }

    @Override
    public void clear() throws IOException {
        this.queueFile.clear();
    }

    @Override
    public void close() throws IOException {
        this.queueFile.close();
    }

    @Override
    public boolean isEmpty() {
        return this.queueFile.isEmpty();
    }

    public Iterator iterator() {
        return new FileObjectIterator(this.queueFile.iterator());
    }

    @Override
    public void remove(int count) throws IOException {
        this.queueFile.remove(count);
    }

    public int size() {
        return this.queueFile.size();
    }

    public String toString() {
        return "FileObjectQueue{queueFile=" + this.queueFile + '}';
    }
}
