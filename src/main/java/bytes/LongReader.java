package bytes;

/** Reads a long from eight bytes of an array, least significant byte first. */
public final class LongReader {
    private static final LongReader INSTANCE = new LongReader();

    private LongReader() {
    }

    public static LongReader getInstance() {
        return INSTANCE;
    }

    public long readLong(byte[] buffer, int offset) {
        long value = 0;
        for (int i = 7; i >= 0; i--) {
            value = (value << 8) | (buffer[offset + i] & 0xFFL);
        }
        return value;
    }
}
