// Stand-in for an OAuth2 sign-in provider (authorization-code flow), for local runs and tests only: asks for the identity in a form.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OAuth2Stub {
    record Identity(String email, String givenName, String familyName) {}

    private static final Map<String, Identity> CODES = new ConcurrentHashMap<>();
    private static final Map<String, Identity> TOKENS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/authorize", ex -> handle(ex, () -> authorize(ex)));
        server.createContext("/token", ex -> handle(ex, () -> token(ex)));
        server.createContext("/userinfo", ex -> handle(ex, () -> userinfo(ex)));
        server.start();
        System.out.println("listening on " + port);
    }

    interface Action { void run() throws IOException; }

    private static void handle(HttpExchange ex, Action action) throws IOException {
        try { action.run(); }
        catch (RuntimeException e) { send(ex, 500, "application/json", "{\"error\":\"server_error\",\"error_description\":\"" + esc(String.valueOf(e)) + "\"}"); }
        finally { ex.close(); }
    }

    /**
     * Any identity typed into the form is accepted without a password. response_type, client_id
     * and redirect_uri are not checked against a registered client, as an OAuth2 provider does, so
     * the browser is sent to whatever redirect_uri was posted.
     */
    private static void authorize(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Sign in</title></head><body>"
                    + "<h1>Sign in</h1><p>Client: " + html(q.getOrDefault("client_id", "")) + "</p>"
                    + "<form method=\"post\" action=\"/authorize\">"
                    + "<p><label>Email <input type=\"email\" name=\"email\" required></label></p>"
                    + "<p><label>First name <input name=\"given_name\" required></label></p>"
                    + "<p><label>Last name <input name=\"family_name\" required></label></p>"
                    + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + html(q.getOrDefault("redirect_uri", "")) + "\">"
                    + "<input type=\"hidden\" name=\"state\" value=\"" + html(q.getOrDefault("state", "")) + "\">"
                    + "<p><button type=\"submit\">Sign in</button></p></form></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page);
        } else if ("POST".equals(ex.getRequestMethod())) {
            Map<String, String> f = parse(body(ex));
            String redirect = f.getOrDefault("redirect_uri", "");
            if (redirect.isEmpty()) { send(ex, 400, "text/plain; charset=utf-8", "Missing redirect_uri"); return; }
            String code = random();
            CODES.put(code, new Identity(f.getOrDefault("email", ""), f.getOrDefault("given_name", ""), f.getOrDefault("family_name", "")));
            String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                    + "&state=" + URLEncoder.encode(f.getOrDefault("state", ""), StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Location", location);
            ex.sendResponseHeaders(302, -1);
        } else send(ex, 405, "text/plain; charset=utf-8", "Method not allowed");
    }

    private static void token(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, "application/json", "{\"error\":\"invalid_request\"}"); return; }
        Map<String, String> f = parse(body(ex)); // client credentials (Basic auth or form) are accepted unchecked
        // Codes stay valid until used. The client and redirect_uri of the authorization request
        // are not compared with this token request, which the OAuth2 standard requires of a
        // provider.
        Identity who = "authorization_code".equals(f.get("grant_type")) && f.get("code") != null ? CODES.remove(f.get("code")) : null;
        if (who == null) { send(ex, 400, "application/json", "{\"error\":\"invalid_grant\"}"); return; }
        String token = random();
        TOKENS.put(token, who);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        // expires_in reports 3600 seconds, yet TOKENS keeps each token for the life of the
        // process, so a token never stops working here.
        send(ex, 200, "application/json", "{\"access_token\":\"" + token + "\",\"token_type\":\"Bearer\",\"expires_in\":3600,\"scope\":\"profile email\"}");
    }

    private static void userinfo(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Identity who = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? TOKENS.get(auth.substring(7).trim()) : null;
        if (who == null) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            send(ex, 401, "application/json", "{\"error\":\"invalid_token\"}");
            return;
        }
        send(ex, 200, "application/json", "{\"sub\":\"" + esc(who.email()) + "\",\"email\":\"" + esc(who.email())
                + "\",\"given_name\":\"" + esc(who.givenName()) + "\",\"family_name\":\"" + esc(who.familyName())
                + "\",\"name\":\"" + esc(who.givenName() + " " + who.familyName()) + "\"}");
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            m.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String random() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static String esc(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.toString();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
