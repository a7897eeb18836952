// Stand-in for the app's API server: answers the app's paths on 127.0.0.1 from the JSON files in stubs/server/data.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes come from data/routes.json: a path maps to a generic action over one data file
 * (object, list, get, update, delete, add) or to one of the few special handlers below.
 * Replies are {code,msg,data}; "{base}" in any reply is replaced by {@link #baseUrl()}.
 */
public class StubServer {

    static final int OK = 0, FAIL = 1, SIGN_ERROR = 10003, TOKEN_INVALID = 20001, TOKEN_EXPIRED = 20002,
            CITY_ERROR = 1000014, CIRCLE_GONE = 78888;
    /** The signature fields HttpNetwork and ApiUtil add; the rest of the parameters are the signed data. */
    static final List<String> SIGN_FIELDS = Arrays.asList("time", "apiKey", "apiSequence", "signFuncID", "signature");
    static final int SIGNFUNC_ID = 100;
    static final long TOKEN_LIFE_MS = 7L * 24 * 3600 * 1000;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final DataStore store;
    private final String baseUrl;

    /** Starts on 127.0.0.1:port (0 = a free port) over a fresh copy of stubs/server/data. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, findDataDir());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.baseUrl() + " (data copy in " + server.store.dir + ")");
    }

    private StubServer(int port, Path data) throws IOException {
        store = new DataStore(data);
        // The copy goes at the JVM's end too, for runs and tests that never call stop().
        Runtime.getRuntime().addShutdownHook(new Thread(store::delete));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
        baseUrl = "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The rows of one data file as the server holds them now (for tests). */
    public com.alibaba.fastjson.JSONArray rows(String name) {
        synchronized (store) {
            return store.rows(name);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        store.delete();
    }

    /** The system property stub.server.data, else stubs/server/data found from the working folder upwards. */
    static Path findDataDir() {
        String given = System.getProperty("stub.server.data");
        if (given != null) return Paths.get(given);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path d = p.resolve("stubs/server/data");
            if (Files.isDirectory(d)) return d;
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dstub.server.data");
    }

    // ---------------------------------------------------------------- request handling

    /** One request: its path without the first "/", its parameters (query and body) and the signed-in user. */
    static class Req {
        String path;
        Map<String, String> params = new LinkedHashMap<>();
        Object body;
        HttpExchange ex;
        JSONObject user;
        String pathId;
        List<Part> files = new ArrayList<>();

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int i(String name, int fallback) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** A file of a multipart/form-data body. */
    static class Part {
        String filename;
        byte[] bytes;
    }

    /** Thrown to answer with an error code. */
    static class Refuse extends RuntimeException {
        final int code;

        Refuse(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            String route = r.path.replaceFirst("^/+", "");
            if (route.startsWith("qdzs/h5/")) {
                send(ex, 200, "text/html; charset=utf-8", h5Page(route).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (route.startsWith("download/")) {
                download(ex, route.substring("download/".length()));
                return;
            }
            JSONObject spec = findRoute(route, r);
            if (spec == null) {
                sendJson(ex, 404, reply(404, "not found: " + route, null));
                return;
            }
            Object data;
            try {
                if (!spec.getBooleanValue("unsigned")) checkSignature(r);
                if (!spec.getBooleanValue("public")) r.user = signedInUser(r);
                if (r.pathId != null) r.params.put("id", r.pathId);
                data = dispatch(spec, r);
            } catch (Refuse refuse) {
                sendJson(ex, 200, reply(refuse.code, refuse.getMessage(), null));
                return;
            }
            sendJson(ex, 200, reply(OK, "成功", data));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, reply(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private JSONObject findRoute(String route, Req r) {
        JSONObject routes = (JSONObject) store.get("routes");
        JSONObject spec = routes.getJSONObject(route);
        if (spec != null) return spec;
        for (String key : routes.keySet()) {
            if (key.endsWith("{id}") && route.startsWith(key.substring(0, key.length() - 4))) {
                r.pathId = route.substring(key.length() - 4);
                return routes.getJSONObject(key);
            }
        }
        return null;
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        // A path such as "//qdzs/api/org/group/del/5" (GroupDelRequest's leading slash) parses as authority "qdzs".
        URI uri = ex.getRequestURI();
        String raw = uri.getRawAuthority() != null ? "//" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
        r.path = raw.startsWith("/") ? raw.substring(1) : raw;
        r.path = URLDecoder.decode(r.path, "UTF-8");
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(bytes, type, r);
        } else if (text.startsWith("{") || text.startsWith("[")) {
            r.body = JSON.parse(text);
            if (r.body instanceof JSONObject) {
                for (Map.Entry<String, Object> e : ((JSONObject) r.body).entrySet()) {
                    if (e.getValue() != null) r.params.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(text, r.params);
        } else if (!text.isEmpty()) {
            r.body = text;
        }
        return r;
    }

    private static void parseForm(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Form fields go to the parameters, files to r.files. */
    private static void parseMultipart(byte[] bytes, String type, Req r) throws IOException {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("[^e]name=\"([^\"]*)\"").matcher(head);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (filename.find()) {
                Part file = new Part();
                file.filename = URLDecoder.decode(filename.group(1), "UTF-8");
                file.bytes = content;
                r.files.add(file);
            } else if (name.find()) {
                r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * The rule of com.pingan.im.imlibrary.api.util.ApiUtil: apiSequence = md5("/" + path), signFuncID = 100 and
     * signature = md5("data={"k":"v",…}&time=T&apiSequence=S&signFuncID=100" + secret), the data being every other
     * non-null parameter, keys sorted. The secret is the one data/api_keys.json gives for apiKey.
     */
    private void checkSignature(Req r) {
        String secret = ((JSONObject) store.get("api_keys")).getString(r.p("apiKey"));
        if (secret == null) throw new Refuse(SIGN_ERROR, "签名错误：未知的 apiKey");
        String sequence = md5("/" + r.path);
        if (!sequence.equalsIgnoreCase(r.p("apiSequence")) || !String.valueOf(SIGNFUNC_ID).equals(r.p("signFuncID"))) {
            throw new Refuse(SIGN_ERROR, "签名错误：接口序号不符");
        }
        List<String> keys = new ArrayList<>(r.params.keySet());
        keys.removeAll(SIGN_FIELDS);
        Collections.sort(keys);
        StringBuilder data = new StringBuilder();
        for (String k : keys) {
            if (data.length() > 0) data.append(',');
            data.append(String.format("\"%s\":\"%s\"", k, r.params.get(k)));
        }
        String signed = String.format("data={%s}&time=%s&apiSequence=%s&signFuncID=%s%s",
                data, r.p("time"), sequence, SIGNFUNC_ID, secret);
        if (!md5(signed).equalsIgnoreCase(r.p("signature"))) throw new Refuse(SIGN_ERROR, "签名错误");
    }

    /** The user of the request's token (sToken or token parameter, else the token header): 20001 unknown, 20002 expired. */
    private JSONObject signedInUser(Req r) {
        String token = !r.p("sToken").isEmpty() ? r.p("sToken") : r.p("token");
        if (token.isEmpty()) token = String.valueOf(r.ex.getRequestHeaders().getFirst("token"));
        JSONObject session = first("sessions", "token", token);
        if (session == null) throw new Refuse(TOKEN_INVALID, "登录已失效，请重新登录");
        if (session.getLongValue("expires") < System.currentTimeMillis()) {
            throw new Refuse(TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        return first("users", "iUserID", session.getString("iUserID"));
    }

    private Object dispatch(JSONObject spec, Req r) {
        String special = spec.getString("special");
        if (special != null) return special(special, spec, r);
        if (spec.containsKey("object")) return store.get(spec.getString("object"));
        if (spec.containsKey("list")) return list(spec, r);
        String name = spec.getString(spec.containsKey("get") ? "get" : spec.containsKey("update") ? "update"
                : spec.containsKey("delete") ? "delete" : "add");
        synchronized (store) {
            JSONArray rows = store.rows(name);
            if (spec.containsKey("add")) {
                JSONObject row = new JSONObject(true);
                JSONArray fields = spec.getJSONArray("fields");
                if (fields != null) for (Object f : fields) row.put((String) f, r.params.get(f));
                else row.put("body", r.body);
                if (r.user != null) row.put("iUserID", r.user.get("iUserID"));
                row.put("lTime", System.currentTimeMillis());
                rows.add(row);
                store.save(name);
                return new JSONObject();
            }
            List<JSONObject> hits = new ArrayList<>();
            for (Object o : rows) if (matches((JSONObject) o, spec.getJSONObject("key"), r, false)) hits.add((JSONObject) o);
            if (spec.containsKey("get")) {
                if (hits.isEmpty()) throw new Refuse(FAIL, "未找到");
                return hits.get(0);
            }
            if (spec.containsKey("delete")) rows.removeAll(hits);
            JSONObject set = spec.getJSONObject("set");
            for (JSONObject row : hits) {
                if (set != null) for (String f : set.keySet()) row.put(f, value(set.get(f), r));
                if (spec.containsKey("inc")) row.put(spec.getString("inc"), row.getIntValue(spec.getString("inc")) + 1);
            }
            store.save(name);
            JSONObject result = new JSONObject();
            result.put("count", hits.size());
            return result;
        }
    }

    /** A constant, or "$param" for the value of a request parameter. */
    private static Object value(Object v, Req r) {
        return v instanceof String && ((String) v).startsWith("$") ? r.p(((String) v).substring(1)) : v;
    }

    /**
     * Every param → field pair must match; a value given as "1,3" matches either, a list field matches any item.
     * For a filter an empty or 0 parameter matches all rows; for a key it matches none.
     */
    private static boolean matches(JSONObject row, JSONObject key, Req r, boolean filter) {
        if (key == null) return filter;
        for (String param : key.keySet()) {
            String wanted = r.p(param);
            if (filter && (wanted.isEmpty() || "0".equals(wanted))) continue;
            if (!fieldIn(row.get(key.getString(param)), new HashSet<>(Arrays.asList(wanted.split(","))))) return false;
        }
        return true;
    }

    private static boolean fieldIn(Object field, Set<String> wanted) {
        if (field instanceof JSONArray) {
            for (Object o : (JSONArray) field) if (wanted.contains(String.valueOf(o))) return true;
            return false;
        }
        return field != null && wanted.contains(String.valueOf(field));
    }

    /**
     * Rows of spec.list that match spec.filter (an empty or 0 parameter filters nothing) and spec.search (the
     * parameter's text in any of the named fields), with spec.count columns added and spec.map applied;
     * "as": "page" answers {iTotal,iPage,iPerPage,iPageSize,aList} of one page, else {list} or {aList}.
     */
    private Object list(JSONObject spec, Req r) {
        List<JSONObject> hits = new ArrayList<>();
        synchronized (store) {
            for (Object o : store.rows(spec.getString("list"))) {
                JSONObject row = (JSONObject) o;
                if (spec.containsKey("dated")) {
                    row = new JSONObject(new LinkedHashMap<>(row));
                    row.put("select_type", periods(row.getString(spec.getString("dated"))));
                }
                if (matches(row, spec.getJSONObject("filter"), r, true) && found(row, spec.getJSONObject("search"), r)) {
                    hits.add(project(withCounts(row, spec.getJSONObject("count")), spec.getJSONObject("map")));
                }
            }
        }
        String as = spec.getString("as");
        int size = r.i("page_size", spec.getIntValue("size"));
        int page = Math.max(1, r.i("page", 1));
        List<JSONObject> shown = hits;
        if (size > 0) shown = hits.subList(Math.min(hits.size(), (page - 1) * size), Math.min(hits.size(), page * size));
        JSONObject data = new JSONObject(true);
        if ("page".equals(as)) {
            data.put("iTotal", hits.size());
            data.put("iPage", page);
            data.put("iPerPage", size);
            data.put("iPageSize", size);
            data.put("aList", shown);
        } else {
            data.put(as == null ? "list" : as, shown);
        }
        return data;
    }

    private static boolean found(JSONObject row, JSONObject search, Req r) {
        if (search == null) return true;
        for (String param : search.keySet()) {
            String word = r.p(param).trim().toLowerCase();
            if (word.isEmpty()) continue;
            boolean hit = false;
            for (String f : search.getString(param).split(",")) {
                hit |= String.valueOf(row.get(f)).toLowerCase().contains(word);
            }
            if (!hit) return false;
        }
        return true;
    }

    /** count: {column: {of: file, join: {theirField: ourField}, where: {field: value}}}. */
    private JSONObject withCounts(JSONObject row, JSONObject count) {
        if (count == null) return row;
        JSONObject out = new JSONObject(true);
        out.putAll(row);
        for (String column : count.keySet()) {
            JSONObject c = count.getJSONObject(column);
            int n = 0;
            for (Object o : store.rows(c.getString("of"))) {
                JSONObject other = (JSONObject) o;
                boolean ok = true;
                for (String f : c.getJSONObject("join").keySet()) {
                    ok &= String.valueOf(other.get(f)).equals(String.valueOf(row.get(c.getJSONObject("join").getString(f))));
                }
                for (String f : c.getJSONObject("where").keySet()) {
                    ok &= String.valueOf(other.get(f)).equals(String.valueOf(c.getJSONObject("where").get(f)));
                }
                if (ok) n++;
            }
            out.put(column, n);
        }
        return out;
    }

    private static JSONObject project(JSONObject row, JSONObject map) {
        if (map == null) return row;
        JSONObject out = new JSONObject(true);
        for (String k : map.keySet()) out.put(k, row.get(map.getString(k)));
        return out;
    }

    private JSONObject first(String file, String field, String value) {
        synchronized (store) {
            for (Object o : store.rows(file)) {
                if (String.valueOf(((JSONObject) o).get(field)).equals(value)) return (JSONObject) o;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- special handlers

    private Object special(String name, JSONObject spec, Req r) {
        switch (name) {
            case "login": return login(r);
            case "logout": return logout(r);
            case "userinfo": return userInfo(r);
            case "home": return home(r);
            case "map_search": return mapSearch(spec, r);
            case "version": return version(r);
            case "virtual_phone": return virtualPhone(r);
            case "circle_info": return circleInfo(r);
            case "circle_add_user": return circleAddUser(r);
            case "circle_del_user": return circleDelUser(r);
            case "upload_images": return uploadImages(r);
            default: throw new IllegalStateException("no handler " + name);
        }
    }

    /** A wrong account or password answers 20001; the token lives TOKEN_LIFE_MS. */
    private Object login(Req r) {
        JSONObject user = first("users", "sUm", r.p("um"));
        if (user == null || !user.getString("password").equals(r.p("password"))) {
            throw new Refuse(FAIL, "账号或密码错误");
        }
        JSONObject session = new JSONObject(true);
        session.put("token", UUID.randomUUID().toString().replace("-", ""));
        session.put("iUserID", user.get("iUserID"));
        session.put("expires", System.currentTimeMillis() + TOKEN_LIFE_MS);
        synchronized (store) {
            store.rows("sessions").add(session);
            store.save("sessions");
        }
        JSONObject data = new JSONObject(true);
        data.put("iUserID", user.get("iUserID"));
        data.put("sUm", user.get("sUm"));
        data.put("sMobile", user.get("sMobile"));
        data.put("sToken", session.get("token"));
        return data;
    }

    private Object logout(Req r) {
        String token = !r.p("sToken").isEmpty() ? r.p("sToken") : String.valueOf(r.ex.getRequestHeaders().getFirst("token"));
        synchronized (store) {
            store.rows("sessions").removeIf(s -> token.equals(((JSONObject) s).getString("token")));
            store.save("sessions");
        }
        return new JSONObject();
    }

    private Object userInfo(Req r) {
        JSONObject data = new JSONObject(true);
        data.putAll(r.user);
        data.remove("password");
        return data;
    }

    /**
     * The home page of the request's city (city_id, else the user's); an unknown city answers 1000014. Each count is
     * the total of the list its cell opens: the overdue agents, stores and companies, and per follow row the follows
     * of its type (iVisitType) and follow type in this week and this month (aDateType).
     */
    private Object home(Req r) {
        String cityId = r.p("city_id").isEmpty() || "0".equals(r.p("city_id")) ? r.user.getString("iCityID") : r.p("city_id");
        JSONObject city = first("cities", "cityId", cityId);
        if (city == null) throw new Refuse(CITY_ERROR, "请先选择城市");
        JSONObject data = new JSONObject(true);
        data.putAll((JSONObject) store.get("home"));
        data.put("iCityID", city.get("cityId"));
        data.put("sCityName", city.get("cityName"));
        String overdue = ((JSONObject) store.get("overtime_options")).getJSONObject("overtimeag").getString("id");
        data.put("iNoContactAgentNum", total("qdzs/api/agent_agent_list", "overtime_tag", overdue));
        data.put("iNoContactStoreNum", total("qdzs/api/org/store/lists", "overtime_tag", overdue));
        data.put("iNoContactCompanyNum", total("qdzs/api/org/company/lists", "overtime_tag", overdue));
        JSONObject dates = data.getJSONObject("aDateType");
        JSONArray follows = new JSONArray();
        for (Object o : data.getJSONArray("aFollowCountList")) {
            JSONObject f = new JSONObject(true);
            f.putAll((JSONObject) o);
            f.put("iWeekNum", total("qdzs/api/follow_list", "type", f.getString("iVisitType"),
                    "follow_type", f.getString("iFollowType"), "select_type", dates.getString("iWeekType")));
            f.put("iMonthNum", total("qdzs/api/follow_list", "type", f.getString("iVisitType"),
                    "follow_type", f.getString("iFollowType"), "select_type", dates.getString("iMonthType")));
            follows.add(f);
        }
        data.put("aFollowCountList", follows);
        return data;
    }

    /** The periods a "yyyy-MM-dd …" time falls in now: home's aDateType ids of this week (from Monday) and this month. */
    private JSONArray periods(String time) {
        JSONObject types = ((JSONObject) store.get("home")).getJSONObject("aDateType");
        LocalDate day = LocalDate.parse(time.substring(0, 10)), today = LocalDate.now();
        JSONArray in = new JSONArray();
        if (day.with(DayOfWeek.MONDAY).equals(today.with(DayOfWeek.MONDAY))) in.add(types.get("iWeekType"));
        if (YearMonth.from(day).equals(YearMonth.from(today))) in.add(types.get("iMonthType"));
        return in;
    }

    /** iTotal of a list route for these parameter/value pairs. */
    private int total(String route, String... params) {
        Req q = new Req();
        for (int i = 0; i < params.length; i += 2) q.params.put(params[i], params[i + 1]);
        return ((JSONObject) list(((JSONObject) store.get("routes")).getJSONObject(route), q)).getIntValue("iTotal");
    }

    /**
     * Stores that match spec.filter and lie within radius km of lat/lng; facet_type 3 lists the stores, 1 and 2
     * group them by district (area_id) and block (block_id) at their mean position.
     */
    private Object mapSearch(JSONObject spec, Req r) {
        int facet = r.i("facet_type", 3);
        double lat = Double.parseDouble(r.p("lat").isEmpty() ? "0" : r.p("lat"));
        double lng = Double.parseDouble(r.p("lng").isEmpty() ? "0" : r.p("lng"));
        double radius = Double.parseDouble(r.p("radius").isEmpty() ? "0" : r.p("radius"));
        Map<String, JSONObject> markers = new LinkedHashMap<>();
        int total = 0;
        synchronized (store) {
            for (Object o : store.rows("stores")) {
                JSONObject s = (JSONObject) o;
                if (!matches(s, spec.getJSONObject("filter"), r, true)) continue;
                if (radius > 0 && km(lat, lng, s.getDoubleValue("lat"), s.getDoubleValue("lng")) > radius) continue;
                total++;
                String id = facet == 1 ? s.getString("area_id") : facet == 2 ? s.getString("block_id") : s.getString("iStoreID");
                JSONObject m = markers.computeIfAbsent(id, k -> new JSONObject(true));
                int n = m.getIntValue("store_count");
                m.put("id", Integer.parseInt(id));
                m.put("name", s.get(facet == 1 ? "sDistrict" : facet == 2 ? "sBlock" : "sStoreName"));
                m.put("address", facet == 3 ? s.get("address") : m.get("name"));
                m.put("lat", (m.getDoubleValue("lat") * n + s.getDoubleValue("lat")) / (n + 1));
                m.put("lng", (m.getDoubleValue("lng") * n + s.getDoubleValue("lng")) / (n + 1));
                m.put("store_count", n + 1);
                m.put("unfollow_count", m.getIntValue("unfollow_count") + (s.getBooleanValue("is_followed") ? 0 : 1));
                m.put("is_followed", m.getIntValue("unfollow_count") == 0);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("showLevel", facet);
        data.put("tips", "附近共有" + total + "家门店");
        data.put("list", new ArrayList<>(markers.values()));
        return data;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    /** data/version.json when it is newer than ver (forced below sMinVer), with the file's URL and MD5; else sUrl "". */
    private Object version(Req r) {
        JSONObject latest = (JSONObject) store.get("version");
        JSONObject data = new JSONObject(true);
        if (compareVersions(r.p("ver"), latest.getString("sVer")) >= 0) {
            data.put("sVer", r.p("ver"));
            data.put("sUrl", "");
            return data;
        }
        data.putAll(latest);
        data.remove("file");
        data.remove("sMinVer");
        if (compareVersions(r.p("ver"), latest.getString("sMinVer")) < 0) data.put("iUpdateType", 1);
        data.put("sUrl", baseUrl + "download/" + latest.getString("file"));
        try {
            data.put("sMd5", md5(Files.readAllBytes(store.file("files/" + latest.getString("file")).toPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return data;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String s) {
        String digits = s.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** A number from the pool of data/virtual_phones.json, kept per dialled phone in data/virtual_calls.json. */
    private Object virtualPhone(Req r) {
        if (r.p("phone").isEmpty()) throw new Refuse(FAIL, "号码为空");
        JSONObject data = new JSONObject();
        synchronized (store) {
            JSONObject call = first("virtual_calls", "phone", r.p("phone"));
            if (call == null) {
                JSONArray pool = ((JSONObject) store.get("virtual_phones")).getJSONArray("pool");
                JSONArray calls = store.rows("virtual_calls");
                call = new JSONObject(true);
                call.put("phone", r.p("phone"));
                call.put("virtualPhone", pool.getString(calls.size() % pool.size()));
                calls.add(call);
            }
            call.put("iUserID", r.user.get("iUserID"));
            call.put("lTime", System.currentTimeMillis());
            store.save("virtual_calls");
            data.put("virtualPhone", call.get("virtualPhone"));
        }
        return data;
    }

    /** A circle that is gone answers 78888, which the circle screens show and close on. */
    private JSONObject circle(Req r) {
        JSONObject c = first("circles", "group_id", r.p("circleId"));
        if (c == null) throw new Refuse(CIRCLE_GONE, "该群已解散");
        return c;
    }

    private Object circleInfo(Req r) {
        synchronized (store) {
            JSONObject c = circle(r);
            JSONObject data = new JSONObject(true);
            data.put("title", c.get("title"));
            data.put("is_manager", r.p("chatId").equals(c.getString("manager_chat_id")) ? 1 : 0);
            data.put("list", c.get("members"));
            return data;
        }
    }

    private Object circleAddUser(Req r) {
        synchronized (store) {
            JSONObject c = circle(r);
            JSONObject u = first("im_users", "id", r.p("userId"));
            if (u == null) throw new Refuse(FAIL, "用户不存在");
            for (Object o : c.getJSONArray("members")) {
                if (r.p("userId").equals(((JSONObject) o).getString("id"))) throw new Refuse(FAIL, "此用户已为群成员");
            }
            JSONObject m = new JSONObject(true);
            for (String f : Arrays.asList("id", "name", "mobile", "img_url")) m.put(f, u.get(f));
            if (!r.p("name").isEmpty()) m.put("name", r.p("name"));
            m.put("is_admin", 0);
            m.put("is_leave", 0);
            c.getJSONArray("members").add(m);
            store.save("circles");
            return m;
        }
    }

    private Object circleDelUser(Req r) {
        synchronized (store) {
            JSONObject c = circle(r);
            Set<String> ids = new HashSet<>(Arrays.asList(r.p("ids").split(",")));
            int before = c.getJSONArray("members").size();
            c.getJSONArray("members").removeIf(m -> ids.contains(((JSONObject) m).getString("id")));
            store.save("circles");
            JSONObject data = new JSONObject();
            data.put("count", before - c.getJSONArray("members").size());
            return data;
        }
    }

    /** Stores each uploaded file under files/ (so download/ serves it) and answers the list of their keys. */
    private Object uploadImages(Req r) {
        if (r.files.isEmpty()) throw new Refuse(FAIL, "没有文件");
        List<String> keys = new ArrayList<>();
        synchronized (store) {
            for (Part f : r.files) {
                int dot = f.filename.lastIndexOf('.');
                String key = "up_" + UUID.randomUUID().toString().substring(0, 8) + (dot < 0 ? "" : f.filename.substring(dot));
                try {
                    Files.write(store.file("files/" + key).toPath(), f.bytes);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                JSONObject row = new JSONObject(true);
                row.put("sKey", key);
                row.put("uploadId", r.p("uploadId"));
                row.put("channelName", r.p("channelName"));
                row.put("sFilename", f.filename);
                row.put("iSize", f.bytes.length);
                row.put("iUserID", r.user.get("iUserID"));
                store.rows("uploads").add(row);
                keys.add(key);
            }
            store.save("uploads");
        }
        return keys;
    }

    // ---------------------------------------------------------------- pages and files

    /**
     * The shell of an H5 page: its title from data/h5_pages.json by the hash route's first segment (read in the
     * page, since the hash never reaches the server) or else by the path's last segment.
     */
    private String h5Page(String route) {
        JSONObject pages = (JSONObject) store.get("h5_pages");
        String title = pages.getString(route.substring(route.lastIndexOf('/') + 1));
        if (title == null) title = "页面";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1 id=\"title\">" + title + "</h1><p id=\"route\">" + route
                + "</p><script>var pages=" + pages.toJSONString() + ";var h=location.hash.replace(/^#\\//,'');"
                + "var t=pages[h.split(/[\\/?]/)[0]];if(t){document.title=t;document.getElementById('title').textContent=t;}"
                + "if(h)document.getElementById('route').textContent=h;</script></body></html>";
    }

    private void download(HttpExchange ex, String name) throws IOException {
        File f = store.file("files/" + name);
        if (name.contains("..") || !f.isFile()) {
            sendJson(ex, 404, reply(404, "not found: " + name, null));
            return;
        }
        byte[] bytes = Files.readAllBytes(f.toPath());
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : URLConnection.guessContentTypeFromName(name);
        if (type == null) type = "application/octet-stream";
        String range = String.valueOf(ex.getRequestHeaders().getFirst("Range"));
        int from = range.matches("bytes=\\d+-") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
        if (from > 0 && from < bytes.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            send(ex, 206, type, Arrays.copyOfRange(bytes, from, bytes.length));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    // ---------------------------------------------------------------- replies

    private static JSONObject reply(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    private void sendJson(HttpExchange ex, int status, JSONObject body) throws IOException {
        String text = JSON.toJSONString(body).replace("{base}", baseUrl);
        send(ex, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
