// Stand-in for Cloudinary's upload API, for local runs and tests only: keeps uploaded images in memory.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CloudinaryStub {
    /**
     * Images live only in this map, so they are gone when the process stops, while Cloudinary
     * keeps uploads.
     */
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1_1/", ex -> handle(ex, () -> upload(ex, port)));
        server.createContext("/image/upload/", ex -> handle(ex, () -> download(ex)));
        server.start();
        System.out.println("listening on " + port);
    }

    interface Action { void run() throws IOException; }

    private static void handle(HttpExchange ex, Action action) throws IOException {
        try { action.run(); }
        catch (RuntimeException e) { send(ex, 500, "application/json", json("{\"error\":{\"message\":\"" + esc(String.valueOf(e)) + "\"}}")); }
        finally { ex.close(); }
    }

    /**
     * Cloudinary needs a signature or an upload preset, but this stub checks no credentials. It
     * reads nothing but the multipart part named file and stores those bytes without checking that
     * they are an image.
     */
    private static void upload(HttpExchange ex, int port) throws IOException {
        if (!"POST".equals(ex.getRequestMethod()) || !ex.getRequestURI().getPath().matches("/v1_1/[^/]+/image/upload/?")) {
            send(ex, 404, "application/json", json("{\"error\":{\"message\":\"Not found\"}}"));
            return;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] file = null;
        int b = type.toLowerCase().indexOf("boundary=");
        if (b >= 0) {
            String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
            file = filePart(ex.getRequestBody().readAllBytes(), boundary);
        }
        if (file == null) {
            send(ex, 400, "application/json", json("{\"error\":{\"message\":\"Missing required parameter - file\"}}"));
            return;
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        IMAGES.put(id, file);
        String host = ex.getRequestHeaders().getFirst("Host");
        // Cloudinary returns more fields, such as version, format, width and height, and an https
        // secure_url on its own delivery host. Here url and secure_url are the same plain http
        // address on this stub's host.
        String url = "http://" + (host != null && !host.isBlank() ? host : "localhost:" + port) + "/image/upload/" + id;
        send(ex, 200, "application/json", json("{\"public_id\":\"" + esc(id) + "\",\"url\":\"" + esc(url)
                + "\",\"secure_url\":\"" + esc(url) + "\",\"resource_type\":\"image\",\"bytes\":" + file.length + "}"));
    }

    /** Returns the bytes of the part named "file", or null when there is none. */
    private static byte[] filePart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return null; // closing delimiter
            int headEnd = indexOf(body, crlf2, start);
            if (headEnd < 0) return null;
            String headers = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
            int end = indexOf(body, next, headEnd + 4);
            if (end < 0) return null;
            for (String line : headers.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:") && (l.contains("; name=\"file\"") || l.contains(";name=\"file\"")))
                    return Arrays.copyOfRange(body, headEnd + 4, end);
            }
            pos = end + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void download(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/image/upload/".length());
        byte[] data = "GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod()) ? IMAGES.get(id) : null;
        if (data == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        else {
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
            send(ex, 200, type != null ? type : "application/octet-stream", data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static byte[] json(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    private static String esc(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.toString();
    }
}
