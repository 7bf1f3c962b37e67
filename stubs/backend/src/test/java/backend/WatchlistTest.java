package backend;

import static backend.Client.call;
import static backend.Client.data;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Watchlist edits are there on the next read. */
public class WatchlistTest {

    private static String token;

    @BeforeClass
    public static void start() throws Exception {
        Client.ensureStarted();
        token = Backend.state().signIn("9811100009");
    }

    private static List<String> symbols(String watchlistId) throws Exception {
        JsonArray lists = data(call("POST", "mirage/v1/marketwatch/watchlist/info",
                "{\"marketwatchIds\":[{\"id\":\"" + watchlistId + "\",\"limit\":50}]}", token)).getAsJsonArray("watchlists");
        List<String> out = new ArrayList<>();
        for (JsonElement i : lists.get(0).getAsJsonObject().getAsJsonArray("instruments")) {
            out.add(i.getAsJsonObject().get("id").getAsString());
        }
        return out;
    }

    @Test
    public void createAddReorderRemoveRenameAndDeletePersist() throws Exception {
        String id = data(call("POST", "mirage/v1/marketwatch/watchlist", "{\"name\":\"Banks\"}", token)).get("id").getAsString();
        assertEquals("DUPLICATE_NAME", call("POST", "mirage/v1/marketwatch/watchlist", "{\"name\":\"banks\"}", token).get("code").getAsString());
        call("POST", "mirage/v1/marketwatch/watchlist/instrument", "{\"marketwatchId\":\"" + id + "\",\"instrumentId\":\"DENV-NSE\"}", token);
        call("POST", "mirage/v1/marketwatch/watchlist/instrument", "{\"marketwatchId\":\"" + id + "\",\"instrumentId\":\"SLTN-NSE\"}", token);
        assertEquals(List.of("SLTN-NSE", "DENV-NSE"), symbols(id));

        call("PUT", "mirage/v1/marketwatch/watchlist/" + id, "{\"update\":[{\"type\":\"INSTRUMENT_REORDER\",\"instrumentIds\":[\"DENV-NSE\",\"SLTN-NSE\"]},"
                + "{\"type\":\"MARKETWATCH_RENAME\",\"name\":\"Lenders\"}]}", token);
        assertEquals(List.of("DENV-NSE", "SLTN-NSE"), symbols(id));
        call("DELETE", "mirage/v1/marketwatch/watchlist/" + id + "/instrument/DENV-NSE", null, token);
        assertEquals(List.of("SLTN-NSE"), symbols(id));

        JsonArray names = data(call("GET", "mirage/v1/marketwatch/metadata", null, token)).getAsJsonArray("WATCHLIST");
        assertEquals("Lenders", names.get(names.size() - 1).getAsJsonObject().get("name").getAsString());
        call("PUT", "mirage/v1/marketwatch", "{\"update\":{\"WATCHLIST\":[{\"type\":\"MARKETWATCH_DELETION\",\"marketwatchIds\":[\"" + id + "\"]}]}}", token);
        assertEquals(404, call("DELETE", "mirage/v1/marketwatch/watchlist/" + id + "/instrument/SLTN-NSE", null, token).get("httpStatus").getAsInt());
        assertEquals(1, data(call("GET", "mirage/v1/marketwatch/metadata", null, token)).getAsJsonArray("WATCHLIST").size());
    }
}
