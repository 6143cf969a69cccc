// Stand-in for the conference site's SOAP web service (common/webService/MoblieService.php) that the
// SDK's com.tb.webservice calls through ksoap2: createMoblieConference, joinMoblieConference and the
// report operation "execution", over https (the key and self-signed certificate for 127.0.0.1 are in
// stubs/server/data/conf-site.p12, which the test and start JVMs take as their trust store).
// Meetings are kept in memory with their passwords and participants.
// Replies carry the XML (or, for "execution", the JSON) the SDK's SAX handlers parse, inside
// <return>. Runs on 127.0.0.1; the SDK reaches it when TBConfKit.init is given {"sitename":"127.0.0.1:<port>"}.
// The conference server's pushes to a joined client (a participant joins, the meeting ends) go to the
// in-memory engine stand-in, TBConfMgr.room(meetingId).
package stand.conf;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.tb.conf.api.TBConfMgr;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.conscrypt.Conscrypt;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConfSoapServer {
    public static final String PATH = "/common/webService/MoblieService.php";
    /** join failures, as the site answers them */
    public static final int NO_CONF = 50000, PWD_NULL = 50002, PWD_ERROR = 50003, CONF_OVER = 50004;
    public static final int CREATE_THEME_EMPTY = 50101;

    public static class Member {
        public final int seq;
        public final String userName;
        public final String displayName;
        public final boolean video;

        Member(int seq, String userName, String displayName, boolean video) {
            this.seq = seq;
            this.userName = userName;
            this.displayName = displayName;
            this.video = video;
        }
    }

    public static class Meeting {
        public final String id;
        public final String topic;
        public final String pwd;
        public final String hostPwd;
        public final String creator;
        public final Map<Integer, Member> members = new LinkedHashMap<>();
        public int hostSeq;
        public boolean over;

        Meeting(String id, String topic, String pwd, String hostPwd, String creator) {
            this.id = id;
            this.topic = topic;
            this.pwd = pwd;
            this.hostPwd = hostPwd;
            this.creator = creator;
        }
    }

    private final HttpsServer server;
    public final Map<String, Meeting> meetings = new ConcurrentHashMap<>();
    /** the options of each "execution" report received */
    public final List<String> reports = new CopyOnWriteArrayList<>();
    /** README's example meeting, which StandIns sets up; the meetings made here are numbered after it */
    public static final String EXAMPLE_MEETING = "600001";
    private static int nextId = 600002;
    private int nextSeq = 1;

    public ConfSoapServer(int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext(PATH, ex -> {
            String reply;
            int status = 200;
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                Document doc = f.newDocumentBuilder().parse(ex.getRequestBody());
                Element op = firstElement(doc.getDocumentElement(), "Body");
                Map<String, String> args = new HashMap<>();
                for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        args.put(local(n), n.getTextContent());
                    }
                }
                String name = local(op);
                String content;
                if ("createMoblieConference".equals(name)) {
                    content = create(args);
                } else if ("joinMoblieConference".equals(name)) {
                    content = join(args);
                } else if ("execution".equals(name)) {
                    reports.add(args.get("option"));
                    content = "{\"returnCode\":0}";
                } else {
                    throw new IllegalArgumentException("unknown operation " + name);
                }
                reply = envelope("<ns1:" + name + "Response xmlns:ns1=\"urn:MoblieService\"><return>" + esc(content)
                        + "</return></ns1:" + name + "Response>");
            } catch (Exception e) {
                status = 500;
                reply = envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(e.getMessage()))
                        + "</faultstring></soap:Fault>");
            }
            byte[] b = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            ex.sendResponseHeaders(status, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
    }

    /** TLS with the stand-in site's key (stubs/server/data/conf-site.p12, password "standin"). */
    private static SSLContext tls() throws IOException {
        File f = new File("stubs/server/data/conf-site.p12");
        if (!f.isFile()) {
            f = new File("../stubs/server/data/conf-site.p12");
        }
        try (InputStream in = new FileInputStream(f)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, "standin".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "standin".toCharArray());
            // Conscrypt's TLS: Robolectric puts Conscrypt first among the JVM's providers, and the JDK's own
            // TLS then fails its handshakes (its named groups take Conscrypt's EC parameters)
            SSLContext ctx = SSLContext.getInstance("TLS", Conscrypt.newProvider());
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public String site() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public ConfSoapServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** A meeting set up on the site beforehand (as its web page would). */
    public synchronized Meeting addMeeting(String topic, String pwd, String hostPwd, String creator) {
        return addMeeting(String.valueOf(nextId++), topic, pwd, hostPwd, creator);
    }

    /** A meeting under a number given beforehand. */
    public synchronized Meeting addMeeting(String id, String topic, String pwd, String hostPwd, String creator) {
        Meeting m = new Meeting(id, topic, pwd, hostPwd, creator);
        meetings.put(m.id, m);
        return m;
    }

    /** Another participant joins the meeting from elsewhere; a client already in it is told. */
    public synchronized Member joinFromElsewhere(String meetingId, String displayName, boolean video) {
        Meeting m = meetings.get(meetingId);
        Member mem = new Member(nextSeq++, displayName, displayName, video);
        m.members.put(mem.seq, mem);
        TBConfMgr.room(meetingId).addUser((short) mem.seq, displayName, video);
        return mem;
    }

    /** The site ends the meeting; the joined client gets the engine's left reason (202: host left). */
    public synchronized void endMeeting(String meetingId, int reason) {
        Meeting m = meetings.get(meetingId);
        m.over = true;
        TBConfMgr.room(meetingId).end(reason);
    }

    /** The teacher (the meeting's host) calls the roll; returns who has answered so far. */
    public java.util.Set<Short> callRoll(String meetingId) {
        TBConfMgr.Room r = TBConfMgr.room(meetingId);
        r.startCallRoll((short) meetings.get(meetingId).hostSeq, 30);
        return r.rollCallAnswers;
    }

    private synchronized String create(Map<String, String> a) throws Exception {
        String topic = b64(a.get("meetingTopic"));
        if (topic.isEmpty()) {
            return "<root><result>" + CREATE_THEME_EMPTY + "</result><error>topic empty</error></root>";
        }
        JSONObject opt = new JSONObject(a.getOrDefault("option", "{}"));
        Meeting m = addMeeting(topic, a.get("meetingPwd"), opt.optString("hostPwd"), a.get("userName"));
        return "<root><result>0</result><meetingId>" + m.id + "</meetingId><siteName>" + esc(a.get("siteUrl"))
                + "</siteName><msIp>127.0.0.1</msIp><msPort>" + server.getAddress().getPort() + "</msPort></root>";
    }

    private synchronized String join(Map<String, String> a) throws Exception {
        Meeting m = meetings.get(a.get("meetingId"));
        String pwd = a.get("meetingPwd");
        int result = 0;
        if (m == null) {
            result = NO_CONF;
        } else if (m.over) {
            result = CONF_OVER;
        } else if (pwd == null || pwd.isEmpty()) {
            result = PWD_NULL;
        } else if (!pwd.equals(m.pwd) && !pwd.equals(m.hostPwd)) {
            result = PWD_ERROR;
        }
        if (result != 0) {
            return "<root><result>" + result + "</result><error>join refused</error></root>";
        }
        JSONObject opt = new JSONObject(a.getOrDefault("option", "{}"));
        Member me = new Member(nextSeq++, a.get("userName"), b64(a.get("userDisplayName")), opt.optInt("userType") != 0);
        JSONArray others = new JSONArray();
        for (Member o : m.members.values()) {
            others.put(new JSONObject().put("userId", o.seq).put("name", o.displayName).put("video", o.video));
        }
        m.members.put(me.seq, me);
        if (m.hostSeq == 0 && (pwd.equals(m.hostPwd) || me.userName != null && me.userName.equals(m.creator))) {
            m.hostSeq = me.seq;
        }
        JSONObject cmd = new JSONObject().put("meetingId", m.id).put("userId", me.seq).put("topic", m.topic)
                .put("hostId", m.hostSeq).put("logWsdl", "https://" + site() + PATH + "?wsdl").put("users", others);
        return "<root><result>0</result><meetingId>" + m.id + "</meetingId><userSequenceId>" + me.seq
                + "</userSequenceId><siteName>" + esc(a.get("siteUrl")) + "</siteName><meetingConfig>" + esc(cmd.toString())
                + "</meetingConfig></root>";
    }

    private static String b64(String s) {
        return s == null || s.isEmpty() ? "" : new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
    }

    private static Element firstElement(Element root, String localName) {
        NodeList l = root.getElementsByTagNameNS("*", localName);
        for (Node n = l.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("empty body");
    }

    private static String local(Node n) {
        String name = n.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18084;
        new ConfSoapServer(port).start();
        System.out.println("conference SOAP stand-in on https://127.0.0.1:" + port);
    }
}
