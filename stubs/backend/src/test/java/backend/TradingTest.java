package backend;

import static backend.Client.call;
import static backend.Client.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

/** Orders move the order book, positions, holdings and funds; the funds, limit and CDSL rules hold. */
public class TradingTest {

    private static String token;

    @BeforeClass
    public static void start() throws Exception {
        Client.ensureStarted();
        token = Backend.state().signIn("9000000001");
    }

    private static long available() throws Exception {
        for (JsonElement b : data(call("POST", "sponsor/v1/funds/balance", "{}", token)).getAsJsonArray("balances")) {
            if (b.getAsJsonObject().get("balanceType").getAsString().equals("AVAILABLE_FUNDS")) {
                return b.getAsJsonObject().get("amount").getAsLong();
            }
        }
        throw new AssertionError("no AVAILABLE_FUNDS");
    }

    private static JsonObject order(String orderId) throws Exception {
        for (JsonElement o : data(call("POST", "oms/v2/orders/fetch", "{\"limit\":50}", token)).getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return o.getAsJsonObject();
            }
        }
        throw new AssertionError("order " + orderId + " not in the book");
    }

    private static long net(String instrumentId, String product) throws Exception {
        for (JsonElement p : data(call("POST", "oms/v1/positions/fetch", "{\"filters\":[]}", token)).getAsJsonArray("positions")) {
            JsonObject o = p.getAsJsonObject();
            if (o.get("ppRefId").getAsString().equals(instrumentId) && o.get("positionProductType").getAsString().equals(product)) {
                return o.getAsJsonObject("netInfo").get("netQuantity").getAsLong();
            }
        }
        return 0;
    }

    private static String place(String instrument, String side, String product, String priceType, long limitPaise, long quantity) throws Exception {
        JsonObject reply = call("POST", "oms/v1/orders", "{\"instrumentId\":\"" + instrument + "\",\"transactionType\":\"" + side
                + "\",\"productType\":\"" + product + "\",\"priceType\":\"" + priceType + "\",\"limitPrice\":" + limitPaise
                + ",\"quantity\":" + quantity + ",\"validity\":\"DAY\",\"orderType\":\"REGULAR\"}", token);
        return reply.get("httpStatus").getAsInt() == 200 ? data(reply).get("orderId").getAsString() : reply.get("code").getAsString();
    }

    @Test
    public void marketBuyFillsIntoBookPositionsHoldingsAndFunds() throws Exception {
        long before = available();
        String id = place("MRDN-NSE", "BUY", "CNC", "MARKET", 0, 3);
        JsonObject o = order(id);
        assertEquals("COMPLETED", o.get("orderStatus").getAsString());
        assertEquals(3, net("MRDN-NSE", "CNC"));
        long spent = (long) o.get("averagePrice").getAsDouble() * 3;
        long after = available();
        assertTrue("funds drop by the value plus charges", before - after >= spent && before - after < spent + 10_000);
        boolean held = false;
        for (JsonElement h : data(call("GET", "holdings/v1/holdings/sync", null, token)).getAsJsonArray("holdings")) {
            held |= h.getAsJsonObject().get("ppRefId").getAsString().equals("MRDN-NSE");
        }
        assertTrue(held);
    }

    @Test
    public void orderBeyondFundsIsRejectedAndLeavesFundsAlone() throws Exception {
        long before = available();
        String id = place("GRNT-NSE", "BUY", "CNC", "MARKET", 0, 1_000);
        assertEquals("REJECTED", order(id).get("orderStatus").getAsString());
        assertEquals(before, available());
    }

    @Test
    public void restingLimitOrderBlocksFundsUntilCancelled() throws Exception {
        long ltp = data(call("POST", "oms/v1/orders/preOrderContext", "{\"ppRefId\":\"SLTN-NSE\"}", token))
                .getAsJsonArray("instrumentContexts").get(0).getAsJsonObject().get("ltp").getAsLong();
        long limit = (ltp * 85 / 100) / 5 * 5;
        long before = available();
        String id = place("SLTN-NSE", "BUY", "CNC", "LIMIT", limit, 10);
        assertEquals("PLACED", order(id).get("orderStatus").getAsString());
        assertTrue(available() <= before - limit * 10);
        assertEquals(200, call("DELETE", "oms/v1/orders/" + id, null, token).get("httpStatus").getAsInt());
        assertEquals("CANCELLED", order(id).get("orderStatus").getAsString());
        assertEquals(before, available());
        assertEquals("ORDER_NOT_CANCELLABLE", call("DELETE", "oms/v1/orders/" + id, null, token).get("code").getAsString());
    }

    @Test
    public void sellingHoldingsNeedsCdslAuthorisation() throws Exception {
        assertEquals("SALE_UNAUTHORIZED", place("CALO-NSE", "SELL", "CNC", "MARKET", 0, 5));
        JsonObject init = data(call("POST", "gringotts/v1/holding/authorisation/request/init",
                "{\"instruments\":[{\"ppRefId\":\"CALO-NSE\"}],\"selectionMode\":\"SELECTED\"}", token));
        String requestId = init.get("requestId").getAsString();
        JsonObject confirm = call("GET", "gringotts/authorise/" + requestId + "/confirm", null, null);
        assertEquals(200, confirm.get("httpStatus").getAsInt());
        String id = place("CALO-NSE", "SELL", "CNC", "MARKET", 0, 5);
        assertEquals("COMPLETED", order(id).get("orderStatus").getAsString());
        assertEquals("INSUFFICIENT_HOLDINGS", place("CALO-NSE", "SELL", "CNC", "MARKET", 0, 500));
    }

    @Test
    public void intradayRoundTripPostsRealisedProfitOrLoss() throws Exception {
        long before = available();
        place("JNPR-NSE", "BUY", "MIS", "MARKET", 0, 4);
        assertEquals(4, net("JNPR-NSE", "MIS"));
        JsonObject exit = data(call("POST", "oms/v1/positions/exitAll", "{}", token));
        JsonArray results = exit.getAsJsonArray("list");
        assertTrue(results.get(0).getAsJsonObject().get("success").getAsBoolean());
        assertEquals(0, net("JNPR-NSE", "MIS"));
        // Same-second round trip: only charges (and at most a tick of price move) leave the account.
        assertTrue(Math.abs(before - available()) < 20_000);
    }
}
