// Stand-in for the content server: a local HTTP server answering the app's XML actions and REST calls.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Serves on a free localhost port. {@link #getBaseUrl()} is the server root; XML actions are
 * posted to any path (the app sends them to root + "/services", its server_path), REST calls go
 * to root + "/services/" + path (root + "/" + path is accepted too).
 *
 * <p>Pointing the app at it: after the app's setup (AppContainer sets it at start), set
 * {@code app.catalog.loaders.XmlRequest.serverUrlConfig = server.getBaseUrl()} with
 * {@code XmlRequest.serverMode} left at "Productive" (its serverPaths entry is "services"). The
 * services the device registers on get root + "/services" as their url (Service.url), and
 * get-base-urls hands out the same url as the "online-view" base, so RestRequest (which uses
 * Service.getBaseUrl()) comes back here too.
 */
public final class ContentServer {

    private final Registry registry = new Registry();
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** The server root, e.g. http://127.0.0.1:40123; null before start(). */
    public synchronized String getBaseUrl() {
        return baseUrl;
    }

    /** The url the services live at (Service.url, the base of the REST paths). */
    public String getServiceUrl() {
        return getBaseUrl() + "/services";
    }

    /** Offers a service; services named by a register-device are added on their own. */
    public void addService(String name, String displayName) {
        registry.addService(name, displayName);
    }

    /** Adds a user account that universal-register signs in with. */
    public void addUser(String userName, String password, String firstName, String lastName, String email) {
        registry.addUser(userName, password, firstName, lastName, email);
    }

    /** A title of the catalog: its cid, name, type (Newspaper, Magazine...), country iso code and latest issue date (yyyyMMdd). */
    public void addTitle(String cid, String name, String type, String country, String date) {
        Registry.Title title = new Registry.Title();
        title.cid = cid;
        title.name = name;
        title.type = type;
        title.country = country;
        title.date = date;
        synchronized (registry) {
            registry.titles.put(cid, title);
        }
    }

    /** Gives an added title its language (ISO code) and category, which the catalog's filters narrow by. */
    public void describeTitle(String cid, String language, String category) {
        synchronized (registry) {
            Registry.Title title = registry.titles.get(cid);
            title.language = language;
            title.category = category;
        }
    }

    /** An issue of an added title: its date (yyyyMMdd) and page count. */
    public void addIssue(String cid, String date, int pages) {
        synchronized (registry) {
            registry.titles.get(cid).issues.put(date, pages);
        }
    }

    /** Withdraws an issue of a title: it is no longer listed or ordered. */
    public void removeIssue(String cid, String date) {
        synchronized (registry) {
            registry.titles.get(cid).issues.remove(date);
        }
    }

    /** Refuses the licences of the title's ordered issues from now on, as a service that withdrew its rights would. */
    public void refuseLicences(String cid) {
        synchronized (registry) {
            registry.refusedLicences.add(cid);
        }
    }

    /** Makes the downloads of the title's issues break off at their pages (the cover and text still come). */
    public void breakPages(String cid) {
        synchronized (registry) {
            registry.brokenPages.add(cid);
        }
    }

    /** Sells the title's issues at [price] (as the store shows it): ordering one asks for the purchase instead of ordering it. */
    public void sellIssues(String cid, String price) {
        synchronized (registry) {
            registry.prices.put(cid, price);
        }
    }

    /** An ad wrapper for the issue of a title on a day (yyyyMMdd): the image at [url]. */
    public void addAd(String cid, String date, String url) {
        synchronized (registry) {
            registry.ads.put(cid + " " + date, url);
        }
    }

    /** A user's account number, which is also the user's social profile id. */
    public String accountNumber(String userName) {
        synchronized (registry) {
            return String.valueOf(registry.user(userName).number);
        }
    }

    /** The cids of the titles a user follows. */
    public java.util.Set<String> followedTitles(String userName) {
        synchronized (registry) {
            return new java.util.LinkedHashSet<>(registry.user(userName).followed.keySet());
        }
    }

    /** The issue ids (cid then yyyyMMdd) of the issues a user ordered. */
    public java.util.Set<String> orderedIssues(String userName) {
        synchronized (registry) {
            return new java.util.LinkedHashSet<>(registry.user(userName).orders.keySet());
        }
    }

    /** The cids of the titles delivered to a user as their issues come out (create-order2), in the order started. */
    public java.util.List<String> deliveredTitles(String userName) {
        synchronized (registry) {
            java.util.List<String> cids = new java.util.ArrayList<>();
            registry.user(userName).deliveries.values().forEach(delivery -> cids.add(delivery.cid));
            return cids;
        }
    }

