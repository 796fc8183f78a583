// Stand-in for the app's backend and recognition service, for local runs and tests.
// A small HTTP server (JDK com.sun.net.httpserver + Gson): config by key and policy pages from
// backend-data.json; text extraction (type 8) hands on to Debian's tesseract; the object types have no
// served model, so their answer is computed from the image's pixels (dominant colour, brightness).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final AtomicLong LOG_ID = new AtomicLong(System.currentTimeMillis() * 1000);
    private static final String[] COLOURS = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "白色", "灰色", "黑色"};
    private static final String[] LIST_SUFFIX = {"植物", "动物", "果蔬", "菜品", "汽车", null, "标志"};
    private static final int[] DENOMINATIONS = {1, 5, 10, 20, 50, 100};

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;

    private BackendServer(HttpServer server, ExecutorService executor, JsonObject data) {
        this.server = server;
        this.executor = executor;
        this.data = data;
    }

    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            BackendServer backend = new BackendServer(http, pool, loadData());
            http.createContext("/", backend::handle);
            http.setExecutor(pool);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start(Integer.getInteger("backend.port", 18080));
        System.out.println("backend listening on http://localhost:" + backend.port() + "/");
        Thread.currentThread().join();
    }

    private static JsonObject loadData() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/backend-data.json")) {
            if (in != null) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        Path file = Path.of("stubs", "backend", "backend-data.json");
        return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, obj("code", 404, "msg", "not found"));
                return;
            }
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object answer;
            if (path.equals("/api/queryConfigByKey")) {
                answer = config(form.get("key"));
            } else if (path.equals("/api/getPolicyInfo")) {
                answer = policy(form.get("umengid"), form.get("channelId"));
            } else if (path.startsWith("/recognize/")) {
                answer = recognize(path.substring("/recognize/".length()), form.get("image"));
            } else {
                send(ex, 404, obj("code", 404, "msg", "not found"));
                return;
            }
            send(ex, 200, answer);
        } catch (RuntimeException e) {
            send(ex, 200, error(282810, "internal error: " + e));
        }
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    private Object config(String key) {
        JsonObject configs = data.getAsJsonObject("configs");
        JsonElement entry = key == null ? null : configs.get(key);
        JsonObject out = new JsonObject();
        if (entry == null) {
            out.addProperty("code", 404);
            out.addProperty("msg", "unknown key");
            out.add("obj", null);
            out.addProperty("closeAd", 0);
            out.addProperty("vacation", 0);
            return out;
        }
        JsonObject e = entry.getAsJsonObject();
        out.addProperty("code", 200);
        out.addProperty("msg", "ok");
        out.add("obj", e.get("obj"));
        out.addProperty("closeAd", e.has("closeAd") ? e.get("closeAd").getAsInt() : 0);
        out.addProperty("vacation", e.has("vacation") ? e.get("vacation").getAsInt() : 1);
        return out;
    }

    private Object policy(String umengid, String channelId) {
        JsonArray policies = data.getAsJsonArray("policies");
        for (JsonElement el : policies) {
            JsonObject p = el.getAsJsonObject();
            if (p.get("umengid").getAsString().equals(umengid) && p.get("channelId").getAsString().equals(channelId)) {
                JsonObject out = new JsonObject();
                out.addProperty("code", 200);
                out.addProperty("msg", "ok");
                out.add("obj", p.get("obj"));
                return out;
            }
        }
        return obj("code", 404, "msg", "not found");
    }

    /** An ordered JSON object from key, value, key, value, ... */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> error(int code, String msg) {
        return obj("error_code", code, "error_msg", msg);
    }

    private Object recognize(String typeText, String image) {
        int type;
        try {
            type = Integer.parseInt(typeText);
        } catch (NumberFormatException e) {
            type = -1;
        }
        if (type < 0 || type > 8) return error(216100, "invalid param: unknown recognition type " + typeText);
        if (image == null || image.isBlank()) return error(216200, "empty image");
        byte[] bytes;
        BufferedImage img;
        try {
            bytes = Base64.getDecoder().decode(image.replaceAll("\\s", ""));
            img = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IllegalArgumentException | IOException e) {
            img = null;
            bytes = null;
        }
        if (img == null) return error(216201, "image format error");
        return type == 8 ? ocr(bytes) : describe(type, img);
    }

    private static Object ocr(byte[] bytes) {
        Path file = null;
        try {
            file = Files.createTempFile("backend-ocr", ".img");
            Files.write(file, bytes);
            Process p = new ProcessBuilder("tesseract", file.toString(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] out = p.getInputStream().readAllBytes();
            if (!p.waitFor(60, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                return error(282810, "text extraction timed out");
            }
            if (p.exitValue() != 0) return error(282810, "text extraction failed (tesseract exit " + p.exitValue() + ")");
            List<Map<String, Object>> words = new ArrayList<>();
            for (String line : new String(out, StandardCharsets.UTF_8).split("\\R")) {
                if (!line.isBlank()) words.add(obj("words", line.trim()));
            }
            return obj("words_result", words, "words_result_num", words.size(), "log_id", LOG_ID.incrementAndGet());
        } catch (IOException e) {
            return error(282810, "text extraction failed: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return error(282810, "text extraction interrupted");
        } finally {
            if (file != null) file.toFile().delete();
        }
    }

    /** Colour bucket of one pixel: index into COLOURS. */
    private static int bucket(int rgb) {
        float[] hsb = Color.RGBtoHSB((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, null);
        float h = hsb[0] * 360, s = hsb[1], b = hsb[2];
        if (b < 0.2f) return 9;
        if (s < 0.15f) return b > 0.85f ? 7 : 8;
        if (h < 15 || h >= 345) return 0;
        if (h < 40) return 1;
        if (h < 70) return 2;
        if (h < 165) return 3;
        if (h < 195) return 4;
        if (h < 260) return 5;
        return 6;
    }

    private static Object describe(int type, BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        int step = Math.max(1, (int) Math.sqrt((double) w * h / 40000));
        long[] counts = new long[COLOURS.length];
        double lum = 0;
        long n = 0;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int rgb = img.getRGB(x, y);
                counts[bucket(rgb)]++;
                lum += 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
                n++;
            }
        }
        int first = 0, second = -1;
        for (int i = 1; i < counts.length; i++) if (counts[i] > counts[first]) first = i;
        for (int i = 0; i < counts.length; i++) {
            if (i != first && (second < 0 || counts[i] > counts[second])) second = i;
        }
        int brightness = (int) Math.round(lum / n / 255 * 100);
        int share = (int) Math.round(100.0 * counts[first] / n);
        String main = COLOURS[first], other = COLOURS[second];
        String description = "这张图片大小为" + w + "x" + h + "，主色调为" + main + "（约占" + share + "%），亮度约"
                + brightness + "%。";
        Map<String, Object> m = obj("log_id", LOG_ID.incrementAndGet());
        if (type == 5) {
            m.put("result", obj("landmark", main + "建筑"));
        } else if (type == 7) {
            m.put("result", obj("currencyName", main + "纸币", "hasdetail", 1, "currencyCode", "CNY", "year", "2019",
                    "currencyDenomination", String.valueOf(DENOMINATIONS[Math.min(5, brightness * 6 / 100)])));
        } else {
            double secondScore = Math.max(0.1, Math.round(50.0 * counts[second] / Math.max(1, counts[first])) / 100.0);
            m.put("result", List.of(item(type, main, 0.9, description),
                    item(type, other, secondScore, "图片中的次要颜色为" + other + "。")));
        }
        return m;
    }

    private static Map<String, Object> item(int type, String colour, double score, String description) {
        String name = colour + LIST_SUFFIX[type];
        Map<String, Object> it = obj("name", name);
        if (type == 6) it.put("wineNameCn", name);
        it.put("score", score);
        it.put("baike_info", obj("image_url", "", "description", description));
        return it;
    }
}
