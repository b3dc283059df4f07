// Stand-in for Wompi's payment API (the real one can't be reached): the app's Wompi URL is pointed
// at it during tests. JDK only. Every payment stays unpaid: declined or pending.
package clubs.zerotwo.com.miclubapp.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wompi's API as the app calls it (WompiService, under /v1/), answered with Wompi's {"data": ...}
 * or {"error": ...} bodies, every call authorized with the merchant's public key ("Bearer key"):
 * <ul>
 * <li>merchants/{key} from data/wompi/merchant.json; pse/financial_institutions from
 * data/wompi/pse_financial_institutions.json;</li>
 * <li>tokens/cards tokenizes a card whose number passes the Luhn check (otherwise a 422 with the
 * field's message); tokens/nequi a Nequi phone, whose token reads as accepted in Nequi;</li>
 * <li>transactions keeps the posted transaction (its sandbox_status is ignored) as PENDING;
 * transactions/{id} answers it (or one the club server made with a saved source, see
 * {@link #keep(Map)}, or one of data/wompi/transactions.json, loaded pending unless declined): a
 * card payment is declined at its first lookup, the others stay pending (a PSE or Bancolombia
 * transfer with its bank page as async_payment_url).</li>
 * </ul>
 * Nothing here approves a payment: a test may do so on {@link #transaction(String)}.
 */
public final class WompiStandInServer {

    private static HttpServer server;
    private static Path data;
    private static final Map<String, Map<String, Object>> TRANSACTIONS = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> NEQUI_TOKENS = new LinkedHashMap<>();
    private static int sequence;

    private WompiStandInServer() {
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one), with the transactions of dataDir/wompi. */
    @SuppressWarnings("unchecked")
    public static HttpServer start(int port, Path dataDir) throws IOException {
        stop();
        synchronized (WompiStandInServer.class) {
            data = dataDir.resolve("wompi");
            TRANSACTIONS.clear();
            NEQUI_TOKENS.clear();
            for (Object t : (List<?>) read("transactions.json")) {
                ((Map<String, Object>) t).put("status", "DECLINED".equals(((Map<?, ?>) t).get("status")) ? "DECLINED" : "PENDING");
                TRANSACTIONS.put(str(((Map<?, ?>) t).get("id")), (Map<String, Object>) t);
            }
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/v1/", WompiStandInServer::handle);
            s.start();
            server = s;
            return s;
        }
    }

    /** Stops the server outside the lock, so that a request still being answered can finish. */
    public static void stop() {
        HttpServer s;
        synchronized (WompiStandInServer.class) {
            s = server;
            server = null;
        }
        if (s != null) s.stop(0);
    }

    /** The transaction as the stand-in keeps it (what was posted, its id and status), or null. */
    public static synchronized Map<String, Object> transaction(String id) {
        return TRANSACTIONS.get(id);
    }

    /** Keeps the transaction t under an id of its own, pending, and answers it. */
    static synchronized Map<String, Object> keep(Map<String, Object> t) throws IOException {
        t.put("id", ((Map<?, ?>) read("merchant.json")).get("id") + "-" + System.currentTimeMillis() + "-" + (++sequence));
        t.put("status", "PENDING");
        t.put("status_message", null);
        TRANSACTIONS.put(str(t.get("id")), t);
        return t;
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object body;
        try {
            String path = ex.getRequestURI().getPath().substring("/v1/".length());
            Map<?, ?> merchant = (Map<?, ?>) read("merchant.json");
            if (!("Bearer " + merchant.get("public_key")).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                code = 401;
                body = error("INVALID_ACCESS_TOKEN", "Se esperaba una llave pública o privada pero no se recibió ninguna válida");
            } else {
                String posted = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = answer(path, posted.isEmpty() ? null : (Map<?, ?>) ClubStandInServer.Json.parse(posted), merchant);
                if (body instanceof Map && ((Map<?, ?>) body).containsKey("error"))
                    code = ((Map<?, ?>) ((Map<?, ?>) body).get("error")).containsKey("messages") ? 422 : 404;
            }
        } catch (RuntimeException e) {
            code = 500;
            body = error("INTERNAL_ERROR", "Error del servidor: " + e);
        }
        byte[] out = ClubStandInServer.Json.write(body, null).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized Object answer(String path, Map<?, ?> posted, Map<?, ?> merchant) throws IOException {
        String[] p = path.split("/");
        if (p[0].equals("merchants") && p.length == 2 && p[1].equals(merchant.get("public_key")))
            return Map.of("data", merchant);
        if (path.equals("pse/financial_institutions"))
            return Map.of("data", read("pse_financial_institutions.json"));
        if (path.equals("tokens/cards")) {
            String number = str(posted.get("number"));
            if (!luhn(number))
                return Map.of("error", Map.of("type", "INPUT_VALIDATION_ERROR",
                        "messages", Map.of("number", List.of("El número de tarjeta no es válido"))));
            String brand = number.startsWith("4") ? "VISA" : number.startsWith("5") ? "MASTERCARD" : "CARD";
            return Map.of("status", "CREATED", "data", Map.of("id", "tok_stand_in_" + (++sequence),
                    "name", brand + "-" + number.substring(number.length() - 4), "brand", brand,
                    "card_holder", str(posted.get("card_holder"))));
        }
        if (path.equals("tokens/nequi")) {
            String phone = str(posted.get("phone_number"));
            Map<String, Object> token = new LinkedHashMap<>(Map.of("id", "nequi_stand_in_" + (++sequence),
                    "status", "PENDING", "name", "NEQUI-" + phone.substring(Math.max(0, phone.length() - 4)), "phone_number", phone));
            NEQUI_TOKENS.put(str(token.get("id")), token);
            return Map.of("data", token);
        }
        if (p[0].equals("tokens") && p.length == 3 && NEQUI_TOKENS.containsKey(p[2])) {
            // The member accepted the subscription in the Nequi app; no payment is made with it.
            NEQUI_TOKENS.get(p[2]).put("status", "APPROVED");
            return Map.of("data", NEQUI_TOKENS.get(p[2]));
        }
        if (path.equals("transactions")) {
            if (!((Map<?, ?>) merchant.get("presigned_acceptance")).get("acceptance_token").equals(posted.get("acceptance_token")))
                return Map.of("error", Map.of("type", "INPUT_VALIDATION_ERROR",
                        "messages", Map.of("acceptance_token", List.of("El token de aceptación no es válido"))));
            Map<String, Object> t = new LinkedHashMap<>();
            posted.forEach((k, v) -> t.put(str(k), v));
            Map<String, Object> method = new LinkedHashMap<>();
            ((Map<?, ?>) posted.get("payment_method")).forEach((k, v) -> method.put(str(k), v));
            method.remove("sandbox_status");
            t.put("payment_method", method);
            t.put("payment_method_type", method.get("type"));
            return Map.of("data", keep(t));
        }
        if (p[0].equals("transactions") && p.length == 2 && TRANSACTIONS.containsKey(p[1])) {
            Map<String, Object> t = TRANSACTIONS.get(p[1]);
            if ("CARD".equals(t.get("payment_method_type")) && "PENDING".equals(t.get("status"))) {
                t.put("status", "DECLINED");
                t.put("status_message", "La entidad financiera rechazó la transacción");
            }
            Object type = t.get("payment_method_type");
            if (("PSE".equals(type) || "BANCOLOMBIA_TRANSFER".equals(type)) && t.get("payment_method") instanceof Map)
                ((Map<String, Object>) t.get("payment_method")).put("extra", Map.of("async_payment_url",
                        "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/banco/" + t.get("id")));
            return Map.of("data", t);
        }
        return error("NOT_FOUND_ERROR", "La entidad solicitada no existe");
    }

    private static boolean luhn(String number) {
        if (number == null || !number.matches("\\d{13,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private static Map<String, Object> error(String type, String reason) {
        return Map.of("error", Map.of("type", type, "reason", reason));
    }

    private static Object read(String file) throws IOException {
        return ClubStandInServer.Json.parse(Files.readString(data.resolve(file), StandardCharsets.UTF_8));
    }

    private static String str(Object o) {
        if (o instanceof BigDecimal) return ((BigDecimal) o).toPlainString();
        return o == null ? null : o.toString();
    }
}