    /** Signs the user in on another device named [clientName], as that device's sign-in would. */
    public void activateDevice(String userName, String clientName) {
        synchronized (registry) {
            Registry.Account account = registry.user(userName);
            registry.registerUser(account, registry.activations(account).get(0).serviceName, clientName, clientName);
        }
    }

    /** The names the user's activated devices gave, oldest first. */
    public java.util.List<String> activatedDevices(String userName) {
        synchronized (registry) {
            java.util.List<String> names = new java.util.ArrayList<>();
            for (Registry.Activation activation : registry.activations(registry.user(userName))) {
                names.add(activation.clientName);
            }
            return names;
        }
    }

    /** The page sets the user made, each as its issue id and its pages ("d00120261214 5"). */
    public java.util.List<String> pageSets(String userName) {
        synchronized (registry) {
            return new java.util.ArrayList<>(registry.user(userName).pageSets.values());
        }
    }

    /** The user's e-mail opt-ins, as the notification settings keep them: news digest, then promotional. */
    public boolean[] emailOptIns(String userName) {
        synchronized (registry) {
            Registry.Account account = registry.user(userName);
            return new boolean[] {account.enableNewsDigest, account.enablePromotional};
        }
    }

    /** The ids of the articles the user saved, in the order saved. */
    public java.util.Set<String> savedArticles(String userName) {
        synchronized (registry) {
            return new java.util.LinkedHashSet<>(registry.user(userName).saved.keySet());
        }
    }

    /** The collections the user made, by name, each with the ids of the articles saved in it. */
    public java.util.Map<String, java.util.Set<String>> collections(String userName) {
        synchronized (registry) {
            Registry.Account account = registry.user(userName);
            java.util.Map<String, java.util.Set<String>> collections = new java.util.LinkedHashMap<>();
            for (java.util.Map.Entry<String, Registry.Collection> collection : account.collections.entrySet()) {
                java.util.Set<String> articles = new java.util.LinkedHashSet<>();
                account.saved.forEach((article, in) -> {
                    if (in.contains(collection.getKey())) {
                        articles.add(article);
                    }
                });
                collections.put(collection.getValue().name, articles);
            }
            return collections;
        }
    }

    /** Saves the article in the user's collection of that name, which is made when the user has none. */
    public void saveArticle(String userName, String collectionName, String articleId) {
        synchronized (registry) {
            Registry.Account account = registry.user(userName);
            String id = account.collections.entrySet().stream().filter(c -> c.getValue().name.equals(collectionName))
                    .map(java.util.Map.Entry::getKey).findFirst().orElse(null);
            if (id == null) {
                id = registry.newCollection(account);
                account.collections.get(id).name = collectionName;
            }
            account.saved.computeIfAbsent(articleId, article -> new java.util.LinkedHashSet<>()).add(id);
        }
    }

    /** The user's votes on articles (social/vote), by article id: 1 likes it, -1 doesn't. */
    public java.util.Map<String, Integer> votes(String userName) {
        synchronized (registry) {
            return new java.util.LinkedHashMap<>(registry.user(userName).votes);
        }
    }

    /** The user names that password recovery was sent for, in the order asked. */
    public java.util.List<String> passwordRecoveries() {
        synchronized (registry) {
            return new java.util.ArrayList<>(registry.recoveries);
        }
    }

    /** A hot spot [id] that sponsors access of the kind [sponsorship] (1 active; 2, 3 and 5 restricted), with its [message]. */
    public void addHotspot(String id, String name, int sponsorship, String message) {
        Registry.Hotspot hotspot = new Registry.Hotspot();
        hotspot.name = name;
        hotspot.sponsorship = sponsorship;
        hotspot.message = message;
        synchronized (registry) {
            registry.hotspots.put(id, hotspot);
        }
    }

    /** The user's device is now at the hot spot [id] (null: at none), as get-hotspot-status tells it. */
    public void enterHotspot(String userName, String id) {
        synchronized (registry) {
            registry.user(userName).hotspot = id;
        }
    }

    /** A resource pack (dialogs, online-view-files...) at [version]: its files, by path, are served as one zip. */
    public void addResource(String name, String version, java.util.Map<String, String> files) {
        synchronized (registry) {
            registry.resources.put(name, new java.util.AbstractMap.SimpleEntry<>(version, new java.util.LinkedHashMap<>(files)));
        }
    }

    /** An article, with its title and text; the latest-news feed lists the last added first. */
    public void addArticle(String id, String title, String text) {
        addArticle(id, title, text, null, null);
    }

