// Stand-in for the statistics collector that tipstatistic's HttpTool sends events to as
// GET /blank.gif?<url-encoded event>: it keeps each decoded event and answers with an empty 200.
// Runs on 127.0.0.1 (STATS_URL in assets/configure.properties).
package stand.stats;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsServer {
    private final HttpServer server;
    /** the events received, decoded, oldest first */
    public final List<String> events = new CopyOnWriteArrayList<>();

    public StatsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/blank.gif", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                events.add(URLDecoder.decode(query, StandardCharsets.UTF_8));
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
