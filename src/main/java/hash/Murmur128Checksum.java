/*
 * Computes a streaming 128-bit MurmurHash3 (x64) digest behind the Checksum interface. Whole
 * 16-byte blocks are read as two longs and mixed straight into hash1 and hash2. Leftover bytes
 * collect in tailLow and tailHigh until a full block forms. finalizeHash folds the tail and the
 * length into copies of the running state, so reading a result never disturbs later updates.
 * getValue exposes the hash1-derived half, and toHexString exposes both halves.
 */
package hash;

import java.util.zip.Checksum;

import bytes.LongReader;

public class Murmur128Checksum implements Checksum {
    private static LongReader longReader = LongReader.getInstance();
    private long finalHigh;
    private long finalLow;
    /**
     * Set once the final pair is computed. Every update clears it, so the next read recomputes the
     * result.
     */
    private boolean finalized;
    private long hash1;
    private long hash2;
    /**
     * Total bytes absorbed so far. Because it is an int, it wraps once the count passes
     * Integer.MAX_VALUE.
     */
    private int length;
    private final long seed;
    /**
     * Number of bytes buffered in tailLow and tailHigh, kept in the range 0 to 15. Reaching 16
     * triggers a mix and resets it to 0.
     */
    private int tailSize;
    private long tailHigh;

    private long tailLow;

    /**
     * Only the seed is set here. Every other field starts at zero, which matches the state that
     * reset() produces with a zero seed.
     */
    public Murmur128Checksum() {
        this.seed = 0L;
    }

    @Override
    public void update(byte[] buffer) {
        update(buffer, 0, buffer.length);
    }

    @Override
    public void update(byte[] buffer, int offset, int count) {
        this.finalized = false;
        // Fill a partially buffered block byte by byte first.
        while (this.tailSize != 0 && count > 0) {
            update(buffer[offset]);
            offset++;
            count--;
        }
        // Example with tailSize 0, offset 0 and count 37: remainder is 5 and limit is 32. Bytes 0
        // to 31 are mixed as two blocks, and bytes 32 to 36 go into the tail. The range from
        // offset to offset+count must lie within the buffer.
        int remainder = count & 15;
        int limit = (count + offset) - remainder;
        int i = offset;
        while (i < limit) {
            mix(longReader.readLong(buffer, i), longReader.readLong(buffer, i + 8));
            i += 16;
        }
        // Block bytes are counted here in a single step, while tail bytes are counted one at a
        // time by update(int).
        this.length += limit - offset;
        // Feeds the remaining bytes one at a time into the tail, which leaves tailSize equal to
        // the original remainder.
        while (true) {
            int nextRemainder = remainder - 1;
            if (remainder == 0) {
                return;
            }
            update(buffer[limit]);
            limit++;
            remainder = nextRemainder;
        }
    }

    // Mixes one 16-byte block into the running state.
    private void mix(long k1, long k2) {
        // Uses the MurmurHash3 c1 and c2 multipliers and rotations. hash1 is updated first because
        // the step for hash2 adds the new hash1.
        this.hash1 = Long.rotateLeft(this.hash1 ^ (Long.rotateLeft(k1 * -8663945395140668459L, 31) * 5545529020109919103L), 27) + this.hash2;
        this.hash1 = (this.hash1 * 5) + 1390208809;
        this.hash2 = Long.rotateLeft(this.hash2 ^ (Long.rotateLeft(k2 * 5545529020109919103L, 33) * -8663945395140668459L), 31) + this.hash1;
        this.hash2 = (this.hash2 * 5) + 944331445;
    }

