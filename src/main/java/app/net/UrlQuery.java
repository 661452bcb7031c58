/*
 * Converts between URL query strings and maps from names to lists of values, using UTF-8 in both
 * directions. parseQuery decodes a string into a LinkedHashMap of unmodifiable lists. buildQuery
 * URL-encodes such a map back into a string, so repeated names come out as repeated pairs.
 */
package app.net;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import app.render.StringUtils;

public final class UrlQuery {

    public static LinkedHashMap parseQuery(String query) {
        final LinkedHashMap data = new LinkedHashMap<>();
        if (StringUtils.isEmpty(query)) {
            return data;
        }

        // StringTokenizer drops empty tokens, so "a=1&&b=2" yields two pairs. Only the first '='
        // splits a pair, so "a=b=c" gives key a and value "b=c".
        StringTokenizer st = new StringTokenizer(query.trim(), "&");
        while (st.hasMoreTokens()) {
            String[] args = st.nextToken().split("=", 2);
            String k;
            String v;
            try {
                k = URLDecoder.decode(args[0], "utf-8");
                if (args.length > 1) {
                    v = URLDecoder.decode(args[1], "utf-8");
                } else {
                    v = "";
                }
            } catch (Exception ex) {
                // A pair that fails to decode, such as one with a malformed percent escape, is
                // skipped rather than ending the parse.
                continue;
            }

            // A repeated key appends to a copied list and keeps the key's first-seen position. For
            // example, "x=1&x=2&y" gives {x=[1, 2], y=[""]}.
            if (data.containsKey(k)) {
                LinkedList<String> list = new LinkedList<>((Collection<String>) data.get(k));
                list.add(v);
                data.put(k, Collections.unmodifiableList(list));
            } else {
                data.put(k, Collections.singletonList(v));
            }
        }

        return data;
    }

    public static String buildQuery(HashMap params) {
        if (params.isEmpty()) {
            return "";
        }
        final String charset = "utf-8";

        if(!params.isEmpty()) {
            HashMap result = new LinkedHashMap();

            // Each value must be a List of Strings. Keys and elements are encoded, and nulls pass
            // through unchanged.
            for (Map.Entry o : (Set<Map.Entry>) params.entrySet()) {
                try {
                    String key = o.getKey() != null ? URLEncoder.encode((String) o.getKey(),
                            charset) : null;
                    Object value = null;

                    if (o.getValue() != null) {
                        value = new LinkedList<>();

                        for (String val : (List<String>) o.getValue()) {
                            if (val != null) {
                                String s = URLEncoder.encode(val, charset);
                                ((List<String>) value).add(s);
                            } else {
                                ((List<String>) value).add(null);
                            }
                        }
                    }

                    result.put(key, value);
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }

            params = result;
        }

        StringBuilder builder = new StringBuilder();

        for (Map.Entry o : (Set<Map.Entry>) params.entrySet()) {
            // Null keys and null lists are dropped here, while a null element still emits "key=".
            // For example, {"a b"=["1", null]} gives "a+b=1&a+b=".
            if (o.getKey() == null || o.getValue() == null) {
                continue;
            }

            for (String value : (List<String>) o.getValue()) {
                if (value == null) {
                    value = "";
                }

                if (builder.length() > 0) {
                    builder.append('&');
                }

                builder.append((String) o.getKey());
                builder.append('=');
                builder.append(value);
            }
        }

        return builder.toString();
    }
}
