package app.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes a request parameter's name or value for a query string or form body.
 */
public interface Encoder {

    String encode(String text);

    /** Form URL encoding in UTF-8. */
    Encoder INSTANCE = text -> {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    };
}
