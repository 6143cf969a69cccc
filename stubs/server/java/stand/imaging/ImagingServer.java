// Stand-in for the hospital imaging (PACS) services the medical image viewer (com.talriro.imageclient)
// calls: the series list (.../getRealTimeHistoryFile, .../getImageList), a frame rendered with a window
// width/centre (.../getAppHistoryImage, .../getJpgFromDicom) and the exam report XML
// (.../getRealTimeHistoryXml). It holds the raw 12-bit pixel data of its studies and renders each frame
// for real. Runs on 127.0.0.1.
package stand.imaging;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Serves one fixed exam over HTTP on the loopback address, once the constructor has built it and
 * start() has been called. Its three stored files hold synthetic 64×64 disc images: two
 * single-frame files in one series and a three-frame file in another. Each request's form-encoded
 * body is parsed into a map, and the end of the path picks the reply; any other path gets an empty
 * 404. The series list is a JSON array of "path /Series:n" strings. A frame request is logged in
 * frameRequests and answered with a base64 JPEG plus fixed metadata. The report is one fixed XML
 * document. To render a frame, 1024 is subtracted from each value, the window range is mapped onto
 * grey levels 0–255, and the image is scaled by nearest neighbour to a square of the requested
 * size. The frame number wraps modulo the file's frame count. The reply always reports the file's
 * default window, not the one that was requested.
 */
public class ImagingServer {
    /** One stored image file: its series, its frames of raw values and its default window. */
    static class Instance {
        final String series;
        final String description;
        final int[][] frames;
        final int windowWidth = 400;
        final int windowCenter = 40;

        Instance(String series, String description, int[][] frames) {
            this.series = series;
            this.description = description;
            this.frames = frames;
        }
    }

    static final int SIZE = 64;

    private final HttpServer server;
    /** exam id → file path → image */
    private final Map<String, Map<String, Instance>> exams = new HashMap<>();
    /** the parameters of every frame request, in order */
    public final List<Map<String, String>> frameRequests = new ArrayList<>();