    /** An article from the issue of the title [cid] on [date] (yyyyMMdd). */
    public void addArticle(String id, String title, String text, String cid, String date) {
        Registry.Article article = new Registry.Article();
        article.id = id;
        article.title = title;
        article.text = text;
        article.cid = cid;
        article.date = date;
        synchronized (registry) {
            registry.articles.add(0, article);
        }
    }

    /**
     * An article laid out on [page] of the title [cid]'s issue of [date] (yyyyMMdd): the issue's
     * layout and word index place it there (in the order added on its page), its text file holds
     * [text], and, as an article of the server, it is served like [addArticle]'s.
     */
    public void addIssueArticle(String cid, String date, int page, String id, String title, String text) {
        addArticle(id, title, text, cid, date);
        synchronized (registry) {
            registry.article(id).page = page;
        }
    }

    /** The articles [userName]'s reading statistics named (ReadArticles/Add), in the order they came. */
    public java.util.List<String> readArticles(String userName) {
        synchronized (registry) {
            return new java.util.ArrayList<>(registry.user(userName).readArticles);
        }
    }

    /** A video on [page] of the title [cid]'s issue of [date] (yyyyMMdd): the layout's media region that plays [url]. */
    public void addIssueVideo(String cid, String date, int page, String url) {
        Registry.IssueVideo video = new Registry.IssueVideo();
        video.cid = cid;
        video.date = date;
        video.page = page;
        video.url = url;
        synchronized (registry) {
            registry.issueVideos.add(video);
        }
    }

    /** Tags the article [id] with the tag [tagId] named [name]; its category's feed then lists it. */
    public void tagArticle(String id, int tagId, String name) {
        synchronized (registry) {
            registry.article(id).tags.put(String.valueOf(tagId), name);
        }
    }

    /** Names the article [relatedId] as related to the article [id]; its answers list it under Related. */
    public void relateArticle(String id, String relatedId) {
        synchronized (registry) {
            registry.article(id).related.add(relatedId);
        }
    }

    /** A locale (fr-FR...) articles are translated into; the client configuration names it, and v1/articles answers in its language. */
    public void addTranslationLocale(String locale) {
        synchronized (registry) {
            registry.translationLocales.add(locale);
        }
    }

    /** A comment by the user [userName] on the article [articleId], as that user's app posts it; returns its id. */
    public String addComment(String articleId, String userName, String text) {
        synchronized (registry) {
            return registry.post(articleId, registry.user(userName), text, null).id;
        }
    }

    /** The comments on the article [articleId] that stand (not deleted), each as "author's user name: text", oldest first. */
    public java.util.List<String> comments(String articleId) {
        synchronized (registry) {
            java.util.List<String> comments = new java.util.ArrayList<>();
            for (Registry.Post post : registry.posts.values()) {
                if (post.articleId.equals(articleId) && !post.deleted) {
                    comments.add(post.author.userName + ": " + post.text);
                }
            }
            return comments;
        }
    }

    /** The votes on the comment [postId], by the voters' user names: 1 up, -1 down. */
    public java.util.Map<String, Integer> commentVotes(String postId) {
        synchronized (registry) {
            java.util.Map<String, Integer> votes = new java.util.LinkedHashMap<>();
            registry.posts.get(postId).votes.forEach((number, vote) -> votes.put(registry.byNumber(String.valueOf(number)).userName, vote));
            return votes;
        }
    }

    /** The comments reported, each as "comment id: reason (reporter's user name)", in the order sent. */
    public java.util.List<String> abuseReports() {
        synchronized (registry) {
            return new java.util.ArrayList<>(registry.abuseReports);
        }
    }

    /** Adds the collection [id] named [name] to the group of feeds [group]. */
    public void addGroupCollection(String group, String id, String name) {
        synchronized (registry) {
            registry.groups.computeIfAbsent(group, g -> new java.util.LinkedHashMap<>()).put(id, name);
        }
    }

    // ---- Sign-in providers and the bundles a user holds ----

    /** Names a sign-in provider in the client configuration (v1/clientconfig), [primary] as its isPrimary. */
    public void addExternalSystem(String name, boolean primary) {
        synchronized (registry) {
            registry.externalSystems.put(name, primary);
        }
    }

    /** A token the provider [provider] issued for its user of that e-mail and name; ExternalAuth/AuthorizeToken takes it. */
    public void addProviderToken(String provider, String token, String email, String firstName, String lastName) {
        Registry.ProviderAccount person = new Registry.ProviderAccount();
        person.email = email;
        person.firstName = firstName;
        person.lastName = lastName;
        synchronized (registry) {
            registry.providerTokens.put(provider + " " + token, person);
        }
    }

