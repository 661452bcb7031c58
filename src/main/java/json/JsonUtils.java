package json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Map;

/**
 * Null-safe reads from Gson trees. A key may be a dotted path ("comments.count" reads "count"
 * inside "comments"); a missing member, a JSON null or a value of the wrong kind gives the default.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** The value at the dotted path, or null when a step is missing, null or not an object. */
    public static JsonElement getElement(String path, JsonElement element) {
        if (path == null || element == null) {
            return null;
        }
        JsonElement current = element;
        for (String name : path.split("\\.")) {
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            current = current.getAsJsonObject().get(name);
        }
        return current == null || current.isJsonNull() ? null : current;
    }

    public static JsonElement findElement(String path, JsonElement element) {
        return getElement(path, element);
    }

    public static JsonObject getObject(String path, JsonElement element) {
        JsonElement value = getElement(path, element);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    public static JsonObject getJsonObject(String path, JsonElement element) {
        return getObject(path, element);
    }

    public static JsonArray getArray(String path, JsonElement element) {
        JsonElement value = getElement(path, element);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : null;
    }

    public static JsonArray getJsonArray(String path, JsonElement element) {
        return getArray(path, element);
    }

    /** The first of the keys that holds an object. */
    public static JsonObject findObject(JsonElement element, String... keys) {
        for (String key : keys) {
            JsonObject value = getObject(key, element);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public static String getString(JsonElement element, String path, String defaultValue) {
        JsonElement value = getElement(path, element);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : defaultValue;
    }

    /** The first of the keys that holds a text, number or boolean, as text. */
    public static String getString(JsonElement element, String defaultValue, String key, String... moreKeys) {
        String[] keys = new String[moreKeys.length + 1];
        keys[0] = key;
        System.arraycopy(moreKeys, 0, keys, 1, moreKeys.length);
        return firstString(element, defaultValue, keys);
    }

    private static String firstString(JsonElement element, String defaultValue, String[] keys) {
        for (String key : keys) {
            JsonElement value = getElement(key, element);
            if (value != null && value.isJsonPrimitive()) {
                return value.getAsString();
            }
        }
        return defaultValue;
    }

    public static String findString(JsonElement element, String defaultValue, String... keys) {
        return firstString(element, defaultValue, keys);
    }

    public static String getFromKeys(JsonElement element, String defaultValue, String... keys) {
        return firstString(element, defaultValue, keys);
    }

    public static String getFirstString(JsonElement element, String defaultValue, String[] keys) {
        return firstString(element, defaultValue, keys);
    }

    public static String getOptString(JsonElement element, String path, String defaultValue) {
        return getString(element, path, defaultValue);
    }

    public static int getInt(JsonElement element, String path, int defaultValue) {
        JsonElement value = getElement(path, element);
        if (value == null || !value.isJsonPrimitive()) {
            return defaultValue;
        }
        try {
            return value.getAsInt();
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The first of the keys that holds a number. */
    public static int findInt(JsonElement element, int defaultValue, String... keys) {
        for (String key : keys) {
            JsonElement value = getElement(key, element);
            if (value != null && value.isJsonPrimitive()) {
                try {
                    return value.getAsInt();
                } catch (NumberFormatException e) {
                    // not a number: try the next key
                }
            }
        }
        return defaultValue;
    }

    public static int getIntFromKeys(JsonElement element, int defaultValue, String... keys) {
        return findInt(element, defaultValue, keys);
    }

    public static int getFirstInt(JsonElement element, int defaultValue, String[] keys) {
        return findInt(element, defaultValue, keys);
    }

    public static long getLong(JsonElement element, String path, long defaultValue) {
        JsonElement value = getElement(path, element);
        if (value == null || !value.isJsonPrimitive()) {
            return defaultValue;
        }
        try {
            return value.getAsLong();
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** False when missing; a text value counts as true only when it is "true" (any case). */
    public static boolean getBoolean(JsonElement element, String path) {
        JsonElement value = getElement(path, element);
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    /** Removes, at every depth, the members whose value is a JSON null. */
    public static void normalize(JsonObject object) {
        if (object == null) {
            return;
        }
        ArrayList<String> nulls = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                nulls.add(entry.getKey());
            } else {
                normalizeElement(value);
            }
        }
        for (String key : nulls) {
            object.remove(key);
        }
    }

    private static void normalizeElement(JsonElement element) {
        if (element.isJsonObject()) {
            normalize(element.getAsJsonObject());
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                if (item != null) {
                    normalizeElement(item);
                }
            }
        }
    }

    /** Numbers, texts, booleans and JSON values as they are; anything else as its text. */
    public static JsonArray toJsonArray(Iterable<?> values) {
        JsonArray array = new JsonArray();
        if (values == null) {
            return array;
        }
        for (Object value : values) {
            if (value == null) {
                array.add(JsonNull.INSTANCE);
            } else if (value instanceof JsonElement) {
                array.add((JsonElement) value);
            } else if (value instanceof Number) {
                array.add(new JsonPrimitive((Number) value));
            } else if (value instanceof Boolean) {
                array.add(new JsonPrimitive((Boolean) value));
            } else {
                array.add(new JsonPrimitive(value.toString()));
            }
        }
        return array;
    }
}
