/*
 * Registers a user with a named service unless the repository already holds an authorized service
 * of that name. It may deauthorize a given service first. Then, under the account manager's lock,
 * it looks up the named service and, if needed, sends a universal-register request built from the
 * service name, the credentials, optional social fields, the advertising id and the vendor id, and
 * stores the parsed result. It returns the service found or the one parsed from the reply.
 */
package app.auth;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.InvalidResponseException;

import java.util.concurrent.Callable;

import app.catalog.loaders.XmlRequest;

public final class RegisterServiceTask implements Callable {
    public final AuthorizationPresenter presenter;
    public final Service service;
    public final String serviceName;
    public final String login;
    public final String password;
    public final String token;
    /**
     * The only constructor sets this field and the next three to null, so the social XML built in
     * call is empty.
     */
    public final String socialIdentifier;
    public final String signature;
    public final String signatureTimestamp;
    public final String socialData;

    public RegisterServiceTask(AuthorizationPresenter authorizationPresenter, Service service, String serviceName, String login, String password, String token) {
        this.presenter = authorizationPresenter;
        this.service = service;
        this.serviceName = serviceName;
        this.login = login;
        this.password = password;
        this.token = token;
        this.socialIdentifier = null;
        this.signature = null;
        this.signatureTimestamp = null;
        this.socialData = null;
    }

    @Override
    public final Object call() throws InvalidResponseException {
        AuthorizationPresenter authorizationPresenter = this.presenter;
        Service service = this.service;
        String serviceName = this.serviceName;
        String login = this.login;
        String password = this.password;
        String token = this.token;
        String socialIdentifier = this.socialIdentifier;
        String signature = this.signature;
        String signatureTimestamp = this.signatureTimestamp;
        String socialData = this.socialData;
        // A non-null service is deauthorized before the lookup, outside the lock.
        if (service != null) {
            authorizationPresenter.accountManager.deauthorize(service, false);
        }
        AuthorizationManager accountManager = authorizationPresenter.accountManager;
        String userName = authorizationPresenter.userName;
        Service registered;
        // Lookup and registration share one lock, so two tasks can't both find the service missing
        // and register it twice.
        synchronized (accountManager.getLock()) {
            registered = accountManager.getServiceRepository().getService(serviceName);
            // Only register when the service is missing or not yet authorized
            if (registered == null || !registered.isAuthorized()) {
                // Each optional element is appended only when its value is non-null, so with all
                // four null the extra part is an empty string.
                String social = "";
                if (socialIdentifier != null) {
                    social = "<social-identifier>" + socialIdentifier + "</social-identifier>";
                }
                if (signature != null) {
                    social = social + "<signature>" + signature + "</signature>";
                }
                if (signatureTimestamp != null) {
                    social = social + "<signature-timestamp>" + signatureTimestamp + "</signature-timestamp>";
                }
                // For example, serviceName "abc" gives a body that starts with
                // <service-name>abc</service-name>, followed by the authentication XML and
                // <resend-issues>0</resend-issues>.
                String body = "<service-name>" + serviceName + "</service-name>"
                        + accountManager.buildAuthenticationXml(login, password, token, socialData != null ? social + "<social-data>" + socialData + "</social-data>" : social)
                        + "<resend-issues>0</resend-issues>";
                // The advertising id and the vendor id come from the manager's config and are
                // appended last, in that order.
                String withAdvertisingId = body + "<advertising-id>" + accountManager.getConfig().advertisingId + "</advertising-id>";
                String withVendorId = withAdvertisingId + "<vendor-id>" + accountManager.getConfig().vendorId + "</vendor-id>";
                XmlRequest request = new XmlRequest("universal-register", false);
                request.useCache = false;
                request.body = withVendorId;
                // The parsed service replaces the looked-up one as the return value; it is stored
                // with the user name and token as a RegisteredUser activation.
                registered = accountManager.parseAndStoreService(userName, token, request, Service.ActivationType.RegisteredUser);
            }
        }
        return registered;
    }
}
