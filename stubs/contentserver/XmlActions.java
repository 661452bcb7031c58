// Stand-in for the content server: the XML actions, answered as <nd><response> or <nd><error>.
package contentserver;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.Map;

/**
 * One handler per action. The request element holds the sender's credentials (service-name,
 * activation-number, user-name, ticket, language) followed by the action's own elements, so
 * where a name appears twice the later (the action's) value is read.
 */
final class XmlActions {

    private XmlActions() {
    }

    static String answer(ContentServer server, Registry registry, Element request) {
        String action = request.getAttribute("action");
        switch (action) {
            case "ping":
                return response("");
            case "get-config":
                return getConfig(registry);
            case "get-base-urls":
                return getBaseUrls(server, registry);
            case "get-images-url":
                // where the service's images (covers, mastheads, gift backgrounds) are read from
                return response("<images-url>" + escape(server.getBaseUrl() + "/images/") + "</images-url>");
            case "get-thumbnail-urls":
                // where issue thumbnails are read from (this server serves none there)
                return response("<thumbnailUrls><thumbnailUrl>" + escape(server.getBaseUrl() + "/thumbnails/getimage.aspx") + "</thumbnailUrl></thumbnailUrls>");
            case "register-device":
                return registerDevice(server, registry, request);
            case "universal-register":
                return universalRegister(server, registry, request);
            case "get-service-info":
                return getServiceInfo(registry, request);
            case "unregister":
                return unregister(registry, request);
            case "get-activations":
                return getActivations(registry, request);
            case "get-subscription-status":
                return getSubscriptionStatus(registry, request);
            case "get-user-profile":
                return getUserProfile(registry, request);
            case "get-titles":
                return getTitles(registry, request);
            case "get-issue-dates":
                return getIssueDates(registry, request);
            case "get-issues":
                return getIssues(registry, request);
            case "get-latest-issue-info":
                return getLatestIssueInfo(registry, request);
            case "get-messages":
                return getMessages(server, registry, request);
            case "delete-messages":
                return deleteMessages(registry, request);
            case "get-hotspot-status":
                return hotspotStatus(registry, request);
            case "get-ad-plastic-bag":
                return adPlasticBag(registry, request);
            case "create-order2":
                return createOrder(registry, request);
            case "delete-order":
                return deleteOrder(registry, request);
            case "get-subscriptions":
                return getSubscriptions(registry, request);
            case "get-user-bundles-titles":
                return userBundles(registry, request);
            case "cancel-bundle":
                return cancelBundle(registry, request);
            case "register-by-key":
                return registerByKey(server, registry, request);
            default:
                return error("Unknown action: " + action);
        }
    }

