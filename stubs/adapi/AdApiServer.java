/*
 * Stand-in for the Bravonor ad API server and for the game's update server, which can't be had
 * here: a small HTTP server on 127.0.0.1 (free port) that examples and tests start themselves. It
 * answers ad requests in the SDK's wire format (Base64 of JSON) with ads built from the request,
 * serves their pictures, click page and app file, counts the exposure and click notices that come
 * back to it, and answers the game's update check (/update) with the version set for it.
 */
package adapi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class AdApiServer {
    private HttpServer server;
    private ExecutorService executor;
    private final AtomicInteger requests = new AtomicInteger();
    private final AtomicInteger notices = new AtomicInteger();
    private final AtomicInteger clicks = new AtomicInteger();
    private volatile String lastClick;
    private volatile int adCount = 3;
    private volatile boolean brokenPictures;
    private volatile String newestVersion;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad", this::ad);
        server.createContext("/img/", ex -> {
            boolean logo = ex.getRequestURI().getPath().endsWith("logo.png");
            if (brokenPictures) {
                send(ex, 404, "text/plain", "no picture".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "image/png", logo ? png(16, 16, 0xffcc00) : png(90, 160, 0xe53935));
            }
        });
        server.createContext("/notice/show", ex -> {
            notices.incrementAndGet();
            send(ex, 200, "text/plain", new byte[0]);
        });
        server.createContext("/notice/click", ex -> {
            lastClick = ex.getRequestMethod() + " " + ex.getRequestURI().getQuery();
            clicks.incrementAndGet();
            send(ex, 200, "text/plain", new byte[0]);
        });
        server.createContext("/page", ex -> send(ex, 200, "text/html; charset=utf-8",
                ("<html><head><title>Ad page</title></head><body><h1>Ad page " + ex.getRequestURI().getQuery()
                        + "</h1></body></html>").getBytes(StandardCharsets.UTF_8)));
        server.createContext("/file/", ex -> {
            byte[] file = new byte[2048];
            for (int i = 0; i < file.length; i++) {
                file[i] = (byte) i;
            }
            send(ex, 200, "application/vnd.android.package-archive", file);
        });
        server.createContext("/update", ex -> send(ex, newestVersion == null ? 404 : 200, "application/json",
                newestVersion == null ? new byte[0] : newestVersion.getBytes(StandardCharsets.UTF_8)));
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address to give the SDK (GlobalConstants.API_URL). */
    public String getAdUrl() {
        return getBaseUrl() + "/ad";
    }

    /** The app update check's address, answering the version given to setNewestVersion (404 before). */
    public String getUpdateUrl() {
        return getBaseUrl() + "/update";
    }

    public void setNewestVersion(int versionCode, String versionName, String downloadUrl) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("versionCode", versionCode);
        v.put("versionName", versionName);
        v.put("downloadUrl", downloadUrl);
        newestVersion = new Gson().toJson(v);
    }

    public int getNoticeCount() {
        return notices.get();
    }

    public int getClickCount() {
        return clicks.get();
    }

    /** Method and query of the last click notice. */
    public String getLastClick() {
        return lastClick;
    }

    /** Number of ads per answer (0 answers code "200" with no ads). */
    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    /** When true, pictures are answered with 404. */
    public void setBrokenPictures(boolean brokenPictures) {
        this.brokenPictures = brokenPictures;
    }

    private void ad(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        String json = new String(Base64.getMimeDecoder().decode(readAll(ex.getRequestBody())), StandardCharsets.UTF_8);
        Map<String, String> req = new Gson().fromJson(json, new TypeToken<Map<String, String>>() { }.getType());
        String slotId = req == null ? null : req.get("slotId");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (slotId == null || slotId.isEmpty()) {
            answer.put("code", "400");
            answer.put("msg", "slot id is empty");
        } else {
            String base = getBaseUrl();
            List<Map<String, Object>> adms = new ArrayList<>();
            for (int i = 1; i <= adCount; i++) {
                Map<String, Object> ad = new LinkedHashMap<>();
                boolean app = i % 2 == 0;
                ad.put("adName", slotId + " ad " + i);
                ad.put("picUrl", base + "/img/" + slotId + "-" + i + ".png");
                if (i == 1) {
                    ad.put("alliedLogo", base + "/img/logo.png");
                }
                ad.put("method", app ? "POST" : "GET");
                ad.put("isClickDefine", app ? "0" : "1");
                ad.put("callbackNoticeUrls", new String[]{base + "/notice/show?ad=" + i});
                // Only ads with isClickDefine "1" carry the click-size macros.
                ad.put("clickNoticeUrls", new String[]{base + "/notice/click?ad=" + i + (app ? "" : "&w=__WIDTH__&h=__HEIGHT__")});
                ad.put("isDownApp", app ? "1" : "0");
                if (app) {
                    ad.put("appName", slotId + "-app" + i);
                    ad.put("targetPack", "com.example.app" + i);
                    ad.put("clickUrl", base + "/file/app" + i + ".apk");
                } else {
                    ad.put("clickUrl", base + "/page?ad=" + i);
                }
                adms.add(ad);
            }
            answer.put("code", "200");
            answer.put("msg", "ok");
            answer.put("id", req.get("appId") + "-" + requests.get());
            answer.put("adms", adms);
        }
        byte[] body = Base64.getEncoder().encode(new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        send(ex, 200, "text/plain", body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /** Answers ex with status, type and body; for handlers added later too. */
    public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        readAll(ex.getRequestBody());
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A w x h PNG of one solid colour. */
    static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, p = 0; y < h; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        while (!deflater.finished()) {
            idat.write(b, 0, deflater.deflate(b));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] head = new byte[8];
        putInt(head, 0, data.length);
        System.arraycopy(type.getBytes(StandardCharsets.US_ASCII), 0, head, 4, 4);
        CRC32 crc = new CRC32();
        crc.update(head, 4, 4);
        crc.update(data);
        byte[] tail = new byte[4];
        putInt(tail, 0, (int) crc.getValue());
        out.writeBytes(head);
        out.writeBytes(data);
        out.writeBytes(tail);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
