/*
 * Builds an event map and posts it through ApiClient to the stats/report endpoint. The result and
 * any failure are both ignored.
 */
package app.shared.core.util.stats;

import java.util.HashMap;
import java.util.Map;

import app.shared.core.network.ApiClient;
import app.shared.core.network.ApiService;

/** Sends each event to the server; a failure is dropped quietly. */
public class StatsReporter {

    private static final StatsReporter INSTANCE = new StatsReporter();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Gson writes the map as one JSON object with the keys page, name, action, value and extra.
     * The empty error handler means a failed request goes nowhere, rather than reaching RxJava's
     * global error handler.
     */
    public void report(String page, String name, String action, int value, String extra) {
        Map<String, Object> event = new HashMap<>();
        event.put("page", page);
        event.put("name", name);
        event.put("action", action);
        event.put("value", value);
        event.put("extra", extra);
        ApiClient client = ApiClient.getInstance();
        client.subscribe(client.create(ApiService.class).report(ApiClient.toRequestBody(event)),
                result -> { }, error -> { });
    }
}