    /** The ad wrappers held for the issues the sender lists (item elements: cid, MM/dd/yyyy date), one item each. */
    private static String adPlasticBag(Registry registry, Element request) {
        StringBuilder xml = new StringBuilder();
        for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE || !"item".equals(n.getNodeName())) {
                continue;
            }
            Element item = (Element) n;
            String[] day = item.getAttribute("date").split("/");
            String url;
            synchronized (registry) {
                url = day.length == 3 ? registry.ads.get(item.getAttribute("cid") + " " + day[2] + day[0] + day[1]) : null;
            }
            if (url != null) {
                xml.append("<item cid=\"").append(escape(item.getAttribute("cid"))).append("\" date=\"")
                        .append(escape(item.getAttribute("date"))).append("\" url=\"").append(escape(url)).append("\"/>");
            }
        }
        return response(xml.toString());
    }

    /**
     * The catalog: the countries its titles come from, then one title element each; a title the
     * sender's account follows carries the day it was followed (yyyyMMdd) as followed.
     */
    private static String getTitles(Registry registry, Element request) {
        Registry.Activation activation = sender(registry, request);
        StringBuilder countries = new StringBuilder("<countries>");
        StringBuilder titles = new StringBuilder("<titles>");
        java.util.Set<String> seen = new java.util.HashSet<>();
        synchronized (registry) {
            for (Registry.Title title : registry.titles.values()) {
                if (!isEmpty(title.country) && seen.add(title.country)) {
                    countries.append("<country iso-code=\"").append(escape(title.country)).append("\" name=\"")
                            .append(escape(title.country)).append("\"/>");
                }
                titles.append("<title cid=\"").append(escape(title.cid)).append("\" title=\"").append(escape(title.name))
                        .append("\" type=\"").append(escape(title.type)).append("\" country=\"").append(escape(title.country))
                        .append("\" date=\"").append(escape(title.date)).append('"');
                titles.append(titleFacets(title));
                String followed = activation != null ? activation.account.followed.get(title.cid) : null;
                if (followed != null) {
                    titles.append(" followed=\"").append(followed).append('"');
                }
                titles.append("/>");
            }
        }
        return response(countries.append("</countries>").append(titles).append("</titles>").toString());
    }

    /** A title's language and category attributes, those it was described with. */
    private static String titleFacets(Registry.Title title) {
        return (isEmpty(title.language) ? "" : " language=\"" + escape(title.language) + '"')
                + (isEmpty(title.category) ? "" : " category=\"" + escape(title.category) + '"');
    }

    /**
     * The latest issue (yyyy-MM-dd) of each title the sender names as a cid element, or of every
     * title when it names none, in a cids list; titles the catalog lacks are left out.
     */
    private static String getLatestIssueInfo(Registry registry, Element request) {
        java.util.List<String> cids = new java.util.ArrayList<>();
        for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && "cid".equals(n.getNodeName())) {
                cids.add(n.getTextContent().trim().toLowerCase(java.util.Locale.ROOT));
            }
        }
        StringBuilder xml = new StringBuilder("<cids>");
        synchronized (registry) {
            for (Registry.Title title : registry.titles.values()) {
                if (!cids.isEmpty() && !cids.contains(title.cid.toLowerCase(java.util.Locale.ROOT))) {
                    continue;
                }
                String date = RestCalls.latestIssue(title);
                xml.append("<cid><cid>").append(escape(title.cid)).append("</cid><date>").append(date, 0, 4).append('-')
                        .append(date, 4, 6).append('-').append(date, 6, 8).append("</date></cid>");
            }
        }
        return response(xml.append("</cids>").toString());
    }

    /**
     * A title's issue dates (yyyy-MM-dd), newest first: those up to end-date when it is given, at
     * most limit of them when it is given.
     */
    private static String getIssueDates(Registry registry, Element request) {
        String cid = last(request, "CID");
        String endDate = last(request, "end-date");
        String limitText = last(request, "limit");
        int limit = isEmpty(limitText) ? Integer.MAX_VALUE : Integer.parseInt(limitText);
        StringBuilder xml = new StringBuilder();
        synchronized (registry) {
            Registry.Title title = cid == null ? null : registry.titles.get(cid.toLowerCase(java.util.Locale.ROOT));
            if (title == null) {
                return error("Unknown title: " + cid);
            }
            int count = 0;
            for (String date : title.issues.descendingKeySet()) {
                String day = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
                if (!isEmpty(endDate) && day.compareTo(endDate) > 0) {
                    continue;
                }
                if (count == limit) {
                    break;
                }
                xml.append("<date cid=\"").append(escape(title.cid)).append("\">").append(day).append("</date>");
                count++;
            }
        }
        return response(xml.toString());
    }

    /**
     * Orders a title's issue of a day (issueDate yyyy-MM-dd) for the sending activation's account:
     * result 0, the issue is on its way to the library (get-messages lists it). A title or day the
     * catalog doesn't have, or an unknown activation, is an error.
     */
    private static String getIssues(Registry registry, Element request) {
        Registry.Activation activation = sender(registry, request);
        String cid = last(request, "CID");
        String day = last(request, "issueDate");
        synchronized (registry) {
            Registry.Title title = cid == null ? null : registry.titles.get(cid.toLowerCase(java.util.Locale.ROOT));
            String date = day == null ? "" : day.replace("-", "");
            if (activation == null) {
                return error("Unknown activation");
            }
            if (title == null || !title.issues.containsKey(date)) {
                return error("No issue of " + cid + " on " + day);
            }
            String price = registry.prices.get(title.cid);
            boolean bought = (title.cid + "." + date).equals(last(request, "sku")) && !isEmpty(last(request, "token"));
            if (price != null && !bought) {
                // an issue for sale: result 3 names its price and the store product that sells it, and nothing is ordered
                // until the request carries a store purchase (sku and token) of that product
                return response("<issue result=\"3\" cid=\"" + escape(title.cid) + "\" issue-date=\"" + escape(day)
                        + "\" price=\"" + escape(price) + "\" price-formatted=\"" + escape(price) + "\"/><products><product-id product-name=\""
                        + escape(title.name) + "\" sku=\"" + escape(title.cid + "." + date) + "\"/></products>");
            }
            registry.order(activation.account, title, date);
            return response("<issue result=\"0\" cid=\"" + escape(title.cid) + "\" issue-date=\"" + escape(day) + "\"/>");
        }
    }

    /** The library's messages: one for each issue the sending activation's account ordered, in its title's language. */
    private static String getMessages(ContentServer server, Registry registry, Element request) {
        Registry.Activation activation = sender(registry, request);
        StringBuilder xml = new StringBuilder();
        synchronized (registry) {
            if (activation != null) {
                registry.deliverNewIssues(activation.account);
                for (Registry.Order order : activation.account.orders.values()) {
                    if (order.delivered) {
                        continue;
                    }
                    xml.append("<message id=\"").append(order.messageId).append("\" date=\"").append(order.sent)
                            .append("\" type=\"add\"><issue-id>").append(escape(order.cid + order.date))
                            .append("</issue-id><title>").append(escape(registry.titles.get(order.cid).name))
                            .append("</title><language>").append(escape(registry.titles.get(order.cid).language))
                            .append("</language><pages>").append(order.pages).append("</pages><get-license-url3>")
                            .append(escape(IssueFiles.licenceUrl(server.getBaseUrl(), order))).append("</get-license-url3></message>");
                }
            }
        }
        return response(xml.toString());
    }

    /** The library took these messages (each message element's id): they are not handed out again. */
    private static String deleteMessages(Registry registry, Element request) {
        Registry.Activation activation = sender(registry, request);
        if (activation == null) {
            return error("Unknown activation");
        }
        synchronized (registry) {
            for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE && "message".equals(n.getNodeName())) {
                    String id = ((Element) n).getAttribute("id");
                    for (Registry.Order order : activation.account.orders.values()) {
                        if (String.valueOf(order.messageId).equals(id)) {
                            order.delivered = true;
                        }
                    }
                }
            }
        }
        return response("");
    }

    /**
     * Starts the automatic delivery of a title (CID) for the sending activation's account, its
     * supplements too with include-supplements 1: each issue that comes out later is ordered for it.
     */
    private static String createOrder(Registry registry, Element request) {
        Registry.Activation activation = sender(registry, request);
        String cid = last(request, "CID");
        synchronized (registry) {
            Registry.Title title = cid == null ? null : registry.titles.get(cid.toLowerCase(java.util.Locale.ROOT));
            if (activation == null) {
                return error("Unknown activation");
            }
            if (title == null) {
                return error("Unknown title: " + cid);
            }
            for (Registry.Delivery delivery : activation.account.deliveries.values()) {
                if (delivery.cid.equals(title.cid)) {
                    return response("<status>AddOrder OK</status>");
                }
            }
            registry.deliver(activation.account, title, "1".equals(last(request, "include-supplements")));
            return response("<status>AddOrder OK</status>");
        }
    }

    /** Ends the automatic delivery with this item-id of the sending activation's account. */
    private static String deleteOrder(Registry registry, Element request) {
        Registry.Activation activation = sender(registry, request);
        String id = last(request, "item-id");
        synchronized (registry) {
            if (activation == null) {
                return error("Unknown activation");
            }
            if (id == null || !id.matches("\\d+") || activation.account.deliveries.remove(Long.parseLong(id)) == null) {
                return error("Unknown order: " + id);
            }
            return response("<status>DeleteOrder OK</status>");
        }
    }

    /** The automatic deliveries of the sending activation's account, one subscription element each. */
    private static String getSubscriptions(Registry registry, Element request) {
        Registry.Activation activation = sender(registry, request);
        StringBuilder xml = new StringBuilder();
        synchronized (registry) {
            if (activation == null) {
                return error("Unknown activation");
            }
            for (java.util.Map.Entry<Long, Registry.Delivery> entry : activation.account.deliveries.entrySet()) {
                Registry.Title title = registry.titles.get(entry.getValue().cid);
                xml.append("<subscription item-id=\"").append(entry.getKey()).append("\" cid=\"").append(escape(title.cid))
                        .append("\" title=\"").append(escape(title.name)).append("\" country=\"").append(escape(title.country))
                        .append("\" language=\"\"/>");
            }
        }
        return response(xml.toString());
    }

    /** The activation whose number the request carries (in its authentication element or itself). */
    private static Registry.Activation sender(Registry registry, Element request) {
        Element auth = child(request, "authentication");
        String number = auth != null ? last(auth, "activation-number") : null;
        return registry.byActivationNumber(isEmpty(number) ? last(request, "activation-number") : number);
    }

    private static String getConfig(Registry registry) {
        StringBuilder xml = new StringBuilder();
        synchronized (registry) {
            for (Map.Entry<String, String> entry : registry.config.entrySet()) {
                xml.append("<string name=\"").append(escape(entry.getKey())).append("\">")
                        .append(escape(entry.getValue())).append("</string>");
            }
        }
        return response(xml.toString());
    }

    /** The service's own base, then each resource pack with its version and the address its zip is read from. */
    private static String getBaseUrls(ContentServer server, Registry registry) {
        StringBuilder services = new StringBuilder("<service name=\"online-view\" version=\"1\"><url>" + escape(server.getServiceUrl() + "/") + "</url></service>");
        synchronized (registry) {
            registry.resources.forEach((name, pack) -> services.append("<service name=\"").append(escape(name)).append("\" version=\"")
                    .append(escape(pack.getKey())).append("\"><url>").append(escape(server.getBaseUrl() + "/resources/" + name + ".zip")).append("</url></service>"));
        }
        return response(services.toString());
    }

    private static String registerDevice(ContentServer server, Registry registry, Element request) {
        String serviceName = last(request, "service-name");
        Element auth = child(request, "authentication");
        String deviceId = auth != null ? last(auth, "device-id") : null;
        if (isEmpty(serviceName) || isEmpty(deviceId)) {
            return error("service-name and device-id are required");
        }
        String userName = last(auth, "user-name");
        Registry.Activation activation = registry.registerDevice(serviceName, deviceId, userName,
                last(auth, "user-password"), last(request, "client-name"));
        if (activation == null) {
            return error("Invalid user name or password");
        }
        return registration(server, registry, activation);
    }

    /**
     * With a service-name, signs the user in on that service for the sending device; without one,
     * lists the services the user can be activated on.
     */
    private static String universalRegister(ContentServer server, Registry registry, Element request) {
        Element auth = child(request, "authentication");
        if (auth == null) {
            return error("authentication is required");
        }
        Registry.Account account = registry.user(last(auth, "user-name"));
        if ("1".equals(last(auth, "create-account"))) {
            // a new account: its user name is the e-mail, which no account may hold yet
            String email = last(auth, "user-name");
            if (isEmpty(email) || account != null || registry.userByEmail(email) != null) {
                return error("An account with this e-mail already exists");
            }
            account = registry.addUser(email, last(auth, "user-password"), last(auth, "first-name"), last(auth, "last-name"), email);
        } else if (account == null) {
            account = registry.byTicket(last(auth, "token"));
        } else if (account.password != null && !account.password.equals(last(auth, "user-password"))) {
            account = null;
        }
        if (account == null) {
            return error("Invalid user name or password");
        }
        String serviceName = child(request, "service-name") != null ? last(request, "service-name") : null;
        if (isEmpty(serviceName)) {
            StringBuilder xml = new StringBuilder();
            for (Map.Entry<String, String> service : registry.services().entrySet()) {
                xml.append("<service-name display-service-name=\"").append(escape(service.getValue())).append("\">")
                        .append(escape(service.getKey())).append("</service-name>");
            }
            return response(xml.toString());
        }
        if (!registry.services().containsKey(serviceName)) {
            return error("Unknown service: " + serviceName);
        }
        String device = last(auth, "device-username");
        Registry.Activation activation = registry.registerUser(account, serviceName, device != null ? device : "",
                last(request, "client-name"));
        return registration(server, registry, activation);
    }

    /** The service a user name or ticket belongs to, and whether it is already activated there. */
    private static String getServiceInfo(Registry registry, Element request) {
        String key = last(request, "ticket");
        Registry.Account account = registry.byTicket(key);
        if (account == null) {
            account = registry.user(key);
        }
        if (account == null) {
            account = registry.device(key);
        }
        Registry.Activation activation = account != null ? registry.latestActivation(account) : null;
        String serviceName = activation != null ? activation.serviceName : registry.firstService();
        return response("<servicename>" + escape(serviceName) + "</servicename>"
                + "<authorizedRequire>" + (activation != null ? "1" : "0") + "</authorizedRequire>");
    }

    /** The devices activated on the sender's account: one activation element each, oldest first. */
    private static String getActivations(Registry registry, Element request) {
        Registry.Activation sender = sender(registry, request);
        if (sender == null) {
            return error("Unknown activation");
        }
        StringBuilder xml = new StringBuilder();
        for (Registry.Activation activation : registry.activations(sender.account)) {
            xml.append("<activation activation-number=\"").append(activation.activationNumber)
                    .append("\" client-number=\"").append(escape(activation.activationId))
                    .append("\" client-name=\"").append(escape(activation.clientName == null ? "" : activation.clientName))
                    .append("\" last-active-at=\"").append(activation.createdAt)
                    .append("\" created-at=\"").append(activation.createdAt).append("\"/>");
        }
        return response(xml.toString());
    }

    private static String unregister(Registry registry, Element request) {
        Element auth = child(request, "authentication");
        String activationNumber = auth != null ? last(auth, "activation-number") : null;
        if (isEmpty(activationNumber)) {
            activationNumber = last(request, "activation-number");
        }
        if (isEmpty(activationNumber) || !registry.unregister(activationNumber)) {
            return error("Unknown activation");
        }
        return response("");
    }

    /** The hot spot the sender's user is at, with its sponsorship, or sponsorship 0 when none. */
    private static String hotspotStatus(Registry registry, Element request) {
        Registry.Activation activation = sender(registry, request);
        if (activation == null) {
            return error("Unknown activation");
        }
        synchronized (registry) {
            String id = activation.account.hotspot;
            Registry.Hotspot hotspot = id != null ? registry.hotspots.get(id) : null;
            if (hotspot == null) {
                return response("<account-status sponsorship=\"0\" mirovik-id=\"0\"/>");
            }
            return response("<account-status sponsorship=\"" + hotspot.sponsorship + "\" mirovik-id=\"" + escape(id) + "\" mirovik-name=\""
                    + escape(hotspot.name) + "\" mirovik-message=\"" + escape(hotspot.message) + "\"/>");
        }
    }

    /** The profile of the sending activation's account: its names and number. */
    private static String getUserProfile(Registry registry, Element request) {
        Registry.Activation activation = sender(registry, request);
        if (activation == null) {
            return error("Unknown activation");
        }
        Registry.Account account = activation.account;
        synchronized (registry) {
            return response("<account-status first-name=\"" + escape(account.firstName) + "\" last-name=\"" + escape(account.lastName)
                    + "\" user-name=\"" + escape(account.userName) + "\" logon-name=\"" + escape(account.userName) + "\"/><account-number>"
                    + account.number + "</account-number>");
        }
    }

    /**
     * The account-status that SubscriptionAttributesListener reads: whether the sending activation
     * is known on its service. The stand-in sells no plans (purchases answer unpaid), so no plan,
     * credits or end date is reported and nothing is available through a plan.
     */
    private static String getSubscriptionStatus(Registry registry, Element request) {
        Registry.Activation activation = sender(registry, request);
        String serviceName = last(request, "service-name");
        if (activation != null && !isEmpty(serviceName) && !serviceName.equals(activation.serviceName)) {
            activation = null;
        }
        String subscription = activation != null && activation.account != null ? activation.account.subscriptionType : null;
        StringBuilder xml = new StringBuilder("<account-status")
                .append(" authorized=\"").append(activation != null ? "1" : "0").append('"')
                .append(" subscription-status=\"").append(activation == null ? "NotActivated" : subscription == null ? "NoSubscription" : "Active").append('"')
                .append(" is-available=\"0\" is-trial=\"0\" is-free=\"0\" credits=\"0\" priority=\"0\"");
        if (activation == null) {
            xml.append(" status-message=\"").append(escape("Unknown activation")).append('"');
        }
        if (subscription != null) {
            xml.append(" subscription-type=\"").append(escape(subscription)).append('"');
        }
        xml.append("/>").append(bundleStatus(registry, activation));
        return response(xml.toString());
    }

    // ---- Sign-in with a key from ExternalAuth/AuthorizeToken, and the bundles a user holds ----

    /** Activates the account a sign-in key stands for on the service, for the sending device; a key signs in once. */
    private static String registerByKey(ContentServer server, Registry registry, Element request) {
        Element auth = child(request, "authentication");
        String serviceName = last(request, "service-name");
        Registry.Account account = auth != null ? registry.takeSignInKey(last(auth, "ticket-key")) : null;
        if (account == null) {
            return error("Invalid or used sign-in key");
        }
        if (!registry.services().containsKey(serviceName)) {
            return error("Unknown service: " + serviceName);
        }
        String device = last(auth, "device-username");
        return registration(server, registry, registry.registerUser(account, serviceName, device != null ? device : "",
                last(request, "client-name")));
    }

    /**
     * The bundles the sender's account holds: one product each (its user product id, product and
     * state) with the publications it covers, then the cids of all those publications.
     */
    private static String userBundles(Registry registry, Element request) {
        Registry.Activation activation = sender(registry, request);
        if (activation == null) {
            return error("Unknown activation");
        }
        StringBuilder products = new StringBuilder("<products>");
        StringBuilder titles = new StringBuilder("<titles>");
        synchronized (registry) {
            for (Registry.HeldBundle bundle : registry.heldBundles(activation.account)) {
                products.append("<product user-product-id=\"").append(bundle.userProductId).append("\" product-id=\"")
                        .append(bundle.productId).append("\" product-name=\"").append(escape(bundle.name))
                        .append("\" is-subscription=\"1\" is-auto-renewable=\"1\" issue-date-to=\"1\" issue-date-to-type=\"month\"")
                        .append(" status-name=\"Active\" renew-date=\"").append(escape(bundle.renewDate)).append("\">");
                for (String cid : bundle.cids) {
                    Registry.Title title = registry.titles.get(cid);
                    products.append("<publication publication-cid=\"").append(escape(cid)).append("\" publication-name=\"")
                            .append(escape(title != null ? title.name : cid)).append("\"/>");
                    titles.append("<cid>").append(escape(cid)).append("</cid>");
                }
                products.append("</product>");
            }
        }
        return response(products.append("</products>").append(titles).append("</titles>").toString());
    }

    /** The bundles element of get-subscription-status: the sender's held bundles, each until its renewal. */
    private static String bundleStatus(Registry registry, Registry.Activation activation) {
        StringBuilder xml = new StringBuilder("<bundles>");
        if (activation != null) {
            for (Registry.HeldBundle bundle : registry.heldBundles(activation.account)) {
                xml.append("<bundle bundle-id=\"").append(bundle.productId).append("\" user-bundle-id=\"").append(bundle.userProductId)
                        .append("\" product-id=\"").append(bundle.productId).append("\" finish-date=\"").append(escape(bundle.renewDate)).append("\"/>");
            }
        }
        return xml.append("</bundles>").toString();
    }

    /** Cancels the bundle (user-product-id) the sender's account holds; one it doesn't hold is an error. */
    private static String cancelBundle(Registry registry, Element request) {
        Registry.Activation activation = sender(registry, request);
        String id = last(request, "user-product-id");
        synchronized (registry) {
            java.util.Map<Integer, Registry.HeldBundle> held = activation != null ? registry.bundles.get(activation.account) : null;
            if (held == null || id == null || !id.matches("\\d+") || held.remove(Integer.valueOf(id)) == null) {
                return error("The account holds no such bundle");
            }
        }
        return response("");
    }

    /** The answer AuthorizationManager.parseAndStoreService reads. */
    private static String registration(ContentServer server, Registry registry, Registry.Activation activation) {
        Registry.Account account = activation.account;
        StringBuilder xml = new StringBuilder()
                .append("<activation-number>").append(activation.activationNumber).append("</activation-number>")
                .append("<activation-id>").append(escape(activation.activationId)).append("</activation-id>")
                .append("<service-url>").append(escape(server.getServiceUrl())).append("</service-url>")
                .append("<baseapplication-url>").append(escape(server.getBaseUrl() + "/reader/")).append("</baseapplication-url>")
                .append("<service-name display-service-name=\"").append(escape(registry.displayName(activation.serviceName))).append("\">")
                .append(escape(activation.serviceName)).append("</service-name>")
                .append("<display-service-name>").append(escape(registry.displayName(activation.serviceName))).append("</display-service-name>")
                .append("<user-name>").append(escape(account.userName)).append("</user-name>")
                .append("<ticket>").append(account.ticket).append("</ticket>")
                .append("<user-profile>");
        if (account.registered) {
            appendIfSet(xml, "first-name", account.firstName);
            appendIfSet(xml, "last-name", account.lastName);
            appendIfSet(xml, "logon-name", account.email != null ? account.email : account.userName);
        }
        appendIfSet(xml, "user-name", account.userName);
        xml.append("<account-number>").append(account.number).append("</account-number>")
                .append("</user-profile>");
        return response(xml.toString());
    }

    static String response(String content) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><nd><response>" + content + "</response></nd>";
    }

    static String error(String text) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><nd><error>" + escape(text) + "</error></nd>";
    }

    private static void appendIfSet(StringBuilder xml, String name, String value) {
        if (!isEmpty(value)) {
            xml.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
        }
    }

    private static Element child(Element parent, String name) {
        Element found = null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) {
                found = (Element) n;
            }
        }
        return found;
    }

    /** Text of the last direct child with that name; null when there is none. */
    private static String last(Element parent, String name) {
        Element element = child(parent, name);
        return element != null ? element.getTextContent().trim() : null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
