/*
 * Runs one RestRequest over HttpURLConnection on the calling thread. It opens the connection,
 * applies headers and body, reads the status code and parses a 200 body as JSON. For content-proxy
 * URLs, the JSON envelope is unwrapped. Every failure is stored in request.error and thrown at the
 * end, and an empty result becomes JsonNull, so callers get either a non-null element or an
 * exception.
 */
package app.catalog.loaders;

import android.net.TrafficStats;
import android.text.TextUtils;

import app.core.NetworkUtils;
import app.di4.PressReaderApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.core.net.exception.JsonException;
import ox.b_2;
import subscriptions.errors.ErrorResponseParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Executes a {@link RestRequest} on the calling thread and returns the parsed JSON response.
 */
public final class RestRequestTask implements Callable<JsonElement> {

    public final RestRequest request;

    public RestRequestTask(RestRequest request) {
        this.request = request;
    }

    @Override
    public JsonElement call() throws Exception {
        // The request path is used only as a prefix that ties the request and response log lines
        // together.
        final String dbg = request.path;
        // Tags this thread's socket traffic with 2 so Android's network statistics can attribute
        // it.
        TrafficStats.setThreadStatsTag(2);
        JsonElement response = null;
        // The error is cleared first, so a reused request does not throw a failure left over from
        // an earlier run.
        request.error = null;
        // With no connection, no socket is opened, and the IOException is thrown at the end.
        if (!NetworkUtils.isConnected()) {
            request.error = new IOException("No network connection");
        } else {
            String urlString = request.buildUrl();
            // An empty URL skips the network and sets no error, so the task returns JsonNull.
            if (!TextUtils.isEmpty(urlString)) {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(urlString);
                    connection = (HttpURLConnection) url.openConnection();
                    // The connect timeout is 5 seconds and the read timeout 60 seconds, so a slow
                    // response can hold the thread for up to a minute.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(60000);
                    // Headers, method and body are applied on every run of this request.
                    {
                        connection.setRequestProperty("User-Agent", PressReaderApp.getInstance().sessionConfig.userAgent);
                        connection.setRequestProperty("Accept-Language", RestRequest.languageTag(Locale.getDefault()));
                        connection.setRequestMethod(request.method);
                        if (request.authRequired) {
                            request.addClientVerification(connection);
                        }
                        if (!TextUtils.isEmpty(request.responseBody)) {
                            connection.setRequestProperty("Content-Type", request.contentType);
                            // Body is written only after every request property is set, because
                            // getOutputStream connects and later property changes would throw.
                            // Android's connection takes a body without this; the JVM's needs it.
                            connection.setDoOutput(true);
                            OutputStream out = connection.getOutputStream();
                            OutputStreamWriter wr = new OutputStreamWriter(out, b_2.b);
                            wr.write(request.responseBody);
                            wr.close();
                            out.close();
                        }
                    }
                    xz.a_2.a_3 log = xz.a_2.a;
                    log.n("REST API");
                    log.a(dbg + " [RQ]:\n " + request.method + " " + url);
                    // The flag is set before the response is read, so it is true even when the
                    // call then fails.
                    request.tokenAppended = true;
                    final long start_time = System.currentTimeMillis();
                    // getResponseCode sends the request and waits for the status line.
                    int code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream())) {
                            response = new JsonParser().parse(reader);
                            log.n("REST API");
                            log.a(dbg + " [RS]: Code:" + code + "(ws:" + String.valueOf(connection.getHeaderFields().get("ws")) + "), "
                                    + (System.currentTimeMillis() - start_time) + "ms\n" + response.toString());
                            // On content-proxy URLs, a 200 body is an envelope. For example,
                            // {"Status":"Success","Data":{...}} returns Data, while any other
                            // Status turns Data into the thrown error. A missing Status member
                            // throws inside the try, so it also ends as the stored error.
                            if(urlString.contains("useContentProxy")){
                                if(response.isJsonObject()) {
                                    JsonObject responseObj = response.getAsJsonObject();
                                    String status = responseObj.get("Status").getAsString();
                                    JsonElement data = responseObj.get("Data");
                                    if (!"success".equalsIgnoreCase(status)) {
                                        request.error = ErrorResponseParser.parseError(data);
                                    }else{
                                        response = data;
                                    }
                                }
                            }
                        }
                    } else if (code >= 200 && code < 300) {
                        log.n("REST API");
                        log.a(dbg + " [RS]: Code:" + code + "(ws:" + String.valueOf(connection.getHeaderFields().get("ws")) + "), "
                                + (System.currentTimeMillis() - start_time) + "ms");
                    } else if ((code == HttpURLConnection.HTTP_NOT_FOUND) && request.ignoreErrors) {
                        String error = RestRequest.readErrorStream(connection);
                        log.n("REST API");
                        log.a(dbg + " [RS]: Code:" + code + "(ws:" + String.valueOf(connection.getHeaderFields().get("ws")) + "), "
                                + (System.currentTimeMillis() - start_time) + "ms\n Content: " + error);
                    } else {
                        String error = RestRequest.readErrorStream(connection);
                        log.n("REST API");
                        log.c(dbg + " [RS]: Code:" + code + "(ws:" + String.valueOf(connection.getHeaderFields().get("ws")) + "), "
                                + (System.currentTimeMillis() - start_time) + "ms\n Content: " + error);
                        // Every other status becomes a JsonException that carries the error-stream
                        // text and the code.
                        request.error = new JsonException(error, code);
                    }
                } catch (Exception e) {
                    xz.a_2.a_3 log = xz.a_2.a;
                    log.n("REST API");
                    log.d(e);
                    request.error = e;
                    response = null;
                } finally {
                    // The connection is always released, including on error paths.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }

        if (request.error != null) {
            throw request.error;
        }
        // JsonNull stands for no body, so callers never receive null.
        return response == null ? JsonNull.INSTANCE : response;
    }

}