    public ImagingServer(int port) throws IOException {
        Map<String, Instance> exam = new LinkedHashMap<>();
        exam.put("E1/1.dcm", new Instance("1", "HEAD AXIAL", new int[][] {phantom(0)}));
        exam.put("E1/2.dcm", new Instance("1", "HEAD AXIAL", new int[][] {phantom(1)}));
        exam.put("E1/3.dcm", new Instance("2", "HEAD CINE", new int[][] {phantom(2), phantom(3), phantom(4)}));
        exams.put("E1", exam);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public ImagingServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** A disc of soft tissue (values around 1040) with a bright ring, shifted by the slice index. */
    static int[] phantom(int slice) {
        int[] v = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                double r = Math.hypot(x - SIZE / 2.0, y - SIZE / 2.0);
                int value = 0;
                if (r < 26) value = 1040 + (x + slice * 7) % 60;
                if (r >= 26 && r < 30) value = 2000;
                v[y * SIZE + x] = value;
            }
        }
        return v;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = form(ex);
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.endsWith("/getRealTimeHistoryFile") || path.endsWith("/getImageList")) {
            StringBuilder sb = new StringBuilder("[");
            Map<String, Instance> exam = exams.get(p.get("EXAMID"));
            if (exam != null) {
                for (Map.Entry<String, Instance> e : exam.entrySet()) {
                    if (sb.length() > 1) sb.append(',');
                    sb.append('"').append(e.getKey()).append(" /Series:").append(e.getValue().series).append('"');
                }
            }
            body = sb.append(']').toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/getAppHistoryImage") || path.endsWith("/getJpgFromDicom")) {
            synchronized (frameRequests) {
                frameRequests.add(p);
            }
            Instance img = null;
            for (Map<String, Instance> exam : exams.values()) {
                if (exam.containsKey(p.get("path"))) img = exam.get(p.get("path"));
            }
            if (img == null) {
                reply(ex, 404, "text/plain", new byte[0]);
                return;
            }
            int frame = p.containsKey("frameNumber") ? Integer.parseInt(p.get("frameNumber")) : 0;
            int ww = p.containsKey("windowWidth") ? Integer.parseInt(p.get("windowWidth")) : img.windowWidth;
            int wc = p.containsKey("windowCenter") ? Integer.parseInt(p.get("windowCenter")) : img.windowCenter;
            int columns = p.containsKey("columns") ? Math.max(1, Integer.parseInt(p.get("columns"))) : SIZE;
            String image = Base64.getEncoder().encodeToString(render(img.frames[frame % img.frames.length], ww, wc, columns));
            String json = "{\"image\":\"" + image + "\",\"windowWidth\":" + img.windowWidth + ",\"windowCenter\":" + img.windowCenter
                    + ",\"name\":\"Zhang San\",\"studyid\":\"E1\",\"birthday\":\"1980/05/01\",\"sex\":\"M\""
                    + ",\"seriesdesc\":\"" + img.description + "\",\"studydate\":\"2016/03/02 10:00\",\"serno\":\"" + img.series + "\""
                    + ",\"imgno\":\"" + (frame + 1) + "\",\"exposure\":\"120kV\",\"thickness\":\"5.0\",\"location\":\"" + (frame * 5) + "\""
                    + ",\"hospname\":\"Stand-in Hospital\",\"frameCount\":\"" + img.frames.length + "\",\"recordno\":\"R100\""
                    + ",\"examitem\":\"CT HEAD\",\"examdesc\":\"plain scan\",\"modality\":\"CT\",\"bodypart\":\"HEAD\"}";
            body = json.getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/getRealTimeHistoryXml")) {
            type = "text/xml; charset=utf-8";
            body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><data><response><FEXAMID>E1</FEXAMID>"
                    + "<FSUB_DEPT_NAME>Neurology</FSUB_DEPT_NAME><FEXAM_TIME>2016/03/02 10:00</FEXAM_TIME>"
                    + "<FEXAM_PART>Head</FEXAM_PART><FEXAM_METHOD>CT plain scan</FEXAM_METHOD>"
                    + "<FIMAGE_DESC>No abnormal density in the brain.</FIMAGE_DESC><FEXAMDESC>Normal head CT.</FEXAMDESC>"
                    + "<FEXAM_REPORTOR>Dr. Li</FEXAM_REPORTOR><FEXAM_REPORT_TIME>2016/03/02 11:00</FEXAM_REPORT_TIME>"
                    + "<FVERIFY_DOCTOR_NAME>Dr. Wang</FVERIFY_DOCTOR_NAME><FVERIFY_TIME>2016/03/02 12:00</FVERIFY_TIME>"
                    + "</response></data>").getBytes(StandardCharsets.UTF_8);
        } else {
            reply(ex, 404, "text/plain", new byte[0]);
            return;
        }
        reply(ex, 200, type, body);
    }

    /** Maps value - 1024 through the window to grey levels and scales the frame to the width asked. */
    static byte[] render(int[] frame, int ww, int wc, int columns) throws IOException {
        BufferedImage out = new BufferedImage(columns, columns, BufferedImage.TYPE_INT_RGB);
        double low = wc - ww / 2.0;
        for (int y = 0; y < columns; y++) {
            for (int x = 0; x < columns; x++) {
                int v = frame[(y * SIZE / columns) * SIZE + x * SIZE / columns] - 1024;
                int g = ww <= 0 ? (v >= wc ? 255 : 0) : (int) Math.max(0, Math.min(255, (v - low) * 255.0 / ww));
                out.setRGB(x, y, (g << 16) | (g << 8) | g);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bytes);
        return bytes.toByteArray();
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        InputStream in = ex.getRequestBody();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18082;
        new ImagingServer(port).start();
        System.out.println("imaging stand-in on 127.0.0.1:" + port);
    }
}
