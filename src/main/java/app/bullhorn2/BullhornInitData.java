/*
 * Immutable value holding one server time. equals, hashCode and toString all derive from that
 * single long, so two instances with the same time are equal and hash alike.
 */
package app.bullhorn2;

public final class BullhornInitData {
    private final long serverTime;

    public BullhornInitData(long serverTime) {
        this.serverTime = serverTime;
    }

    public final long getServerTime() {
        return serverTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // A null argument fails instanceof, so equals(null) returns false.
        if (!(other instanceof BullhornInitData)) return false;
        BullhornInitData o = (BullhornInitData) other;
        return serverTime == o.serverTime;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(serverTime);
    }

    @Override
    public String toString() {
        return "BullhornInitData(serverTime=" + serverTime + ")";
    }
}