    /** Gives the user a subscription of the kind [type], as get-subscription-status tells it. */
    public void subscribe(String userName, String type) {
        synchronized (registry) {
            registry.user(userName).subscriptionType = type;
        }
    }

    /** Gives the user a bundle product ([productId], [name], renewing on [renewDate], yyyy-MM-dd) covering the titles [cids]; returns its user product id. */
    public int addBundle(String userName, int productId, String name, String renewDate, String... cids) {
        synchronized (registry) {
            return registry.holdBundle(registry.user(userName), productId, name, renewDate, java.util.Arrays.asList(cids)).userProductId;
        }
    }

    /** The names of the bundles the user holds. */
    public java.util.List<String> bundles(String userName) {
        synchronized (registry) {
            java.util.List<String> names = new java.util.ArrayList<>();
            for (Registry.HeldBundle bundle : registry.heldBundles(registry.user(userName))) {
                names.add(bundle.name);
            }
            return names;
        }
    }

    /** Cancels the user's bundle [userProductId], as another device of the user would. */
    public void cancelBundle(String userName, int userProductId) {
        synchronized (registry) {
            registry.bundles.get(registry.user(userName)).remove(userProductId);
        }
    }

    /**
     * A section of the home feed, after those added before: [id] (a monitor's is "monitor_" and its
     * number), [type] (0 top news, 4 readers' choice, 6 a topic, 7 a monitor), its title and the
     * ids of its articles, in order.
     */
    public void addHomeSection(String id, int type, String title, String... articleIds) {
        Registry.HomeSection section = new Registry.HomeSection();
        section.id = id;
        section.type = type;
        section.title = title;
        section.articles.addAll(java.util.Arrays.asList(articleIds));
        synchronized (registry) {
            registry.homeSections.add(section);
        }
    }

    /** A gift campaign [id] giving [copies] copies of the issue of [cid] of [date] (yyyyMMdd), offered with [text]. */
    public void addGiftCampaign(String id, String cid, String date, String text, int copies) {
        Registry.GiftCampaign campaign = new Registry.GiftCampaign();
        campaign.id = id;
        campaign.cid = cid;
        campaign.date = date;
        campaign.text = text;
        campaign.remaining = copies;
        synchronized (registry) {
            registry.giftCampaigns.put(id, campaign);
        }
    }

    /** The token of the home feed's entry the user last read to, as the app sent it (v1/homefeed/token); null before. */
    public String homeFeedToken(String userName) {
        synchronized (registry) {
            return registry.user(userName).homeFeedToken;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if ("POST".equals(exchange.getRequestMethod()) && (text.startsWith("<?xml") || text.startsWith("<nd"))) {
                String answer;
                try {
                    answer = XmlActions.answer(this, registry, parse(body));
                } catch (Exception e) {
                    answer = XmlActions.error("Bad request: " + e.getMessage());
                }
                send(exchange, 200, "text/xml; charset=utf-8", answer);
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/resources/") && path.endsWith(".zip")) {
                java.util.Map.Entry<String, java.util.Map<String, String>> pack;
                synchronized (registry) {
                    pack = registry.resources.get(path.substring("/resources/".length(), path.length() - ".zip".length()));
                }
                if (pack == null) {
                    send(exchange, 404, "text/plain", "Unknown resource");
                } else {
                    java.util.Map<String, byte[]> files = new java.util.LinkedHashMap<>();
                    pack.getValue().forEach((file, content) -> files.put(file, content.getBytes(StandardCharsets.UTF_8)));
                    send(exchange, 200, "application/zip", IssueFiles.zip(files));
                }
                return;
            }
            if ("GET".equals(exchange.getRequestMethod())) {
                IssueFiles.Reply file = IssueFiles.answer(registry, getBaseUrl(), path);
                if (file != null) {
                    send(exchange, file.code, file.contentType, file.body);
                    return;
                }
            }
            if (path.startsWith("/services/")) {
                path = path.substring("/services".length());
            }
            RestCalls.Reply reply = RestCalls.answer(registry, getBaseUrl(), exchange.getRequestMethod(), path.substring(1), exchange.getRequestURI().getQuery(), bearer(exchange), text);
            send(exchange, reply.code, "application/json; charset=utf-8", reply.json);
        } finally {
            exchange.close();
        }
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return header.substring(7).trim();
        }
        return null;
    }

    /** The request element of an {@code <nd><request action="...">} envelope. */
    private static Element parse(byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        for (Node n = document.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && "request".equals(n.getNodeName())) {
                return (Element) n;
            }
        }
        throw new IOException("no request element");
    }

    private static void send(HttpExchange exchange, int code, String contentType, String text) throws IOException {
        send(exchange, code, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
