// Stand-in for the statistics collector that tipstatistic's HttpTool sends events to as
// GET /blank.gif?pdata=<url-encoded>&data=<url-encoded>: it reads the two parameters as the collector
// does, keeps each event as "pdata=<pdata>&data=<data>" decoded, and answers with an empty 200.
// Runs on 127.0.0.1 (STATS_URL in assets/configure.properties).
package stand.stats;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsServer {
    private final HttpServer server;
    /** the events received, decoded, oldest first */
    public final List<String> events = new CopyOnWriteArrayList<>();

    public StatsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/blank.gif", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> params = new HashMap<>();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            if (params.containsKey("pdata") && params.containsKey("data")) {
                events.add("pdata=" + params.get("pdata") + "&data=" + params.get("data"));
            }
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
    }

    public StatsServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18083;
        new StatsServer(port).start();
        System.out.println("stats stand-in on 127.0.0.1:" + port);
    }
}
