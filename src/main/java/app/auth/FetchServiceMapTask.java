/*
 * Sends a universal-register request carrying the login, password and token, and gathers the
 * service-name elements of the reply into a map. A ServiceNameParser on element start and a
 * ServiceNameCollector on text end share that map and one holder. The result is null when no
 * services come back, the map as filled when there is exactly one, and a map ordered by value,
 * ignoring case, when there are two or more.
 */
package app.auth;

import android.sax.Element;

import app.catalog.loaders.XmlRequest;
import app.core.BooleanFlag;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Callable;

public final class FetchServiceMapTask implements Callable {
    public final AuthorizationPresenter presenter;
    public final String login;
    public final String password;
    public final String token;

    public FetchServiceMapTask(AuthorizationPresenter authorizationPresenter, String login, String password, String token) {
        this.presenter = authorizationPresenter;
        this.login = login;
        this.password = password;
        this.token = token;
    }

    @Override
    public final Object call() {
        AuthorizationPresenter authorizationPresenter = this.presenter;
        AuthorizationManager accountManager = authorizationPresenter.accountManager;
        String userName = authorizationPresenter.userName;
        accountManager.getClass();
        // Sized for one entry; the map still grows if the reply lists more.
        HashMap serviceMap = new HashMap<>(1);
        XmlRequest request = new XmlRequest("universal-register", false);
        request.useCache = false;
        StringBuilder builder = new StringBuilder();
        // The body is built by androidx.car.app.model.a_2.a from the builder, the authentication
        // XML with an empty fourth argument, and a resend-issues element set to 0.
        request.body = androidx.car.app.model.a_2.a(builder, accountManager.buildAuthenticationXml(this.login, this.password, this.token, ""), "<resend-issues>0</resend-issues>");
        BooleanFlag serviceName = new BooleanFlag<>();
        Element child = request.root.getChild("service-name");
        child.setStartElementListener(new ServiceNameParser(serviceName));
        child.setEndTextElementListener(new ServiceNameCollector(serviceMap, serviceName));
        request.execute(null, userName);
        // No services gives null rather than an empty map, so callers must check for null.
        if (serviceMap.isEmpty()) {
            serviceMap = null;
        } else if (serviceMap.size() != 1) {
            // Sort the services by their display value
            LinkedList linkedList = new LinkedList(serviceMap.entrySet());
            // With the values "beta" and "Alpha", the sorted order is Alpha, then beta.
            Collections.sort(linkedList, new EntryValueComparator());
            // A LinkedHashMap keeps the sorted insertion order, which a HashMap would lose.
            serviceMap = new LinkedHashMap();
            Iterator it = linkedList.iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                serviceMap.put((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return serviceMap;
    }
}