    @Override
    public void update(int b) {
        this.finalized = false;
        // Only the low 8 bits of b are used, and tailSize chooses the shift. Bytes 0 to 7 land in
        // tailLow and bytes 8 to 15 in tailHigh, least significant byte first. Cases 0 and 8
        // assign rather than OR, which clears bits left over from the previous block.
        switch (this.tailSize) {
            case 0:
                this.tailLow = ((long) b) & 255;
                break;
            case 1:
                this.tailLow |= (((long) b) & 255) << 8;
                break;
            case 2:
                this.tailLow |= (((long) b) & 255) << 16;
                break;
            case 3:
                this.tailLow |= (((long) b) & 255) << 24;
                break;
            case 4:
                this.tailLow |= (((long) b) & 255) << 32;
                break;
            case 5:
                this.tailLow |= (((long) b) & 255) << 40;
                break;
            case 6:
                this.tailLow |= (((long) b) & 255) << 48;
                break;
            case 7:
                this.tailLow |= (((long) b) & 255) << 56;
                break;
            case 8:
                this.tailHigh = ((long) b) & 255;
                break;
            case 9:
                this.tailHigh |= (((long) b) & 255) << 8;
                break;
            case 10:
                this.tailHigh |= (((long) b) & 255) << 16;
                break;
            case 11:
                this.tailHigh |= (((long) b) & 255) << 24;
                break;
            case 12:
                this.tailHigh |= (((long) b) & 255) << 32;
                break;
            case 13:
                this.tailHigh |= (((long) b) & 255) << 40;
                break;
            case 14:
                this.tailHigh |= (((long) b) & 255) << 48;
                break;
            case 15:
                this.tailHigh |= (((long) b) & 255) << 56;
                break;
        }
        this.tailSize++;
        // A filled tail is mixed exactly like a block read from an array, for example after 16
        // single-byte updates.
        if (this.tailSize == 16) {
            mix(this.tailLow, this.tailHigh);
            this.tailSize = 0;
        }
        this.length++;
    }

    private void finalizeHash() {
        if (!this.finalized) {
            this.finalized = true;
            this.finalHigh = this.hash1;
            this.finalLow = this.hash2;
            // A partial tail of 1 to 15 bytes is folded in. tailHigh contributes only when more
            // than 8 bytes are buffered.
            if (this.tailSize > 0) {
                if (this.tailSize > 8) {
                    this.finalLow ^= Long.rotateLeft(this.tailHigh * 5545529020109919103L, 33) * -8663945395140668459L;
                }
                this.finalHigh ^= Long.rotateLeft(this.tailLow * -8663945395140668459L, 31) * 5545529020109919103L;
            }
            // Length mixing and the final avalanche follow the MurmurHash3 finalization order.
            // Reordering these steps would change every digest.
            this.finalHigh ^= (long) this.length;
            this.finalLow ^= (long) this.length;
            this.finalHigh += this.finalLow;
            this.finalLow += this.finalHigh;
            this.finalHigh = fmix64(this.finalHigh);
            this.finalLow = fmix64(this.finalLow);
            this.finalHigh += this.finalLow;
            this.finalLow += this.finalHigh;
        }
    }

    /**
     * Applies the MurmurHash3 64-bit finalizer: xor with the value shifted right by 33, multiply,
     * repeat once, then a final xor-shift.
     */
    private long fmix64(long k) {
        long k2 = k ^ (k >>> 33);
        long k3 = k2 * -49064778989728563L;
        long k4 = k3 ^ (k3 >>> 33);
        long k5 = k4 * -4265267296055464877L;
        return k5 ^ (k5 >>> 33);
    }

    @Override
    public long getValue() {
        // Returns only the 64 bits derived from hash1; toHexString gives the full 128 bits.
        finalizeHash();
        return this.finalHigh;
    }

    @Override
    public void reset() {
        // Restores the initial state so the same instance can hash a new input.
        this.tailSize = 0;
        this.length = 0;
        this.hash2 = this.seed;
        this.hash1 = this.seed;
        this.tailLow = 0;
        this.tailHigh = 0;
        this.finalized = false;
        this.finalLow = 0;
        this.finalHigh = 0;
    }

    /**
     * Left-pads with zeros to exactly 16 hex digits; for example, 0xabc becomes thirteen zeros
     * followed by abc.
     */
    private String toHex16(long value) {
        String result = Long.toHexString(value);
        while (result.length() < 16) {
            result = "0" + result;
        }
        return result;
    }

    public String toHexString() {
        finalizeHash();
        // Writes finalLow first and then finalHigh, giving 32 hex characters.
        return toHex16(this.finalLow) + toHex16(this.finalHigh);
    }
}
