// Stand-in for the content server: the REST paths, answered as JSON.
package contentserver;

import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths are relative to the service url. Calls about the current account are signed with
 * "Authorization: Bearer" and the service's ticket or activation number (RestRequest).
 */
final class RestCalls {

    static final class Reply {
        final int code;
        final String json;

        Reply(int code, String json) {
            this.code = code;
            this.json = json;
        }
    }

    private RestCalls() {
    }

    static Reply answer(Registry registry, String baseUrl, String method, String path, String query, String bearer, String body) {
        if (path.equals("v1/clientconfig") && "GET".equals(method)) {
            return new Reply(200, clientConfig(registry));
        }
        if (path.equals("v1/publications/feed/latest-news") && "GET".equals(method)) {
            return new Reply(200, latestNews(registry, param(query, "token"), param(query, "limit")));
        }
        Matcher categoryFeed = Pattern.compile("v1/categories/([^/]+)/feed/items").matcher(path);
        if (categoryFeed.matches() && "GET".equals(method)) {
            return new Reply(200, categoryFeed(registry, categoryFeed.group(1), param(query, "offset"), param(query, "limit")));
        }
        if (path.equals("search/articles") && "POST".equals(method)) {
            return new Reply(200, searchArticles(registry, string(body, "query"), number(body, "page"), number(body, "pageSize")));
        }
        if (path.equals("personalization/v1/tags/search") && "GET".equals(method)) {
            return new Reply(200, searchTags(registry, param(query, "query"), param(query, "offset"), param(query, "limit")));
        }
        if (path.equals("client/route/publication/ResolveByCountryAndPublicationName") && "GET".equals(method)) {
            Registry.Title title = titleByLink(registry, param(query, "country"), param(query, "publication"));
            return title == null ? new Reply(404, "{\"message\":\"Unknown publication\"}") : new Reply(200, "{\"CID\":" + str(title.cid) + "}");
        }
        if (path.equals("catalog/navigationpath") && "GET".equals(method)) {
            String nodes = navigationPath(registry, param(query, "pathUri"));
            return nodes == null ? new Reply(404, "{\"message\":\"Unknown catalog path\"}") : new Reply(200, nodes);
        }
        if (path.equals("articles/GetItems") && "GET".equals(method)) {
            if ("LatestByAll".equals(param(query, "comment"))) {
                // the articles with their latest comments by all, as the reader asks for them
                return new Reply(200, articlesWithComments(registry, param(query, "articles"), registry.byBearer(bearer)));
            }
            return new Reply(200, articleItems(registry, param(query, "articles")));
        }
        Matcher directLink = Pattern.compile("v1/articles/([^/]+)/directlink/?").matcher(path);
        if (directLink.matches() && "GET".equals(method)) {
            // the article's link, as the app's own link handler opens it (article_id)
            return registry.article(directLink.group(1)) == null ? new Reply(404, "{\"message\":\"Unknown article\"}")
                    : new Reply(200, "{\"url\":" + str(baseUrl + "/?article_id=" + directLink.group(1)) + "}");
        }
        if (path.equals("v1/articles") && "GET".equals(method)) {
            return translatedArticles(registry, param(query, "ids"), param(query, "lang"));
        }
        if (path.equals("catalog/publications") && "GET".equals(method)) {
            return new Reply(200, publications(registry, param(query, "q"), param(query, "offset"), param(query, "limit"), param(query, "orderBy")));
        }
        if (path.equals("subscriptions/trial/eligibility") && "GET".equals(method)) {
            // this server sells no subscriptions, so it offers no trial of one
            return new Reply(200, "{\"eligible\":false}");
        }
        if (path.equals("user/getlatestreadissues") && "GET".equals(method)) {
            // the titles the user read last: this server keeps no reading history, so there are none
            return new Reply(200, "{\"items\":[]}");
        }
        if (path.equals("auth/RecoverPassword") && "POST".equals(method)) {
            // recovery instructions go to the account named by its user name or e-mail
            String logonName = string(body, "logonName");
            synchronized (registry) {
                Registry.Account owner = logonName == null ? null
                        : registry.user(logonName) != null ? registry.user(logonName) : registry.userByEmail(logonName);
                if (owner == null) {
                    return new Reply(404, "{\"message\":\"No account has this user name or e-mail\"}");
                }
                registry.recoveries.add(owner.userName);
            }
            return new Reply(200, "{}");
        }
        if (path.equals("ExternalAuth/AuthorizeToken") && "POST".equals(method)) {
            // a provider's token for a sign-in key (register-by-key takes it); a new account is made for an e-mail no user holds
            Map.Entry<String, Boolean> key = registry.authorizeToken(string(body, "provider"), string(body, "token"));
            return key == null ? new Reply(401, "{\"message\":\"The provider's token is not valid\"}")
                    : new Reply(200, "{\"authKey\":" + str(key.getKey()) + ",\"IsUserNew\":" + key.getValue() + "}");
        }
        if (path.equals("ReadArticles/Add") && "POST".equals(method)) {
            // the reading statistics of the account whose access token signs them: the articles its frames name are kept as read
            Registry.Account reader = registry.byBearer(param(query, "accessToken"));
            if (reader == null) {
                return new Reply(401, "{\"message\":\"Unknown access token\"}");
            }
            Matcher read = Pattern.compile("\"articleId\"\\s*:\\s*\"([^\"]+)\"").matcher(body == null ? "" : body);
            synchronized (registry) {
                while (read.find()) {
                    reader.readArticles.add(read.group(1));
                }
            }
            return new Reply(200, "{}");
        }
        Registry.Account account = registry.byBearer(bearer);
        if (path.startsWith("articlecomments/")) {
            if (account == null) {
                return new Reply(401, "{\"message\":\"Not authorized\"}");
            }
            synchronized (registry) {
                return articleComments(registry, account, path.substring("articlecomments/".length()), query, body);
            }
        }
        Reply gifts = gifts(registry, baseUrl, method, path, account);
        if (gifts != null) {
            return gifts;
        }
        Reply homeFeed = homeFeed(registry, method, path, query, account, body);
        if (homeFeed != null) {
            return homeFeed;
        }
        Matcher savedItems = Pattern.compile("users/([^/]+)/collections/([^/]+)/items").matcher(path);
        if (savedItems.matches() && "GET".equals(method)) {
            // the articles the user saved in a collection (readlater: those saved outside any), all on the first page
            Registry.Account owner = registry.byNumber(savedItems.group(1));
            if (owner == null) {
                return new Reply(404, "{\"message\":\"Unknown user\"}");
            }
            String id = savedItems.group(2);
            StringBuilder items = new StringBuilder();
            String token = param(query, "startToken");
            synchronized (registry) {
                for (Map.Entry<String, java.util.Set<String>> entry : owner.saved.entrySet()) {
                    if ((token == null || token.isEmpty()) && ("readlater".equals(id) ? entry.getValue().isEmpty() : entry.getValue().contains(id))) {
                        items.append(items.length() > 0 ? "," : "").append("{\"Id\":").append(str(entry.getKey())).append(",\"Type\":1}");
                    }
                }
            }
            // asked through the content proxy (useContentProxy), which wraps the answer with its status
            return new Reply(200, "{\"Status\":\"Success\",\"Data\":{\"Items\":[" + items + "],\"Meta\":{\"LastToken\":\"end\"}}}");
        }
        if (path.matches("v1/pagesets/?") && "POST".equals(method)) {
            // a set of pages of an issue the user has, kept for the user under a new id
            Matcher issue = Pattern.compile("\"issue\"\\s*:\\s*\"([^\"]+)\"").matcher(body == null ? "" : body);
            Matcher pages = Pattern.compile("\"pages\"\\s*:\\s*\\[([\\d,\\s]*)\\]").matcher(body == null ? "" : body);
            if (account == null) {
                return new Reply(401, "{\"message\":\"Not authorized\"}");
            }
            if (!issue.find() || !pages.find() || pages.group(1).trim().isEmpty()) {
                return new Reply(400, "{\"message\":\"An issue and its pages are needed\"}");
            }
            String id = UUID.randomUUID().toString();
            synchronized (registry) {
                account.pageSets.put(id, issue.group(1) + " " + pages.group(1).replaceAll("\\s", ""));
            }
            return new Reply(200, "{\"id\":" + str(id) + "}");
        }
        Matcher pageSetLink = Pattern.compile("v1/pagesets/([^/]+)/directlink/?").matcher(path);
        if (pageSetLink.matches() && "GET".equals(method)) {
            synchronized (registry) {
                return account == null || !account.pageSets.containsKey(pageSetLink.group(1)) ? new Reply(404, "{\"message\":\"Unknown page set\"}")
                        : new Reply(200, "{\"url\":" + str(baseUrl + "/?pageset_id=" + pageSetLink.group(1)) + "}");
            }
        }
        Matcher group = Pattern.compile("user/([^/]+)/collections").matcher(path);
        if (group.matches() && "GET".equals(method)) {
            // the collections of a group of feeds, for a signed-in user
            if (account == null) {
                return new Reply(401, "{\"message\":\"Not authorized\"}");
            }
            StringBuilder items = new StringBuilder();
            synchronized (registry) {
                for (Map.Entry<String, String> entry : registry.groups.getOrDefault(group.group(1), new java.util.LinkedHashMap<>()).entrySet()) {
                    items.append(items.length() > 0 ? "," : "").append("{\"id\":").append(str(entry.getKey()))
                            .append(",\"name\":").append(str(entry.getValue())).append(",\"slug\":").append(str(entry.getKey())).append(",\"type\":2}");
                }
            }
            return new Reply(200, "{\"items\":[" + items + "]}");
        }
        Matcher profileFeed = Pattern.compile("social/profiles/([^/]+)/feed").matcher(path);
        if (profileFeed.matches() && "GET".equals(method)) {
            if (account == null) {
                return new Reply(401, "{\"message\":\"Not authorized\"}");
            }
            synchronized (registry) {
                Registry.Account owner = registry.byNumber(profileFeed.group(1));
                return owner == null ? new Reply(404, "{\"message\":\"Unknown profile\"}")
                        : new Reply(200, profileFeed(registry, owner, param(query, "token"), param(query, "pageSize")));
            }
        }
        if (path.equals("social/vote") && "GET".equals(method)) {
            // keeps the user's vote on an article (1 or -1) and answers the article's votes
            String id = param(query, "id");
            if (account == null) {
                return new Reply(401, "{\"message\":\"Not authorized\"}");
            }
            if (id == null || registry.article(id) == null) {
                return new Reply(404, "{\"message\":\"Unknown article\"}");
            }
            synchronized (registry) {
                account.votes.put(id, Integer.signum(Integer.parseInt(param(query, "vote"))));
                return new Reply(200, registry.votes(account, id));
            }
        }
        Matcher saved = Pattern.compile("v1/articles/([^/]+)/collections/?").matcher(path);
        Matcher collection = Pattern.compile("collections/([^/]+)/?").matcher(path);
        if (saved.matches() || collection.matches() || path.matches("collections/?")) {
            if (account == null) {
                return new Reply(401, "{\"message\":\"Not authorized\"}");
            }
            synchronized (registry) {
                return collections(registry, account, method, saved.matches() ? saved.group(1) : null,
                        collection.matches() ? collection.group(1) : null, body);
            }
        }
        switch (path) {
            case "v1/accounts/current/profile":
            case "v1/accounts/current/password":
            case "v1/accounts/current/email":
            case "v1/accounts/current/notificationsettings":
            case "social/profiles/current":
            case "mynewspapers/AddByCid":
            case "mynewspapers/DeleteMyNewspaper":
                if (account == null) {
                    return new Reply(401, "{\"message\":\"Not authorized\"}");
                }
                break;
            default:
                return new Reply(404, "{\"message\":\"Not found\"}");
        }
        synchronized (registry) {
            if (path.equals("v1/accounts/current/notificationsettings")) {
                if ("PUT".equals(method) || "POST".equals(method)) {
                    Boolean promotional = bool(body, "enablePromotional");
                    Boolean digest = bool(body, "enableNewsDigest");
                    if (promotional != null) {
                        account.enablePromotional = promotional;
                    }
                    if (digest != null) {
                        account.enableNewsDigest = digest;
                    }
                }
                return new Reply(200, "{\"enablePromotional\":" + account.enablePromotional
                        + ",\"enableNewsDigest\":" + account.enableNewsDigest + "}");
            }
            if (path.equals("v1/accounts/current/password") && "PUT".equals(method)) {
                // the new password takes the old one's place only when the old one is given right
                String newPassword = string(body, "newPassword");
                if (!account.password.equals(string(body, "currentPassword")) || newPassword == null || newPassword.isEmpty()) {
                    return new Reply(400, "{\"message\":\"The current password is wrong\"}");
                }
                account.password = newPassword;
                return new Reply(200, "{}");
            }
            if (path.equals("v1/accounts/current/email") && "PUT".equals(method)) {
                String email = string(body, "email");
                Registry.Account owner = registry.userByEmail(email);
                if (email == null || owner != null && owner != account) {
                    return new Reply(409, "{\"message\":\"This e-mail is already used by another account\"}");
                }
                account.email = email;
                return new Reply(200, "{}");
            }
            if (path.equals("v1/accounts/current/profile") && "PUT".equals(method)) {
                account.firstName = string(body, "firstName");
                account.lastName = string(body, "lastName");
                account.nickname = string(body, "nickname");
                return new Reply(200, "{}");
            }
            if (path.startsWith("mynewspapers/")) {
                String cid = param(query, "cid");
                if (cid == null || !registry.titles.containsKey(cid)) {
                    return new Reply(404, "{\"message\":\"Unknown title\"}");
                }
                if (path.endsWith("AddByCid")) {
                    account.followed.put(cid, new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date()));
                } else {
                    account.followed.remove(cid);
                }
                return new Reply(200, "{}");
            }
            if (!"GET".equals(method)) {
                return new Reply(405, "{\"message\":\"Method not allowed\"}");
            }
            if (path.equals("v1/accounts/current/profile")) {
                return new Reply(200, "{\"firstName\":" + str(account.firstName) + ",\"lastName\":" + str(account.lastName)
                        + ",\"email\":" + str(account.email) + ",\"userName\":" + str(account.userName) + "}");
            }
            // the user's social profile, known by the account's number
            return new Reply(200, "{\"profileId\":" + str(String.valueOf(account.number)) + ",\"nickname\":" + str(account.nickname) + ",\"firstName\":" + str(account.firstName)
                    + ",\"lastName\":" + str(account.lastName) + ",\"email\":" + str(account.email) + "}");
        }
    }

    /**
     * The user's collections: an article's (the collections it is saved in; POST or PUT saves it in
     * those the body names, none saving it outside any, DELETE unsaves it), one collection (PUT
     * renames it, DELETE removes it and takes it off the saved articles) or all of them (POST makes
     * one; a collection needs a name).
     */
    private static Reply collections(Registry registry, Registry.Account account, String method, String article, String id, String body) {
        if (article != null) {
            if ("GET".equals(method)) {
                StringBuilder items = new StringBuilder();
                for (String saved : account.saved.getOrDefault(article, java.util.Collections.emptySet())) {
                    items.append(items.length() > 0 ? "," : "").append("{\"id\":").append(str(saved)).append('}');
                }
                return new Reply(200, "{\"collections\":[" + items + "]}");
            }
            if (registry.article(article) == null) {
                return new Reply(404, "{\"message\":\"Unknown article\"}");
            }
            if ("DELETE".equals(method)) {
                account.saved.remove(article);
                return new Reply(200, "{}");
            }
            java.util.LinkedHashSet<String> ids = new java.util.LinkedHashSet<>();
            Matcher named = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]*)\"").matcher(body == null ? "" : body);
            while (named.find()) {
                if (!account.collections.containsKey(named.group(1))) {
                    return new Reply(404, "{\"message\":\"Unknown collection\"}");
                }
                ids.add(named.group(1));
            }
            account.saved.put(article, ids);
            return new Reply(200, "{}");
        }
        Registry.Collection collection = id != null ? account.collections.get(id) : null;
        if (id != null && collection == null) {
            return new Reply(404, "{\"message\":\"Unknown collection\"}");
        }
        if ("GET".equals(method) && id == null) {
            StringBuilder items = new StringBuilder();
            for (String key : account.collections.keySet()) {
                items.append(items.length() > 0 ? "," : "").append(collectionJson(account, key));
            }
            return new Reply(200, "{\"items\":[" + items + "]}");
        }
        if ("DELETE".equals(method) && id != null) {
            account.collections.remove(id);
            for (java.util.Set<String> saved : account.saved.values()) {
                saved.remove(id);
            }
            return new Reply(200, "{}");
        }
        if ("PUT".equals(method) && id != null || "POST".equals(method) && id == null) {
            String name = string(body, "name");
            if (name == null || name.trim().isEmpty()) {
                return new Reply(400, "{\"message\":\"A collection needs a name\"}");
            }
            if (collection == null) {
                id = registry.newCollection(account);
                collection = account.collections.get(id);
            }
            collection.name = name.trim();
            collection.isPublic = Boolean.TRUE.equals(bool(body, "isPublic"));
            return new Reply(200, collectionJson(account, id));
        }
        return new Reply(405, "{\"message\":\"Method not allowed\"}");
    }

    /** A collection the user made (type 2), with the number of articles saved in it. */
    private static String collectionJson(Registry.Account account, String id) {
        Registry.Collection collection = account.collections.get(id);
        long amount = account.saved.values().stream().filter(saved -> saved.contains(id)).count();
        return "{\"id\":" + str(id) + ",\"name\":" + str(collection.name) + ",\"type\":2,\"isPublic\":"
                + collection.isPublic + ",\"amount\":" + amount + "}";
    }

    /** The sign-in providers per screen, as AccountProviderManager.providersFor reads them. */
    private static String clientConfig(Registry registry) {
        StringBuilder systems = new StringBuilder("[");
        synchronized (registry) {
            for (Map.Entry<String, Boolean> entry : registry.externalSystems.entrySet()) {
                if (systems.length() > 1) {
                    systems.append(',');
                }
                systems.append("{\"name\":").append(str(entry.getKey())).append(",\"isPrimary\":").append(entry.getValue()).append('}');
            }
        }
        systems.append(']');
        return "{\"ui\":{\"signIn\":{\"externalSystems\":" + systems + "},\"manageAccount\":{\"externalSystems\":" + systems + "}}"
                + translationLocales(registry) + "}";
    }

    /** The locales articles are translated into, as DefaultLocales names them; none when the server translates into none. */
    private static String translationLocales(Registry registry) {
        StringBuilder locales = new StringBuilder();
        synchronized (registry) {
            for (String locale : registry.translationLocales) {
                locales.append(locales.length() > 0 ? "," : "").append(str(locale));
            }
        }
        return locales.length() == 0 ? "" : ",\"DefaultLocales\":[" + locales + "]";
    }

    /**
     * The latest news: the articles, newest first, [limit] a page (all without one); a page's
     * token is where the next one starts.
     */
    private static String latestNews(Registry registry, String token, String limit) {
        StringBuilder items = new StringBuilder();
        int start = token == null || token.isEmpty() ? 0 : Integer.parseInt(token);
        int end;
        synchronized (registry) {
            end = limit == null ? registry.articles.size() : Math.min(registry.articles.size(), start + Integer.parseInt(limit));
            for (Registry.Article article : registry.articles.subList(Math.min(start, end), end)) {
                if (items.length() > 0) {
                    items.append(',');
                }
                items.append(feedItem(registry, article));
            }
        }
        return "{\"items\":[" + items + "],\"meta\":{\"lastToken\":\"" + end + "\"}}";
    }

    /** A category's feed: the articles tagged with it, newest first, [limit] a page from [offset]. */
    private static String categoryFeed(Registry registry, String category, String offset, String limit) {
        java.util.List<String> items = new java.util.ArrayList<>();
        synchronized (registry) {
            for (Registry.Article article : registry.articles) {
                if (article.tags.containsKey(category)) {
                    items.add(feedItem(registry, article));
                }
            }
        }
        int start = Math.min(items.size(), Integer.parseInt(offset));
        int end = Math.min(items.size(), start + Integer.parseInt(limit));
        return "{\"items\":[" + String.join(",", items.subList(start, end)) + "]}";
    }

    /** The articles whose title or text holds the query, newest first: page [page] of [pageSize]. */
    private static String searchArticles(Registry registry, String query, int page, int pageSize) {
        String text = query == null ? "" : query.toLowerCase(java.util.Locale.ROOT);
        java.util.List<String> items = new java.util.ArrayList<>();
        synchronized (registry) {
            for (Registry.Article article : registry.articles) {
                if (!text.isEmpty() && (article.title + " " + article.text).toLowerCase(java.util.Locale.ROOT).contains(text)) {
                    items.add(feedItem(registry, article));
                }
            }
        }
        int start = Math.min(items.size(), page * pageSize);
        return "{\"items\":[" + String.join(",", items.subList(start, Math.min(items.size(), start + pageSize)))
                + "],\"continuationToken\":" + (page + 1) + "}";
    }

    /** A title's name as a web link names it: lower case, each run of other characters a dash. */
    private static String slug(String name) {
        return name.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    /** The title of a web link's country and publication (its name's slug or its cid), or null. */
    private static Registry.Title titleByLink(Registry registry, String country, String publication) {
        synchronized (registry) {
            for (Registry.Title title : registry.titles.values()) {
                if (title.country.equalsIgnoreCase(country) && (slug(title.name).equals(publication) || title.cid.equalsIgnoreCase(publication))) {
                    return title;
                }
            }
        }
        return null;
    }

    /**
     * A catalog path's nodes (catalog/navigationpath), one a segment: a country its titles are from
     * (Countries), a type of its titles (PublicationTypes, Newspapers or Magazines) or a title by its
     * slug or cid (Publication); null when a segment names none of them.
     */
    private static String navigationPath(Registry registry, String path) {
        java.util.List<String> nodes = new java.util.ArrayList<>();
        synchronized (registry) {
            for (String segment : (path == null ? "" : path).split("/")) {
                if (segment.isEmpty()) {
                    continue;
                }
                String node = null;
                for (Registry.Title title : registry.titles.values()) {
                    if (title.country.equalsIgnoreCase(segment)) {
                        node = "{\"itemType\":\"Category\",\"root\":{\"name\":\"Countries\"},\"item\":{\"iso\":" + str(title.country.toLowerCase(java.util.Locale.ROOT))
                                + ",\"name\":" + str(title.country.toUpperCase(java.util.Locale.ROOT)) + "}}";
                    } else if ((title.type + "s").equalsIgnoreCase(segment)) {
                        node = "{\"itemType\":\"Category\",\"root\":{\"name\":\"PublicationTypes\"},\"item\":{\"name\":" + str(title.type + "s") + "}}";
                    } else if (slug(title.name).equals(segment) || title.cid.equalsIgnoreCase(segment)) {
                        node = "{\"itemType\":\"Publication\",\"item\":{\"cid\":" + str(title.cid) + "}}";
                    }
                    if (node != null) {
                        break;
                    }
                }
                if (node == null) {
                    return null;
                }
                nodes.add(node);
            }
        }
        return "[" + String.join(",", nodes) + "]";
    }

    /** The tags of the articles whose name holds the query, each once in the order found: [limit] a page from [offset]. */
    private static String searchTags(Registry registry, String query, String offset, String limit) {
        String text = query == null ? "" : query.toLowerCase(java.util.Locale.ROOT);
        java.util.LinkedHashMap<String, String> found = new java.util.LinkedHashMap<>();
        synchronized (registry) {
            for (Registry.Article article : registry.articles) {
                article.tags.forEach((id, name) -> {
                    if (!text.isEmpty() && name.toLowerCase(java.util.Locale.ROOT).contains(text)) {
                        found.putIfAbsent(id, name);
                    }
                });
            }
        }
        java.util.List<String> items = new java.util.ArrayList<>();
        found.forEach((id, name) -> items.add("{\"id\":" + id + ",\"displayName\":" + str(name) + "}"));
        int start = Math.min(items.size(), offset == null ? 0 : Integer.parseInt(offset));
        int end = limit == null ? items.size() : Math.min(items.size(), start + Integer.parseInt(limit));
        return "{\"items\":[" + String.join(",", items.subList(start, end)) + "]}";
    }

    private static String feedItem(Registry registry, Registry.Article article) {
        return "{\"id\":" + str(article.id) + ",\"type\":1,\"data\":" + articleJson(registry, article) + "}";
    }

    /**
     * A profile's activity: the articles its user saved, the last saved first, [pageSize] a page;
     * a page's token is where the next one starts, and a page past the end is empty.
     */
    private static String profileFeed(Registry registry, Registry.Account owner, String token, String pageSize) {
        java.util.List<String> ids = new java.util.ArrayList<>(owner.saved.keySet());
        java.util.Collections.reverse(ids);
        int start = Math.min(ids.size(), token == null || token.isEmpty() ? 0 : Integer.parseInt(token));
        int end = Math.min(ids.size(), start + Integer.parseInt(pageSize));
        StringBuilder items = new StringBuilder();
        for (String id : ids.subList(start, end)) {
            Registry.Article article = registry.article(id);
            if (article != null) {
                items.append(items.length() > 0 ? "," : "").append("{\"Id\":").append(str(id)).append(",\"Type\":1,\"Data\":")
                        .append(articleJson(registry, article)).append('}');
            }
        }
        return "{\"FeedItems\":[" + items + "],\"Token\":\"" + end + "\"}";
    }

    /**
     * The catalog's titles whose name holds [q] (all without one), ordered by name, by latest issue
     * (newest first) or, by default, by where the name holds it, then cut to offset and limit.
     */
    private static String publications(Registry registry, String q, String offset, String limit, String orderBy) {
        String needle = q == null ? "" : q.toLowerCase(java.util.Locale.ROOT);
        java.util.List<Registry.Title> found = new java.util.ArrayList<>();
        java.util.Map<Registry.Title, Integer> ids = new java.util.HashMap<>();
        synchronized (registry) {
            for (Registry.Title title : registry.titles.values()) {
                ids.put(title, ids.size() + 1);
                if (title.name.toLowerCase(java.util.Locale.ROOT).contains(needle)) {
                    found.add(title);
                }
            }
        }
        java.util.Comparator<Registry.Title> byName = java.util.Comparator.comparing(t -> t.name.toLowerCase(java.util.Locale.ROOT));
        if ("name asc".equals(orderBy)) {
            found.sort(byName);
        } else if ("latestIssueDate desc".equals(orderBy)) {
            found.sort(java.util.Comparator.comparing(RestCalls::latestIssue).reversed());
        } else {
            found.sort(java.util.Comparator.<Registry.Title>comparingInt(t -> t.name.toLowerCase(java.util.Locale.ROOT).indexOf(needle)).thenComparing(byName));
        }
        int from = Math.min(found.size(), offset == null ? 0 : Integer.parseInt(offset));
        int to = limit == null ? found.size() : Math.min(found.size(), from + Integer.parseInt(limit));
        StringBuilder items = new StringBuilder();
        for (Registry.Title title : found.subList(from, to)) {
            String date = latestIssue(title);
            items.append(items.length() > 0 ? "," : "").append("{\"id\":").append(ids.get(title)).append(",\"name\":").append(str(title.name))
                    .append(",\"cid\":").append(str(title.cid)).append(",\"slug\":").append(str(title.cid)).append(",\"isFree\":false")
                    .append(",\"latestIssue\":{\"id\":").append(ids.get(title)).append(",\"cid\":").append(str(title.cid))
                    .append(",\"issueDate\":").append(str(date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6) + "T00:00:00Z")).append("}}");
        }
        return "{\"items\":[" + items + "]}";
    }

    /** A title's latest issue date (yyyyMMdd): its newest issue, else the date it was added with. */
    static String latestIssue(Registry.Title title) {
        return title.issues.isEmpty() ? title.date : title.issues.lastKey();
    }

    /** The articles of a comma-separated id list (articles/GetItems), those the server has, in that order. */
    private static String articleItems(Registry registry, String ids) {
        StringBuilder items = new StringBuilder();
        synchronized (registry) {
            for (String id : (ids == null ? "" : ids).split(",")) {
                Registry.Article article = registry.article(id);
                if (article != null) {
                    items.append(items.length() > 0 ? "," : "").append(articleJson(registry, article));
                }
            }
        }
        return "{\"Articles\":[" + items + "]}";
    }

    private static String articleJson(Registry registry, Registry.Article article) {
        String issue = "";
        Registry.Title title = article.cid == null ? null : registry.titles.get(article.cid);
        if (title != null) {
            issue = ",\"Issue\":{\"issueVer\":0,\"date\":" + str(article.date.substring(0, 4) + "-" + article.date.substring(4, 6) + "-"
                    + article.date.substring(6) + "T00:00:00") + ",\"newspaper\":{\"cid\":" + str(title.cid) + ",\"name\":" + str(title.name) + "}}"
                    + ",\"PageName\":\"1\",\"Page\":1,\"Section\":\"News\"";
        }
        StringBuilder tags = new StringBuilder();
        article.tags.forEach((id, name) -> tags.append(tags.length() > 0 ? "," : "").append("{\"Id\":").append(id)
                .append(",\"DisplayName\":").append(str(name)).append('}'));
        return "{\"Id\":" + str(article.id) + ",\"ArticleId\":" + str(article.id) + ",\"Title\":" + str(article.title)
                + ",\"Rate\":0,\"Blocks\":[" + str(article.text) + "]" + issue + ",\"Classification\":{\"Tags\":[" + tags + "]}"
                + relatedJson(registry, article) + "}";
    }

    /** The articles related to [article] that the server has, by id and title, as Related lists them; none without any. */
    private static String relatedJson(Registry registry, Registry.Article article) {
        StringBuilder related = new StringBuilder();
        for (String id : article.related) {
            Registry.Article other = registry.article(id);
            if (other != null) {
                related.append(related.length() > 0 ? "," : "").append("{\"Id\":").append(str(other.id)).append(",\"Title\":").append(str(other.title)).append('}');
            }
        }
        return related.length() == 0 ? "" : ",\"Related\":[" + related + "]";
    }

    /**
     * The articles of an id list with their comments, as articles/GetItems answers with
     * comment=LatestByAll: each article's comments that stand, the latest first (Comment.Posts), and
     * their count (PostsCount); the votes are counted for [viewer].
     */
    private static String articlesWithComments(Registry registry, String ids, Registry.Account viewer) {
        StringBuilder items = new StringBuilder();
        synchronized (registry) {
            for (String id : (ids == null ? "" : ids).split(",")) {
                Registry.Article article = registry.article(id);
                if (article == null) {
                    continue;
                }
                java.util.List<String> posts = new java.util.ArrayList<>();
                for (Registry.Post post : registry.posts.values()) {
                    if (post.articleId.equals(id) && !post.deleted) {
                        posts.add(0, postJson(post, viewer));
                    }
                }
                String json = articleJson(registry, article);
                items.append(items.length() > 0 ? "," : "").append(json, 0, json.length() - 1)
                        .append(",\"PostsCount\":").append(posts.size()).append(",\"Comment\":{\"Posts\":[").append(String.join(",", posts)).append("]}}");
            }
        }
        return "{\"Articles\":[" + items + "]}";
    }

    /** A comment as an article's Comment.Posts lists it, with its author's profile and the votes on it, [viewer]'s own among them. */
    private static String postJson(Registry.Post post, Registry.Account viewer) {
        int likes = 0;
        int dislikes = 0;
        for (int vote : post.votes.values()) {
            likes += vote > 0 ? 1 : 0;
            dislikes += vote < 0 ? 1 : 0;
        }
        Registry.Account author = post.author;
        String nickname = author.nickname != null ? author.nickname : author.firstName;
        return "{\"Id\":" + str(post.id) + ",\"UserId\":" + str(String.valueOf(author.number)) + ",\"Text\":" + str(post.text)
                + ",\"PostDate\":" + post.postDate + ",\"ParentPostId\":" + str(post.parentId) + ",\"Deleted\":" + post.deleted
                + ",\"LikeItVotes\":" + likes + ",\"HateItVotes\":" + dislikes
                + ",\"CurrentUserVote\":" + (viewer == null ? 0 : post.votes.getOrDefault(viewer.number, 0))
                + ",\"Profile\":{\"Nickname\":" + str(nickname) + ",\"ProfileId\":" + str(String.valueOf(author.number))
                + ",\"IsCurrentUser\":" + (author == viewer) + "}}";
    }

    /**
     * The comment calls of [account] (articlecomments/...): PostComment and EditComment (a form with
     * the article, the text and the post answered or edited; a comment needs a text, and only its
     * author edits it), VoteForPost (the post and the vote, in the query), DeleteComment (a form
     * naming the post; only its author deletes it) and AbuseReport (JSON naming the comment and the
     * reason, which is kept).
     */
    private static Reply articleComments(Registry registry, Registry.Account account, String call, String query, String body) {
        switch (call) {
            case "PostComment":
            case "EditComment": {
                String text = param(body, "text");
                String parentId = param(body, "parentPostId");
                Registry.Post parent = parentId == null ? null : registry.posts.get(parentId);
                if (registry.article(param(body, "articleId")) == null || parentId != null && parent == null) {
                    return new Reply(404, "{\"message\":\"Unknown article or comment\"}");
                }
                if (text == null || text.trim().isEmpty()) {
                    return new Reply(200, "{\"ok\":false,\"message\":\"A comment needs a text\"}");
                }
                if (call.equals("EditComment")) {
                    if (parent == null || parent.author != account) {
                        return new Reply(200, "{\"ok\":false,\"message\":\"Only its author edits a comment\"}");
                    }
                    parent.text = text;
                    return new Reply(200, "{\"ok\":true,\"Post\":" + postJson(parent, account) + "}");
                }
                Registry.Post post = registry.post(param(body, "articleId"), account, text, parentId);
                return new Reply(200, "{\"ok\":true,\"Post\":" + postJson(post, account) + "}");
            }
            case "VoteForPost": {
                Registry.Post post = registry.posts.get(param(query, "postId"));
                if (post == null || post.deleted) {
                    return new Reply(404, "{\"message\":\"Unknown comment\"}");
                }
                post.votes.put(account.number, Integer.signum(Integer.parseInt(param(query, "vote"))));
                long likes = post.votes.values().stream().filter(v -> v > 0).count();
                long dislikes = post.votes.values().stream().filter(v -> v < 0).count();
                return new Reply(200, "{\"ok\":true,\"upVotes\":" + likes + ",\"downVotes\":" + dislikes + "}");
            }
            case "DeleteComment": {
                Registry.Post post = registry.posts.get(param(body, "postId"));
                if (post == null || post.deleted) {
                    return new Reply(404, "{\"message\":\"Unknown comment\"}");
                }
                if (post.author != account) {
                    return new Reply(200, "{\"ok\":false,\"message\":\"Only its author deletes a comment\"}");
                }
                post.deleted = true;
                return new Reply(200, "{\"ok\":true}");
            }
            case "AbuseReport": {
                Registry.Post post = registry.posts.get(string(body, "commentId"));
                String reason = string(body, "action");
                if (post == null || reason == null) {
                    return new Reply(404, "{\"message\":\"Unknown comment or reason\"}");
                }
                registry.abuseReports.add(post.id + ": " + reason + " (" + account.userName + ")");
                return new Reply(200, "{\"ok\":true}");
            }
            default:
                return new Reply(404, "{\"message\":\"Not found\"}");
        }
    }

    /**
     * The articles of an id list in the language [lang] (v1/articles), those the server has: only in a
     * language of its translation locales. It translates nothing: each holds its title and text
     * marked with the language ("[fr] ..."), names the language and its original one (English).
     */
    private static Reply translatedArticles(Registry registry, String ids, String lang) {
        synchronized (registry) {
            if (lang == null || registry.translationLocales.stream().noneMatch(l -> l.split("-")[0].equalsIgnoreCase(lang))) {
                return new Reply(400, "{\"message\":\"No translation into this language\"}");
            }
            StringBuilder items = new StringBuilder();
            for (String id : (ids == null ? "" : ids).split(",")) {
                Registry.Article article = registry.article(id);
                if (article != null) {
                    Registry.Article translated = new Registry.Article();
                    translated.id = article.id;
                    translated.title = "[" + lang + "] " + article.title;
                    translated.text = "[" + lang + "] " + article.text;
                    translated.cid = article.cid;
                    translated.date = article.date;
                    String json = articleJson(registry, translated);
                    items.append(items.length() > 0 ? "," : "").append(json, 0, json.length() - 1)
                            .append(",\"Language\":").append(str(lang)).append(",\"OriginalLanguage\":\"en\"}");
                }
            }
            return new Reply(200, "[" + items + "]");
        }
    }

    /**
     * The personalised home feed and its monitors, for a signed-in user; null for other paths.
     * v1/homefeed/items lists each gift campaign (an entry of type 7), then each home section (an
     * entry of type 2) followed by its articles (type 1), each entry's token its place in that list:
     * [limit] entries after the entry of `token` (direction 1; from the start without one) or before
     * it (direction -1). v1/homefeed/token (PUT)
     * keeps the token of the entry the user read to. TopNewsFeed/GetMonitorArticles lists the
     * articles of the monitor section numbered `monitor`, `pageSize` a page from `token`.
     */
    private static Reply homeFeed(Registry registry, String method, String path, String query, Registry.Account account, String body) {
        boolean items = path.equals("v1/homefeed/items") && "GET".equals(method);
        boolean token = path.equals("v1/homefeed/token") && "PUT".equals(method);
        boolean monitor = path.equals("TopNewsFeed/GetMonitorArticles") && "GET".equals(method);
        if (!items && !token && !monitor) {
            return null;
        }
        if (account == null) {
            return new Reply(401, "{\"message\":\"Not authorized\"}");
        }
        synchronized (registry) {
            if (token) {
                account.homeFeedToken = string(body, "token");
                return new Reply(200, "{}");
            }
            if (monitor) {
                Registry.HomeSection section = null;
                for (Registry.HomeSection candidate : registry.homeSections) {
                    if (candidate.id.equals("monitor_" + param(query, "monitor"))) {
                        section = candidate;
                    }
                }
                if (section == null) {
                    return new Reply(404, "{\"message\":\"Unknown monitor\"}");
                }
                String from = param(query, "token");
                int start = Math.min(section.articles.size(), from == null || from.isEmpty() ? 0 : Integer.parseInt(from));
                int end = Math.min(section.articles.size(), start + Integer.parseInt(param(query, "pageSize")));
                StringBuilder articles = new StringBuilder();
                for (String id : section.articles.subList(start, end)) {
                    articles.append(articles.length() > 0 ? "," : "").append(articleJson(registry, registry.article(id)));
                }
                return new Reply(200, "{\"Articles\":[" + articles + "],\"Token\":\"" + end + "\"}");
            }
            java.util.List<String> entries = new java.util.ArrayList<>();
            for (Registry.GiftCampaign campaign : registry.giftCampaigns.values()) {
                entries.add("{\"type\":7,\"id\":" + str("gift_" + campaign.id) + ",\"data\":" + campaignJson(campaign));
            }
            for (Registry.HomeSection section : registry.homeSections) {
                entries.add("{\"type\":2,\"id\":" + str(section.id) + ",\"data\":{\"id\":" + str(section.id) + ",\"type\":" + section.type
                        + ",\"title\":" + str(section.title) + "}");
                for (String id : section.articles) {
                    entries.add("{\"type\":1,\"id\":" + str(id) + ",\"data\":" + articleJson(registry, registry.article(id)));
                }
            }
            String after = param(query, "token");
            int at = after == null || after.isEmpty() ? -1 : Integer.parseInt(after);
            int limit = Integer.parseInt(param(query, "limit"));
            int start = "-1".equals(param(query, "direction")) ? Math.max(0, at - limit) : at + 1;
            int end = Math.min(entries.size(), "-1".equals(param(query, "direction")) ? Math.max(0, at) : start + limit);
            StringBuilder page = new StringBuilder();
            for (int i = start; i < end; i++) {
                page.append(page.length() > 0 ? "," : "").append(entries.get(i)).append(",\"token\":\"").append(i).append("\"}");
            }
            String first = start < end ? "\"" + start + "\"" : "null";
            String last = start < end ? "\"" + (end - 1) + "\"" : "null";
            return new Reply(200, "{\"items\":[" + page + "],\"meta\":{\"firstToken\":" + first + ",\"lastToken\":" + last + "}}");
        }
    }

    /**
     * A gift campaign's direct link (v1/gifts/{id}/directlink/): the web link of its gifted issue;
     * null for other paths.
     */
    private static Reply gifts(Registry registry, String baseUrl, String method, String path, Registry.Account account) {
        Matcher link = Pattern.compile("v1/gifts/([^/]+)/directlink/?").matcher(path);
        if (!link.matches() || !"GET".equals(method)) {
            return null;
        }
        if (account == null) {
            return new Reply(401, "{\"message\":\"Not authorized\"}");
        }
        synchronized (registry) {
            Registry.GiftCampaign campaign = registry.giftCampaigns.get(link.group(1));
            if (campaign == null) {
                return new Reply(404, "{\"message\":\"Unknown campaign\"}");
            }
            Registry.Title title = registry.titles.get(campaign.cid);
            return new Reply(200, "{\"url\":" + str(baseUrl + "/" + title.country + "/" + slug(title.name) + "/" + campaign.date) + "}");
        }
    }

    /** A campaign as the gifts service sends it, the fields GiftData reads: an issue's gift (type 1) that may be shared. */
    private static String campaignJson(Registry.GiftCampaign campaign) {
        String day = campaign.date.substring(0, 4) + "-" + campaign.date.substring(4, 6) + "-" + campaign.date.substring(6);
        return "{\"campaignId\":" + str(campaign.id) + ",\"giftItem\":{\"giftType\":1,\"cid\":" + str(campaign.cid)
                + ",\"issueDate\":\"" + day + "T00:00:00\"},\"user\":{\"claimed\":false,\"canShare\":true},\"offer\":{\"text\":"
                + str(campaign.text) + "},\"claims\":{\"remaining\":" + campaign.remaining + "},\"status\":40}";
    }

    /** A query parameter's decoded value, or null when the query lacks it. */
    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The text value of [name] in a JSON object's text, its escapes undone; null when it has none. */
    private static String string(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json == null ? "" : json);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : null;
    }

    private static int number(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\\d+)").matcher(json == null ? "" : json);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    private static Boolean bool(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(true|false)").matcher(json == null ? "" : json);
        return m.find() ? Boolean.valueOf(m.group(1)) : null;
    }

    private static String str(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder out = new StringBuilder("\"");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
