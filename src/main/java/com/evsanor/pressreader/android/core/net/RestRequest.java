package com.evsanor.pressreader.android.core.net;

import android.text.TextUtils;

import app.catalog.loaders.RestRequestTask;
import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A call to the service's REST API: a path relative to the service's base url (or to an explicit
 * base url), query parameters, an optional body and the HTTP method. {@link #get()}, {@link #post()},
 * {@link #put()} and {@link #execute()} return a Single that runs a {@link RestRequestTask} for
 * this request on the io scheduler and emits the parsed JSON response.
 */
public class RestRequest {

    public static final String DEFAULT_CONTENT_TYPE = "application/json; charset=UTF-8";

    public final Service service;
    /** Base url that the path is relative to; empty means the service's base url. */
    public final String baseUrl;
    public final String path;
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    /** HTTP method; null means POST when a body is set and GET otherwise. */
    public String method;
    /** Same as {@link #method}, under the name some callers set. */
    public String httpMethod;
    public String contentType = DEFAULT_CONTENT_TYPE;
    /** The outgoing payload that RestRequestTask writes as the request body. */
    public String responseBody;
    /** Other names callers give the outgoing payload; folded into responseBody when sent. */
    public String body;
    public String postData;
    public String jsonBody;
    /** Sends the service's credentials with the request. */
    public boolean authRequired = true;
    /** A 404 answer succeeds with JsonNull instead of failing. */
    public boolean ignoreErrors;
    /** Set by RestRequestTask once headers, method and body went out. */
    public boolean tokenAppended;
    /** The error of the last run, thrown by RestRequestTask. */
    public Exception error;

    public RestRequest(Service service, String path) {
        this(service, null, path);
    }

    /** The current service of the provider. */
    public RestRequest(services.ServiceProvider provider, String path) {
        this(services.ServiceProvider.current(), null, path);
    }

    public RestRequest(Service service, String baseUrl, String path) {
        this.service = service;
        this.baseUrl = baseUrl;
        this.path = path;
    }

    /** Null values are left out of the url. */
    public final void addQueryParam(String name, String value) {
        if (name != null) {
            params.put(name, value);
        }
    }

    public final void addParam(String name, String value) {
        addQueryParam(name, value);
    }

    public final void addParameter(String name, String value) {
        addQueryParam(name, value);
    }

    public final void setParam(String name, String value) {
        addQueryParam(name, value);
    }

    /**
     * The full url: base url, path and the encoded query parameters. Without a service (signed out,
     * as on the sign-in screen) the base is the configured server's; null when there is none, or
     * for a service without url.
     */
    public String buildUrl() {
        String base = !TextUtils.isEmpty(baseUrl) ? baseUrl
                : (service != null ? service.getBaseUrl() : app.catalog.loaders.XmlRequest.serviceUrl(null));
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        StringBuilder url = new StringBuilder(base);
        String p = path == null ? "" : path;
        if (url.charAt(url.length() - 1) != '/' && !p.startsWith("/")) {
            url.append('/');
        } else if (url.charAt(url.length() - 1) == '/' && p.startsWith("/")) {
            p = p.substring(1);
        }
        url.append(p);
        boolean first = p.indexOf('?') < 0;
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() == null) {
                continue;
            }
            url.append(first ? '?' : '&');
            first = false;
            url.append(encode(param.getKey())).append('=').append(encode(param.getValue()));
        }
        return url.toString();
    }

    /** Signs the connection with the service's ticket, else its activation number. */
    public void addClientVerification(HttpURLConnection connection) {
        if (service == null) {
            return;
        }
        if (!TextUtils.isEmpty(service.ticket)) {
            connection.setRequestProperty("Authorization", "Bearer " + service.ticket);
        } else if (!TextUtils.isEmpty(service.activationNumber)) {
            connection.setRequestProperty("Authorization", "Bearer " + service.activationNumber);
        }
        if (!TextUtils.isEmpty(service.name)) {
            connection.setRequestProperty("X-Service-Name", service.name);
        }
    }

    public final wt.v_2<JsonElement> get() {
        method = "GET";
        return execute();
    }

    public final wt.v_2<JsonElement> post() {
        method = "POST";
        return execute();
    }

    public final wt.v_2<JsonElement> put() {
        method = "PUT";
        return execute();
    }

    public final wt.v_2<JsonElement> delete() {
        method = "DELETE";
        return execute();
    }

    public final wt.v_2<JsonElement> send() {
        return execute();
    }

    /** Runs the request with its current method on the io scheduler. */
    public final wt.v_2<JsonElement> execute() {
        if (responseBody == null) {
            responseBody = body != null ? body : (postData != null ? postData : jsonBody);
        }
        if (method == null) {
            method = httpMethod;
        }
        if (method == null) {
            method = TextUtils.isEmpty(responseBody) ? "GET" : "POST";
        }
        return new wt.v_2<>(new wt.p_2<>(new RestRequestTask(this)), Schedulers.io());
    }

    /** The Accept-Language value for a locale, e.g. "en-US". */
    public static String languageTag(Locale locale) {
        if (locale == null) {
            return "en";
        }
        String tag = locale.toLanguageTag();
        return TextUtils.isEmpty(tag) || "und".equals(tag) ? "en" : tag;
    }

    public static String getAcceptLanguage(Locale locale) {
        return languageTag(locale);
    }

    /** The error body of a failed answer as text; empty when there is none. */
    public static String readErrorStream(HttpURLConnection connection) {
        InputStream in = connection.getErrorStream();
        if (in == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                text.append(buffer, 0, n);
            }
        } catch (Exception e) {
            // the part read so far is returned
        }
        return text.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    public String toString() {
        return "RestRequest{" + method + " " + path + "}";
    }
}
