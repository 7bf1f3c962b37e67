package backend;

import backend.Market.Instrument;
import backend.State.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The live-data socket on path /bolt of the API listener: a WebSocket carrying one-byte packet
 * types with protobuf payloads (see /work/notes/socket-protocol.md). It answers subscriptions,
 * streams last price, quote and depth of the subscribed instruments every second from the same
 * price paths as the API, and sends a SYNC system instruction when the user's orders, positions
 * or holdings change.
 */
final class LiveSocket {

    static final int PUBLISH = 0x01;
    static final int PUBACK = 0x02;
    static final int SUBSCRIBE = 0x03;
    static final int SUBACK = 0x04;
    static final int UNSUBSCRIBE = 0x05;
    static final int UNSUBACK = 0x06;
    static final int AUTHOPERATION = 0x07;
    static final int AUTHCONTEXT = 0x08;
    static final long SYSTEM_TOPIC = 1;
    static final int CLOSE_VERIFY_ERROR = 4102;
    static final int CLOSE_EXPIRED = 4108;

    private final State state;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private ScheduledExecutorService ticker;

    LiveSocket(State state) {
        this.state = state;
    }

    void start() {
        ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "backend-live");
            t.setDaemon(true);
            return t;
        });
        ticker.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    void stop() {
        ticker.shutdownNow();
        sessions.forEach(s -> s.close(1001));
    }

    /** One connected app: its user, topics and the last book state it was told about. */
    private final class Session {
        final OutputStream out;
        final Socket socket;
        String userId;
        long tokenExpiry;
        boolean askedForToken;
        final Set<String> topics = new LinkedHashSet<>();
        int sequence;
        String lastBooks;

        Session(Socket socket, OutputStream out) {
            this.socket = socket;
            this.out = out;
        }

        synchronized void send(int opcode, byte[] data) {
            try {
                out.write(0x80 | opcode);
                if (data.length < 126) {
                    out.write(data.length);
                } else if (data.length < 65536) {
                    out.write(126);
                    out.write(data.length >> 8);
                    out.write(data.length & 0xff);
                } else {
                    out.write(127);
                    for (int shift = 56; shift >= 0; shift -= 8) {
                        out.write((int) ((long) data.length >> shift) & 0xff);
                    }
                }
                out.write(data);
                out.flush();
            } catch (IOException e) {
                close(1006);
            }
        }

        void packet(int type, byte[] payload) {
            byte[] frame = new byte[payload.length + 1];
            frame[0] = (byte) type;
            System.arraycopy(payload, 0, frame, 1, payload.length);
            send(0x2, frame);
        }

        void close(int code) {
            if (sessions.remove(this)) {
                send(0x8, new byte[]{(byte) (code >> 8), (byte) code});
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // already gone
            }
        }
    }

    // ---------------------------------------------------------------- handshake and frames

    /** Completes the upgrade, checks the token and reads frames until the app goes away. */
    void serve(Socket socket, InputStream in, OutputStream out, Map<String, List<String>> headers) throws IOException {
        String key = first(headers, "Sec-WebSocket-Key");
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        Session session = new Session(socket, out);
        sessions.add(session);
        String authorization = first(headers, "Authorization");
        int verdict = authorise(session, authorization == null ? null : authorization.replaceFirst("^Bearer ", ""));
        if (verdict != 0) {
            session.close(verdict);
            return;
        }
        while (sessions.contains(session)) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) {
                break;
            }
            long length = b1 & 0x7f;
            if (length == 126) {
                length = (in.read() << 8) | in.read();
            } else if (length == 127) {
                length = 0;
                for (int k = 0; k < 8; k++) {
                    length = (length << 8) | in.read();
                }
            }
            byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
            byte[] data = in.readNBytes((int) length);
            if (mask != null) {
                for (int k = 0; k < data.length; k++) {
                    data[k] ^= mask[k % 4];
                }
            }
            switch (b0 & 0x0f) {
                case 0x2 -> {
                    synchronized (state) {
                        packet(session, data);
                    }
                }
                case 0x8 -> session.close(1000);
                case 0x9 -> session.send(0xA, data);
                default -> {
                    // text and pong frames carry nothing for this protocol
                }
            }
        }
        session.close(1000);
    }

    private static String first(Map<String, List<String>> headers, String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** 0 when the token is live, else the close code the app reacts to. */
    private int authorise(Session session, String token) {
        synchronized (state) {
            String[] entry = token == null ? null : state.socketTokens.get(token);
            if (entry == null) {
                return CLOSE_VERIFY_ERROR;
            }
            if (Long.parseLong(entry[1]) < state.now()) {
                return CLOSE_EXPIRED;
            }
            session.userId = entry[0];
            session.tokenExpiry = Long.parseLong(entry[1]);
            session.askedForToken = false;
            return 0;
        }
    }

    // ---------------------------------------------------------------- packets

    private void packet(Session s, byte[] frame) {
        if (frame.length == 0) {
            return;
        }
        byte[] payload = java.util.Arrays.copyOfRange(frame, 1, frame.length);
        switch (frame[0]) {
            case SUBSCRIBE, UNSUBSCRIBE -> {
                boolean subscribe = frame[0] == SUBSCRIBE;
                ByteArrayOutputStream acks = new ByteArrayOutputStream();
                for (Object request : Proto.fields(payload, 1)) {
                    byte[] r = (byte[]) request;
                    long requestId = Proto.number(r, 1);
                    List<Object> topic = Proto.fields(r, 2);
                    if (!topic.isEmpty()) {
                        byte[] t = (byte[]) topic.get(0);
                        long topicId = Proto.number(t, 1);
                        for (long eventType : Proto.numbers(t, 2)) {
                            String name = topicId + "-" + eventType;
                            if (subscribe) {
                                s.topics.add(name);
                            } else {
                                s.topics.remove(name);
                            }
                        }
                    }
                    ByteArrayOutputStream ack = new ByteArrayOutputStream();
                    Proto.varintField(ack, 1, requestId);
                    Proto.varintField(ack, 2, subscribe ? 0 : 1);
                    Proto.bytesField(acks, 1, ack.toByteArray());
                }
                s.packet(subscribe ? SUBACK : UNSUBACK, acks.toByteArray());
                if (subscribe) {
                    publish(s, state.now());
                }
            }
            case AUTHCONTEXT -> {
                List<Object> token = Proto.fields(payload, 2);
                int verdict = authorise(s, token.isEmpty() ? null : new String((byte[]) token.get(0), StandardCharsets.UTF_8));
                if (verdict != 0) {
                    s.close(verdict);
                }
            }
            default -> {
                // PUBACK and anything else need no answer
            }
        }
    }

    private void tick() {
        synchronized (state) {
            long now = state.now();
            for (Session s : sessions) {
                if (s.tokenExpiry < now && !s.askedForToken) {
                    s.askedForToken = true;
                    s.packet(AUTHOPERATION, new byte[0]);
                }
                publish(s, now);
            }
        }
    }

    /** One PUBLISH with a record per subscribed topic, plus a SYNC instruction when the books moved. */
    private void publish(Session s, long now) {
        List<byte[][]> records = new ArrayList<>();
        User u = state.usersById.get(s.userId);
        if (u != null && s.topics.contains(SYSTEM_TOPIC + "-1")) {
            TradeApi.match(u);
            String books = books(u);
            if (s.lastBooks != null && !s.lastBooks.equals(books)) {
                for (int type = 1; type <= 3; type++) {
                    records.add(new byte[][]{(SYSTEM_TOPIC + "-1").getBytes(StandardCharsets.UTF_8), syncInstruction(type, now)});
                }
            }
            s.lastBooks = books;
        }
        for (String topic : s.topics) {
            String[] parts = topic.split("-");
            long id = Long.parseLong(parts[0]);
            Instrument i = id == SYSTEM_TOPIC ? null : MarketApi.byBoltId(id);
            if (i == null) {
                continue;
            }
            byte[] payload = switch (parts[1]) {
                case "1" -> ltp(i, now);
                case "2" -> quote(i, now);
                case "3" -> depth(i, now);
                default -> null;
            };
            if (payload != null) {
                records.add(new byte[][]{topic.getBytes(StandardCharsets.UTF_8), payload});
            }
        }
        if (records.isEmpty()) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Proto.varint(out, 1);
        Proto.varint(out, now);
        Proto.varint(out, records.size());
        for (byte[][] r : records) {
            Proto.varint(out, ++s.sequence);
            Proto.varint(out, now + 60_000L);
            Proto.varint(out, 2);
            out.write(0x01);
            Proto.varint(out, r[0].length);
            out.writeBytes(r[0]);
            out.write(0x02);
            Proto.varint(out, r[1].length);
            out.writeBytes(r[1]);
        }
        s.packet(PUBLISH, out.toByteArray());
    }

    private String books(User u) {
        StringBuilder b = new StringBuilder();
        u.orders.values().forEach(o -> b.append(o.orderId).append(o.status).append(o.filledQuantity).append(o.quantity).append(o.limitPrice).append(';'));
        u.positions.values().forEach(p -> b.append(p.instrumentId).append(p.productType).append(p.buyQuantity).append(p.sellQuantity).append(';'));
        u.holdings.values().forEach(h -> b.append(h.instrumentId).append(h.quantity).append(h.authorisedQuantity).append(';'));
        return b.toString();
    }

    private static byte[] syncInstruction(int syncType, long now) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        Proto.varintField(data, 1, syncType);
        Proto.varintField(data, 2, now);
        ByteArrayOutputStream m = new ByteArrayOutputStream();
        Proto.bytesField(m, 1, data.toByteArray());
        Proto.varintField(m, 2, 2);
        Proto.varintField(m, 3, now);
        return m.toByteArray();
    }

    private byte[] ltp(Instrument i, long now) {
        ByteArrayOutputStream m = new ByteArrayOutputStream();
        Proto.varintField(m, 1, MarketApi.paise(state.market.ltp(i.id, now)));
        Proto.varintField(m, 2, MarketApi.paise(state.market.dayClose(i, Math.floorDiv(now, Market.DAY_MS) - 1)));
        return m.toByteArray();
    }

    /** The 17 quote numbers in the app's QuoteData order (prices in paise, quantities scaled by 10^4 where the app divides). */
    private byte[] quote(Instrument i, long now) {
        Map<String, Object> q = state.market.quote(i, now);
        Map<String, Object> d = state.market.depth(i, now);
        long volume = ((Number) q.get("volume")).longValue();
        long[] values = {
                volume, p(q, "ltp"), 1 + volume % 50, MarketApi.paise(((double) q.get("high") + (double) q.get("low") + (double) q.get("ltp")) / 3),
                ((Number) d.get("totalBuyQuantity")).longValue() * 10_000, ((Number) d.get("totalSellQuantity")).longValue() * 10_000,
                p(q, "low"), p(q, "high"), p(q, "open"), p(q, "close"), p(q, "yearLow"), p(q, "yearHigh"),
                p(q, "lowerCircuit"), p(q, "upperCircuit"), now, 0, 0};
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        for (long v : values) {
            Proto.varint(packed, v);
        }
        ByteArrayOutputStream m = new ByteArrayOutputStream();
        Proto.bytesField(m, 1, packed.toByteArray());
        return m.toByteArray();
    }

    private static long p(Map<String, Object> q, String key) {
        return MarketApi.paise((double) q.get(key));
    }

    /** Five levels a side, each as quantity, price (paise), orders. */
    @SuppressWarnings("unchecked")
    private byte[] depth(Instrument i, long now) {
        Map<String, Object> d = state.market.depth(i, now);
        ByteArrayOutputStream m = new ByteArrayOutputStream();
        int field = 2;
        for (String side : List.of("buy", "sell")) {
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            for (Map<String, Object> level : (List<Map<String, Object>>) d.get(side)) {
                Proto.varint(packed, ((Number) level.get("quantity")).longValue());
                Proto.varint(packed, MarketApi.paise((double) level.get("price")));
                Proto.varint(packed, ((Number) level.get("orders")).longValue());
            }
            Proto.bytesField(m, field++, packed.toByteArray());
        }
        return m.toByteArray();
    }

    /** The few protobuf pieces the socket needs: varints, length-delimited fields, and reading them back. */
    static final class Proto {
        private Proto() {
        }

        static void varint(ByteArrayOutputStream out, long value) {
            long v = value;
            while ((v & ~0x7FL) != 0) {
                out.write((int) ((v & 0x7F) | 0x80));
                v >>>= 7;
            }
            out.write((int) v);
        }

        static void varintField(ByteArrayOutputStream out, int field, long value) {
            varint(out, (long) field << 3);
            varint(out, value);
        }

        static void bytesField(ByteArrayOutputStream out, int field, byte[] value) {
            varint(out, ((long) field << 3) | 2);
            varint(out, value.length);
            out.writeBytes(value);
        }

        /** Values of one field: Long for varints, byte[] for length-delimited. */
        static List<Object> fields(byte[] data, int wanted) {
            List<Object> out = new ArrayList<>();
            int[] pos = {0};
            while (pos[0] < data.length) {
                long tag = read(data, pos);
                int field = (int) (tag >>> 3);
                Object value;
                switch ((int) (tag & 7)) {
                    case 0 -> value = read(data, pos);
                    case 2 -> {
                        int len = (int) read(data, pos);
                        value = java.util.Arrays.copyOfRange(data, pos[0], pos[0] + len);
                        pos[0] += len;
                    }
                    case 1 -> {
                        pos[0] += 8;
                        value = null;
                    }
                    case 5 -> {
                        pos[0] += 4;
                        value = null;
                    }
                    default -> throw new IllegalArgumentException("bad wire type");
                }
                if (field == wanted && value != null) {
                    out.add(value);
                }
            }
            return out;
        }

        static long number(byte[] data, int field) {
            List<Object> values = fields(data, field);
            return values.isEmpty() || !(values.get(0) instanceof Long l) ? 0 : l;
        }

        /** A repeated number field, packed or not. */
        static List<Long> numbers(byte[] data, int field) {
            List<Long> out = new ArrayList<>();
            for (Object v : fields(data, field)) {
                if (v instanceof Long l) {
                    out.add(l);
                } else {
                    byte[] packed = (byte[]) v;
                    int[] pos = {0};
                    while (pos[0] < packed.length) {
                        out.add(read(packed, pos));
                    }
                }
            }
            return out;
        }

        static long read(byte[] data, int[] pos) {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                byte b = data[pos[0]++];
                result |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IllegalArgumentException("varint too long");
        }
    }
}
