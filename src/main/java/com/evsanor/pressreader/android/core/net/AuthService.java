package com.evsanor.pressreader.android.core.net;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

/**
 * The authentication token of a service: the ticket it received when it was registered, else its
 * activation number, as REST requests send their bearer token (RestRequest.addClientVerification).
 */
public final class AuthService {

    private AuthService() {
    }

    /** The service's token, or "" when there is no service or it holds none. */
    public static String getToken(Service service) {
        if (service == null) {
            return "";
        }
        if (!TextUtils.isEmpty(service.ticket)) {
            return service.ticket;
        }
        return TextUtils.isEmpty(service.activationNumber) ? "" : service.activationNumber;
    }

    public static String getAuthToken(Service service) {
        return getToken(service);
    }

    public static String getOnlineToken(Service service) {
        return getToken(service);
    }

    /** The ticket to hand to pages opened for the service; "" when it has none. */
    public static String fetchAuthTicket(Service service, boolean refresh) {
        return getToken(service);
    }

    /** Like getToken, but a missing service or token is an error. */
    public static String retrieveToken(Service service) throws TokenRetrievalException {
        if (service == null) {
            throw new TokenRetrievalException("No service");
        }
        String token = getToken(service);
        if (TextUtils.isEmpty(token)) {
            throw new TokenRetrievalException("No token for service " + service.name);
        }
        return token;
    }

    public static class TokenRetrievalException extends Exception {
        public TokenRetrievalException(String message) {
            super(message);
        }
    }
}
