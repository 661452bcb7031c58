// Stand-in for the content server: the accounts, activations and settings it keeps in memory.
package contentserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * What the server remembers between requests. Every method is synchronized on the registry.
 * Device accounts are made on register-device and keyed by service and device id; user accounts
 * are added with {@link #addUser} and activated per service and device by universal-register.
 */
final class Registry {

    static final class Account {
        long number;
        String ticket;
        String userName;
        String password;
        String firstName;
        String lastName;
        String email;
        String nickname;
        boolean registered;
        boolean enablePromotional;
        boolean enableNewsDigest;
        /** The kind of the user's subscription to the services (get-subscription-status's subscription-type); null for none. */
        String subscriptionType;
        /** The titles the user follows (cid to the day followed, yyyyMMdd), as mynewspapers keeps them. */
        final LinkedHashMap<String, String> followed = new LinkedHashMap<>();
        /** The articles the user saved (v1/articles/{id}/collections/), by id, with the collections named. */
        final LinkedHashMap<String, java.util.Set<String>> saved = new LinkedHashMap<>();
        /** The collections the user made (collections/), by id. */
        final LinkedHashMap<String, Collection> collections = new LinkedHashMap<>();
        /** The page sets the user made (v1/pagesets/), by id: the issue id, then its page numbers. */
        final LinkedHashMap<String, String> pageSets = new LinkedHashMap<>();
        /** The issues the user ordered (get-issues), by issue id (cid then yyyyMMdd). */
        final LinkedHashMap<String, Order> orders = new LinkedHashMap<>();
        /** The user's votes on articles (social/vote), by article id: 1 likes it, -1 doesn't. */
        final LinkedHashMap<String, Integer> votes = new LinkedHashMap<>();
        /** The articles the user's reading statistics named (ReadArticles/Add), in the order they came. */
        final java.util.List<String> readArticles = new java.util.ArrayList<>();
        /** The id of the hot spot the user's device is at (get-hotspot-status), or null. */
        String hotspot;
        /** The titles delivered to the user as their issues come out (create-order2), by the order's item id. */
        final LinkedHashMap<Long, Delivery> deliveries = new LinkedHashMap<>();
        /** The token of the home feed's entry the user last read to (v1/homefeed/token), or null. */
        String homeFeedToken;
    }

    /** An automatic delivery of a title's new issues (create-order2 with subscribe-only). */
    static final class Delivery {
        String cid;
        /** The title's latest issue (yyyyMMdd) when the delivery began: only later issues are delivered. */
        String since;
        boolean supplements;
    }

    private long nextDeliveryId = 1;

    /** Starts delivering the title's new issues to the account, under a new item id, which it returns. */
    synchronized long deliver(Account account, Title title, boolean supplements) {
        Delivery delivery = new Delivery();
        delivery.cid = title.cid;
        delivery.since = title.issues.isEmpty() ? "" : title.issues.lastKey();
        delivery.supplements = supplements;
        long id = nextDeliveryId++;
        account.deliveries.put(id, delivery);
        return id;
    }

    /** Orders for the account each issue that came out since a delivery of its title began. */
    synchronized void deliverNewIssues(Account account) {
        for (Delivery delivery : account.deliveries.values()) {
            Title title = titles.get(delivery.cid);
            if (title != null) {
                for (String date : title.issues.tailMap(delivery.since, false).keySet()) {
                    order(account, title, date);
                }
            }
        }
    }

    /** A section of the home feed: its kind (0 top news, 4 readers' choice, 6 a topic, 7 a monitor), title and articles. */
    static final class HomeSection {
        String id;
        int type;
        String title;
        final java.util.List<String> articles = new java.util.ArrayList<>();
    }

    /** The home feed's sections, in the feed's order (v1/homefeed/items); a monitor's id is "monitor_" and its number. */
    final java.util.List<HomeSection> homeSections = new java.util.ArrayList<>();

    /** A gift campaign: its gifted issue (cid, yyyyMMdd), its offer's text and the gifts left. */
    static final class GiftCampaign {
        String id;
        String cid;
        String date;
        String text;
        int remaining;
    }

    /** The gift campaigns, in the order added; the home feed offers each (v1/homefeed/items). */
    final LinkedHashMap<String, GiftCampaign> giftCampaigns = new LinkedHashMap<>();

    /** A hot spot: a place that sponsors access, its kind of sponsorship (1 active) and its message. */
    static final class Hotspot {
        String name;
        int sponsorship;
        String message;
    }

    /** A collection a user made to save articles in. */
    static final class Collection {
        String name;
        boolean isPublic;
    }

    long nextCollectionId = 1;

    /** A new collection of the account's, under a new id, which it returns. */
    synchronized String newCollection(Account account) {
        String id = "c" + nextCollectionId++;
        account.collections.put(id, new Collection());
        return id;
    }

    /** An ordered issue; get-messages hands it to the library as the message with this id. */
    static final class Order {
        long messageId;
        String cid;
        String date;
        int pages;
        String sent;
        /** Set once the library took the message (delete-messages); get-messages leaves it out then. */
        boolean delivered;
        /** The key of the order's licence url (IssueFiles), random so that no other order's is guessed. */
        String licence;
    }

    private long nextMessageId = 1;

    /** Orders the issue of a title on a day (yyyyMMdd) for the account; the same order again changes nothing. */
    synchronized Order order(Account account, Title title, String date) {
        Order order = account.orders.get(title.cid + date);
        if (order == null) {
            order = new Order();
            order.messageId = nextMessageId++;
            order.cid = title.cid;
            order.date = date;
            order.pages = title.issues.get(date);
            order.sent = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new java.util.Date());
            order.licence = UUID.randomUUID().toString();
            account.orders.put(title.cid + date, order);
        }
        return order;
    }

    /** An article's votes as social/vote answers them: the account's own, then the likes and dislikes of all. */
    synchronized String votes(Account account, String articleId) {
        int likes = 0;
        int dislikes = 0;
        for (Account voter : usersByName.values()) {
            int vote = voter.votes.getOrDefault(articleId, 0);
            likes += vote > 0 ? 1 : 0;
            dislikes += vote < 0 ? 1 : 0;
        }
        return "{\"Vote\":" + account.votes.getOrDefault(articleId, 0) + ",\"LikeItVotes\":" + likes + ",\"HateItVotes\":" + dislikes + "}";
    }

    /** The order whose licence key this is, or null. */
    synchronized Order orderByLicence(String licence) {
        java.util.ArrayList<Account> accounts = new java.util.ArrayList<>(usersByName.values());
        accounts.addAll(devicesByName.values());
        for (Account account : accounts) {
            for (Order order : account.orders.values()) {
                if (order.licence.equals(licence)) {
                    return order;
                }
            }
        }
        return null;
    }

    static final class Activation {
        String key;
        long sequence;
        String serviceName;
        String activationNumber;
        String activationId;
        String clientName;
        /** When the device was activated, in seconds since the epoch. */
        long createdAt;
        Account account;
    }

    private final SecureRandom random = new SecureRandom();
    private long nextAccountNumber = 1;
    private long nextSequence = 1;
    /** Service name to display name, in the order the services became known. */
    private final LinkedHashMap<String, String> services = new LinkedHashMap<>();
    private final HashMap<String, Account> usersByName = new HashMap<>();
    private final HashMap<String, Account> devicesByName = new HashMap<>();
    private final HashMap<String, Account> accountsByTicket = new HashMap<>();
    private final HashMap<String, Activation> activationsByKey = new HashMap<>();
    private final HashMap<String, Activation> activationsByNumber = new HashMap<>();
    /** Settings answered by get-config, in insertion order. */
    final LinkedHashMap<String, String> config = new LinkedHashMap<>();
    /** Sign-in providers named in the client config (name to primary flag). */
    final LinkedHashMap<String, Boolean> externalSystems = new LinkedHashMap<>();
    /** The titles whose licences are refused: their orders' licence urls answer 403. */
    final java.util.Set<String> refusedLicences = new java.util.HashSet<>();
    /** The titles whose issues' pages fail to download (answer 500), after the cover and text. */
    final java.util.Set<String> brokenPages = new java.util.HashSet<>();
    /** The ad wrappers (image urls) of issues, by cid and day (yyyyMMdd); get-ad-plastic-bag answers them. */
    final LinkedHashMap<String, String> ads = new LinkedHashMap<>();
    /** The titles whose issues are sold, with their price. */
    final HashMap<String, String> prices = new HashMap<>();
    /** The collections of each group of feeds (user/{group}/collections): group to collection id to name. */
    final LinkedHashMap<String, LinkedHashMap<String, String>> groups = new LinkedHashMap<>();
    /** The user names that password recovery was sent for, in the order asked. */
    final java.util.List<String> recoveries = new java.util.ArrayList<>();
    /** The hot spots, by id. */
    final LinkedHashMap<String, Hotspot> hotspots = new LinkedHashMap<>();
    /** The resource packs get-base-urls names (dialogs, online-view-files...), by name: the version, then the pack's files by path. */
    final LinkedHashMap<String, Map.Entry<String, Map<String, String>>> resources = new LinkedHashMap<>();
    /** The catalog's titles by cid, in the order added; get-titles answers them. */
    final LinkedHashMap<String, Title> titles = new LinkedHashMap<>();
    final java.util.ArrayList<Article> articles = new java.util.ArrayList<>();

    static final class Article {
        String id;
        String title;
        String text;
        /** The title and day (yyyyMMdd) of the issue the article is from; null when it is from none. */
        String cid;
        String date;
        /** Its tags: id and display name, as added ([ContentServer.tagArticle]). */
        final LinkedHashMap<String, String> tags = new LinkedHashMap<>();
        /** The ids of the articles related to it, in the order added ([ContentServer.relateArticle]). */
        final java.util.List<String> related = new java.util.ArrayList<>();
        /** The page of its issue it is laid out on ([ContentServer.addIssueArticle]); 0 when on none. */
        int page;
    }

    /** A comment posted on an article (articlecomments/PostComment): its author, text and the post it answers. */
    static final class Post {
        String id;
        String articleId;
        Account author;
        String text;
        /** The id of the post it answers; null for a comment on the article itself. */
        String parentId;
        long postDate;
        boolean deleted;
        /** The votes on it (VoteForPost), by the voter's account number: 1 up, -1 down. */
        final LinkedHashMap<Long, Integer> votes = new LinkedHashMap<>();
    }

    /** The locales articles are translated into (en-GB, fr-FR...), as the client configuration names them. */
    final java.util.List<String> translationLocales = new java.util.ArrayList<>();

    /** The comments posted, by id, in the order posted. */
    final LinkedHashMap<String, Post> posts = new LinkedHashMap<>();
    /** The comments reported (articlecomments/AbuseReport), each as "comment id: reason (reporter)", in the order sent. */
    final java.util.List<String> abuseReports = new java.util.ArrayList<>();
    private long nextPostId = 1;

    /** A new comment by [author] on the article [articleId], answering [parentId] (or the article when null). */
    synchronized Post post(String articleId, Account author, String text, String parentId) {
        Post post = new Post();
        post.id = "p" + nextPostId++;
        post.articleId = articleId;
        post.author = author;
        post.text = text;
        post.parentId = parentId;
        post.postDate = System.currentTimeMillis();
        posts.put(post.id, post);
        return post;
    }

    /** A video on a page of an issue ([ContentServer.addIssueVideo]): the layout's media region playing [url]. */
    static final class IssueVideo {
        String cid;
        String date;
        int page;
        String url;
    }

    /** The videos on the pages of issues, in the order added. */
    final java.util.ArrayList<IssueVideo> issueVideos = new java.util.ArrayList<>();

    /** The articles laid out on the pages of the title's issue of a day (yyyyMMdd): by page, each page's in the order added. */
    synchronized java.util.List<Article> issueArticles(String cid, String date) {
        java.util.List<Article> found = new java.util.ArrayList<>();
        for (Article article : articles) {
            if (article.page > 0 && cid.equals(article.cid) && date.equals(article.date)) {
                found.add(0, article);
            }
        }
        found.sort(java.util.Comparator.comparingInt(a -> a.page));
        return found;
    }

    static final class Title {
        String cid;
        String name;
        String type;
        String country;
        String date;
        /** Its language (ISO code), English until described, and category, null until then, as get-titles names them. */
        String language = "en";
        String category;
        /** Its issues by date (yyyyMMdd) with their page counts, as added. */
        final java.util.TreeMap<String, Integer> issues = new java.util.TreeMap<>();
    }

    synchronized void addService(String name, String displayName) {
        services.put(name, displayName != null ? displayName : name);
    }

    synchronized Map<String, String> services() {
        return new LinkedHashMap<>(services);
    }

    synchronized String displayName(String serviceName) {
        String display = services.get(serviceName);
        return display != null ? display : serviceName;
    }

    synchronized String firstService() {
        return services.isEmpty() ? null : services.keySet().iterator().next();
    }

    synchronized Account addUser(String userName, String password, String firstName, String lastName, String email) {
        Account account = newAccount(userName, password, true);
        account.firstName = firstName;
        account.lastName = lastName;
        account.email = email;
        usersByName.put(userName.toLowerCase(Locale.ROOT), account);
        return account;
    }

    synchronized Article article(String id) {
        for (Article article : articles) {
            if (article.id.equals(id)) {
                return article;
            }
        }
        return null;
    }

    synchronized Account user(String userName) {
        return userName == null ? null : usersByName.get(userName.trim().toLowerCase(Locale.ROOT));
    }

    /** The user whose e-mail this is (letter case aside), or null. */
    synchronized Account userByEmail(String email) {
        for (Account account : usersByName.values()) {
            if (account.email != null && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    /** A device account by the user name its device registered with. */
    synchronized Account device(String userName) {
        return userName == null ? null : devicesByName.get(userName);
    }

    /** A user account by its account number, as the user's collections paths name it. */
    synchronized Account byNumber(String number) {
        for (Account account : usersByName.values()) {
            if (String.valueOf(account.number).equals(number)) {
                return account;
            }
        }
        return null;
    }

    synchronized Account byTicket(String ticket) {
        return ticket == null ? null : accountsByTicket.get(ticket);
    }

    /** The account a REST caller signs with: its ticket or one of its activation numbers. */
    synchronized Account byBearer(String token) {
        Account account = byTicket(token);
        if (account == null && token != null) {
            Activation activation = activationsByNumber.get(token);
            account = activation != null ? activation.account : null;
        }
        return account;
    }

    synchronized Activation byActivationNumber(String activationNumber) {
        return activationNumber == null ? null : activationsByNumber.get(activationNumber);
    }

    /** The latest activation of an account, or null when it has none. */
    synchronized Activation latestActivation(Account account) {
        Activation latest = null;
        for (Activation activation : activationsByNumber.values()) {
            if (activation.account == account && (latest == null || activation.sequence > latest.sequence)) {
                latest = activation;
            }
        }
        return latest;
    }

    /**
     * The device account for a device on a service; the first call makes it, later calls with the
     * same device id give the same activation. Null when the password does not match the one the
     * device registered with.
     */
    synchronized Activation registerDevice(String serviceName, String deviceId, String userName, String password, String clientName) {
        if (!services.containsKey(serviceName)) {
            addService(serviceName, null);
        }
        String key = "device\n" + serviceName + "\n" + deviceId;
        Activation activation = activationsByKey.get(key);
        if (activation != null) {
            Account account = activation.account;
            return account.password == null || account.password.equals(password) ? activation : null;
        }
        Account account = newAccount(userName != null ? userName : "device-" + nextAccountNumber, password, false);
        devicesByName.put(account.userName, account);
        return activate(key, serviceName, account, clientName);
    }

    /** Activates a registered user on a service for one device; again on the same device gives the same activation. */
    synchronized Activation registerUser(Account account, String serviceName, String deviceUserName, String clientName) {
        String key = "user\n" + serviceName + "\n" + account.number + "\n" + deviceUserName;
        Activation activation = activationsByKey.get(key);
        return activation != null ? activation : activate(key, serviceName, account, clientName);
    }

    /** The activations of an account, oldest first. */
    synchronized java.util.List<Activation> activations(Account account) {
        java.util.List<Activation> found = new java.util.ArrayList<>();
        for (Activation activation : activationsByNumber.values()) {
            if (activation.account == account) {
                found.add(activation);
            }
        }
        found.sort(java.util.Comparator.comparingLong(a -> a.sequence));
        return found;
    }

    synchronized boolean unregister(String activationNumber) {
        Activation activation = activationsByNumber.remove(activationNumber);
        if (activation == null) {
            return false;
        }
        activationsByKey.remove(activation.key);
        return true;
    }

    private Account newAccount(String userName, String password, boolean registered) {
        Account account = new Account();
        account.number = nextAccountNumber++;
        account.userName = userName;
        account.password = password;
        account.registered = registered;
        account.ticket = token(16);
        accountsByTicket.put(account.ticket, account);
        return account;
    }

    private Activation activate(String key, String serviceName, Account account, String clientName) {
        Activation activation = new Activation();
        activation.key = key;
        activation.sequence = nextSequence++;
        activation.serviceName = serviceName;
        activation.account = account;
        activation.clientName = clientName;
        activation.createdAt = System.currentTimeMillis() / 1000;
        do {
            activation.activationNumber = String.valueOf(1_000_000_000L + (random.nextLong() & Long.MAX_VALUE) % 9_000_000_000L);
        } while (activationsByNumber.containsKey(activation.activationNumber));
        activation.activationId = UUID.randomUUID().toString();
        activationsByKey.put(key, activation);
        activationsByNumber.put(activation.activationNumber, activation);
        return activation;
    }

    private String token(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder hex = new StringBuilder(bytes * 2);
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // ---- Sign-in with an outside provider: ExternalAuth/AuthorizeToken, then register-by-key ----

    /** A person's account with an outside provider (facebook, twitter, a publisher's site), as the provider's token stands for it. */
    static final class ProviderAccount {
        String email;
        String firstName;
        String lastName;
    }

    /** The tokens the providers issued, by provider and token ("facebook t1"), each with the account it stands for. */
    final HashMap<String, ProviderAccount> providerTokens = new HashMap<>();
    /** The sign-in keys AuthorizeToken handed out, each with its account, until register-by-key takes it. */
    private final HashMap<String, Account> signInKeys = new HashMap<>();

    /**
     * A sign-in key for the user of the provider's token, with whether the account was made for it
     * (no user held its e-mail); null for a token the provider didn't issue.
     */
    synchronized Map.Entry<String, Boolean> authorizeToken(String provider, String token) {
        ProviderAccount person = providerTokens.get(provider + " " + token);
        if (person == null) {
            return null;
        }
        Account account = userByEmail(person.email);
        boolean isNew = account == null;
        if (isNew) {
            account = addUser(person.email, token(16), person.firstName, person.lastName, person.email);
        }
        String key = token(16);
        signInKeys.put(key, account);
        return new java.util.AbstractMap.SimpleEntry<>(key, isNew);
    }

    /** The account a sign-in key signs in; a key is taken once. */
    synchronized Account takeSignInKey(String key) {
        return key == null ? null : signInKeys.remove(key);
    }

    // ---- Bundles a user holds: get-user-bundles-titles, get-subscription-status's bundles, cancel-bundle ----

    /** A bundle product a user holds: its user product id, the product and the titles it covers. */
    static final class HeldBundle {
        int userProductId;
        int productId;
        String name;
        /** When it renews, yyyy-MM-dd. */
        String renewDate;
        final java.util.List<String> cids = new java.util.ArrayList<>();
    }

    /** The bundles each account holds, by user product id. */
    final HashMap<Account, LinkedHashMap<Integer, HeldBundle>> bundles = new HashMap<>();
    private int nextUserProductId = 1001;

    synchronized HeldBundle holdBundle(Account account, int productId, String name, String renewDate, java.util.List<String> cids) {
        HeldBundle bundle = new HeldBundle();
        bundle.userProductId = nextUserProductId++;
        bundle.productId = productId;
        bundle.name = name;
        bundle.renewDate = renewDate;
        bundle.cids.addAll(cids);
        bundles.computeIfAbsent(account, a -> new LinkedHashMap<>()).put(bundle.userProductId, bundle);
        return bundle;
    }

    synchronized java.util.List<HeldBundle> heldBundles(Account account) {
        LinkedHashMap<Integer, HeldBundle> held = bundles.get(account);
        return held == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(held.values());
    }
}
