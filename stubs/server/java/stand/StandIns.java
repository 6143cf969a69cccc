/*
 * Starts the stand-in servers on 127.0.0.1, at the ports src/main/assets/configure.properties and the
 * SDK settings name: start() the API (SERVER) and the IM socket (ECHAT_PORT), which the app's screens
 * need; startAll() also the medical-image server, the statistics collector and the conference SOAP
 * service with README's example meeting (600001, password 654321), as the start command runs them.
 */
package stand;

import java.util.function.BiPredicate;

import org.json.JSONObject;

import stand.api.ApiServer;
import stand.api.Store;
import stand.conf.ConfSoapServer;
import stand.im.ImServer;
import stand.imaging.ImagingServer;
import stand.stats.StatsServer;

public final class StandIns {
    /** The IM login of a user the API stand-in has signed in: his id, mobile or login name with his token. */
    public static final BiPredicate<String, String> SIGNED_IN = (user, token) -> {
        String id = Store.userForToken(token);
        JSONObject rec = id == null ? null : Store.users.get(id);
        return rec != null && (user.equals(id) || user.equals(rec.optString("mobile")) || user.equals(rec.optString("loginName")));
    };
    private static boolean started;
    private static boolean all;
    private static ConfSoapServer conference;

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        ApiServer.start();
        ImServer.start(18081);
        if (ImServer.validator == null) {
            ImServer.validator = SIGNED_IN;
        }
        started = true;
    }

    public static synchronized void startAll() throws Exception {
        start();
        if (!all) {
            new ImagingServer(18082).start();
            new StatsServer(18083).start();
            startConference();
            all = true;
        }
    }

    /** The conference SOAP service with README's example meeting, as startAll() runs it. */
    public static synchronized void startConference() throws Exception {
        if (conference == null) {
            conference = new ConfSoapServer(18084).start();
            conference.addMeeting(ConfSoapServer.EXAMPLE_MEETING, "示例会议", "654321", "123456", "doctor");
        }
    }

    public static void main(String[] args) throws Exception {
        startAll();
        System.out.println("stand-ins running; Ctrl-C stops them");
        Thread.currentThread().join();
    }
}
