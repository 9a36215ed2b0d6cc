/*
 * Stand-in for the app's backend, which can't be had. A small HTTP server on 127.0.0.1 (JDK HttpServer, Gson) that
 * answers the paths the app's Retrofit interfaces and raw OkHttp calls post to, in the envelope BaseResponse reads
 * ({"code","message","data"}, success "011000"). Its state is loaded from stubs/server/data.json and changed by the
 * requests; every answer is computed from the request and that state. The routing table is in Routes.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServer {

    /** The success code the app's callers compare with (SplashPresenter, WebViewPresenter). */
    public static final String OK = "011000";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static StubServer running;

    private final HttpServer http;
    private final State state;
    final Map<String, Routes.Handler> routes = new HashMap<>();

    private StubServer(State state) throws IOException {
        this.state = state;
        Routes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.getInteger("stubserver.port", 0)), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /**
     * Starts the server once with the state of the data file, on a free port (or the system property stubserver.port
     * when a run needs a fixed one); later calls return it.
     */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer(State.load(dataFile()));
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server could not start", e);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The state of the running server, for tests to read or change. */
    public static State state() {
        return start().state;
    }

    /** "http://127.0.0.1:port/", the value the app's base host is set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    void on(Routes.Handler handler, String... keys) {
        for (String key : keys) {
            routes.put(strip(key), handler);
        }
    }

    private static String strip(String path) {
        String p = path.trim().replaceFirst("^/+", "");
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /**
     * The path itself, else its last segment (a service method named like its path's end), else the data file's
     * config entry of that name (settings the app only reads).
     */
    Routes.Handler route(String path) {
        String p = strip(path);
        Routes.Handler h = routes.get(p.startsWith("go/") ? "go" : p);
        String last = p.substring(p.lastIndexOf('/') + 1);
        h = h != null ? h : routes.get(last);
        return h != null || !state.config().has(last) ? h : c -> Routes.configEntry(c, last);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            image(ex, path, ex.getRequestURI().getQuery());
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            upload(ex, type);
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            Routes.Handler handler = route(path);
            if (handler == null) {
                System.err.println("stand-in server: no route for " + path);
                throw new Fail(Routes.UNKNOWN, "unknown path " + path);
            }
            String raw = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            JsonElement body = raw.trim().isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(raw);
            Call call = new Call(this, state, path, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(),
                    ex.getRequestHeaders().getFirst("token"), ex.getRequestHeaders().getFirst("Authorization"),
                    ex.getRequestHeaders().getFirst("accessToken"));
            Object data;
            synchronized (state) {
                data = handler.handle(call);
            }
            envelope.addProperty("code", OK);
            envelope.addProperty("message", call.message);
            envelope.add("data", GSON.toJsonTree(data));
        } catch (Fail f) {
            envelope.addProperty("code", f.code);
            envelope.addProperty("message", f.getMessage());
            envelope.add("data", GSON.toJsonTree(f.data));
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.addProperty("code", Routes.BAD);
            envelope.addProperty("message", "stand-in server error: " + e);
            envelope.add("data", JsonNull.INSTANCE);
        }
        envelope.addProperty("respondCode", envelope.get("code").getAsString());
        envelope.addProperty("msg", envelope.get("message").getAsString());
        byte[] out = GSON.toJson(envelope).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Qiniu's form upload (see Routes.qiniuUpload): the multipart fields in, Qiniu's own JSON answer out. */
    private void upload(HttpExchange ex, String type) throws IOException {
        String raw = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> form = new HashMap<>();
        for (String part : raw.split(Pattern.quote("--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1")))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && name.find() && name.start() < head) {
                form.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        JsonObject answer;
        synchronized (state) {
            try {
                answer = Routes.qiniuUpload(state, form);
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.getResponseHeaders().add("X-Reqid", "stand-in-" + System.nanoTime());
        ex.sendResponseHeaders(answer.has("error") ? 401 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * A plain placeholder picture for the image links of the data file: one solid colour per name, 8x8, or of the
     * shape a link's query gives (size=WxH, for a banner or strip that the app scales to the screen's width).
     */
    private static void image(HttpExchange ex, String path, String query) throws IOException {
        String[] size = query != null && query.matches("size=\\d+x\\d+") ? query.substring(5).split("x") : new String[] {"8", "8"};
        int w = Integer.parseInt(size[0]), h = Integer.parseInt(size[1]);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(placeholderColour(path));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        ex.getResponseHeaders().add("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) {
            png.writeTo(os);
        }
    }

    /** The colour of the placeholder picture at that path (e.g. /img/tb1.png). */
    static Color placeholderColour(String path) {
        return Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** System property stubserver.data, else stubs/server/data.json from the working directory or one above it. */
    static File dataFile() {
        String given = System.getProperty("stubserver.data");
        if (given != null) {
            return new File(given);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/data.json");
            if (f.isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/server/data.json not found from " + new File("").getAbsolutePath());
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** An error answer: the code and message go into the envelope, as the app's callers read them. */
    public static final class Fail extends RuntimeException {
        final String code;
        final Object data;

        Fail(String code, String message) {
            this(code, message, null);
        }

        Fail(String code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }
}
