// Stand-in for the club's web service (the real server can't be had): the app is pointed at it
// during runs and tests. JDK only. It answers each action from the editable files under stubs/data/.
package clubs.zerotwo.com.miclubapp.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The club's web service as the app calls it: form fields (url-encoded, multipart or query) on any
 * path, answered with the envelope {status, message, data}.
 * <ul>
 * <li>gettoken, getsocio (login) and getinfosocio are answered from data/members.json;</li>
 * <li>the golf games' hits and results are worked out by GolfGameResults from the hits kept;</li>
 * <li>any other action from data/actions/&lt;action&gt;.json, which holds the value of "data", or
 * {"byField": "Field", "values": {"v1": ..., "v2": ...}} to choose it by a posted field (a value may
 * be such a form again, chosen by another field; with
 * "notFound": "message", a value that is not there is answered as a failure with that message),
 * or {"each": "Field", "match": ["Key", ...], "values": [...]} to answer, for each entry of the
 * posted JSON list Field, the values whose Keys equal that entry's, or {"search": "Field", "in":
 * ["Key", ...], "values": [...]} for the values whose Keys hold the posted text (a "List.Key" Key
 * searches a value's list); a "message" beside them is the answer's message, a "notFound" one
 * answers a search that finds nothing;</li>
 * <li>a write action without such a file keeps the posted fields in data/posted/&lt;action&gt;.json
 * and, when data/writes.json maps it ({"action": {"read": "readaction", "byField": null}}), adds
 * them to that read action's list too; a rule {"read": "readaction", "remove": ["Field", ...]}
 * instead removes from that list the entries whose fields all equal the posted ones; a rule's
 * "answer" is the data the write answers with (a rule may have it alone, without "read");
 * "with": {"Field": {"read": "otheraction", "match": "Posted"}, "Field2": "text"} first adds to what
 * is kept the entry of that other read action whose "Posted" field equals the posted one (or the
 * fixed text); a rule {"read": "readaction", "set": {"ReadField": "PostedField", ...}} instead sets
 * those fields of the entries of that list (see setIn); a rule
 * {"read": "readaction", "update": ["Field", ...]} puts the posted fields over the entries whose
 * fields all equal the posted ones (entries at any depth of the read's data; with "each": "Field",
 * the entries of the posted JSON list Field, one by one). "read" may name several read actions,
 * and an action may have a list of rules, applied in turn (writes.json's header tells the rest);
 * "code" ({"Field": "Posted"}) keeps with the posted fields a code made from the posted value;
 * "known" ({"posted": "action", "match": ["Field", ...], "refuse": "message"}) refuses the write
 * with the message unless that action's posted data holds the posted Fields; "forget" ("Field")
 * removes the member whose Field is the posted one from data/members.json.</li>
 * </ul>
 * Data files may start with // comment lines; they are kept when the server rewrites a file.
 */
public final class ClubStandInServer {

    private static final String[] WRITE_PREFIXES = {"set", "add", "update", "delete", "cancel",
            "remove", "validate", "elimina", "agrega", "actualiza", "crea", "edita", "salir"};
    private static final Pattern ACTION_NAME = Pattern.compile("[A-Za-z0-9_]+");

    private static HttpServer server;
    private static Path data;
    private static boolean verbose;

    private ClubStandInServer() {
    }

    /**
     * Arguments: [port] [dataDir] [wompiPort]; otherwise -Dstubs.port (8089), -Dstubs.data
     * (./stubs/data) and the next port. Wompi's stand-in starts beside the club's, which hands it
     * the payments made with a saved source.
     */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubs.port", "8089"));
        Path dir = Paths.get(args.length > 1 ? args[1] : System.getProperty("stubs.data", "./stubs/data"));
        int wompiPort = args.length > 2 ? Integer.parseInt(args[2]) : port == 0 ? 0 : port + 1;
        verbose = true;
        HttpServer s = start(port, dir);
        HttpServer w = WompiStandInServer.start(wompiPort, dir);
        System.out.println("Club stand-in server: http://127.0.0.1:" + s.getAddress().getPort()
                + "/services/club.php (setting clubapp.server.url; data " + dir.toAbsolutePath().normalize() + ")");
        System.out.println("Wompi stand-in server: http://127.0.0.1:" + w.getAddress().getPort() + "/v1/ (setting clubapp.wompi.url)");
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) and returns it. */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        stop();
        synchronized (ClubStandInServer.class) {
            data = dataDir;
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", ClubStandInServer::handle);
            s.start();
            server = s;
            return s;
        }
    }

    /** Stops the server outside the lock, so that a request still being answered can finish. */
    public static void stop() {
        HttpServer s;
        synchronized (ClubStandInServer.class) {
            s = server;
            server = null;
        }
        if (s != null) s.stop(0);
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, Object> env;
        String action = "";
        try {
            Map<String, Object> fields = readFields(ex);
            action = str(fields.get("action"));
            env = answer(action == null ? "" : action, fields);
        } catch (Exception e) {
            env = envelope(false, "Error del servidor: " + e, null);
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " " + action + " -> " + env.get("status"));
        byte[] body = Json.write(env, null).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static synchronized Map<String, Object> answer(String action, Map<String, Object> f) throws IOException {
        switch (action) {
            case "gettoken":
                Map<String, Object> token = new LinkedHashMap<>();
                token.put("Token", UUID.randomUUID().toString());
                token.put("MinutosVigencia", 60);
                return envelope(true, "OK", new ArrayList<>(List.of(token)));
            case "getsocio": {
                Map<?, ?> login = null;
                try {
                    Object o = Json.parse(decode64(str(f.get("data"))));
                    if (o instanceof Map) login = (Map<?, ?>) o;
                } catch (RuntimeException ignored) {
                    // not Base64 JSON: a wrong login
                }
                Object member = login == null ? null : findMember("Usuario", str(login.get("Usuario")), str(login.get("Clave")));
                return member == null ? envelope(false, "Usuario o clave incorrectos", null)
                        : envelope(true, "Bienvenido", encode64(Json.write(member, null)));
            }
            case "getinfosocio": {
                Object member = null;
                try {
                    member = findMember("IDSocio", decode64(str(f.get("data"))), null);
                } catch (RuntimeException ignored) {
                    // not Base64: no member
                }
                return member == null ? envelope(false, "Socio no encontrado", null)
                        : envelope(true, "OK", encode64(Json.write(member, null)));
            }
            default:
                break;
        }
        if (!ACTION_NAME.matcher(action).matches()) return envelope(false, "Acción no disponible: " + action, null);
        // the golf games' hits and results are worked out from the hits kept (GolfGameResults)
        Object golf = GolfGameResults.answer(action, f, data);
        if (golf != null) return envelope(true, "OK", golf);
        Path file = data.resolve("actions").resolve(action + ".json");
        if (Files.exists(file)) {
            Object d = readJson(file);
            String message = d instanceof Map && ((Map<?, ?>) d).get("message") != null ? str(((Map<?, ?>) d).get("message")) : "OK";
            while (d instanceof Map && ((Map<?, ?>) d).containsKey("byField")) { // a value may be chosen by another field in turn
                Map<?, ?> values = (Map<?, ?>) ((Map<?, ?>) d).get("values");
                Object chosen = values == null ? null : values.get(str(f.get(str(((Map<?, ?>) d).get("byField")))));
                if (chosen == null && ((Map<?, ?>) d).get("notFound") != null)
                    return envelope(false, str(((Map<?, ?>) d).get("notFound")), null);
                if (chosen == null && values != null && values.values().stream().anyMatch(v -> v instanceof List || isForm(v)))
                    chosen = new ArrayList<>();
                d = chosen;
            }
            if (d instanceof Map && ((Map<?, ?>) d).containsKey("each"))
                d = eachOf((Map<?, ?>) d, f);
            Object notFound = d instanceof Map ? ((Map<?, ?>) d).get("notFound") : null;
            if (d instanceof Map && ((Map<?, ?>) d).containsKey("search"))
                d = searchIn((Map<?, ?>) d, f);
            if (notFound != null && d instanceof List && ((List<?>) d).isEmpty())
                return envelope(false, str(notFound), null);
            return envelope(true, message, d);
        }
        if (!isWrite(action)) return envelope(false, "Acción no disponible: " + action, null);
        Path writes = data.resolve("writes.json");
        Object map = Files.exists(writes) ? readJson(writes) : null;
        Object rules = map instanceof Map ? ((Map<?, ?>) map).get(action) : null;
        Object known = rules instanceof Map ? ((Map<?, ?>) rules).get("known") : null;
        if (known instanceof Map && !known((Map<?, ?>) known, f))
            return envelope(false, str(((Map<?, ?>) known).get("refuse")), null);
        // "code" ({"Field": "PostedField"}): keeps under Field a six-digit code made from the posted value
        if (rules instanceof Map && ((Map<?, ?>) rules).get("code") instanceof Map)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) ((Map<?, ?>) rules).get("code")).entrySet())
                f.put(str(e.getKey()), String.format("%06d", Math.floorMod(String.valueOf(str(f.get(str(e.getValue())))).hashCode(), 1000000)));
        appendTo(data.resolve("posted").resolve(action + ".json"), f, null,
                "// Stand-in for the club's web service: what the app posted with action " + action + ".\n");
        Map<String, Object> done = envelope(true, "Registro guardado", null);
        // a list of rules is applied rule by rule, each to the fields as posted; an "id" is one for the whole write
        for (Object rule : rules instanceof List ? (List<?>) rules : rules instanceof Map ? List.of(rules) : List.of()) {
            if (((Map<?, ?>) rule).get("id") != null && f.get(str(((Map<?, ?>) rule).get("id"))) == null)
                f.put(str(((Map<?, ?>) rule).get("id")), String.valueOf(System.currentTimeMillis()));
            done = write((Map<?, ?>) rule, new LinkedHashMap<>(f));
        }
        return done;
    }

    /** One rule of writes.json applied to the posted fields f (to each read action it names): the write's answer. */
    private static Map<String, Object> write(Map<?, ?> rule, Map<String, Object> f) throws IOException {
        Object remove = rule.get("remove"), update = rule.get("update");
        // "wompi" ("Field"): what is kept becomes a new payment in Wompi's stand-in, answered with its id under Field
        if (rule.get("wompi") != null)
            return envelope(true, "Registro guardado", Map.of(str(rule.get("wompi")), WompiStandInServer.keep(kept(f, rule)).get("id")));
        // "forget" ("Field"): the member whose Field equals the posted one leaves data/members.json and logs in no more
        if (rule.get("forget") != null)
            forget(str(rule.get("forget")), str(f.get(str(rule.get("forget")))));
        if (rule.get("with") instanceof Map)
            addWith(f, (Map<?, ?>) rule.get("with"));
        Map<String, Object> entry = null;
        for (Object action : rule.get("read") instanceof List ? (List<?>) rule.get("read") : rule.get("read") == null ? List.of() : List.of(rule.get("read"))) {
            if (!ACTION_NAME.matcher(String.valueOf(action)).matches()) continue;
            Path read = data.resolve("actions").resolve(action + ".json");
            for (Map<String, Object> row : rows(rule, f))
                if (remove != null)
                    removeFrom(read, (List<?>) remove, row, null, rule);
                else if (rule.get("set") instanceof Map)
                    setIn(read, rule, row);
                else if (update != null)
                    removeFrom(read, (List<?>) update, row, kept(row, rule), rule);
                else {
                    entry = kept(row, rule);
                    appendTo(read, entry, str(rule.get("byField")),
                            "// Stand-in for the club's web service: data of action " + action + ".\n");
                }
            if (rule.get("count") instanceof Map) countIn(read, (Map<?, ?>) rule.get("count"));
        }
        // "answer": "kept" answers with the entry just kept (a new record with its own id)
        if ("kept".equals(rule.get("answer")) && entry != null) return envelope(true, "Registro guardado", entry);
        Object answer = rule.get("answer");
        if (answer != null) // {Field} in an answer's texts stands for the posted value of Field
            answer = Json.parse(Pattern.compile("\\{(\\w+)}").matcher(Json.write(answer, null)).replaceAll(m -> {
                String v = Json.write(Objects.toString(str(f.get(m.group(1))), ""), null);
                return Matcher.quoteReplacement(v.substring(1, v.length() - 1));
            }));
        return envelope(true, remove != null ? "Registro eliminado" : "Registro guardado", answer);
    }

    /** The posted fields, or with "each": "Field" each entry of the posted JSON list Field over them, one by one. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Map<?, ?> rule, Map<String, Object> f) {
        if (rule.get("each") == null) return List.of(f);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object e : jsonList(f.get(str(rule.get("each")))))
            if (e instanceof Map) {
                Map<String, Object> row = new LinkedHashMap<>(f);
                row.putAll((Map<String, Object>) e);
                rows.add(row);
            }
        return rows;
    }

    /** A posted JSON list, or an empty one when the text holds none. */
    private static List<?> jsonList(Object text) {
        try {
            Object l = Json.parse(String.valueOf(str(text)));
            return l instanceof List ? (List<?>) l : List.of();
        } catch (RuntimeException e) {
            return List.of(); // not JSON: nothing in it
        }
    }

    /**
     * A write rule's "known" ({"posted": "action", "match": ["Field", ...], "refuse": "message"}):
     * whether that action's posted data holds an entry whose Fields all equal the posted ones.
     */
    private static boolean known(Map<?, ?> known, Map<String, Object> f) throws IOException {
        Path file = data.resolve("posted").resolve(known.get("posted") + ".json");
        if (!ACTION_NAME.matcher(String.valueOf(known.get("posted"))).matches() || !Files.exists(file)) return false;
        for (Object e : (List<?>) readJson(file))
            if (equalIn((List<?>) known.get("match"), f, e)) return true;
        return false;
    }

    /** Whether the entry is a map whose fields all equal the posted ones. */
    private static boolean equalIn(List<?> fields, Map<String, Object> posted, Object e) {
        return e instanceof Map && fields.stream().allMatch(k ->
                String.valueOf(str(posted.get(str(k)))).equals(str(((Map<?, ?>) e).get(str(k)))));
    }

    /**
     * A read's {"search": "Field", "in": ["Key", ...], "values": [...]} form: the values in one of
     * whose Keys the posted text of Field stands (letter case aside); no text gives them all. A Key
     * "List.Key2" searches the entries of the value's List, which keeps only those that hold it.
     */
    private static List<Object> searchIn(Map<?, ?> d, Map<String, Object> f) {
        String text = Objects.toString(str(f.get(str(d.get("search")))), "").trim().toLowerCase();
        List<Object> out = new ArrayList<>();
        for (Object v : d.get("values") instanceof List ? (List<?>) d.get("values") : List.of()) {
            Object hit = text.isEmpty() ? v : found(v, d.get("in") instanceof List ? (List<?>) d.get("in") : List.of(), text);
            if (hit != null) out.add(hit);
        }
        return out;
    }

    /** The value when one of its Keys holds the text, or it with its List narrowed to the entries that hold it (Key "List.Key2"); else null. */
    private static Object found(Object v, List<?> in, String text) {
        if (!(v instanceof Map)) return null;
        for (Object k : in)
            if (!str(k).contains(".") && String.valueOf(((Map<?, ?>) v).get(str(k))).toLowerCase().contains(text)) return v;
        for (Object k : in) {
            String list = str(k).split("\\.")[0];
            if (!str(k).contains(".") || !(((Map<?, ?>) v).get(list) instanceof List)) continue;
            List<?> inner = in.stream().map(String::valueOf).filter(s -> s.startsWith(list + ".")).map(s -> s.substring(list.length() + 1)).toList();
            List<?> entries = ((List<?>) ((Map<?, ?>) v).get(list)).stream().map(e -> found(e, inner, text)).filter(Objects::nonNull).toList();
            if (entries.isEmpty()) continue;
            Map<Object, Object> narrowed = new LinkedHashMap<>((Map<?, ?>) v);
            narrowed.put(list, entries);
            return narrowed;
        }
        return null;
    }

    /**
     * A read's {"each": "Field", "match": ["Key", ...], "values": [...]} form: for each entry of the
     * posted JSON list Field, the values whose Keys all equal that entry's.
     */
    private static List<Object> eachOf(Map<?, ?> d, Map<String, Object> f) {
        List<Object> out = new ArrayList<>();
        if (!(d.get("values") instanceof List) || !(d.get("match") instanceof List)) return out;
        for (Object p : jsonList(f.get(str(d.get("each")))))
            for (Object v : (List<?>) d.get("values"))
                if (p instanceof Map && v instanceof Map && ((List<?>) d.get("match")).stream().allMatch(k ->
                        String.valueOf(str(((Map<?, ?>) p).get(str(k)))).equals(str(((Map<?, ?>) v).get(str(k))))))
                    out.add(v);
        return out;
    }

    /**
     * The posted fields as a read shows them: a rule's "copy" ({"ReadField": "PostedField"}) adds
     * posted values under the read's names (or, as in "set", a value looked up in another action's
     * data, which may use a value copied before it), and "date" ("Field") adds today's date
     * (yyyy-MM-dd).
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> kept(Map<String, Object> f, Map<?, ?> rule) throws IOException {
        Map<String, Object> kept = new LinkedHashMap<>(f);
        if (rule.get("copy") instanceof Map)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) rule.get("copy")).entrySet())
                kept.put(str(e.getKey()), setValue(e.getValue(), kept));
        if (rule.get("date") != null) kept.put(str(rule.get("date")), java.time.LocalDate.now().toString());
        // "first" ({"ReadField": ["PostedField", "Key"]}): Key of the first entry of a posted JSON list that has one
        if (rule.get("first") instanceof Map)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) rule.get("first")).entrySet()) {
                List<?> from = (List<?>) e.getValue();
                jsonList(f.get(str(from.get(0)))).stream().map(l -> l instanceof Map ? str(((Map<?, ?>) l).get(str(from.get(1)))) : null)
                        .filter(v -> v != null && !v.isEmpty()).findFirst().ifPresent(v -> kept.put(str(e.getKey()), v));
            }
        // "join" ({"List": {"list": "PostedList", "match": ["Key", "PostedKey"], "take": ["Field", "PostedField"]}}):
        // each entry of the kept List gets Field from the entry of the posted JSON list whose PostedKey equals its Key
        if (rule.get("join") instanceof Map)
            for (Map.Entry<?, ?> j : ((Map<?, ?>) rule.get("join")).entrySet()) {
                Map<?, ?> join = (Map<?, ?>) j.getValue();
                List<?> match = (List<?>) join.get("match"), take = (List<?>) join.get("take");
                for (Object e : kept.get(str(j.getKey())) instanceof List ? (List<?>) kept.get(str(j.getKey())) : List.of())
                    for (Object p : jsonList(f.get(str(join.get("list")))))
                        if (e instanceof Map && p instanceof Map && Objects.equals(str(((Map<?, ?>) e).get(str(match.get(0)))), str(((Map<?, ?>) p).get(str(match.get(1))))))
                            ((Map<String, Object>) e).put(str(take.get(0)), ((Map<?, ?>) p).get(str(take.get(1))));
            }
        minus(kept, rule, f);
        // "json" (["Field", ...]): posted JSON texts are kept as the JSON they hold
        if (rule.get("json") instanceof List)
            for (Object k : (List<?>) rule.get("json"))
                try {
                    kept.put(str(k), Json.parse(String.valueOf(str(f.get(str(k))))));
                } catch (RuntimeException ignored) {
                    // not JSON: kept as posted
                }
        return kept;
    }

    private static boolean isWrite(String action) {
        String a = action.toLowerCase();
        for (String p : WRITE_PREFIXES) if (a.startsWith(p)) return true;
        return false;
    }

    /**
     * Adds the posted fields to the list the file holds (or, in the byField form, to the list of the
     * posted value; where the values are byField forms in turn, to that form's by its own field).
     */
    @SuppressWarnings("unchecked")
    private static void appendTo(Path file, Map<String, Object> fields, String byField, String newHeader) throws IOException {
        Object d = Files.exists(file) ? readJson(file) : null;
        if (d == null) d = byField == null ? new ArrayList<>() : new LinkedHashMap<>(Map.of("byField", byField));
        if (d instanceof Map && ((Map<?, ?>) d).containsKey("byField")) {
            Map<String, Object> m = (Map<String, Object>) d;
            String key = byField != null ? byField : str(m.get("byField"));
            Map<String, Object> values = (Map<String, Object>) m.computeIfAbsent("values", k -> new LinkedHashMap<>());
            for (Object form; (form = values.values().stream().filter(ClubStandInServer::isForm).findFirst().orElse(null)) != null; ) {
                Object inner = ((Map<?, ?>) form).get("byField");
                m = (Map<String, Object>) values.computeIfAbsent(String.valueOf(str(fields.get(key))), k -> new LinkedHashMap<>(Map.of("byField", inner)));
                key = str(inner);
                values = (Map<String, Object>) m.computeIfAbsent("values", k -> new LinkedHashMap<>());
            }
            String value = String.valueOf(str(fields.get(key)));
            if (values.values().stream().anyMatch(v -> v instanceof Map))
                values.put(value, fields); // one record a value, not a list: the posted one takes its place
            else
                ((List<Object>) values.computeIfAbsent(value, k -> new ArrayList<>())).add(fields);
        } else if (d instanceof List) {
            ((List<Object>) d).add(fields);
        } else if (d instanceof Map && ((Map<?, ?>) d).get("values") instanceof List) {
            ((List<Object>) ((Map<?, ?>) d).get("values")).add(fields); // the search form
        } else {
            return; // a single object: nothing to add to
        }
        Files.createDirectories(file.getParent());
        String header = Files.exists(file) ? header(file) : newHeader;
        Files.writeString(file, header + Json.write(d, "") + "\n", StandardCharsets.UTF_8);
    }

    /**
     * Removes the entries whose fields all equal the posted ones from the lists of the file's data,
     * at any depth; with over, puts its fields over those entries instead, once the rule's "minus"
     * has lowered their numbers (an entry whose number comes to 0 is removed).
     */
    @SuppressWarnings("unchecked")
    private static void removeFrom(Path file, List<?> fields, Map<String, Object> posted, Map<String, Object> over, Map<?, ?> rule) throws IOException {
        if (!Files.exists(file)) return;
        Object d = readJson(file);
        List<Object[]> found = new ArrayList<>();
        find(d, null, e -> equalIn(fields, posted, e), found);
        for (Object[] at : found) {
            Map<String, Object> e = (Map<String, Object>) at[1];
            boolean gone = over == null || minus(e, rule, posted);
            if (over != null) e.putAll(over);
            if (gone && at[0] instanceof List) ((List<?>) at[0]).remove(e);
        }
        Files.writeString(file, header(file) + Json.write(d, "") + "\n", StandardCharsets.UTF_8);
    }

    /** Adds to found the maps at any depth of d that match (not looking inside those), each with what holds it. */
    private static void find(Object d, Object holder, java.util.function.Predicate<Object> matches, List<Object[]> found) {
        if (matches.test(d)) found.add(new Object[]{holder, d});
        else if (d instanceof Map) for (Object v : ((Map<?, ?>) d).values()) find(v, d, matches, found);
        else if (d instanceof List) for (Object v : (List<?>) d) find(v, d, matches, found);
    }

    /**
     * "minus" ({"Field": "PostedField"}): lowers the entry's number Field by the posted one ("plus"
     * raises it); true when one comes to 0.
     */
    private static boolean minus(Map<String, Object> e, Map<?, ?> rule, Map<String, Object> posted) {
        boolean none = false;
        for (String way : new String[]{"minus", "plus"})
            for (Map.Entry<?, ?> m : rule.get(way) instanceof Map ? ((Map<?, ?>) rule.get(way)).entrySet() : Map.of().entrySet())
                if (e.get(str(m.getKey())) != null) {
                    BigDecimal by = new BigDecimal(str(posted.get(str(m.getValue()))));
                    BigDecimal left = new BigDecimal(str(e.get(str(m.getKey())))).add("plus".equals(way) ? by : by.negate());
                    e.put(str(m.getKey()), left.toPlainString());
                    none |= left.signum() <= 0;
                }
        return none;
    }

    /** Whether a value of a byField form is such a form in turn. */
    private static boolean isForm(Object v) {
        return v instanceof Map && ((Map<?, ?>) v).containsKey("byField");
    }

    /** "count" ({"Field": ["List", "Key", "value"]}): each map holding List gets under Field how many of its entries have the value under Key. */
    @SuppressWarnings("unchecked")
    private static void countIn(Path file, Map<?, ?> count) throws IOException {
        if (!Files.exists(file)) return;
        Object d = readJson(file);
        for (Map.Entry<?, ?> c : count.entrySet()) {
            List<?> spec = (List<?>) c.getValue();
            List<Object[]> found = new ArrayList<>();
            find(d, null, e -> e instanceof Map && ((Map<?, ?>) e).get(str(spec.get(0))) instanceof List, found);
            for (Object[] at : found)
                ((Map<String, Object>) at[1]).put(str(c.getKey()), String.valueOf(((List<?>) ((Map<?, ?>) at[1]).get(str(spec.get(0)))).stream()
                        .filter(e -> e instanceof Map && str(spec.get(2)).equals(str(((Map<?, ?>) e).get(str(spec.get(1)))))).count()));
        }
        Files.writeString(file, header(file) + Json.write(d, "") + "\n", StandardCharsets.UTF_8);
    }

    /** Adds the "with" fields of a write rule to the posted fields: fixed texts, or the entry of another read action matching a posted field. */
    private static void addWith(Map<String, Object> fields, Map<?, ?> with) throws IOException {
        for (Map.Entry<?, ?> w : with.entrySet()) {
            if (!(w.getValue() instanceof Map)) {
                fields.put(str(w.getKey()), w.getValue());
                continue;
            }
            Map<?, ?> spec = (Map<?, ?>) w.getValue();
            Map<?, ?> e = entryOf(spec.get("read"), str(spec.get("match")), fields);
            if (e != null) fields.put(str(w.getKey()), e);
        }
    }

    /** The first entry, at any depth of an action's data, whose field equals the posted one, or null. */
    private static Map<?, ?> entryOf(Object action, String field, Map<String, Object> posted) throws IOException {
        Path file = data.resolve("actions").resolve(action + ".json");
        if (!ACTION_NAME.matcher(String.valueOf(action)).matches() || !Files.exists(file) || str(posted.get(field)) == null) return null;
        List<Object[]> found = new ArrayList<>();
        find(readJson(file), null, e -> e instanceof Map && str(posted.get(field)).equals(str(((Map<?, ?>) e).get(field))), found);
        return found.isEmpty() ? null : (Map<?, ?>) found.get(0)[1];
    }

    /**
     * Sets fields of the entries of the read file's list (in the byField form, the list of the
     * posted value): "ReadField": "PostedField" takes the posted value, and "ReadField": {"from":
     * "action", "match": "Field", "take": "Field2"} takes Field2 of the entry of that action's list
     * whose Field equals the posted one. With "case": "Field", "set" holds such a map for each
     * posted value of that field.
     */
    @SuppressWarnings("unchecked")
    private static void setIn(Path file, Map<?, ?> rule, Map<String, Object> posted) throws IOException {
        if (!Files.exists(file)) return;
        Map<?, ?> set = (Map<?, ?>) rule.get("set");
        if (rule.get("case") != null) set = (Map<?, ?>) set.get(str(posted.get(str(rule.get("case")))));
        Object d = readJson(file);
        Object list = d;
        if (d instanceof Map && ((Map<?, ?>) d).get("values") instanceof Map)
            list = ((Map<?, ?>) ((Map<?, ?>) d).get("values")).get(str(posted.get(str(((Map<?, ?>) d).get("byField")))));
        if (set == null || !(list instanceof List)) return;
        for (Object e : (List<?>) list)
            if (e instanceof Map)
                for (Map.Entry<?, ?> field : set.entrySet())
                    ((Map<Object, Object>) e).put(field.getKey(), setValue(field.getValue(), posted));
        Files.writeString(file, header(file) + Json.write(d, "") + "\n", StandardCharsets.UTF_8);
    }

    private static Object setValue(Object from, Map<String, Object> posted) throws IOException {
        if (!(from instanceof Map)) return str(posted.get(str(from)));
        Map<?, ?> lookup = (Map<?, ?>) from;
        Map<?, ?> e = entryOf(lookup.get("from"), str(lookup.get("match")), posted);
        return e == null ? null : e.get(str(lookup.get("take")));
    }

    /** The member JSON of the members.json entry whose key (in the member JSON, or the login user) matches. */
    private static Object findMember(String key, String value, String password) throws IOException {
        Path file = data.resolve("members.json");
        if (value == null || !Files.exists(file)) return null;
        for (Object o : (List<?>) readJson(file)) {
            Map<?, ?> entry = (Map<?, ?>) o;
            Map<?, ?> member = (Map<?, ?>) entry.get("Socio");
            if (password != null) {
                if (value.equals(str(entry.get(key))) && password.equals(str(entry.get("Clave")))) return member;
            } else if (member != null && value.equals(str(member.get(key)))) {
                return member;
            }
        }
        return null;
    }

    /** Removes from data/members.json the entries whose member's key equals the value. */
    private static void forget(String key, String value) throws IOException {
        Path file = data.resolve("members.json");
        if (value == null || !Files.exists(file)) return;
        List<?> members = (List<?>) readJson(file);
        members.removeIf(o -> ((Map<?, ?>) o).get("Socio") instanceof Map && value.equals(str(((Map<?, ?>) ((Map<?, ?>) o).get("Socio")).get(key))));
        Files.writeString(file, header(file) + Json.write(members, "") + "\n", StandardCharsets.UTF_8);
    }

    private static Map<String, Object> envelope(boolean status, String message, Object d) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("status", status);
        env.put("message", message);
        env.put("data", d);
        return env;
    }

    // ---- request fields ----

    private static Map<String, Object> readFields(HttpExchange ex) throws IOException {
        Map<String, Object> f = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, f);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && b.find()) {
            Pattern name = Pattern.compile("(?i)\\bname=\"([^\"]*)\""), fileName = Pattern.compile("(?i)filename=\"([^\"]*)\"");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), content = part.substring(h + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Matcher n = name.matcher(head), fn = fileName.matcher(head);
                if (!n.find()) continue;
                // A file part is kept by its file name; text parts by their text, in the charset
                // the part declares (UTF-8 without one).
                Matcher cs = Pattern.compile("(?i)charset=\"?([A-Za-z0-9_.:-]+)").matcher(head);
                put(f, n.group(1), fn.find() ? fn.group(1)
                        : new String(content.getBytes(StandardCharsets.ISO_8859_1),
                                cs.find() ? java.nio.charset.Charset.forName(cs.group(1)) : StandardCharsets.UTF_8));
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), f);
        }
        return f;
    }

    private static void parseForm(String s, Map<String, Object> f) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            put(f, URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A repeated field becomes a list of its values. */
    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> f, String k, String v) {
        Object old = f.get(k);
        if (old == null) f.put(k, v);
        else if (old instanceof List) ((List<Object>) old).add(v);
        else f.put(k, new ArrayList<>(List.of(old, v)));
    }

    /** A field's text: the first value of a repeated field, a number's digits, or null. */
    private static String str(Object o) {
        if (o instanceof List) return ((List<?>) o).isEmpty() ? null : str(((List<?>) o).get(0));
        if (o instanceof BigDecimal) return ((BigDecimal) o).toPlainString();
        return o == null ? null : o.toString();
    }

    private static String decode64(String s) {
        return new String(Base64.getMimeDecoder().decode(s.trim()), StandardCharsets.UTF_8);
    }

    private static String encode64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    // ---- data files ----

    private static Object readJson(Path file) throws IOException {
        return Json.parse(Files.readString(file, StandardCharsets.UTF_8));
    }

    /** The leading // comment lines of a data file. */
    private static String header(Path file) throws IOException {
        StringBuilder b = new StringBuilder();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.trim().startsWith("//")) break;
            b.append(line).append('\n');
        }
        return b.toString();
    }

    /** Minimal JSON: objects as LinkedHashMap, arrays as ArrayList, numbers as BigDecimal; // comments allowed. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text.startsWith("\uFEFF") ? text.substring(1) : text);
            Object v = j.value();
            j.ws();
            if (j.i != j.s.length()) throw new IllegalArgumentException("JSON: texto sobrante en " + j.i);
            return v;
        }

        private void ws() {
            while (i < s.length()) {
                char c = s.charAt(i);
                if (Character.isWhitespace(c)) i++;
                else if (s.startsWith("//", i)) while (i < s.length() && s.charAt(i) != '\n') i++;
                else break;
            }
        }

        private boolean eat(char c) {
            ws();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw new IllegalArgumentException("JSON: fin inesperado");
            char c = s.charAt(i);
            if (eat('{')) {
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do {
                    ws();
                    String k = string();
                    if (!eat(':')) throw new IllegalArgumentException("JSON: falta ':' en " + i);
                    m.put(k, value());
                } while (eat(','));
                if (!eat('}')) throw new IllegalArgumentException("JSON: falta '}' en " + i);
                return m;
            }
            if (eat('[')) {
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                if (!eat(']')) throw new IllegalArgumentException("JSON: falta ']' en " + i);
                return l;
            }
            if (c == '"') return string();
            for (String lit : new String[]{"true", "false", "null"}) {
                if (s.startsWith(lit, i)) {
                    i += lit.length();
                    return lit.equals("null") ? null : Boolean.valueOf(lit);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw new IllegalArgumentException("JSON: valor inválido en " + i);
            return new BigDecimal(s.substring(start, i));
        }

        private String string() {
            if (i >= s.length() || s.charAt(i) != '"') throw new IllegalArgumentException("JSON: se esperaba texto en " + i);
            StringBuilder b = new StringBuilder();
            for (i++; s.charAt(i) != '"'; i++) {
                char c = s.charAt(i);
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(++i);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
            i++;
            return b.toString();
        }

        /** Writes compact JSON when indent is null, otherwise indented by two spaces from indent. */
        static String write(Object v, String indent) {
            StringBuilder b = new StringBuilder();
            write(v, indent, b);
            return b.toString();
        }

        private static void write(Object v, String indent, StringBuilder b) {
            String in = indent == null ? null : indent + "  ";
            String nl = indent == null ? "" : "\n" + in;
            if (v instanceof Map) {
                Map<?, ?> m = (Map<?, ?>) v;
                b.append('{');
                int n = 0;
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    b.append(n++ > 0 ? "," : "").append(nl);
                    quote(String.valueOf(e.getKey()), b);
                    b.append(indent == null ? ":" : ": ");
                    write(e.getValue(), in, b);
                }
                b.append(n > 0 && indent != null ? "\n" + indent : "").append('}');
            } else if (v instanceof List) {
                List<?> l = (List<?>) v;
                b.append('[');
                for (int n = 0; n < l.size(); n++) {
                    b.append(n > 0 ? "," : "").append(nl);
                    write(l.get(n), in, b);
                }
                b.append(!l.isEmpty() && indent != null ? "\n" + indent : "").append(']');
            } else if (v instanceof BigDecimal) {
                b.append(((BigDecimal) v).toPlainString());
            } else if (v == null || v instanceof Boolean || v instanceof Number) {
                b.append(v);
            } else {
                quote(v.toString(), b);
            }
        }

        private static void quote(String t, StringBuilder b) {
            b.append('"');
            for (char c : t.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c == '\r') b.append("\\r");
                else if (c == '\t') b.append("\\t");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
