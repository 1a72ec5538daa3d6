/*
 * Stand-in for the LTMS REST server, which can't be had here. It answers the app's eight calls
 * from the users and units in stubs/server/ltms-data.json and from the records the app sends,
 * kept in memory. Start it with the README's command (port and registration code as arguments).
 */
package ltmsserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LtmsServer {
    private static final String[] RECORD_FIELDS = {"buid", "bucode", "budesc", "ltdate", "ltstime", "ltuser",
            "cltdate", "cltmonth", "cklat", "cklng", "ckdesc", "recnote"};

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final String registrationCode;
    private final List<Map<String, String>> users;
    private final List<Map<String, String>> units;
    private final List<Map<String, String>> records = new ArrayList<>();
    private final List<Map<String, String>> transactions = new ArrayList<>();

    public LtmsServer(int port, String registrationCode) throws IOException {
        this.registrationCode = registrationCode;
        try (Reader reader = new FileReader("stubs/server/ltms-data.json", StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, String>>> data =
                    gson.fromJson(reader, new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
            users = data.get("users");
            units = data.get("units");
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        LtmsServer server = new LtmsServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "1234");
        System.out.println("LTMS stand-in server on http://localhost:" + server.getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored user of that name, or null; a change to it is the administrator's. */
    public synchronized Map<String, String> user(String uname) {
        return find(users, "UNAME", uname);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Object answer = answer(exchange.getRequestURI().getPath().substring(1), form);
        byte[] json = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private Object answer(String call, Map<String, String> form) {
        switch (call) {
            case "users": {
                Map<String, String> user = user(form.get("username"));
                boolean ok = user != null && user.get("UPWD").equals(form.get("password"))
                        && "A".equals(user.get("RECSTATUS"));
                return ok ? List.of(user) : List.of();
            }
            case "register":
                return List.of(status(register(form), null));
            case "activeuser": {
                Map<String, String> user = find(users, "USERID", form.get("userid"));
                return user == null ? List.of() : List.of(status(user.get("RECSTATUS"), null));
            }
            case "bbu":
                return units;
            case "clt":
                return select(records, "ltuser", form.get("userid"));
            case "ctra":
                return select(transactions, "userid", form.get("userid"));
            case "inout":
                return List.of(inOut(form));
            case "confirmlc":
                return List.of(confirmLocation(form));
            default:
                return null;
        }
    }

    private String register(Map<String, String> form) {
        if (!registrationCode.equals(form.get("securecode"))) {
            return "2";
        }
        if (user(form.get("username")) != null) {
            return "0";
        }
        int lastId = 0;
        for (Map<String, String> user : users) {
            lastId = Math.max(lastId, Integer.parseInt(user.get("USERID")));
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("USERID", String.valueOf(lastId + 1));
        user.put("UNAME", form.get("username"));
        user.put("UPWD", form.get("password"));
        user.put("UAUTH", "U");
        user.put("RECNOTE", "");
        user.put("RECSTATUS", "I");
        user.put("EMNAME", form.get("username"));
        user.put("EMCODE", form.get("username"));
        users.add(user);
        return "1";
    }

    /** The first IN-OUT of a user at a unit on a day opens a record; the next one closes it. */
    private Map<String, String> inOut(Map<String, String> form) {
        Map<String, String> record = null;
        for (Map<String, String> r : select(records, "ltuser", form.get("ltuser"))) {
            if (r.get("buid").equals(form.get("buid")) && r.get("cltdate").equals(form.get("cltdate"))) {
                record = r;
            }
        }
        if (record == null) {
            record = newRecord(form);
        } else {
            record.put("ltetime", form.get("ltetime"));
        }
        addTransaction(form);
        return status("1", record.get("ltid"));
    }

    /** Sltid "0" confirms a new location as a record of unit "0"; another sltid closes that record. */
    private Map<String, String> confirmLocation(Map<String, String> form) {
        Map<String, String> record;
        if (form.get("sltid").equals("0")) {
            record = newRecord(form);
            record.put("buid", "0");
        } else {
            record = find(records, "ltid", form.get("sltid"));
            if (record == null) {
                return status("0", "0");
            }
            record.put("ltetime", form.get("ltetime"));
            record.put("recnote", form.get("recnote"));
        }
        addTransaction(form);
        return status("1", record.get("ltid"));
    }

    private Map<String, String> newRecord(Map<String, String> form) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("ltid", String.valueOf(records.size() + 1));
        for (String field : RECORD_FIELDS) {
            record.put(field, form.getOrDefault(field, ""));
        }
        record.put("ltetime", "");
        records.add(record);
        return record;
    }

    private void addTransaction(Map<String, String> form) {
        Map<String, String> transaction = new LinkedHashMap<>();
        transaction.put("traid", String.valueOf(transactions.size() + 1));
        transaction.put("trasdate", form.get("tramdate"));
        transaction.put("tramdate", form.get("tramdate"));
        transaction.put("tramlat", form.get("cklat"));
        transaction.put("tramlng", form.get("cklng"));
        transaction.put("tramno", form.get("tramno"));
        transaction.put("tramime", form.get("tramime"));
        transaction.put("userid", form.get("ltuser"));
        transaction.put("buid", form.get("buid"));
        transaction.put("bucode", form.get("bucode"));
        transaction.put("budesc", form.get("budesc"));
        transaction.put("ctradate", form.get("cltdate"));
        transactions.add(transaction);
    }

    private static Map<String, String> status(String statusId, String sltid) {
        Map<String, String> status = new LinkedHashMap<>();
        status.put("StatusID", statusId);
        status.put("Sltid", sltid);
        return status;
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        List<Map<String, String>> found = select(rows, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<Map<String, String>> select(List<Map<String, String>> rows, String key, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (row.get(key) != null && row.get(key).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }
}
