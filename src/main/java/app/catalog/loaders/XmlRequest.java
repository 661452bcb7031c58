package app.catalog.loaders;

import android.net.TrafficStats;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Xml;

import com.evsanor.pressreader.android.core.Service;

import org.w3c.dom.Document;
import org.xml.sax.ContentHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * One XML action sent to the content server: the request is an {@code <nd><request action="...">}
 * envelope holding the service's credentials, {@link #params} and {@link #body}; the answer is an
 * {@code <nd><response>} document parsed with android.sax. Callers bind their listeners to
 * {@link #root} (the response element) before one of the execute methods runs the request on the
 * calling thread. An {@code <nd><error>} answer fails the request; {@code <nd><messages><message
 * name="...">} entries are queued in {@link #pending} for the screens that show them.
 */
public class XmlRequest {

    /** A message the server sent along with an answer, queued in {@link #pending}. */
    public static class Entry {
        public enum Kind {
            Alert,
            Info,
            Unknown;

            public static Kind fromName(String name) {
                if (name != null) {
                    for (Kind kind : values()) {
                        if (kind.name().equalsIgnoreCase(name)) {
                            return kind;
                        }
                    }
                }
                return Unknown;
            }
        }

        public Kind kind = Kind.Unknown;
        public String name;
        public String value;

        public final void setName(String name) {
            this.name = name;
            this.kind = Kind.fromName(name);
        }

        public final String getName() {
            return name;
        }

        public final Kind getKind() {
            return kind;
        }

        public final String getMessage() {
            return value;
        }
    }

    /** A message entry as read from a {@code <message name="...">text</message>} element. */
    public static class NamedItem extends Entry {
    }

    /** Messages from all answers not yet shown; lock on the list for every access. */
    public static final LinkedList<Entry> pending = new LinkedList<>();

    /** The server address the app is configured with (its toString() is the root url). */
    public static Object serverUrlConfig;
    /** Service path below the server address, per server mode. */
    public static final HashMap<String, String> serverPaths = new HashMap<>();
    public static String serverMode = "Productive";
    /** Delivery-queue hosts, per host key. */
    public static final HashMap<String, String> hosts = new HashMap<>();
    public static String hostKey = "Productive";

    public final String action;
    /** Keeps the answer's response element as a uq.XmlDocument in {@link #result}. */
    public final boolean keepResult;
    public final RootElement rootNode = new RootElement("nd");
    /** The {@code <response>} element of the answer; callers bind their listeners to it. */
    public final Element root = rootNode.getChild("response");
    public final Element rootElement = root;
    public final Element config = root;

    /** Action parameters, XML text placed in the request element. */
    public String body;
    /** Same as {@link #body}, under the name some callers set; placed after it. */
    public String xmlData;
    /** More XML text placed after the body. */
    public String params;
    /** Sends the service's activation (service name, activation number, ticket). */
    public boolean secure = true;
    /** Same as {@link #secure}: both must be on for the activation to be sent. */
    public boolean useAuthentication = true;
    public boolean useCache = true;
    public boolean isCacheable = true;
    /** Logs error answers. */
    public boolean reportErrors = true;
    /** Sends once more after an I/O failure. */
    public boolean retryOnFailure = true;

    /** The answer's response element as uq.XmlDocument when {@link #keepResult} is set. */
    public Object result;
    /** The same response element as {@link #result}, typed; null until an answer is kept. */
    public uq.XmlDocument document;
    /** Error text of the last answer, when it was an error. */
    public String text;
    public int count;
    public String lastValue;
    public final ArrayList<Object> devices = new ArrayList<>();

    public XmlRequest(String action, boolean keepResult) {
        this.action = action;
        this.keepResult = keepResult;
        rootNode.getChild("error").setEndTextElementListener(new TextFieldListener(this));
        Element message = rootNode.getChild("messages").getChild("message");
        NamedItem[] current = new NamedItem[1];
        message.setStartElementListener(attributes -> {
            NamedItem item = new NamedItem();
            item.setName(attributes.getValue("name"));
            current[0] = item;
            lastValue = null;
            synchronized (pending) {
                pending.add(item);
            }
            count++;
        });
        message.setEndTextElementListener(value -> {
            synchronized (pending) {
                if (current[0] != null) {
                    current[0].value = value;
                }
            }
            lastValue = value;
        });
    }

    /**
     * Target is the Service to ask; null asks the configured server with no service (as when
     * registering); any other object (e.g. a Context) asks the current service.
     */
    public final void execute(Object target, String urlOrTicket) {
        Service service = target == null || target instanceof Service ? (Service) target : services.ServiceProvider.current();
        execute(5000, 60000, service, urlOrTicket);
    }

    public final void send(Service service, String urlOrTicket) {
        execute(service, urlOrTicket);
    }

    public final void fetch(Service service, String urlOrTicket) {
        execute(service, urlOrTicket);
    }

    public final void registerByKey(Service service, String urlOrTicket) {
        execute(service, urlOrTicket);
    }

    public final void sendWithTimeouts(int connectTimeout, int readTimeout, Service service, String urlOrTicket) {
        execute(connectTimeout, readTimeout, service, urlOrTicket);
    }

    public final void executeWithTimeouts(int connectTimeout, int readTimeout, Service service, String urlOrTicket) {
        execute(connectTimeout, readTimeout, service, urlOrTicket);
    }

    /**
     * Sends the action and parses the answer into the bound listeners. The second argument is the
     * url to send to when it is one, else a ticket to send instead of the service's own.
     */
    public final void execute(int connectTimeout, int readTimeout, Service service, String urlOrTicket) {
        try {
            send(connectTimeout, readTimeout, service, urlOrTicket);
        } catch (Exception e) {
            XmlRequest.<RuntimeException>rethrow(e);
        }
    }

    /** Throws [e] as it is; the callers (written for an unchecked request) handle it where they catch. */
    @SuppressWarnings("unchecked")
    private static <E extends Exception> void rethrow(Exception e) throws E {
        throw (E) e;
    }

    private void send(int connectTimeout, int readTimeout, Service service, String urlOrTicket) throws Exception {
        boolean isUrl = urlOrTicket != null && (urlOrTicket.startsWith("http://") || urlOrTicket.startsWith("https://"));
        String url = isUrl ? urlOrTicket : serviceUrl(service);
        if (TextUtils.isEmpty(url)) {
            throw new IOException("No server address for " + action);
        }
        String envelope = buildRequest(service, isUrl ? null : urlOrTicket);
        byte[] answer;
        try {
            answer = post(url, envelope, connectTimeout, readTimeout);
        } catch (IOException e) {
            if (!retryOnFailure) {
                throw e;
            }
            answer = post(url, envelope, connectTimeout, readTimeout);
        }
        text = null;
        Xml.parse(new ByteArrayInputStream(answer), Xml.Encoding.UTF_8, rootNode.getContentHandler());
        if (keepResult) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer));
            org.w3c.dom.Element top = document.getDocumentElement();
            org.w3c.dom.Element response = top;
            for (org.w3c.dom.Node n = top.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && "response".equals(n.getNodeName())) {
                    response = (org.w3c.dom.Element) n;
                    break;
                }
            }
            this.document = new uq.XmlDocument(response);
            result = this.document;
        }
        if (text != null) {
            if (reportErrors) {
                xz.a_2.a.n("XML API");
                xz.a_2.a.c(action + " [RS]: error " + text);
            }
            // the server answered with an error: not a network failure, which callers tell apart by IOException
            throw new com.evsanor.pressreader.android.core.net.exception.ResponseException(0, text);
        }
    }

    /** The service's url, else the configured server address with the path of the server mode. */
    public static String serviceUrl(Service service) {
        if (service != null && !TextUtils.isEmpty(service.url)) {
            return service.url;
        }
        if (serverUrlConfig == null) {
            return null;
        }
        String base = String.valueOf(serverUrlConfig);
        String path = serverPaths.get(serverMode);
        if (TextUtils.isEmpty(path)) {
            return base;
        }
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    private String buildRequest(Service service, String ticket) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><nd><request action=\"")
                .append(escape(action)).append("\">");
        boolean authenticate = secure && useAuthentication;
        if (authenticate && service != null) {
            appendElement(xml, "service-name", service.name);
            appendElement(xml, "activation-number", service.activationNumber);
            appendElement(xml, "user-name", service.userName);
        }
        String t = ticket != null ? ticket : (authenticate && service != null ? service.ticket : null);
        appendElement(xml, "ticket", t);
        appendElement(xml, "language", Locale.getDefault().getLanguage());
        if (body != null) {
            xml.append(body);
        }
        if (xmlData != null) {
            xml.append(xmlData);
        }
        if (params != null) {
            xml.append(params);
        }
        return xml.append("</request></nd>").toString();
    }

    private static void appendElement(StringBuilder xml, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            xml.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
        }
    }

    private byte[] post(String url, String envelope, int connectTimeout, int readTimeout) throws IOException {
        TrafficStats.setThreadStatsTag(1);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (!useCache || !isCacheable) {
                connection.setUseCaches(false);
                connection.setRequestProperty("Cache-Control", "no-cache");
            }
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(envelope.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException(action + ": HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return readAll(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Loads an XML file from a url and parses it into the handler. */
    public static void parse(String url, ContentHandler handler) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(60000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException(url + ": HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                Xml.parse(in, Xml.Encoding.UTF_8, handler);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Escapes text for an XML element or attribute. */
    public static String escape(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
