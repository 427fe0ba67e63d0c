// Stands in for the app's backend server, which cannot be had here. One user's state lives in
// memory; answers are computed from it and the clock (System.currentTimeMillis and Calendar only).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackendServer {
    // 10000 credits = 1 yuan.
    static final long YUAN = 10000, XS_AWARD = 5000, SIGN_AWARD = 100;
    static final int RAIN_ROUNDS = 10, RAIN_CD = 600, AD_MAX = 6;
    static final long RAIN_GOLD = 200, RAIN_TXQ = 10, AD_GOLD = 300, AD_TXQ = 10, FORTUNE_BASE = 100;
    // Sign streak steps: days, bonus credits paid when the streak reaches them.
    static final long[][] SIGN_STEPS = {{3, 3000}, {7, 10000}, {15, 30000}};
    // Good fortune levels: id = index + 1 and reward multiple.
    static final int[] FORTUNE_TIMES = {2, 3, 4, 5, 6};
    // Tasks: id, scene, amount, txq_num, times a day, jg_time (seconds to wait after a claim).
    // The first four are the bubbles; a task with times 1 is done (status 4) once claimed.
    static final long[][] TASKS = {{101, 7, 300, 10, 10, 300}, {102, 8, 500, 20, 3, 600},
            {103, 13, 400, 10, 1, 0}, {104, 1, 200, 5, 6, 120}, {87, 10, 100, 2, 10, 60},
            {105, 40, 150, 5, 6, 60}};
    static final int[] DAILY = {4, 5, 3};
    static final long[][] DOUBLE = {{0, 25, 100, 0}, {25, 50, 200, 5}, {50, 75, 300, 10}, {75, 100, 500, 20}};
    static final String[] NAMES = {"张**", "李**", "王**", "赵**", "陈**"}, AMOUNTS = {"0.3", "1", "5", "20", "50"};

    private final HttpServer server;
    /** The minute of the day at which each good fortune level is reached; the day's schedule. */
    public final int[] fortuneMinutes = {480, 660, 840, 1020, 1200};
    private long credits, todaycoin, txq, welfare, fragment;
    private boolean loggedIn;
    private int day, signDay, signDays, rainUsed, adCount;
    private final List<Integer> fortuneClaims = new ArrayList<>();
    private final int[] vtimes = new int[TASKS.length];
    private final long[] lastClaim = new long[TASKS.length];
    private final Set<String> usedKeys = new HashSet<>();
    private final Map<String, Integer> events = new HashMap<>();

    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) { super(msg); this.code = code; }
    }

    public BackendServer(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::serve);
    }

    public void start() { server.start(); }

    public void stop() { server.stop(0); }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject r = new JsonObject();
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            String s = buf.toString("UTF-8").trim();
            JsonElement e = s.isEmpty() ? new JsonObject() : new JsonParser().parse(s);
            if (!e.isJsonObject()) throw new Refused(400, "body is not a JSON object");
            String[] seg = ex.getRequestURI().getPath().split("/");
            String path = seg.length < 2 ? "" : seg[seg.length - 2] + "/" + seg[seg.length - 1];
            JsonObject data;
            synchronized (this) {
                roll();
                data = handle(path, e.getAsJsonObject());
            }
            r.addProperty("code", 0);
            r.addProperty("msg", "ok");
            r.add("data", data);
        } catch (Refused e) {
            r.addProperty("code", e.code);
            r.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            r.addProperty("code", 400);
            r.addProperty("msg", "bad request: " + e);
        }
        byte[] out = r.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject handle(String path, JsonObject b) {
        JsonObject d = new JsonObject();
        JsonArray list = new JsonArray();
        switch (path) {
            case "user/login":
                d.addProperty("is_xs_award", loggedIn ? 0 : 1);
                d.addProperty("xs_award", loggedIn ? 0 : XS_AWARD);
                if (!loggedIn) award(XS_AWARD, 0);
                loggedIn = true;
                return d;
            case "user/center":
                d.addProperty("credits", String.valueOf(credits));
                d.addProperty("money", BigDecimal.valueOf(credits, 4).setScale(2, RoundingMode.DOWN).toPlainString());
                d.addProperty("todaycoin", todaycoin);
                d.addProperty("txq_num", txq);
                d.addProperty("welfare", welfare);
                d.addProperty("fragment", fragment);
                return d;
            case "sign/info": {
                JsonObject u = new JsonObject(), sign = new JsonObject();
                u.addProperty("isSignToday", signDay == day ? 1 : 0);
                u.addProperty("isSignDays", streak());
                sign.add("user", u);
                d.add("sign", sign);
                for (long[] s : SIGN_STEPS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("num", s[0]);
                    o.addProperty("desc", s[0] + "天领" + BigDecimal.valueOf(s[1], 4).stripTrailingZeros().toPlainString() + "元");
                    list.add(o);
                }
                d.add("task_list", list);
                return d;
            }
            case "sign/do": {
                if (signDay == day) throw new Refused(1, "already signed today");
                signDays = streak() + 1;
                signDay = day;
                long gold = SIGN_AWARD;
                for (long[] s : SIGN_STEPS) if (s[0] == signDays) gold += s[1];
                award(gold, 0);
                d.addProperty("isSignDays", signDays);
                d.addProperty("award", gold);
                return d;
            }
            case "redrain/data": {
                JsonObject rain = new JsonObject();
                rain.addProperty("sy_num", RAIN_ROUNDS - rainUsed);
                rain.addProperty("cdtime", RAIN_CD);
                d.add("red_rain", rain);
                return d;
            }
            case "redrain/submit":
                if (rainUsed >= RAIN_ROUNDS) throw new Refused(2, "no red rain rounds left today");
                useKey(b);
                rainUsed++;
                fragment++;
                award(RAIN_GOLD, RAIN_TXQ);
                d.addProperty("sy_num", RAIN_ROUNDS - rainUsed);
                d.addProperty("award", RAIN_GOLD);
                d.addProperty("txq_num", RAIN_TXQ);
                return d;
            case "fortune/configs":
                for (int i = 0; i < FORTUNE_TIMES.length; i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", i + 1);
                    o.addProperty("times", FORTUNE_TIMES[i]);
                    o.addProperty("status", minuteOfDay() >= fortuneMinutes[i]);
                    o.addProperty("target_time", String.format("%02d:%02d", fortuneMinutes[i] / 60, fortuneMinutes[i] % 60));
                    list.add(o);
                }
                d.add("list", list);
                return d;
            case "fortune/index":
                for (int i : fortuneClaims) {
                    JsonObject o = new JsonObject();
                    o.addProperty("config_id", i + 1);
                    o.addProperty("times", FORTUNE_TIMES[i]);
                    o.addProperty("gold", FORTUNE_BASE * FORTUNE_TIMES[i]);
                    list.add(o);
                }
                d.add("list", list);
                return d;
            case "fortune/create": {
                int next = fortuneClaims.size();
                if (next >= FORTUNE_TIMES.length || minuteOfDay() < fortuneMinutes[next]) {
                    throw new Refused(3, "no good fortune level to claim now");
                }
                if (num(b, "config_id") != next + 1) throw new Refused(3, "level " + (next + 1) + " is the one to claim");
                useKey(b);
                fortuneClaims.add(next);
                award(FORTUNE_BASE * FORTUNE_TIMES[next], FORTUNE_TIMES[next]);
                d.addProperty("gold", FORTUNE_BASE * FORTUNE_TIMES[next]);
                d.addProperty("txq_num", FORTUNE_TIMES[next]);
                return d;
            }
            case "task/bubbles":
                for (int i = 0; i < 4; i++) list.add(task(i));
                d.add("task_list", list);
                return d;
            case "task/list": {
                for (int i : DAILY) list.add(task(i));
                JsonObject tl = new JsonObject();
                tl.add("daily", list);
                d.add("task_list", tl);
                return d;
            }
            case "task/award": {
                long id = num(b, "task_id");
                int i = 0;
                while (i < TASKS.length && TASKS[i][0] != id) i++;
                if (i == TASKS.length) throw new Refused(4, "no such task");
                if (status(i) != 1) throw new Refused(4, status(i) == 4 ? "task done" : "task at its daily limit");
                if (wait(i) > 0) throw new Refused(4, "task ready in " + wait(i) + "s");
                useKey(b);
                vtimes[i]++;
                lastClaim[i] = System.currentTimeMillis();
                award(TASKS[i][2], TASKS[i][3]);
                d.addProperty("amount", TASKS[i][2]);
                d.addProperty("txq_num", TASKS[i][3]);
                return d;
            }
            case "ad/award":
                if (adCount >= AD_MAX) throw new Refused(5, "ad award limit reached today");
                useKey(b);
                adCount++;
                award(AD_GOLD, AD_TXQ);
                d.addProperty("gold", AD_GOLD);
                d.addProperty("txq_num", AD_TXQ);
                return d;
            case "tx/tips": {
                int shift = (int) (System.currentTimeMillis() / 60000 % NAMES.length);
                for (int i = 0; i < NAMES.length; i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("nickname", NAMES[(i + shift) % NAMES.length]);
                    o.addProperty("title", "成功提现" + AMOUNTS[(i * 2 + shift) % AMOUNTS.length] + "元");
                    list.add(o);
                }
                d.add("list", list);
                return d;
            }
            case "config/double":
                for (long[] c : DOUBLE) {
                    JsonObject o = new JsonObject();
                    o.addProperty("min_num", c[0]);
                    o.addProperty("max_num", c[1]);
                    o.addProperty("award", c[2]);
                    o.addProperty("txq_num", c[3]);
                    list.add(o);
                }
                d.add("config", list);
                d.addProperty("rate", "0.35");
                d.addProperty("is_open", 1);
                return d;
            case "stats/report": {
                if (str(b, "name").isEmpty()) throw new Refused(6, "event name required");
                String k = str(b, "page") + "/" + str(b, "name") + "/" + str(b, "action");
                events.merge(k, 1, Integer::sum);
                d.addProperty("count", events.get(k));
                return d;
            }
            default:
                throw new Refused(404, "unknown path " + path);
        }
    }

    private JsonObject task(int i) {
        long[] t = TASKS[i];
        JsonObject o = new JsonObject();
        o.addProperty("id", t[0]);
        o.addProperty("scene", t[1]);
        o.addProperty("amount", t[2]);
        o.addProperty("txq_num", t[3]);
        o.addProperty("times", t[4]);
        o.addProperty("vtimes", vtimes[i]);
        o.addProperty("jg_time", t[5]);
        o.addProperty("sy_time", wait(i));
        o.addProperty("task_status", status(i));
        o.addProperty("logid", "log" + t[0]);
        o.addProperty("packagename", "");
        return o;
    }

    private int status(int i) {
        return vtimes[i] < TASKS[i][4] ? 1 : TASKS[i][4] == 1 ? 4 : 3;
    }

    private long wait(int i) {
        long left = lastClaim[i] + TASKS[i][5] * 1000 - System.currentTimeMillis();
        return lastClaim[i] == 0 || left <= 0 ? 0 : (left + 999) / 1000;
    }

    private void award(long gold, long t) {
        credits += gold;
        todaycoin += gold;
        txq += t;
    }

    private void useKey(JsonObject b) {
        String k = str(b, "key");
        if (k.isEmpty()) throw new Refused(7, "reward key required");
        if (!usedKeys.add(k)) throw new Refused(7, "reward key already used");
    }

    private int streak() {
        Calendar c = now();
        c.add(Calendar.DAY_OF_YEAR, -1);
        return signDay == day || signDay == dayKey(c) ? signDays : 0;
    }

    private void roll() {
        int d = dayKey(now());
        if (d == day) return;
        day = d;
        todaycoin = 0;
        rainUsed = 0;
        adCount = 0;
        fortuneClaims.clear();
        Arrays.fill(vtimes, 0);
        Arrays.fill(lastClaim, 0);
    }

    private static Calendar now() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        return c;
    }

    private static int dayKey(Calendar c) {
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    private static int minuteOfDay() {
        Calendar c = now();
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    private static String str(JsonObject b, String k) {
        return b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsString() : "";
    }

    private static long num(JsonObject b, String k) {
        return b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsLong() : -1;
    }
}
